package android.support.v7.preference;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the support preference library's fragment, which no registry serves: a plain
 * support Fragment that shows no preferences.
 */
public class PreferenceFragmentCompat extends Fragment {
}
