/*
 * For each gallery, checks the grid's column count on portrait and landscape screens, then the
 * title, item count, ad slot, thumbnail size and loaded thumbnail. It also checks that Up returns
 * to the launcher and finishes the gallery.
 */
package com.lanvitix.wallpapernatalcantik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

	@Parameters(name = "{0}")
	public static Collection<Object[]> galleries() {
		return Galleries.parameters();
	}

	private final Galleries gallery;

	public GalleryTest(Galleries gallery) {
		this.gallery = gallery;
	}

	private int columnsOn(String qualifiers) {
		// Qualifiers set before building take effect for the new activity.
		RuntimeEnvironment.setQualifiers(qualifiers);
		AndromoActivity screen = Robolectric.buildActivity(gallery.screen).setup().get();
		RecyclerView recycler = screen.findViewById(R.id.recycler);
		return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
	}

	@Test
	public void galleryOpensWithTitleFittedGridThumbnailsAndAd() throws Exception {
		// A third of the shorter side per cell, rounded up to fill the width.
		assertEquals(3, columnsOn("w360dp-h640dp-mdpi"));
		// Cells are 120 dp, a third of 360; 640 / 120 = 5.33, rounded up to 6 columns.
		assertEquals(6, columnsOn("w640dp-h360dp-mdpi"));

		RuntimeEnvironment.setQualifiers("w360dp-h640dp-mdpi");
		AndromoActivity screen = Robolectric.buildActivity(gallery.screen).setup().get();
		assertEquals(screen.getString(gallery.title), screen.getSupportActionBar().getTitle());
		RecyclerView recycler = screen.findViewById(R.id.recycler);
		// Each gallery is expected to hold three photos.
		assertEquals(3, recycler.getAdapter().getItemCount());
		assertEquals(1, ((LinearLayout) screen.findViewById(R.id.contentAdLayout)).getChildCount());

		ImageView thumbnail = Galleries.thumbnailCell(recycler, 1).findViewById(R.id.thumbnail);
		// At mdpi one dp is one pixel, so the 120 dp cell is 120 px wide.
		assertEquals(120, thumbnail.getLayoutParams().width);
		// The thumbnail arrives asynchronously, so the main looper is pumped until it appears.
		Galleries.await(() -> thumbnail.getDrawable() != null);
		// The second thumbnail asset is 60x100; its photo is 120x200.
		assertEquals(60, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		assertEquals(100, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void upReturnsToTheLauncher() {
		AndromoActivity screen = Robolectric.buildActivity(gallery.screen).setup().get();
		// The gallery's parent resolves, so the action bar shows the Up arrow.
		assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		shadowOf(screen).clickMenuItem(android.R.id.home);

		// AndromoActivity's Up starts the first parent with CLEAR_TOP and then finishes the
		// current screen.
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
