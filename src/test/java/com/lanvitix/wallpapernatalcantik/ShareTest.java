/*
 * For each gallery, checks that the share entry of the thumbnail context menu sends the chosen
 * photo as a JPEG stream. The stream must read back byte for byte the same as the asset. It also
 * checks that a position whose file name is empty starts nothing.
 */
package com.lanvitix.wallpapernatalcantik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Collection;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShareTest {

	@Parameters(name = "{0}")
	public static Collection<Object[]> galleries() {
		return Galleries.parameters();
	}

	private final Galleries gallery;

	public ShareTest(Galleries gallery) {
		this.gallery = gallery;
	}

	@Test
	public void shareHandsTheChosenPhotoToTheReceivingApp() throws Exception {
		AndromoActivity screen = Robolectric.buildActivity(gallery.screen).setup().get();
		// Long-presses the second thumbnail and picks menu row 1, the share entry.
		shadowOf(Galleries.longPress(screen, 1)).performItemClick(1);

		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(screen.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// Both the type and the bytes of this URI are then read back through the content resolver,
		// not taken from the intent alone.
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("image/jpeg", screen.getContentResolver().getType(stream));
		String second = gallery.folder + screen.getResources().getStringArray(gallery.photos)[1];
		try (InputStream shared = screen.getContentResolver().openInputStream(stream);
				InputStream photo = screen.getAssets().open(second)) {
			// Byte equality shows the asset is shared as it is, not re-encoded.
			assertArrayEquals(photo.readAllBytes(), shared.readAllBytes());
		}
	}

	@Test
	public void aPositionWithAnEmptyPhotoEntryIsNotShared() {
		AndromoActivity screen = Robolectric.buildActivity(gallery.screen).setup().get();
		Resources base = screen.getResources();
		// The photo files array as Resources reads it, with an empty entry at the second position.
		Resources withEmptyEntry = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String[] getStringArray(int id) {
				String[] entries = super.getStringArray(id);
				if (id == gallery.photos) {
					entries[1] = new String();
				}
				return entries;
			}
		};
		// Swaps the activity's resources field so that its getResources returns the override.
		ReflectionHelpers.setField(ContextThemeWrapper.class, screen, "mResources", withEmptyEntry);
		shadowOf(Galleries.longPress(screen, 1)).performItemClick(1);

		// With an empty file name at position 1, no chooser or other activity is started.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
