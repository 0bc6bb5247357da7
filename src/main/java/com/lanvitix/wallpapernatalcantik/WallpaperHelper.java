package com.lanvitix.wallpapernatalcantik;

import android.app.Activity;
import android.content.Intent;

/** Build-time choices for how a photo is set as wallpaper. */
public final class WallpaperHelper {

	/** Old systems set the wallpaper straight through WallpaperManager, not the "Set as" chooser. */
	private static final boolean CHOOSER_PREFERRED = false;
	/** No second chooser: a failed "Set as" chooser falls back to WallpaperManager. */
	private static final boolean CHOOSER_FALLBACK = false;

	private WallpaperHelper() {
	}

	public static boolean isChooserPreferred() {
		return CHOOSER_PREFERRED;
	}

	public static boolean hasChooserFallback() {
		return CHOOSER_FALLBACK;
	}

	/** Opens the system's wallpaper picker in place of the "Set as" chooser. */
	public static void openChooserFallback(Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
	}
}
