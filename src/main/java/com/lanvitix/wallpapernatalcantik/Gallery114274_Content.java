/*
 * Gives GalleryContent this gallery's parent screen, slash-ended asset folder, title and photo
 * file list.
 */
package com.lanvitix.wallpapernatalcantik;

/** Photo viewer of Gallery114274. */
public class Gallery114274_Content extends GalleryContent {

	public Gallery114274_Content() {
		super(Gallery114274.class, "Gallery114274/gallery_705093_612866_114274/",
				R.string.Gallery114274_activity_title, R.array.Gallery114274_photo_files);
	}
}
