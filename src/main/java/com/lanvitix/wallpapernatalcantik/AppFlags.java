package com.lanvitix.wallpapernatalcantik;

/** The app's feature switches. */
public final class AppFlags {

	/** Wallpaper actions are offered in this app. */
	private static final boolean WALLPAPER_DISABLED = false;

	private AppFlags() {
	}

	public static boolean isWallpaperDisabled() {
		return WALLPAPER_DISABLED;
	}
}
