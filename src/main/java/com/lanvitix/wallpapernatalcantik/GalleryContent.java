/*
 * Displays one asset photo in a single ImageView, picked by position from a string-array of file
 * names and prefixed with the subclass's asset folder. AndromoActivity.onCreate calls
 * setContentView before this onCreate goes on, so the ImageView exists when the photo is looked
 * up. An already decoded image comes straight from ImageCache; otherwise an ImageLoadTask decodes
 * it on a background thread and fills the view later. Subclasses supply only the four constructor
 * values.
 */
package com.lanvitix.wallpapernatalcantik;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Photo viewer of a gallery: shows the photo at the "index_position" extra, whole and fitted to
 * the screen. Up returns to the gallery.
 */
public abstract class GalleryContent extends AndromoActivity {

	/**
	 * Shared by all viewers; the checker keeps no state of its own.
	 */
	private static final AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	private final Class<? extends AndromoActivity> gallery;
	private final String assetFolder;
	private final int titleResId;
	private final int photoFilesResId;
	private ImageView photo;

	protected GalleryContent(Class<? extends AndromoActivity> gallery, String assetFolder,
			int titleResId, int photoFilesResId) {
		this.gallery = gallery;
		this.assetFolder = assetFolder;
		this.titleResId = titleResId;
		this.photoFilesResId = photoFilesResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(titleResId);
		String[] photoFiles = getResources().getStringArray(photoFilesResId);
		// A missing extra gives -1, which the range check below rejects, so the view stays empty.
		int position = getIntent().getIntExtra("index_position", -1);
		if (position >= 0 && position < photoFiles.length) {
			String assetFile = assetFolder + photoFiles[position];
			// The tag records which asset the view wants; ImageLoadTask sets its result only while
			// the tag still equals this path.
			photo.setTag(assetFile);
			BitmapDrawable cachedImage = ImageCache.getInstance(this).getDrawable(assetFile, new ImageLoadTask(photo, assetFile));
			if (cachedImage != null) {
				photo.setImageDrawable(cachedImage);
			}
		}
	}

	@Override
	protected void setContentView() {
		photo = new ImageView(this);
		photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(photo);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] {gallery.getName()};
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(titleResId);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
}
