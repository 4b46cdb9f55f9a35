package com.mivorio.dev666270.app672622;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Empty subclass kept as the app's own preference fragment type.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
}
