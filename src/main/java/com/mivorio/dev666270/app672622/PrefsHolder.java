package com.mivorio.dev666270.app672622;

/**
 * The app's preferences holder, a lazily created singleton that the application reads at start.
 */
public final class PrefsHolder {

    static final class Holder {
        static final PrefsHolder INSTANCE = new PrefsHolder();
    }

    private PrefsHolder() {
    }
}
