/*
 * Runs once per gallery. It taps the second thumbnail and opens the viewer from the intent the
 * gallery started. It checks the viewer's title and its decoded photo against the asset, then
 * checks that Up starts the gallery again.
 */
package com.lanvitix.wallpapernatalcantik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.util.Collection;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ContentTest {

	@Parameters(name = "{0}")
	public static Collection<Object[]> galleries() {
		return Galleries.parameters();
	}

	private final Galleries gallery;

	public ContentTest(Galleries gallery) {
		this.gallery = gallery;
	}

	@Test
	public void tapOnSecondThumbnailShowsSecondPhotoAndUpReturnsToGallery() throws Exception {
		AndromoActivity screen = Robolectric.buildActivity(gallery.screen).setup().get();
		RecyclerView recycler = screen.findViewById(R.id.recycler);
		Galleries.thumbnailCell(recycler, 1).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		// Viewer classes are named after their gallery with a "_Content" suffix.
		assertEquals(gallery.screen.getName() + "_Content", opened.getComponent().getClassName());

		// Built from the started intent itself, so its index_position extra reaches the viewer.
		GalleryContent viewer = Robolectric.buildActivity(
				Class.forName(opened.getComponent().getClassName()).asSubclass(GalleryContent.class), opened)
				.setup().get();
		assertEquals(viewer.getString(gallery.title), viewer.getSupportActionBar().getTitle());
		ImageView photo = Galleries.photoOf(viewer);
		// Decoding runs on a background thread; this pumps the main looper until onPostExecute
		// sets the drawable.
		Galleries.await(() -> photo.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		String second = gallery.folder + viewer.getResources().getStringArray(gallery.photos)[1];
		Bitmap expected = BitmapFactory.decodeStream(viewer.getAssets().open(second));
		assertEquals(expected.getWidth(), shown.getWidth());
		// Width and one sample pixel are compared, not every pixel.
		assertEquals(expected.getPixel(60, 100), shown.getPixel(60, 100));

		// Up should start the gallery named first in getParentClassNamesArray.
		shadowOf(viewer).clickMenuItem(android.R.id.home);
		assertEquals(gallery.screen.getName(),
				shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}
}
