package com.mivorio.dev666270.app672622;

/**
 * Stand-in for the ad network's configuration: only the placement the screens name.
 */
final class AdConfig {

    private AdConfig() {
    }

    enum AdPlacement {
        CONTENT
    }
}
