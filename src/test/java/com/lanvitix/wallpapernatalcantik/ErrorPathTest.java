/*
 * Checks two failure paths: reading a provider URI that names no asset, and opening the viewer at
 * a position outside the photo list.
 */
package com.lanvitix.wallpapernatalcantik;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathTest {

	@Test
	public void providerRefusesAPathNamingNoAsset() {
		Uri missing = Uri.parse("content://com.lanvitix.wallpapernatalcantik.provider.FileAssetProvider/Gallery114263/none.jpg");
		// openAssetFile turns the asset failure into FileNotFoundException, which the resolver
		// passes on to the caller.
		assertThrows(FileNotFoundException.class,
				() -> RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing));
	}

	@Test
	public void viewerAtPositionOutsideTheGalleryShowsNoPhoto() {
		Intent intent = new Intent().putExtra("index_position", -1);
		GalleryContent viewer = Robolectric.buildActivity(Gallery114263_Content.class, intent).setup().get();
		// -1 fails the position check, so no load starts and the view has no drawable.
		assertNull(Galleries.photoOf(viewer).getDrawable());
	}
}
