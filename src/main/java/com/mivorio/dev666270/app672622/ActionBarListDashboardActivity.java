/*
 * Abstract dashboard screen variant that also receives list item clicks.
 */
package com.mivorio.dev666270.app672622;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
