/*
 * For each gallery, drives the "set as wallpaper" entry of the thumbnail context menu through its
 * paths. These are: permission asked and granted, already granted, no app to handle "Set as" so
 * WallpaperManager is used, rationale dialog dismissed or accepted, and request denied or
 * cancelled. A successful "Set as" path leaves a byte copy of the photo in a public Pictures
 * folder, records it in MediaStore and starts a "Set as" chooser. Each test gets a newly built
 * gallery screen from the constructor.
 */
package com.lanvitix.wallpapernatalcantik;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {

	private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE};

	@Parameters(name = "{0}")
	public static Collection<Object[]> galleries() {
		return Galleries.parameters();
	}

	private final Galleries gallery;
	private final AndromoActivity screen;

	public WallpaperTest(Galleries gallery) {
		this.gallery = gallery;
		// Built for each parameterized instance, so each test starts with a fresh screen and no
		// earlier permission requests.
		this.screen = Robolectric.buildActivity(gallery.screen).setup().get();
	}

	private static File pictures() {
		// The public Pictures subfolder where the copies are expected to land.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpaper Natal Cantik 2017");
	}

	private byte[] secondPhoto() throws Exception {
		// The second photo of this gallery, the one every test here acts on.
		String second = gallery.folder + screen.getResources().getStringArray(gallery.photos)[1];
		try (InputStream in = screen.getAssets().open(second)) {
			return in.readAllBytes();
		}
	}

	/** Long-presses the second thumbnail and picks "set as wallpaper". */
	private void setSecondPhotoAsWallpaper() {
		shadowOf(Galleries.longPress(screen, 1)).performItemClick(0);
	}

	private void assertOfferedToSetAs(String copyName) throws Exception {
		File copy = new File(pictures(), copyName);
		// The copy must hold the asset's bytes unchanged.
		assertArrayEquals(secondPhoto(), Files.readAllBytes(copy.toPath()));
		List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> inserts =
				shadowOf(screen.getContentResolver()).getInsertStatements();
		// The latest MediaStore insert must record the copy's absolute path in its DATA column.
		assertEquals(copy.getAbsolutePath(), inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(screen.getString(R.string.set_as_chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// removeId drops the trailing row id, so only the external images collection is compared.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				ContentUris.removeId(attach.getData()));
	}

	@Test
	public void setAsWallpaperCopiesTheChosenPhotoAndOffersItToSetAs() throws Exception {
		ListView menu = Galleries.longPress(screen, 1);
		assertEquals(screen.getString(R.string.photo_context_menu_title),
				shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		MenuItem wallpaper = (MenuItem) menu.getItemAtPosition(0);
		MenuItem share = (MenuItem) menu.getItemAtPosition(1);
		assertEquals(screen.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle().toString());
		assertEquals(screen.getString(R.string.photo_context_menu_share), share.getTitle().toString());
		// Both items carry id 1, so ids cannot tell them apart; the tests pick items by position.
		assertEquals(1, wallpaper.getItemId());
		assertEquals(1, share.getItemId());

		// Not granted yet: asked for with code 2, then set once the result grants it.
		shadowOf(menu).performItemClick(0);
		ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);
		// Simulates the system granting the request, which should lead to the copy and the
		// chooser.
		screen.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
		assertOfferedToSetAs("wallpaper.jpg");

		// Granted at once: set straight away, under the next free name.
		shadowOf(screen.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		setSecondPhotoAsWallpaper();
		// wallpaper.jpg already exists from the first run, so the second copy gets a number.
		assertOfferedToSetAs("wallpaper1.jpg");
	}

	@Test
	public void withNoSetAsAppThePhotoIsSetThroughWallpaperManager() throws Exception {
		shadowOf(screen.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// With activity checking on, starting an intent that no activity handles fails. Here the
		// "Set as" step finds no handler, so the photo is expected to be set through
		// WallpaperManager instead.
		shadowOf(screen.getApplication()).checkActivities(true);
		setSecondPhotoAsWallpaper();

		Bitmap set = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		byte[] photo = secondPhoto();
		Bitmap expected = BitmapFactory.decodeByteArray(photo, 0, photo.length);
		// One sample pixel of the system wallpaper must match the decoded asset.
		assertEquals(expected.getPixel(60, 100), set.getPixel(60, 100));

		// The wallpaper-changed broadcast should bring the success toast once idle runs the
		// receiver.
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The second broadcast must add no toast: exactly one is shown in all.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void permissionBranches() {
		// With a rationale required, picking the entry shows an explanation dialog and does not
		// request at once.
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);

		// The rationale's other button asks for nothing.
		setSecondPhotoAsWallpaper();
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.file_save_permission_request),
				((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Dismissing the rationale leaves no permission request recorded.
		assertNull(shadowOf(screen).getLastRequestedPermission());

		// Its positive button asks, with code 2.
		setSecondPhotoAsWallpaper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);
		// Clears started intents so the null check below sees only what the permission results
		// start.
		shadowOf(screen).clearNextStartedActivities();

		// A denied or cancelled request does nothing.
		screen.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
		// An empty result array is how a cancelled request arrives; like a denial, it starts
		// nothing and writes no file.
		screen.onRequestPermissionsResult(2, STORAGE, new int[0]);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(new File(pictures(), "wallpaper.jpg").exists());
	}
}
