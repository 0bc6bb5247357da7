package com.lanvitix.wallpapernatalcantik;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** Process-wide memory cache of decoded asset images, keyed by asset path. */
public final class ImageCache {

	private static ImageCache instance;

	private final LruCache<String, BitmapDrawable> cache;

	private ImageCache() {
		// An eighth of the heap, counted in kilobytes.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String path, BitmapDrawable drawable) {
				return drawable.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/** Returns the cached image, or null after starting the task that loads it. */
	public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return drawable;
	}

	void put(String path, BitmapDrawable drawable) {
		cache.put(path, drawable);
	}
}
