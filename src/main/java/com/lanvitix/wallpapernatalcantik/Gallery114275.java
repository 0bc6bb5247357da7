/*
 * Shows photo thumbnails that ship as app assets in a grid, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate works out
 * the thumbnail size from the screen before building the adapter, because each holder reads
 * thumbnailSize when it is created. Setting a wallpaper first makes sure WRITE_EXTERNAL_STORAGE is
 * granted, and keeps the chosen position in selectedPosition across the permission request.
 * applyWallpaper then either streams the asset to WallpaperManager or copies it to the public
 * pictures folder, finds or adds its MediaStore row and hands that row to a chooser.
 * wallpaperPending links a direct set to the receiver, which shows a success toast when the system
 * reports that the wallpaper changed.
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
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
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

public class Gallery114275
		extends AndromoActivity
{
	/**
	 * Prefix joined to each file name from the photo string arrays to form an asset path; it ends
	 * with a slash so plain concatenation works.
	 */
	private final static String ASSET_DIRECTORY = "Gallery114275/gallery_705093_612866_114275/";
	/**
	 * Shared by all instances and used only by isParentReachable.
	 */
	private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
	Gallery114275.ThumbnailAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Request code for the rationale dialog's permission request; it is set to 2 before use, the
	 * case onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	/**
	 * Photo position kept while the permission request is open, so onRequestPermissionsResult can
	 * pass it to applyWallpaper.
	 */
	private int selectedPosition;
	/**
	 * -1 means the style has not been read yet; onCreate loads it from ConfigHelper.
	 */
	int styleId = -1;

	private int lastIndex = -1;
	/**
	 * Read once per instance from AppFlags; it gates the wallpaper menu entry and the whole of
	 * applyWallpaper.
	 */
	private boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	/**
	 * True from a direct WallpaperManager.setStream call until the wallpaper-changed broadcast
	 * arrives or the set fails; the receiver only shows its toast while it is true.
	 */
	private boolean wallpaperPending = false;

	/**
	 * This receiver will be called when the user selects a different wallpaper image
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

	/**
	 * Side length in pixels of each square thumbnail; it stays zero until onCreate computes it, so
	 * holders built before then get zero-sized images.
	 */
	private int thumbnailSize = 0;
	/**
	 * Number of grid columns, worked out in onCreate from the screen width.
	 */
	private int columnCount = 0;
	// 0 = list, 1 = grid
	private int layoutMode = 1;

	/**
	 * Adapter for the thumbnail grid; clicks on thumbnails launch the gallery detail activity
	 */
 	public final class ThumbnailAdapter
			extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		private Context context = null;
		private ImageCache imageCache = null;
		/**
		 * These field initializers run when the adapter is built and read the thumbnail file
		 * names; the array's length is the item count. getAssetPath looks up the same position in
		 * a separate array.
		 */
		int photoArrayId = R.array.Gallery114275_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(photoArrayId);
		/*
		* ThumbnailAdapter Constructor
		*/
		public ThumbnailAdapter(Context context) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
			// ImageCache.getInstance gives the cache that onBindViewHolder queries for every
			// thumbnail.
			imageCache = ImageCache.getInstance(context);
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		    // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
		    View itemView = LayoutInflater.from(parent.getContext())
		            .inflate(R.layout.index_grid_entry, parent, false);

		    ThumbnailHolder viewHolder = new ThumbnailHolder(itemView);
		    return viewHolder;
		}

		@Override
		public int getItemCount() {
			// return the count of photo thumbnail files
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			// Make sure the holder has a thumbnail view
			if ((null != thumbnailHolder) && (null != thumbnailHolder.thumbnail))
			{
				// Take the thumbnail from the cache or start loading it
				String assetName = Gallery114275.ASSET_DIRECTORY + photoFiles[position];
				BitmapDrawable backgroundImage = null;

				// The task and the tag are set before the cache lookup. If the cache returns a
				// drawable at once, it is shown and the tag is cleared. Otherwise the task is left
				// with the cache and the view keeps its tag.
				ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, assetName);
				thumbnailHolder.thumbnail.setTag(assetName);
				backgroundImage = imageCache.getDrawable(assetName, task);

				if (null != backgroundImage)
				{
					thumbnailHolder.thumbnail.setImageDrawable(backgroundImage);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		public final class ThumbnailHolder
				extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public ThumbnailHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The context menu listener is registered only when at least one of the two menu
				// actions is on, so a long press does nothing otherwise.
				if (wallpaperEnabled || shareEnabled)
				{
					itemView.setOnCreateContextMenuListener(this);
				}
				// Resize scaled ImageView to match thumbnail size
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (null != thumbnail) {
					// Both sides are set to thumbnailSize, so each cell is square and columnCount
					// cells fill the screen width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view) {
				// Launch detail activity on click
				int position = getAdapterPosition();
				Class galleryClass;

				try
				{
					// The detail activity is loaded by name; if the class cannot be found, the
					// click is silently ignored.
					galleryClass = Class.forName("com.lanvitix.wallpapernatalcantik.Gallery114275_Content");
					Intent galleryIntent = new Intent(Gallery114275.this,
							galleryClass);
					// With CLEAR_TOP, an existing instance of the detail activity in the task is
					// reused and the activities above it are closed.
					galleryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					galleryIntent.putExtra("index_position", position);
					Navigator.startActivity(Gallery114275.this, galleryIntent);
				}
				catch (ClassNotFoundException e) {}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu,
					View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
				{
					// The group id picks the action in onContextItemSelected (1 wallpaper, 3
					// share), and the item id carries the adapter position, so no other state is
					// needed.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Initial setup after creating the activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so the receiver lives as long as the
    // activity.
    IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, wallpaperFilter);

    // Read selected style from configuration
    if (styleId == -1)
    {
      styleId = ConfigHelper.getStyleId(this);
    }

    setToolbarTitle(R.string.Gallery114275_activity_title);

   	recyclerView = (RecyclerView) findViewById(R.id.recycler);
  	if (recyclerView != null)
    {
      // Example: a 1080x1920 screen gives min(360, 640) = 360, then 1080/360 = 3 columns with no
      // remainder, and a final size of 360.
      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // thumbnail size from the screen size
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

      columnCount = display.getWidth() / thumbnailSize;

      // Comparing against the exact quotient finds a remainder and rounds the column count up. For
      // a width of 1000 and height of 1800: min(333, 600) = 333, 1000/333 = 3, 3 < 3.003, so there
      // are 4 columns.
      if (columnCount < ((double)display.getWidth()) / thumbnailSize)
      {
        columnCount ++;
      }

      // Recomputed so the columns fill the width exactly; in the 1000-wide example that is 1000/4
      // = 250.
      thumbnailSize = display.getWidth() / columnCount;
      recyclerView.setHasFixedSize(true);

      // layoutMode starts at 1, so a grid is used unless the field is changed.
      switch(layoutMode)
      {
        case 0:
        {
          layoutManager = new LinearLayoutManager(this);
          break;
        }
        case 1:
        {
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
        }
        default:
        {
          layoutManager = new LinearLayoutManager(this);
          break;
        }
      }

      recyclerView.setLayoutManager(layoutManager);

      // specify an adapter
      adapter = new ThumbnailAdapter(this);

      // small gap between  each item for grid
      if (layoutMode == 1)
      {
        // The spacing decoration is added only in grid mode.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
      }
      recyclerView.setAdapter(adapter);
  	}

		// Add ad container layout if necessary
		AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	/**
	 * Unregisters the wallpaper receiver when the activity is destroyed
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Implements the selection of an item in the context menu
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean result = true;
		// The item id holds the adapter position that onCreateContextMenu stored.
		int position = item.getItemId();

		// NO_POSITION (-1) shows up when the holder had no adapter position as the menu was built;
		// such items go to the superclass.
		if (position != RecyclerView.NO_POSITION)
		{
			switch (item.getGroupId())
			{
				case 1: // Set image as wallpaper
				{
			    if (wallpaperEnabled)
			    {
            // Writing the image to external storage needs WRITE_EXTERNAL_STORAGE
            permissionRequestCode = 2;
            // Stored before any permission check, because the position must survive the
            // asynchronous permission request.
            selectedPosition = position;
            if (ContextCompat.checkSelfPermission(Gallery114275.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
              // A rationale dialog is shown first. Only its positive button requests the
              // permission, so Cancel just closes the dialog.
              if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery114275.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
              {
                String permissionText = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                {
                  @Override
                  public final void onClick(DialogInterface dialog, int which)
                  {
                    switch (which)
                    {
                      case DialogInterface.BUTTON_POSITIVE:
                      {
                        ActivityCompat.requestPermissions(Gallery114275.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        break;
                      }
                    }
                  }
                };
                new android.support.v7.app.AlertDialog.Builder(Gallery114275.this).setMessage(permissionText).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
              }
              else
              {
                // The literal 2 matches permissionRequestCode and the case in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Gallery114275.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            }
            else
            {
              // The permission is already granted, so the wallpaper is set right away.
              applyWallpaper(selectedPosition);
            }
          }
					break;
				}
				case 2: // Save image to device
				{
					// Selecting group 2 consumes the event without doing anything.
					break;
				}
				case 3: // Share image
				{
					if (shareEnabled)
					{
						Intent shareIntent = null;

						if (shareEnabled)
						{
							shareIntent = new Intent(Intent.ACTION_SEND);
							// The stream is a content URI from the app's asset provider authority
							// followed by the asset path, wrapped in a chooser titled with
							// share_using.
							shareIntent.setType("image/jpeg");
							String assetPath = getAssetPath(position);
							if ("" != assetPath)
							{
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.lanvitix.wallpapernatalcantik.provider.FileAssetProvider/" + assetPath));
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
							else
							{
								// When getAssetPath gives no name, shareIntent stays null and no
								// activity starts.
								shareIntent = null;
							}
						}

						if (null != shareIntent)
						{
							startActivity(shareIntent);
						}
					}
					break;
				}
				default:
				{
					result = super.onContextItemSelected(item);
					break;
				}
			}
		}
		else
		{
			result = super.onContextItemSelected(item);
		}

		return (result);
	}

	/**
	 * Continues setting the wallpaper once the storage permission was granted
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
			{
				// grantResults can be empty if the request was interrupted; in that case, or on
				// denial, nothing happens.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					applyWallpaper(selectedPosition);
				}
				break;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	private void applyWallpaper(int position)
	{
    if (wallpaperEnabled)
    {
      // The wallpaper is streamed directly only below Gingerbread when the chooser is not
      // preferred; otherwise the asset is exported and offered through ACTION_ATTACH_DATA.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred())
      {
        // Set the wallpaper directly from the asset
        String assetName = getAssetPath(position);
        if ("" != assetName)
        {
          try
          {
            // Set before setStream so that a wallpaper-changed broadcast arriving afterwards shows
            // the success toast.
            wallpaperPending = true;
            InputStream imageStream = getResources().getAssets().open(assetName);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            wallpaperManager.setStream(imageStream);
            imageStream.close();
            getActivityTitleForAnalytics();
          }
          catch (IOException e)
          {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
      else if (wallpaperEnabled)
      {
        String assetName = getAssetPath(position);
        if ("" != assetName)
        {
          // Export wallpaper asset to a file
          Uri outputUri = copyAssetToPictures(position, wallpaperEnabled);
          File inputFile = new File(outputUri.getPath());
          String filePath = inputFile.getAbsolutePath();
          outputUri = null;

          ContentResolver resolver = getContentResolver();
          Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
          // Looks up an existing MediaStore row whose DATA column equals the exported file's path.
          Cursor cursor = resolver.query(queryUri, new String[] { BaseColumns._ID }, Images.ImageColumns.DATA + "=? ",
              new String[] { filePath }, null);
          if (null != cursor && cursor.moveToFirst())
          {
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            // An existing row is reused by appending its _ID to the images content URI.
            outputUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          }
          else if (inputFile.exists())
          {
            ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, filePath);
            // When no row exists but the file does, a new row with just its path is inserted.
            outputUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          }
          if (null != cursor)
          {
            cursor.close();
          }

          if (null != outputUri)
          {
            // Set wallpaper
            Intent setWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
            setWallpaper.setDataAndType(outputUri, "image/*");
            setWallpaper.putExtra("mimeType", "image/*");
            Intent targetChooser = Intent.createChooser(setWallpaper, getString(R.string.set_as_chooser_title));
            // NEW_TASK is added to the chooser intent before it is started.
            targetChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try
            {
              startActivity(targetChooser);
            }
            catch (ActivityNotFoundException e)
            {
              // With no activity able to take ACTION_ATTACH_DATA, WallpaperHelper's fallback is
              // tried first, then a direct setStream as in the pre-Gingerbread path.
              if (WallpaperHelper.hasChooserFallback())
              {
                WallpaperHelper.openChooserFallback(this);
              }
              else
              {
                // Fallback: set the wallpaper directly through the wallpaper manager
                try
                {
                  if ("" != assetName)
                  {
                    try
                    {
                      wallpaperPending = true;
                      InputStream imageStream = getResources().getAssets().open(assetName);
                      WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                      wallpaperManager.setStream(imageStream);
                      imageStream.close();
                      getActivityTitleForAnalytics();
                    }
                    catch (IOException e1)
                    {
                      wallpaperPending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                }
                catch (NullPointerException npe) {}
              }
            }
          }
        }
      }
    }
	}

	/**
	 * Copies the asset at the given position into the public pictures directory
	 *
	 * @param position - index of the photo
	 * @param wallpaper - whether the file is saved under the wallpaper name
	 * @return URI of the output file or null
	 */
	private Uri copyAssetToPictures(int position, boolean wallpaper)
	{
		// If the asset name, the file name or the output path is missing, outputFile stays null,
		// nothing is copied, and whatever outputUri holds is returned.
		File outputFile = null;
		Uri outputUri = null;
		String assetName = getAssetPath(position);
    if (assetName != "")
    {
      Uri assetUri = Uri.parse(assetName);
      if (assetUri != null)
      {
        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot, so "photo_01.jpg" gives ".jpg".
        String extension = fileName.substring(fileName.lastIndexOf("."));

        // In wallpaper mode only the extension is kept, so "photo_01.jpg" becomes base "wallpaper"
        // with ".jpg"; uniqueFilePath may then pick "wallpaper1.jpg" if that name is taken.
        if (wallpaper)
        {
          if ((null != fileName) && !"".equals(fileName))
          {
            extension = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          }
          else
          {
            fileName = "wallpaper";
            extension = ".jpg";
          }
        }
        else if ((null == fileName) || "".equals(fileName))
        {
          fileName = "image";
          extension = ".jpg";
        }

        // Create output parent directory if necessary
        File outputDirectory;

        // From Froyo on the public pictures directory comes from the platform API; older versions
        // build it from the storage root plus "Pictures".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
          outputDirectory =
              new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Wallpaper Natal Cantik 2017");
        }
        else
        {
          outputDirectory =
              new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +
                    "Wallpaper Natal Cantik 2017");
        }

        // The folder is created on first use, including any missing parents.
        if (!outputDirectory.exists())
        {
          outputDirectory.mkdirs();
        }

        String outputPath = outputDirectory.getAbsolutePath();
        if (outputPath != null)
        {
          outputPath = Gallery114275.uniqueFilePath(outputPath, fileName, extension);
        }

        if (outputPath != null)
        {
          outputUri = Uri.parse(outputPath);
    			if (outputUri != null)
    			{
      			outputFile = new File(outputUri.getPath());
    			}
        }

        if (null != outputFile)
        {
          // Copy asset data
          try
          {
            // AssetFileDescriptor.openFd works only on assets stored uncompressed. An IOException
            // is printed and the URI is still returned.
            Gallery114275.copyAssetTo(getResources().getAssets().openFd(assetName), outputFile);

            // Trigger mediascanner
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
          }
          catch (IOException e)
          {
            // Ignored
            e.printStackTrace();
          }
        }
      }
    }
		return outputUri;
	}

	/**
	 * Return wallpaper asset name
	 *
	 * @return String
	 */
	private String getAssetPath(int position)
	{
    // A blank entry in the array gives "" here; a position outside the array throws
    // ArrayIndexOutOfBoundsException.
    String assetName = "";
  	Resources resources = getResources();
    String[] photoFiles = resources.getStringArray(R.array.Gallery114275_photo_files);
    if (!"".equals(photoFiles[position]))
    {
      assetName = ASSET_DIRECTORY + photoFiles[position];
    }
		return assetName;
	}

	/**
	 * Copy a raw or non-compressed asset to a file
	 *
	 * @param fd - Asset file descriptor
	 * @param targetFile - Target File
	 * @throws IOException in case of error
	 */
	private static void copyAssetTo(AssetFileDescriptor fd, File targetFile)
			throws IOException
	{
		BufferedOutputStream output = null;
		BufferedInputStream in = null;
		// The copy moves data in 8 KB chunks.
		byte[] buffer = new byte[8192];
		int size;

		// Copy asset data
		try
		{
			in = new BufferedInputStream(fd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(targetFile));

			// read returns -1 at end of stream; each chunk writes only the bytes actually read.
			while ((size = in.read(buffer)) != -1)
			{
				output.write(buffer, 0, size);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			// Both streams are closed whether or not the copy failed, and a close failure is
			// printed and rethrown to the caller.
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (output != null)
				{
					output.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds a file URI in the given directory that does not yet exist
	 *
	 * @param path - parent directory
	 * @param baseName - base file name
	 * @param extension - file extension
	 * @return Full file URI string
	 */
	private static String uniqueFilePath(String path, String baseName, String extension)
	{
		String outputPath = null;
		String candidateFileName = baseName + extension;
		File test = new File(path, candidateFileName);
    int i = 0;

    // Appends an increasing counter until a free name is found. With "wallpaper.jpg" and
    // "wallpaper1.jpg" taken, the result ends in "wallpaper2.jpg".
    while (test.exists())
    {
      i++;
			candidateFileName = baseName + i + extension;
      test = new File(path, candidateFileName);
    }
    outputPath = ("file://" + path +
        File.separator + candidateFileName);

		return (outputPath);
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

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Propagate title for analytics
	 */
	@Override
	protected String getActivityTitleForAnalytics()
	{
		// Uses the activity title string as the analytics title.
		String title = getString(R.string.Gallery114275_activity_title);

		return title;
	}

	/**
	 * Set activity type for analytics tracking
	 */
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	/**
	 * Determine if container uses custom window color
	 */
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	/**
	 * Determine if the parent activity can be reached
	 */
	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the shared ParentChecker with the "material" style name.
		return (helper.isParentReachable(this, "material"));
	}

	/**
	 * Set content view for current style via Java code
	 */
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Return classes of parent activities to close when going to parent via the navigation bar;
	 *
	 * @return Array of activity names serialized to strings
	 */
	@Override
	public String[] getParentClassNamesArray()
	{
		// Read from the activity_000_classes string array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Whether this activity is a detail activity
	 *
	 * @return boolean
	 */
	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	/**
	 * Whether the toolbar is enabled in this activity
	 */
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	/**
	 * This receiver will be called whenever the wallpaper was changed
	 */
	private final class WallpaperChangedReceiver
			extends BroadcastReceiver
	{
		/**
		 * Displays toast message when wallpaper was switched
		 */
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The toast shows only for sets this activity started directly, and clearing the flag
			// means one toast per set.
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
