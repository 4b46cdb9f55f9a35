package com.mivorio.dev666270.app672622;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Subclass kept as the app's own preference fragment type; it adds no preferences of its own.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
