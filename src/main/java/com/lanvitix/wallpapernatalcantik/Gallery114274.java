/*
 * Shows a grid of photos bundled as app assets and lets the user open one, share it or set it as
 * wallpaper from a long-press menu. onCreate sizes square thumbnails from the display, builds the
 * grid and attaches PhotoAdapter, whose holders pass the tapped adapter position either to a
 * detail activity or, as a menu item id, to onContextItemSelected. Setting a wallpaper first needs
 * write-storage permission, so the chosen position is kept in pendingItemId across the permission
 * request and onRequestPermissionsResult can resume with setAsWallpaper. That method either copies
 * the asset into the public Pictures folder and offers it to a "Set as" chooser, or streams it to
 * WallpaperManager, in which case the registered broadcast receiver later confirms success with a
 * toast.
 */
package com.lanvitix.wallpapernatalcantik;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The overrides feed the base activity its layout, title, analytics labels and parent list; most
 * lifecycle methods only defer to it, while onCreate and onDestroy pair the receiver registration.
 */
public class Gallery114274 extends AndromoActivity {
	private int selectedIndex = -1;

    /**
     * Read once per instance; when false, no wallpaper menu entry is added and every branch of
     * setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();
    int permissionRequestCode;
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * Adapter position of the photo chosen for wallpaper, kept so the asynchronous permission
     * result can still find it.
     */
    private int pendingItemId;
    private boolean shareEnabled = true;
    /**
     * Set just before a WallpaperManager.setStream call and cleared on failure or after the
     * receiver's toast; the chooser path never sets it, so no toast appears there.
     */
    private boolean wallpaperPending = false;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    int styleId = -1;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Edge length in pixels of each square cell; holders read it when created, so onCreate
     * computes it before setting the adapter.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 builds a grid with spacing decoration; 0 or any other value builds a vertical list.
     */
    private int layoutType = 1;
    /**
     * Item count and bind paths come from the photo_index_files array, while wallpaper and share
     * resolve positions through getAssetPath's photo_files array, so entries of both arrays are
     * expected to line up by position.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        int photoFilesArrayId =  R.array.Gallery114274_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources = getResources();
        /**
         * Field initializers run when the adapter is constructed, reading the enclosing activity's
         * resources once per adapter.
         */
        String[] photoFiles = resources.getStringArray(photoFilesArrayId);
        private Context context;
        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

				// Every item uses the same grid-entry layout; viewType is ignored.
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
				PhotoViewHolder vh = new PhotoViewHolder(v);
            return vh;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder)holder;
            if (vh != null && vh.thumbnail != null) {
                // The gallery folder plus the file name at this position serves as cache key, view
                // tag and load-task source.
                String path = "Gallery114274/gallery_705093_612866_114274/" + photoFiles[position];
                ImageLoadTask loadTask = new ImageLoadTask(vh.thumbnail, path);
                // The tag is set to the requested path before the cache lookup; if getDrawable
                // returns a drawable at once it is shown and the tag cleared, otherwise the tag
                // still names the path handed to loadTask.
                vh.thumbnail.setTag(path);
                BitmapDrawable image = imageCache.getDrawable(path, loadTask);
                if (image != null) {
                    vh.thumbnail.setImageDrawable(image);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }


        /**
         * One holder per grid cell; it handles taps and builds the long-press menu for its current
         * adapter position.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context-menu listener is attached only when at least one action exists, so
                // with both flags false this holder builds no menu.
                boolean contextMenuEnabled = wallpaperEnabled || shareEnabled;
				if (contextMenuEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Fixed square size from onCreate, e.g. 360 x 360 px on a 1080-pixel-wide
                    // portrait display.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
                // longer bound; that value is passed on unchanged.
                int index = getAdapterPosition();

                try {
					// The detail activity is looked up by name; if the class is absent the tap is
					// silently ignored.
					Class<?> c = Class.forName("com.lanvitix.wallpapernatalcantik.Gallery114274_Content");
                    Intent i = new Intent(Gallery114274.this, c);
                    // CLEAR_TOP closes activities above an existing detail activity in the task
                    // instead of stacking another; index_position tells it which photo to show.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("index_position", index);
                    Navigator.startActivity(Gallery114274.this, i);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each menu item's id carries the position, and its group id tells
                // onContextItemSelected the action: 1 for wallpaper, 3 for share.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

	@Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);

    }
    
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery114274_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }


    @Override
    protected boolean isToolbarEnabled()
	{
		return true;
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        // Item ids are adapter positions, so NO_POSITION means the holder was unbound when the
        // menu was built and the item goes to the base class.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // The same code 2 is used in both request calls below and matched in
                        // onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        pendingItemId = itemId;
                        // Without the permission nothing is set here; work resumes in
                        // onRequestPermissionsResult once granted. If it is already granted,
                        // setAsWallpaper runs at once with the stored position.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user; the permission is requested
                            // again once the user confirms the dialog.
                            String message = getString(R.string.file_save_permission_request);
                            // Only the OK button requests the permission; cancel falls through the
                            // switch and nothing further happens.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Request the permission
                                            ActivityCompat.requestPermissions(Gallery114274.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                    }
                                }
                            };
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                            builder.setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();

                        } else {

                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        handled = true;
                    } else {
                        setAsWallpaper(pendingItemId);
                        handled = true;
                    }
                    }
                } break;
                // The holder's menu adds only groups 1 and 3, and this group is consumed with no
                // action.
                case 2:
                    break;
                case 3: {
                    if (shareEnabled) {
                        Intent sendIntent = null;
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(itemId);
                        // An empty asset path means the position has no file, so no chooser is
                        // started.
                        if (assetPath != "") {
                            // The stream is a content URI with the asset path appended under the
                            // FileAssetProvider authority, so the receiving app reads the photo
                            // through that provider.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.lanvitix.wallpapernatalcantik.provider.FileAssetProvider/" + assetPath));
                            sendIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                        handled = true;
                    }
                } break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);
        // styleId starts at -1, so it is fetched from ConfigHelper unless already set.
        if (styleId == -1) {
            styleId = ConfigHelper.getStyleId(this);
        }

            this.setToolbarTitle(R.string.Gallery114274_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Cells start at a third of the shorter side; e.g. on 1920x1080, min(640, 360) = 360
            // and 1920 / 360 = 5 columns after integer division.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            // A truncated remainder adds a column: 5 < 5.33, so 6 columns.
            if (spanCount < (double)display.getWidth() / thumbnailSize) {
                spanCount++;
            }
            // Cells then shrink to width / columns so they fill the row, e.g. 1920 / 6 = 320 px;
            // in portrait 1080x1920 it stays 3 columns of 360 px.
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0: layoutManager = new LinearLayoutManager(this); break;
                case 1: layoutManager = new GridLayoutManager(this, spanCount); break;
                default: layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);


            adapter = new PhotoAdapter(this);
            if (layoutType == 1) {
                // Spacing decoration applies only to the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

        // Load the content ad into its layout
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, contentAdLayout);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the wallpaper permission request; on grant it resumes with the position
            // stored before the request, and on denial or an empty result the action ends
            // silently.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted
                    setAsWallpaper(pendingItemId);
                }
                break;
			
			default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Fires on every system wallpaper change, but shows the toast only while wallpaperPending is
     * set, and resets the flag so later changes by other apps show nothing.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * position is an adapter position resolved by getAssetPath; nothing happens when wallpaper is
     * disabled or the position has no file.
     */
    private void setAsWallpaper(int position) {
        // From Gingerbread on, or when WallpaperHelper prefers the chooser, the photo goes to a
        // chooser; the direct WallpaperManager branch runs only on older releases without that
        // preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
            if (wallpaperEnabled) {
                // Copy the photo to Pictures and offer it through the "Set as" chooser
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    Uri uri = copyPhotoToPictures(position, wallpaperEnabled);
                    File file = new File(uri.getPath());
                    String abPath = file.getAbsolutePath();
                    // Looks for a media store row whose DATA column equals the copied file's path,
                    // to get a content URI for it.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{abPath}, null);
                    // An existing row's id is appended to the images content URI; otherwise a row
                    // is inserted for the copied file, and if the copy is missing the chooser is
                    // skipped.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, abPath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        uri = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        // ACTION_ATTACH_DATA with an image type lists the apps that can use the
                        // photo via "Set as".
                        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");

                        // For the "Set image as" dialog
                        intent.putExtra("mimeType", "image/*");

                        // Set the dialog title
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {

                            // No activity can handle the chooser.

                            if (WallpaperHelper.hasChooserFallback()) {

                                // When no activity handles the chooser, WallpaperHelper's fallback
                                // is tried first; only without one is the asset streamed to
                                // WallpaperManager.
                                WallpaperHelper.openChooserFallback(this);

                            } else {

                                // Use WallpaperManager instead
                                try {
                                    if (assetPath != "") {
                                        try
                                        {
                                            // Raised before setStream so the resulting broadcast
                                            // finds it set; reset if opening or setting the stream
                                            // fails.
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();
                                            this.getActivityTitleForAnalytics();
                                        }
                                        catch(IOException ioe)
                                        {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                } catch (NullPointerException e1) {

                                }
                            }
                        }
                    }
                }
            }
        } else {

            // Set the wallpaper directly from the asset
            if (wallpaperEnabled) {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try
                    {
                        // No copy is made on this path; the asset stream goes straight to
                        // WallpaperManager, with the same flag handling as the fallback above.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        this.getActivityTitleForAnalytics();
                    }
                    catch(IOException ioe)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

	// Asset file methods

    private Uri copyPhotoToPictures(int position, boolean isForWallpaper) {
        Uri result = null;
        File file = null;
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
			Uri uri = Uri.parse(assetPath);
            if (uri != null) {
				String fileName = uri.getLastPathSegment();
                // For an asset named photo.png the extension is ".png"; a wallpaper copy is
                // renamed wallpaper.png, other copies keep photo.png.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (isForWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File external;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // Copies go to an app-named folder inside the shared Pictures directory,
                    // created when missing.
                    external = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Natal Cantik 2017");
                } else {
                    external = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Wallpaper Natal Cantik 2017");
                }
                if (!external.exists()) {
                    external.mkdirs();
                }
				
                String dst = external.getAbsolutePath();
                if (dst != null)
					dst = uniqueFilePath(dst, fileName, extension);
                if (dst != null) {
                    uri = Uri.parse(dst);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                    result = uri;
                }
                if (file != null) {
                    AssetFileDescriptor fd = null;
                    try {
                        AssetManager am = this.getResources().getAssets();
                        // openFd needs the asset stored uncompressed in the APK; an IOException
                        // from it or the copy is only printed here.
                        fd = am.openFd(assetPath);
                        copyAssetToFile(fd, file);
                        // Asks the media scanner to index the new file so galleries and media
                        // store queries can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Streams the asset into the file in 8 KB chunks; errors are printed and rethrown to the
     * caller, and both streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        byte[] buffer = new byte[8192];
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            input = new BufferedInputStream(assetFileDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written on
            // each pass.
            while ((read = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, read);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;

        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    // Closing the buffered output also flushes its last partial chunk to the file.
                    output.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    private static String uniqueFilePath(String basePath, String baseName, String extension) {
        String name = baseName + extension;
        File temp = new File(basePath, name);
        int counter = 0;
        while (temp.exists()) {
            counter++;
            name = baseName + counter + extension;
            temp = new File(basePath, name);
        }
        return "file://" + basePath + File.separator + name;
    }

	


	/**
	 * Maps an adapter position to its asset path in the gallery folder, or "" when the photo_files
	 * entry there is empty; a position outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int position) {
		String[] fileNames = this.getResources().getStringArray(R.array.Gallery114274_photo_files);
		return (!"".equals(fileNames[position]) ? "Gallery114274/gallery_705093_612866_114274/" + fileNames[position] : "");
	}

	


}
