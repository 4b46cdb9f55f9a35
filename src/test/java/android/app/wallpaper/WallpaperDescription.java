package android.app.wallpaper;

/**
 * Robolectric 4.18's wallpaper shadow names this SDK 36 type in its methods; the SDK 35 runtime
 * lacks it, so WallpaperManager could not load in tests without this empty placeholder.
 */
public final class WallpaperDescription {
}
