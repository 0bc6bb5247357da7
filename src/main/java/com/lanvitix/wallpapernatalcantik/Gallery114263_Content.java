/*
 * Gives GalleryContent this gallery's parent screen, slash-ended asset folder, title and photo
 * file list.
 */
package com.lanvitix.wallpapernatalcantik;

/** Photo viewer of Gallery114263. */
public class Gallery114263_Content extends GalleryContent {

	public Gallery114263_Content() {
		super(Gallery114263.class, "Gallery114263/gallery_705093_612866_114263/",
				R.string.Gallery114263_activity_title, R.array.Gallery114263_photo_files);
	}
}
