/*
 * Abstract base activity for list screens that receive item clicks.
 */
package com.mivorio.dev666270.app672622;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {
}
