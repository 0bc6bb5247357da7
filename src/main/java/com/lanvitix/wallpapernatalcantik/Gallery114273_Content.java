/*
 * Gives GalleryContent this gallery's parent screen, slash-ended asset folder, title and photo
 * file list.
 */
package com.lanvitix.wallpapernatalcantik;

/** Photo viewer of Gallery114273. */
public class Gallery114273_Content extends GalleryContent {

	public Gallery114273_Content() {
		super(Gallery114273.class, "Gallery114273/gallery_705093_612866_114273/",
				R.string.Gallery114273_activity_title, R.array.Gallery114273_photo_files);
	}
}
