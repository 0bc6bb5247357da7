/*
 * Shows a grid of bundled photo thumbnails and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square thumbnails from the display, builds a RecyclerView backed by
 * PhotoAdapter, and registers a wallpaper-changed receiver that onDestroy unregisters. Each view
 * holder opens the viewer activity on click and builds a context menu whose item id is the adapter
 * position. onContextItemSelected either shares the asset through a content provider URI or, once
 * write-storage permission is granted (possibly later, via onRequestPermissionsResult and
 * pendingItemId), calls setAsWallpaper. setAsWallpaper copies the asset into the public Pictures
 * folder, finds or creates a MediaStore row for the copy and offers it to a "set as" chooser,
 * otherwise writing it with WallpaperManager; wallpaperSetPending links that direct write to the
 * receiver's success toast.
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
import java.io.OutputStream;

public class Gallery114271 extends AndromoActivity {
    /**
     * One helper shared by every instance; isParentReachable delegates to it with the key
     * "material".
     */
    private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
    /**
     * Stays -1 until onCreate loads it from ConfigHelper.
     */
    int styleId = -1;
    Gallery114271.PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * The rationale dialog reads this as its request code; the wallpaper action sets it to 2,
     * which matches the case handled in onRequestPermissionsResult.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the photo waiting for wallpaper setup. It is kept across the permission
     * request so the result callback can resume with the same photo.
     */
    private int pendingItemId;
    private int lastSelectedIndex = -1;
    /**
     * Read once per instance. When false, the wallpaper menu entry is never added and
     * setAsWallpaper returns at once.
     */
    private boolean canSetWallpaper = !AppFlags.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * Set true just before WallpaperManager.setStream so the next ACTION_WALLPAPER_CHANGED
     * broadcast shows a success toast. The receiver clears it, and so does a failed write.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new Gallery114271.WallpaperChangedReceiver();
    /**
     * Side length in pixels of each square thumbnail. It is computed in onCreate before the
     * adapter creates any holders.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a list, 1 a spaced grid, and any other value falls back to a list.
     */
    private int layoutStyle = 1;

    // Copies the asset into the public pictures folder and returns the file URI of the copy.
    private Uri copyAssetToGallery(int itemId, boolean asWallpaper) {
        Uri outputFileUri = null;
        // An empty path means this item's array entry is blank, so there is nothing to copy.
        String assetFile = this.getAssetPath(itemId);
        if (assetFile == "") {
            return null;
        } else {
            Uri assetUri = Uri.parse(assetFile);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                String baseName;
                // The only caller in this class passes canSetWallpaper, which is true whenever
                // control gets there. Copies are therefore named wallpaper, wallpaper1, wallpaper2
                // and so on, keeping the asset's extension.
                if (asWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        fileExtension = ".jpg";
                    }

                    baseName = "wallpaper";
                } else if (fileName != null && !"".equals(fileName)) {
                    baseName = fileName;
                } else {
                    baseName = "image";
                    fileExtension = ".jpg";
                }

                File jpegsOutDir;
                // API 8 and later ask the platform for the public Pictures directory; older
                // versions build the same place from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    jpegsOutDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Natal Cantik 2017");
                } else {
                    jpegsOutDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Wallpaper Natal Cantik 2017");
                }

                if (!jpegsOutDir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    jpegsOutDir.mkdirs();
                }

                String path = jpegsOutDir.getAbsolutePath();
                if (path != null) {
                    path = buildUniqueFilePath(path, baseName, fileExtension);
                }

                if (path != null) {
                    outputFileUri = Uri.parse(path);
                }

                File outputFile = null;
                if (outputFileUri != null) {
                    outputFile = new File(outputFileUri.getPath());
                }

                if (outputFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package. A copy
                        // error is printed, and the URI is still returned to the caller.
                        copyStream(this.getResources().getAssets().openFd(assetFile), outputFile);
                        // Asks the media scanner to index the new file so it can appear in
                        // MediaStore and the device gallery.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri);
                        this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return outputFileUri;
            } else {
                return null;
            }
        }
    }

    private String getAssetPath(int itemId) {
        String[] assetFiles = this.getResources().getStringArray(R.array.Gallery114271_photo_files);
        // Positions from the adapter, which lists Gallery114271_photo_index_files, index this
        // array, so the two arrays must line up entry by entry. An out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return !"".equals(assetFiles[itemId]) ? "Gallery114271/gallery_705093_612866_114271/" + assetFiles[itemId] : "";
    }

    // Appends a counter to the base name until no file with that name exists.
    private static String buildUniqueFilePath(String outFolder, String baseName, String extension) {
        String finalName = baseName + extension;

        int suffix;
        // Trace: if wallpaper.jpg exists, suffix becomes 1 and wallpaper1.jpg is tried; if that
        // exists too, wallpaper2.jpg follows. Suffix 0 is never used in a name.
        for (suffix = 0; (new File(outFolder, finalName)).exists(); finalName = baseName + suffix + extension) {
            ++suffix;
        }

        return "file://" + outFolder + File.separator + finalName;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally whether the
     * copy ends normally or with an exception.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] ioBuf = new byte[8192];
            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            do {
                int numRead;
                if ((numRead = inputStream.read(ioBuf)) == -1) {
                    // Returning here still runs the finally block below.
                    return;
                }

                outputStream.write(ioBuf, 0, numRead);
            } while (true);
        } catch (IOException copyException) {
            copyException.printStackTrace();
            // Rethrown after printing so copyAssetToGallery's own catch sees the failure.
            throw copyException;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                // Closing the buffered output flushes its last partial chunk into the file.
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }

        }
    }

    /**
     * Applies the chosen photo as wallpaper. The caller must already hold write-storage
     * permission, because the chooser path first copies the asset to external storage;
     * onContextItemSelected and onRequestPermissionsResult ensure this.
     */
    private void setAsWallpaper(int itemId) {
        Uri wallpaperUri = null;
        String wallPaperPath;
        if (!this.canSetWallpaper) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
            if (this.canSetWallpaper) {
                wallPaperPath = this.getAssetPath(itemId);
                if (wallPaperPath != "") {
                    Uri outputFileUri = this.copyAssetToGallery(itemId, this.canSetWallpaper);
                    File targetWallpaperFile = new File(outputFileUri.getPath());
                    String targetWallpaperFilePath = targetWallpaperFile.getAbsolutePath();
                    // Finds the MediaStore row whose DATA column equals the copy's absolute path,
                    // because ACTION_ATTACH_DATA is given a content URI rather than a file path.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{targetWallpaperFilePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (targetWallpaperFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, targetWallpaperFilePath);
                        wallpaperUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // When neither the lookup nor the insert yields a URI, nothing is launched and
                    // no message is shown.
                    if (wallpaperUri != null) {
                        // ACTION_ATTACH_DATA with an image type is the "set as" action; the
                        // mimeType extra carries the same type as an extra as well.
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(wallpaperUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(wallpaperIntent, this.getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getActivityTitleForAnalytics();

                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException notFound) {
                            // If no activity accepts the chooser, WallpaperHelper's fallback is
                            // tried first. Otherwise the original packaged asset, not the copy, is
                            // written directly through WallpaperManager.
                            if (WallpaperHelper.hasChooserFallback()) {
                                WallpaperHelper.openChooserFallback(this);
                            } else {
                                try {
                                    if (wallPaperPath != "") {
                                        try {
                                            // Set before setStream so the wallpaper-changed
                                            // broadcast caused by the call finds the flag already
                                            // true.
                                            this.wallpaperSetPending = true;
                                            InputStream stream = this.getResources().getAssets().open(wallPaperPath);
                                            // The success toast for this path comes from
                                            // WallpaperChangedReceiver, not from this method.
                                            WallpaperManager.getInstance(this).setStream(stream);
                                            stream.close();
                                            this.getActivityTitleForAnalytics();
                                        } catch (IOException ioException) {
                                            this.wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignored) {
                                }
                            }
                        }

                    }
                }
            }
        } else {
            // Older platforms with no preferred chooser skip the copy and MediaStore steps and
            // apply the asset straight from the package.
            wallPaperPath = this.getAssetPath(itemId);
            if (wallPaperPath != "") {
                try {
                    this.wallpaperSetPending = true;
                    InputStream stream = this.getResources().getAssets().open(wallPaperPath);
                    WallpaperManager.getInstance(this).setStream(stream);
                    stream.close();
                    this.getActivityTitleForAnalytics();
                } catch (IOException e) {
                    // Cleared so a later wallpaper change made elsewhere does not show this app's
                    // success toast.
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery114271_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // handled starts true, so each photo action that returns without changing it reports the
        // item as consumed.
        boolean handled = true;
        int itemId = item.getItemId();
        // Item ids are adapter positions set in onCreateContextMenu. RecyclerView.NO_POSITION
        // means no photo is attached.
        if (itemId != RecyclerView.NO_POSITION) {
            // Group 1 is the wallpaper entry and group 3 the share entry, as added in
            // onCreateContextMenu.
            switch(item.getGroupId()) {
                case 1:
                    if(!this.canSetWallpaper) {
                        break;
                    } else {
                        // The code and position are stored before any permission prompt so the
                        // result callback can resume with this photo.
                        this.pendingRequestCode = 2;
                        this.pendingItemId = itemId;
                        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // If the user has denied the permission before, a dialog explains why
                            // it is needed. Only the dialog's OK button then requests it, using
                            // pendingRequestCode.
                            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String requestMessage = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int button) {
                                        switch(button) {
                                            // Any other button dismisses without requesting.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery114271.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery114271.this.pendingRequestCode);
                                                return;
                                            default:
                                        }
                                    }
                                };
                                (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(requestMessage).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // The literal 2 equals the pendingRequestCode set above.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // The permission is already held, so the wallpaper is set at once.
                            this.setAsWallpaper(this.pendingItemId);
                        }
                    }
                // The wallpaper branch falls through into this case, so it also returns handled
                // (true). No group 2 entry is ever added to the menu.
                case 2:
                    return handled;
                case 3:
                    if(!this.canShare) {
                        break;
                    } else {
                        Intent intent = null;
                        if(this.canShare) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = this.getAssetPath(itemId);
                            if(assetPath != "") {
                                // The stream is a content URI under the FileAssetProvider
                                // authority with the asset path appended, so the receiving app
                                // reads the file through that authority instead of external
                                // storage.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.lanvitix.wallpapernatalcantik.provider.FileAssetProvider/" + assetPath));
                                intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                            } else {
                                // A blank array entry leaves nothing to share, so no chooser is
                                // started.
                                intent = null;
                            }
                        }

                        if(intent != null) {
                            this.startActivity(intent);
                        }

                        return handled;
                    }
                default:
                    // Groups not handled here go to the base activity.
                    handled = super.onContextItemSelected(item);
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // onDestroy unregisters this receiver, so it listens for the activity's whole lifetime.
        this.registerReceiver(this.wallpaperChangeReceiver, intentFilter);
        // -1 marks "not loaded yet", so the style id is fetched only once per instance.
        if (this.styleId == -1) {
            this.styleId = ConfigHelper.getStyleId(this);
        }

        this.setToolbarTitle(R.string.Gallery114271_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Thumbnails are square; columns are chosen so they fill the screen width.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Example for a 1000 by 1800 display: min(333, 600) = 333, and 1000 / 333 = 3. Since 3
            // is less than 3.003, the count rises to 4, and the final size is 1000 / 4 = 250
            // pixels.
            this.columnCount = display.getWidth() / this.thumbnailSize;
            // Rounds the column count up whenever integer division dropped a remainder, so
            // thumbnails shrink to fit the width rather than leave a gap.
            if (this.columnCount < (double)display.getWidth() / this.thumbnailSize) {
                ++this.columnCount;
            }

            this.thumbnailSize = display.getWidth() / this.columnCount;
            // The RecyclerView's own size does not change with its content, which lets it skip a
            // layout pass when items change.
            this.recyclerView.setHasFixedSize(true);
            switch(this.layoutStyle) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // Created after thumbnailSize is final, because each view holder reads it for its
            // layout params.
            this.adapter = new Gallery114271.PhotoAdapter(this);
            if (this.layoutStyle == 1) {
                // Spacing is added only for the grid style.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        LinearLayout adLayout = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        // Runs whether or not the recycler view was found in the layout.
        AdLoader.loadContentAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; leaving it registered would leak the
        // activity.
        this.unregisterReceiver(this.wallpaperChangeReceiver);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                // grantResults is empty when the request is cancelled, so only a present grant
                // proceeds.
                if(grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }

                // Resumes with the photo stored before the request was made.
                this.setAsWallpaper(this.pendingItemId);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Shows the success toast only for wallpaper changes this activity started through
     * WallpaperManager, then clears the flag so later changes stay silent.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Gallery114271.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery114271.this.wallpaperSetPending = false;
            }

        }
    }

    /**
     * Binds one thumbnail per entry of the photo index array. Each position also indexes the full
     * photo array read by getAssetPath and becomes the viewer's index_position extra.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        int photoArrayId = R.array.Gallery114271_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;

        public PhotoAdapter(Context ctx) {
            this.resources = Gallery114271.this.getResources();
            // Loaded once; the item count is this array's length.
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.context = ctx;
            this.inflater = LayoutInflater.from(ctx);
            this.imageLoader = ImageCache.getInstance(ctx);
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery114271.PhotoAdapter.PhotoViewHolder holderItem = (Gallery114271.PhotoAdapter.PhotoViewHolder)holder;
            if(holderItem != null && holderItem.thumbnail != null) {
                // Thumbnails come from the index array, not from the full-size photo array that
                // getAssetPath reads.
                String imagePath = "Gallery114271/gallery_705093_612866_114271/" + this.photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(holderItem.thumbnail, imagePath);
                // The tag records which path this recycled view currently expects. It is set
                // before the cache lookup so it is already in place whatever the cache does with
                // the task.
                holderItem.thumbnail.setTag(imagePath);
                BitmapDrawable bitmapDrawable = this.imageLoader.getDrawable(imagePath, task);
                // A non-null drawable is shown at once, and the tag is cleared because no load for
                // this view remains pending.
                if(bitmapDrawable != null) {
                    holderItem.thumbnail.setImageDrawable(bitmapDrawable);
                    holderItem.thumbnail.setTag(null);
                }

            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view to its parent
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            Gallery114271.PhotoAdapter.PhotoViewHolder viewHolder = new Gallery114271.PhotoAdapter.PhotoViewHolder(itemView);
            return viewHolder;
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                // With neither action allowed, the item gets no context menu, so a long press
                // shows nothing.
                if(Gallery114271.this.canSetWallpaper || Gallery114271.this.canShare) {
                    v.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView)v.findViewById(R.id.thumbnail);
                if(this.thumbnail != null) {
                    // Makes the thumbnail a square of thumbnailSize pixels, fixed when the holder
                    // is created.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery114271.this.thumbnailSize, Gallery114271.this.thumbnailSize));
                }

            }

            @Override
            public final void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) for an item that has been removed,
                // and that value is passed on unchanged.
                int itemPosition = this.getAdapterPosition();

                try {
                    // The viewer class is looked up by name, and the click does nothing if that
                    // class is absent.
                    Class contentClass = Class.forName("com.lanvitix.wallpapernatalcantik.Gallery114271_Content");
                    Intent contentViewerIntent = new Intent(Gallery114271.this, contentClass);
                    // CLEAR_TOP removes any activities above an existing viewer in the task before
                    // delivering the intent.
                    contentViewerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    contentViewerIntent.putExtra("index_position", itemPosition);
                    Navigator.startActivity(Gallery114271.this, contentViewerIntent);
                } catch (ClassNotFoundException ignored) {
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, which onContextItemSelected reads back;
                // group ids 1 and 3 select the action.
                int itemPosition = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(Gallery114271.this.canSetWallpaper) {
                    menu.add(1, itemPosition, 0, R.string.photo_context_menu_wallpaper);
                }

                if(Gallery114271.this.canShare) {
                    menu.add(3, itemPosition, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
