package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18's ShadowWallpaperManager names this API 36 class in its fields and
 * methods, and the SDK 35 android-all jar lacks it, so WallpaperManager could not be initialised in tests.
 * Nothing uses it on SDK 35.
 */
public final class WallpaperDescription {
}
