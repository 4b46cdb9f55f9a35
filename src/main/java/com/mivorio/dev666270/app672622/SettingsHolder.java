package com.mivorio.dev666270.app672622;

/**
 * Settings helper type that the photo viewer keeps a field of; the viewer leaves it unset.
 */
public final class SettingsHolder {
}
