/*
 * Fixture shared by the parameterized tests: one record per gallery holding its screen class,
 * asset folder, title and photo array. Helpers find views, open the thumbnail context menu and
 * wait for background image loads.
 */
package com.lanvitix.wallpapernatalcantik;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Callable;

/** The five galleries, their resources, and waiting for their images to load. */
final class Galleries {

	/**
	 * Listed in the launcher's order, which LauncherTest relies on when it matches rows to titles.
	 */
	static final Galleries[] ALL = {
			new Galleries(Gallery114263.class, "114263", R.string.Gallery114263_activity_title, R.array.Gallery114263_photo_files),
			new Galleries(Gallery114271.class, "114271", R.string.Gallery114271_activity_title, R.array.Gallery114271_photo_files),
			new Galleries(Gallery114273.class, "114273", R.string.Gallery114273_activity_title, R.array.Gallery114273_photo_files),
			new Galleries(Gallery114274.class, "114274", R.string.Gallery114274_activity_title, R.array.Gallery114274_photo_files),
			new Galleries(Gallery114275.class, "114275", R.string.Gallery114275_activity_title, R.array.Gallery114275_photo_files)};

	final Class<? extends AndromoActivity> screen;
	final String folder;
	final int title;
	final int photos;

	private Galleries(Class<? extends AndromoActivity> screen, String id, int title, int photos) {
		this.screen = screen;
		// The id "114263" gives "Gallery114263/gallery_705093_612866_114263/", the same folder the
		// matching viewer class uses.
		this.folder = "Gallery" + id + "/gallery_705093_612866_" + id + "/";
		this.title = title;
		this.photos = photos;
	}

	static Collection<Object[]> parameters() {
		Object[][] rows = new Object[ALL.length][];
		for (int i = 0; i < ALL.length; i++) {
			// Each row holds one value, matching the single-argument test constructors.
			rows[i] = new Object[] {ALL[i]};
		}
		return Arrays.asList(rows);
	}

	@Override
	public String toString() {
		// Names each parameterized run after the screen, for example "Gallery114263".
		return screen.getSimpleName();
	}

	/** Runs the main looper until the condition holds, while background decoding goes on. */
	static void await(Callable<Boolean> condition) throws Exception {
		// Gives up after 1000 rounds of 10 ms, about ten seconds, without failing; the caller's
		// next assertion then reports the timeout.
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			Thread.sleep(10);
			// Runs queued main-thread work, such as ImageLoadTask.onPostExecute.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static ImageView photoOf(GalleryContent viewer) {
		// The viewer's only content view is the ImageView, so it is the first child of
		// android.R.id.content.
		return (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Long-presses a thumbnail and returns the list of the context menu it opens. */
	static ListView longPress(AndromoActivity screen, int position) {
		thumbnailCell((RecyclerView) screen.findViewById(R.id.recycler), position).performLongClick();
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
	}

	static View thumbnailCell(RecyclerView recycler, int position) {
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}
}
