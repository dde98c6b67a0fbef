package android.app.wallpaper;

/**
 * Device stand-in for the Robolectric runs: Robolectric's WallpaperManager shadow names this
 * class from a later SDK than the one the runs use, and can't be loaded without it.
 */
public final class WallpaperDescription {
}
