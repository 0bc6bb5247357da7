/*
 * Gives GalleryContent this gallery's parent screen, slash-ended asset folder, title and photo
 * file list.
 */
package com.lanvitix.wallpapernatalcantik;

/** Photo viewer of Gallery114275. */
public class Gallery114275_Content extends GalleryContent {

	public Gallery114275_Content() {
		super(Gallery114275.class, "Gallery114275/gallery_705093_612866_114275/",
				R.string.Gallery114275_activity_title, R.array.Gallery114275_photo_files);
	}
}
