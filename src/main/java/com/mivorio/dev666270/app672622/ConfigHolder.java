package com.mivorio.dev666270.app672622;

/**
 * The app's configuration holder, a lazily created singleton that the application reads at start.
 */
public final class ConfigHolder {

    /**
     * The JVM builds INSTANCE once, on first use of Holder, without locking.
     */
    static final class Holder {
        static final ConfigHolder INSTANCE = new ConfigHolder();
    }

    private ConfigHolder() {
    }
}
