package com.lanvitix.wallpapernatalcantik;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathTest {

	@Test
	public void viewerAtPositionOutsideTheGalleryShowsNoPhoto() {
		Intent intent = new Intent().putExtra("index_position", -1);
		GalleryContent viewer = Robolectric.buildActivity(Gallery114263_Content.class, intent).setup().get();
		assertNull(Galleries.photoOf(viewer).getDrawable());
	}
}
