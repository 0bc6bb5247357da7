/*
 * Gives GalleryContent this gallery's parent screen, slash-ended asset folder, title and photo
 * file list.
 */
package com.lanvitix.wallpapernatalcantik;

/** Photo viewer of Gallery114271. */
public class Gallery114271_Content extends GalleryContent {

	public Gallery114271_Content() {
		super(Gallery114271.class, "Gallery114271/gallery_705093_612866_114271/",
				R.string.Gallery114271_activity_title, R.array.Gallery114271_photo_files);
	}
}
