/*
 * Reads one asset on a background thread and puts the decoded drawable in ImageCache, then on the
 * main thread shows it unless the view has since been tagged for another asset.
 */
package com.lanvitix.wallpapernatalcantik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread, caches it, and shows it in the view while the
 * view's tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

	private final ImageView view;
	private final String path;

	public ImageLoadTask(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		Resources resources = view.getResources();
		// A missing asset throws IOException, so the task yields null and the view stays
		// unchanged.
		try (InputStream in = resources.getAssets().open(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Undecodable data gives null, which is neither cached nor shown.
			if (bitmap == null) {
				return null;
			}
			BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
			// Cached before delivery, so later requests for this path hit the cache even when this
			// view no longer wants it.
			ImageCache.getInstance(view.getContext()).put(path, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable != null && path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
		}
	}
}
