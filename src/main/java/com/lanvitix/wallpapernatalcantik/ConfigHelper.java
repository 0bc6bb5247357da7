package com.lanvitix.wallpapernatalcantik;

import android.content.Context;

/** Reads the app's configuration. */
public final class ConfigHelper {

	private ConfigHelper() {
	}

	/** The style (theme resource id) the app is configured with. */
	public static int getStyleId(Context context) {
		return context.getApplicationInfo().theme;
	}
}
