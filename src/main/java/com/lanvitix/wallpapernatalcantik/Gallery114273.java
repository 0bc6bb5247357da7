/*
 * Shows a grid of photo thumbnails taken from the app's assets and lets the user open a photo, set
 * it as wallpaper, or share it. onCreate measures the display to choose the column count and
 * square thumbnail size, then attaches a PhotoAdapter. Each view holder opens a detail screen on
 * tap and builds a context menu whose group id picks the action and whose item id carries the
 * adapter position. Wallpaper requests pass through the storage permission flow into setWallpaper,
 * which copies the asset to the public Pictures folder, finds or inserts its MediaStore row and
 * offers a "set as" chooser, falling back to WallpaperManager. The wallpaperPending flag, shared
 * with WallpaperSetReceiver, limits the success toast to wallpaper changes this screen started.
 */
package com.lanvitix.wallpapernatalcantik;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v7.app.AlertDialog;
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

public class Gallery114273 extends AndromoActivity {
    Gallery114273.PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Asset-relative folder put in front of every name from the photo arrays; getAssetPath and
     * onBindViewHolder both build their asset paths this way.
     */
    private static final String GALLERY_DIRECTORY = "Gallery114273/gallery_705093_612866_114273/";
    /**
     * Static, so one helper instance serves every instance of this activity.
     */
    private static AndromoActivity.ParentChecker navHelper = new AndromoActivity.ParentChecker();
    int styleId = -1;
    /**
     * Request code used by the rationale dialog; it is set to 2, the only code
     * onRequestPermissionsResult handles itself.
     */
    int pendingPermissionCode;
    /**
     * pendingItemId holds the adapter position chosen from the context menu while a permission
     * prompt is open, so the result callback knows which photo to use.
     */
    private int selectedIndex = -1, pendingItemId;
    /**
     * wallpaperEnabled is read from AppFlags once, when the activity is built. wallpaperPending is
     * set just before WallpaperManager.setStream and cleared by the receiver or when the stream
     * fails.
     */
    private boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled(), shareEnabled = true, wallpaperPending = false;
    /**
     * Final, so the same receiver instance registered in onCreate is the one unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * thumbnailSize and columnCount are filled in by onCreate. layoutType 1 selects the grid and
     * is not reassigned in this class.
     */
    private int thumbnailSize = 0, columnCount = 0, layoutType = 1;
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery114273_activity_title);
    }
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The candidate parent screens come from a string-array resource, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return navHelper.isParentReachable(this, "material");
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperSetIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for system wallpaper changes for the whole life of the activity; the matching
        // unregister is in onDestroy.
        this.registerReceiver(this.wallpaperReceiver, wallpaperSetIntentFilter);
        // -1 marks "not yet read"; only then is the style id fetched from ConfigHelper.
        if (styleId == -1) {
            styleId = ConfigHelper.getStyleId(this);
        }
        setToolbarTitle(R.string.Gallery114273_activity_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter side. Example for 1920x1080: min(640, 360) = 360,
            // so 1920/360 = 5 columns.
            int thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width does not divide evenly. In the 1920
            // example, 5 < 5.33, so there are 6 columns.
            if (columnCount < ((double) display.getWidth()) / ((double) thumbnailSize)) {
                ++columnCount;
            }
            // The local above shadows this field. The field gets the final cell width, so 1920/6 =
            // 320 px and the columns fill the width exactly. For 1080x1920 the result is min(360,
            // 640) = 360, giving 3 columns of 360.
            this.thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            // Case 0 and the default both give a single-column list; only 1 gives the grid.
            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            this.adapter = new PhotoAdapter(this);
            // Spacing between cells is added only in grid mode.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        // The content ad is requested even when the layout has no recycler.
        AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the receiver would leak
        // past the activity.
        this.unregisterReceiver(this.wallpaperReceiver);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    public boolean onContextItemSelected(MenuItem item) {
        boolean processed = true;
        // The item id carries the adapter position that onCreateContextMenu passed to menu.add.
        // RecyclerView.NO_POSITION goes to the superclass.
        int index = item.getItemId();
        if (index == RecyclerView.NO_POSITION) {
            processed = super.onContextItemSelected(item);
        } else {
            // Group 1 is set-wallpaper and group 3 is share, matching the menu.add calls in
            // onCreateContextMenu. Group 2 is consumed with no action.
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // Both values are saved before any permission prompt because the answer
                        // arrives later in onRequestPermissionsResult.
                        pendingPermissionCode = 2;
                        pendingItemId = index;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the system says a rationale is due, a dialog explains the need
                            // first, and its OK button makes the actual request with
                            // pendingPermissionCode.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch(which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery114273.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    Gallery114273.this.pendingPermissionCode);
                                            case DialogInterface.BUTTON_NEGATIVE:
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // First-time or "don't ask again" path: request directly with code
                                // 2, the same code the result handler matches.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
                            }
                        } else {
                            // Permission already held, so the wallpaper is set at once with no
                            // callback round trip.
                            setWallpaper(pendingItemId);
                        }
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    if (this.shareEnabled) {
                        Intent shareIntent = null;
                        if (this.shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // An empty asset path makes shareIntent null below, so no chooser is
                            // started.
                            String assetPath = this.getAssetPath(index);
                            if (assetPath != "") {
                                // The stream URI is the provider authority followed by the asset
                                // path, e.g. ".../FileAssetProvider/" + GALLERY_DIRECTORY +
                                // "a.jpg", so the provider can serve the asset directly.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.lanvitix.wallpapernatalcantik.provider.FileAssetProvider/" + assetPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default: {
                    // Any other group goes to the superclass.
                    processed = super.onContextItemSelected(item);
                }
            }
        }
        return processed;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Only request code 2 is handled here. A denial or an empty result array leaves
                // pendingItemId unused and does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingItemId);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
    /**
     * Does nothing when wallpaper is disabled. Otherwise it takes one of two paths: the
     * copy-and-chooser path, or a direct write of the asset to WallpaperManager.
     */
    private void setWallpaper(int index){
        if (this.wallpaperEnabled) {
            // From Gingerbread on, or when WallpaperHelper prefers a chooser, the photo goes out
            // to other apps through ACTION_ATTACH_DATA; the else branch below sets it directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                if (this.wallpaperEnabled) {
                    String assetPath = this.getAssetPath(index);
                    if (assetPath != "") {
                        Uri imageUri = prepareImageUri(index, this.wallpaperEnabled);
                        Uri contentUri = null;
                        File f = new File(imageUri.getPath());
                        String imageAbsolutePath = f.getAbsolutePath();
                        ContentResolver cr = this.getContentResolver();
                        String[] knownImagePathProjection={MediaStore.Images.Media._ID};
                        String where=MediaStore.Images.Media.DATA+"=? ";
                        String[] selectionArgs = new String[] {imageAbsolutePath};
                        // Looks for an existing MediaStore row with the same file path so its id
                        // can be reused. If there is none and the file exists, a new row is
                        // inserted instead.
                        Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,knownImagePathProjection,where,selectionArgs,null);
                        if (imageCursor != null && imageCursor.moveToFirst()) {
                            int imageID = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // Example: row id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                            contentUri =  Uri.withAppendedPath(baseUri, String.valueOf(imageID));
                        } else if (f.exists()) {
                            ContentValues values=new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, imageAbsolutePath);
                            contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (imageCursor != null) {
                            imageCursor.close();
                        }

                        // If neither lookup nor insert produced a URI, nothing happens and no
                        // feedback is shown.
                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.getActivityTitleForAnalytics();
                            try {
                                this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Used only when no app handles the attach intent:
                                // WallpaperHelper's fallback when it has one, otherwise a direct
                                // WallpaperManager write from the asset.
                                if (WallpaperHelper.hasChooserFallback()) {
                                    WallpaperHelper.openChooserFallback(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Set before setStream so the
                                                // ACTION_WALLPAPER_CHANGED broadcast that follows
                                                // shows the success toast; reset on IOException so a
                                                // later unrelated change shows nothing.
                                                this.wallpaperPending = true;
                                                InputStream stream = getResources().getAssets().open(assetPath);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(stream);
                                                stream.close();
                                                this.getActivityTitleForAnalytics();
                                            } catch (IOException ee) {
                                                this.wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npE) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else if(this.wallpaperEnabled) {
                String assetPath = this.getAssetPath(index);
                if (assetPath != "") {
                    try {
                        // Same direct write as the fallback above, with the same rule for
                        // wallpaperPending.
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(stream);
                        stream.close();
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    /**
     * Builds the target name, picks the Pictures subfolder, makes the name unique, copies the
     * asset and asks the media scanner to index it. Returns null when the asset path is empty or
     * no output file could be resolved.
     */
    private Uri prepareImageUri(int index, boolean wallpaper) {
        Uri contentUri = null;
        File outputFile = null;
        String assetPath = this.getAssetPath(index);
        if (assetPath != "") {
            Uri parsedUri = Uri.parse(assetPath);
            if (parsedUri != null) {
                String filenameBase = parsedUri.getLastPathSegment();
                // The extension keeps its dot: "photo_01.jpg" gives ".jpg".
                String filenameExt = filenameBase.substring(filenameBase.lastIndexOf("."));
                // For wallpapers the base name becomes "wallpaper" and the extension is kept, so
                // "photo_01.png" is saved as wallpaper.png, or wallpaper1.png if that name is
                // taken.
                if (wallpaper) {
                    if (filenameBase == null || "".equals(filenameBase)) {
                        filenameBase = "wallpaper";
                        filenameExt = ".jpg";
                    } else {
                        filenameExt = filenameBase.substring(filenameBase.lastIndexOf("."));
                        filenameBase = "wallpaper";
                    }
                } else if (filenameBase == null || "".equals(filenameBase)) {
                    filenameBase = "image";
                    filenameExt = ".jpg";
                }
                File outputDir;
                // From Froyo on, the system's public Pictures directory is used; older builds
                // build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Natal Cantik 2017");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Wallpaper Natal Cantik 2017");
                }
                if (!outputDir.exists()) {
                    // Creates any missing parent folders so the copy below can open its output
                    // file.
                    outputDir.mkdirs();
                }
                String outputFileUri = outputDir.getAbsolutePath();
                if (outputFileUri != null) {
                    outputFileUri = uniqueFileUri(outputFileUri, filenameBase, filenameExt);
                }
                if (outputFileUri != null) {
                    contentUri = Uri.parse(outputFileUri);
                    if (contentUri != null) {
                        outputFile = new File(contentUri.getPath());
                    }
                }
                if (outputFile != null) {
                    try {
                        AssetFileDescriptor assetFD = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFD, outputFile);
                        // The scan request lets MediaStore and gallery apps see the new file. It
                        // is sent only after the copy succeeds, because an IOException skips it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return contentUri;
    }

    /**
     * Positions come from the adapter, which counts photo_index_files, so this lookup relies on
     * the two arrays matching position for position. An empty entry returns "" and callers treat
     * that as "no asset".
     */
    private String getAssetPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery114273_photo_files);
        String path = null;
        if (!"".equals(photoFiles[index])) {
            path = GALLERY_DIRECTORY + photoFiles[index];
        } else {
            path = "";
        }
        return path;
    }

    /**
     * Streams the asset in 8 KB chunks. A read or write failure is logged and rethrown, and both
     * streams are closed in finally; a failure while closing is also rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFD, File destination) throws IOException {
        InputStream sourceInputStream = null;
        OutputStream destinationOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            sourceInputStream = new BufferedInputStream(assetFD.createInputStream());
            destinationOutputStream = new BufferedOutputStream(new FileOutputStream(destination));
            int bytesRead;
            // read returns -1 at end of stream; each pass writes only the bytesRead actually
            // filled.
            while((bytesRead = sourceInputStream.read(buffer)) != -1) {
                destinationOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException copyException) {
            copyException.printStackTrace();
            throw copyException;
        } finally {
            try {
                if (sourceInputStream != null) {
                    sourceInputStream.close();
                }

                if (destinationOutputStream != null) {
                    destinationOutputStream.close();
                }

            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }
    /**
     * Example: if wallpaper.jpg and wallpaper1.jpg already exist, the loop stops at
     * wallpaper2.jpg. If the plain name is free, it is used unchanged.
     */
    private static String uniqueFileUri(String directoryPath, String filenameBase, String filenameExt) {
        String filename = filenameBase + filenameExt;
        File file = new File(directoryPath, filename);

        // Append an increasing counter, starting at 1, until the name is free.
        for(int ix = 0; file.exists(); file = new File(directoryPath, filename)) {
            ++ix;
            filename = filenameBase + ix + filenameExt;
        }

        // The result is a file URI string, not a bare path; callers parse it and call getPath to
        // get the path back.
        return "file://" + directoryPath + File.separator + filename;
    }
    /**
     * Runs for every system wallpaper change, but shows the toast only when this activity set
     * wallpaperPending, then clears it so one change gives one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Gallery114273.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery114273.this.wallpaperPending = false;
            }

        }
    }
    /**
     * Item count and thumbnail names come from photo_index_files. Each bound position asks
     * ImageCache for the asset, with an ImageLoadTask for the case where it is not yet cached.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        int photoArrayId = R.array.Gallery114273_photo_index_files;
        Resources resources = getResources();
        /**
         * Field initializers run before the constructor body, using the enclosing activity's
         * resources.
         */
        String photoFiles[] = resources.getStringArray(photoArrayId);
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }
        @Override
        public final Gallery114273.PhotoAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the view to the grid
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            Gallery114273.PhotoAdapter.ImageViewHolder vh = new Gallery114273.PhotoAdapter.ImageViewHolder(view);
            return vh;
        }
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery114273.PhotoAdapter.ImageViewHolder vh = (Gallery114273.PhotoAdapter.ImageViewHolder) holder;
            if (vh != null && vh.thumbnail != null) {
                String assetUrl = GALLERY_DIRECTORY + photoFiles[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(vh.thumbnail, assetUrl);
                // The tag records which asset this view expects. It is set before the cache lookup
                // and cleared once a cached drawable is applied directly.
                vh.thumbnail.setTag(assetUrl);
                // A non-null result is applied at once. On null, this method leaves the view's
                // current drawable in place.
                BitmapDrawable image = this.imageCache.getDrawable(assetUrl, imageLoadTask);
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

        public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {
            ImageView thumbnail = null;

            public ImageViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one menu action is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Square cells use thumbnailSize from onCreate, which is set before the
                    // adapter is created there.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                int position = getAdapterPosition();
                Intent photoIntent;
                try {
                    // The detail screen is found by class name. If it cannot be loaded, the tap is
                    // silently ignored.
                    Class<?> photoActivitiesClass = Class.forName("com.lanvitix.wallpapernatalcantik.Gallery114273_Content");
                    photoIntent = new Intent(Gallery114273.this, photoActivitiesClass);
                    photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the tapped adapter position under
                    // "index_position", with CLEAR_TOP set on the intent.
                    photoIntent.putExtra("index_position", position);
                    Navigator.startActivity(Gallery114273.this, photoIntent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // This position becomes the menu item id and is read back in
                // onContextItemSelected. Group 1 means wallpaper and group 3 means share.
                int itemIndex = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, itemIndex, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemIndex, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
