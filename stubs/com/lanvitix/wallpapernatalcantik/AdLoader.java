/*
 * Stand-in for the app's ad loader. The ad network is not rebuilt here: this fills the ad holder
 * with a plain placeholder so that the screens that call it run.
 */
package com.lanvitix.wallpapernatalcantik;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdLoader {

	private AdLoader() {
	}

	public static void loadContentAd(Activity activity, LinearLayout adLayout) {
		TextView placeholder = new TextView(activity);
		placeholder.setText("Ad");
		adLayout.addView(placeholder);
	}
}
