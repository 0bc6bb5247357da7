/*
 * Shows the bundled gallery photos as a grid of square thumbnails, and lets the user open one in
 * the content screen, set it as wallpaper or share it. onCreate derives the thumbnail size and
 * column count from the display, then attaches a PhotoAdapter whose view holders load thumbnails
 * through ImageCache. A long press builds a context menu whose item ID is the adapter position and
 * whose group ID is the action; onContextItemSelected dispatches it. Setting a wallpaper first
 * needs write-storage permission, so the position waits in pendingPosition until
 * onRequestPermissionsResult. setAsWallpaper copies the asset into the public pictures folder and
 * offers it through a chooser, or sets it directly; a receiver registered in onCreate toasts when
 * a direct set finishes.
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
import java.io.OutputStream;

public class Gallery114263 extends AndromoActivity {


	/**
	 * Only configured when the inflated layout contains R.id.recycler; otherwise no adapter or
	 * layout manager is created.
	 */
	protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;


	protected static final String BASE_STYLE = "material";

	/**
	 * Request code shared by the direct request and the rationale dialog, so both results reach
	 * the same case in onRequestPermissionsResult.
	 */
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;

	/**
	 * Static, so one checker is shared by every instance of this screen and used by
	 * isParentReachable.
	 */
	private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
	/**
	 * -1 marks the style as not yet resolved; onCreate then asks ConfigHelper once.
	 */
	int styleId = -1;
	private int unusedValue = -1;
	/**
	 * Fixed when the activity is constructed; it gates the context-menu listener, the wallpaper
	 * menu entry and setAsWallpaper.
	 */
	private boolean canSetWallpaper = !AppFlags.isWallpaperDisabled();
	private boolean canShare = true;
	/**
	 * Set to true just before a direct WallpaperManager call so the next wallpaper-changed
	 * broadcast shows one success toast and clears it.
	 */
	private boolean wallpaperSetPending = false;
    /**
     * Read later by the rationale dialog's OK handler, so it must be assigned before the dialog is
     * shown.
     */
    int permissionRequestCode;
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
	/**
	 * Keeps the chosen position across the asynchronous permission request.
	 */
	private int pendingPosition;
	/**
	 * Side length in pixels of each square thumbnail, computed in onCreate before the adapter
	 * creates any view holder that reads it.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; any other value gives a plain vertical list.
	 */
	private int layoutType = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the receiver stays live for the whole
		// activity lifetime.
		registerReceiver(wallpaperChangedReceiver, wallpaperChangedFilter);
		if(styleId == -1) {
			styleId = ConfigHelper.getStyleId(this);
		}
		setToolbarTitle(R.string.Gallery114263_activity_title);
		
		
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if(recyclerView != null) {		 
			Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter side; e.g. a 1000x1920 display gives min(333,
			// 640) = 333.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = display.getWidth()/thumbnailSize;
			// Integer division truncates, so 1000/333 = 3 while the real quotient is about 3.003;
			// the comparison rounds up to 4 columns. For 1080 wide, 1080/360 = 3 exactly and
			// nothing is added.
			if(columnCount < (double)(display.getWidth())/thumbnailSize) {
				columnCount++;
			}
			// Shrinks the thumbnail so the columns fit the width: 1000/4 = 250 pixels, or 1080/3 =
			// 360.
			thumbnailSize = display.getWidth()/columnCount;
			
            recyclerView.setHasFixedSize(true);
			switch(layoutType) {
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
            recyclerView.setLayoutManager(layoutManager);
            
			// Created after thumbnailSize and columnCount are set, because its view holders size
			// each ImageView from thumbnailSize.
			adapter = new PhotoAdapter(this);
			if(layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}

        // Load ads into the Ads holder.
		AdLoader.loadContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
	
	/**
	 * Receives every wallpaper change, including ones made by other apps, but only toasts while
	 * wallpaperSetPending is true.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if(wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		// Parent activity class names come from a string-array resource rather than from code.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected void setContentView() {

          setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, BASE_STYLE);
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery114263_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/** Builds a file URL for a name that does not exist yet in the designated directory
	 * @param parent The parent path
	 * @param baseName The first part of the filename
	 * @param extension The second part of the filename
	 * @return A file URL of an unused name inside the designated path
	 */
	private static String uniqueFileUrl(final String parent,
			final String baseName,
			final String extension) {
		// Tries baseName + extension first, then inserts a counter: wallpaper.jpg, wallpaper1.jpg,
		// wallpaper2.jpg and so on, until a name is free. It only checks existence and creates
		// nothing.
		int i = 0;
		String name = baseName + extension;
		File file = new File(parent, name);
		while (file.exists()) {
			i++;
			name = baseName + i + extension;
			file = new File(parent, name);
		}
		return "file://" + parent + File.separator + name;
	}

	/** Writes data from an asset file descriptor to an output file
	 * @param finput The asset descriptor which is read
	 * @param ftarget The file which is written
	 * @throws IOException
	 */
	private static void copyStream(final AssetFileDescriptor finput,
			final File ftarget) throws IOException {
		// Copies in 8 KB chunks. Any IOException from reading, writing or closing is recorded,
		// both streams are still closed, and the last recorded exception is rethrown afterwards,
		// so a close failure replaces an earlier read failure.
		InputStream in = null;
		OutputStream out = null;
		IOException exception = null;
		try {
			in = new BufferedInputStream(finput.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(ftarget));
			final byte[] buf = new byte[8192];
			int count = 0;
			while ((count = in.read(buf)) != -1) {
				out.write(buf, 0, count);
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
			exception = ex;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
					exception = ex;
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					ex.printStackTrace();
					exception = ex;
				}
			}
		}
		if (exception != null) {
			throw exception;
		}
	}
	
	/**
	 * Maps an adapter position to a path under the gallery asset folder, returning an empty string
	 * for an empty entry. Thumbnails come from a different array, so both arrays must share order
	 * and length for a position to mean the same photo.
	 */
	private String getAssetPath(int position) {
		String retVal = "";
		String[] assetFiles = getResources().getStringArray(R.array.Gallery114263_photo_files);
		if(!"".equals(assetFiles[position])) {
			retVal = "Gallery114263/gallery_705093_612866_114263/" + assetFiles[position];
		}
		return retVal;
	}
	
	/** Copies the asset at the given position into the public pictures directory
	 * and asks the media scanner to pick up the new file.
	 * @param position The position of the image in the index
	 * @param forWallpaper True if the file is for wallpaper setting
	 * @return The URI of the created file
	 */
	private Uri copyAssetToPictures(int position, boolean forWallpaper) {
		Uri retVal = null;
		File targetFile = null;
		final String assetFile = getAssetPath(position);
		if(assetFile != "") {
			retVal = Uri.parse(assetFile);
			if(retVal != null) {
				String targetName = retVal.getLastPathSegment();
				// The extension keeps its dot, e.g. "rose.png" yields ".png".
				String targetExtension = targetName.substring(targetName.lastIndexOf("."));
				// Wallpaper copies are renamed to "wallpaper" with the original extension, so
				// repeated sets produce wallpaper.jpg, wallpaper1.jpg and so on through
				// uniqueFileUrl.
				if(forWallpaper) {
					if(targetName != null && !"".equals(targetName)) {
						targetExtension = targetName.substring(targetName.lastIndexOf("."));
						targetName = "wallpaper";
					} else {
						targetName = "wallpaper";
						targetExtension = ".jpg";
					}
				} else {
					if(targetName == null || "".equals(targetName)) {
						targetName = "image";
						targetExtension = ".jpg";
					}
				}
				File targetDir;
				// From API 8 the public Pictures directory is asked for directly; older releases
				// build the same path from the storage root.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					targetDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Natal Cantik 2017");
				} else {
					targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Wallpaper Natal Cantik 2017");
				}
				if(!targetDir.exists()) {
					// Creates the whole folder chain when it is missing, before uniqueFileUrl
					// probes it.
					targetDir.mkdirs();
				}
				String url = targetDir.getAbsolutePath();
				if(url != null) {
					url = uniqueFileUrl(url, targetName, targetExtension);
				}
				if(url != null) {
					// From here retVal points at the new copy, not at the asset.
					targetFile = new File(Uri.parse(url).getPath());
					retVal = Uri.parse(url);
				} else {
					retVal = null;
				}

				if (targetFile != null) {
					AssetManager assets = getResources().getAssets();
					try {
						// AssetManager.openFd only works on assets stored uncompressed. If the
						// copy throws, the URI is still returned, so callers must check that the
						// file exists.
						copyStream(assets.openFd(assetFile), targetFile);
										
						// Broadcast to media scanner to see the new file.
						final Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retVal);
						// Asks the media scanner to index the new file so it appears in
						// MediaStore; the broadcast returns before scanning finishes.
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return retVal;
    }

	
	/** Sets the wallpaper. Before Android 2.3 (unless the helper asks for the chooser)
	 * the wallpaper is set directly. Otherwise the image is copied to the pictures
	 * directory and offered through an ATTACH_DATA chooser; if no activity handles it,
	 * the helper's fallback is used when available, else the wallpaper is set directly.
	 * @param position The position of the image in the index
	 */
	private void setAsWallpaper(int position) {
		if(canSetWallpaper) {
			// API 9 and later, or a helper that prefers the chooser, goes through the ATTACH_DATA
			// chooser; other cases set the wallpaper directly.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
				if(canSetWallpaper) {
					String assetFile = getAssetPath(position);
					if(assetFile != "") {
						// Passes canSetWallpaper, true at this point, as forWallpaper, so the copy
						// is named "wallpaper".
						Uri assetUri = copyAssetToPictures(position, canSetWallpaper);
						File assetTempFile = new File(assetUri.getPath());
						Uri wallpaperUri = null;
						String path = assetTempFile.getAbsolutePath();
					    String[] projection = new String[] {MediaStore.Images.ImageColumns._ID};
					    String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
					    String[] mSelectArgs = new String[] {path};
					    Cursor cursor = null;
						// Looks up the MediaStore row whose DATA column equals the copy's absolute
						// path, to get a content URI for the chooser.
						cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, mSelectArgs, null);
					    if (cursor != null&& cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
							wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					    } else {
					        // The scan started by copyAssetToPictures may not have finished, so a
					        // row is inserted here, but only if the copy actually exists.
					        if (assetTempFile.exists()) {
					            ContentValues values = new ContentValues();
					            values.put(MediaStore.Images.ImageColumns.DATA, path);
					            wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					        }
					    }
					    if (cursor != null) {
					    	cursor.close();
					    }
					    
					    if (wallpaperUri != null) {
					    	// ATTACH_DATA with an image content URI lets the user pick which app
					    	// sets the wallpaper; the "mimeType" extra repeats the type.
					    	final Intent wallpaperIntent =
							new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(
									wallpaperUri, "image/*")
									.putExtra("mimeType", "image/*");
							Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								// With no chooser target, the helper's fallback runs when it has
								// one; otherwise the asset is streamed straight into
								// WallpaperManager.
								if(WallpaperHelper.hasChooserFallback()){
									WallpaperHelper.openChooserFallback(this);
								} else {
									try {
										if(assetFile != "") {
											try {
												// Set before setStream so the wallpaper-changed
												// broadcast triggers the success toast; reset on
												// failure so a later outside change shows no toast.
												wallpaperSetPending = true;
												InputStream stream = getResources()
														.getAssets().open(
																assetFile);
												WallpaperManager.getInstance(this).setStream(stream);
												stream.close();
												getActivityTitleForAnalytics();
											} catch (IOException e1) {
												wallpaperSetPending = false;
												Toast.makeText(this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e1) {
										// do nothing
									}
								}
							}
					    }
					}
				}
			} else {
				// Set the wallpaper directly using WallpaperManager.
				String assetFile = getAssetPath(position);
				// A direct set needs no copy and no MediaStore row; the asset stream feeds
				// WallpaperManager.
				if(assetFile != "") {
					try {
						wallpaperSetPending = true;
						InputStream stream = getResources()
								.getAssets().open(
										assetFile);
						WallpaperManager.getInstance(this).setStream(stream);
						stream.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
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
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperChangedReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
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
	
	/**
	 * Thumbnail names are read once when the adapter is built, and the item count is the length of
	 * that array.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private Context context;
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		int photoArrayId = R.array.Gallery114263_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(photoArrayId);
		
		//constructors
		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
		}
		
		/*
		 * Number of items
		 */
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
	
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder)holder;
			if(thumbnailViewHolder != null) {
				if(thumbnailViewHolder.thumbnail != null) {
					String filename = photoFiles[position];
					// Thumbnails use the same asset folder as getAssetPath but take their file
					// names from the index array.
					String assetFile = "Gallery114263/gallery_705093_612866_114263/" + filename;
					ImageLoadTask imageLoadTask = new ImageLoadTask(thumbnailViewHolder.thumbnail, assetFile);
					// The tag marks the view as waiting for this asset; a cache hit below sets the
					// image at once and clears the tag.
					thumbnailViewHolder.thumbnail.setTag(assetFile);
					// When this returns null the drawable is left to imageLoadTask, which was
					// given the view and the path.
					BitmapDrawable cachedImage = imageCache.getDrawable(assetFile, imageLoadTask);
	
					if (cachedImage != null) {
						thumbnailViewHolder.thumbnail.setImageDrawable(cachedImage);
						thumbnailViewHolder.thumbnail.setTag(null);
					}
				}
			}
		}
	
		/**
		 * Create the GridView holders.
		 */
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup view, int viewType) {
			// Inflated with attachToRoot false so the RecyclerView attaches the item view itself.
			View v = LayoutInflater.from(view.getContext())
					.inflate(R.layout.index_grid_entry, view, false);
			return new ThumbnailViewHolder(v);
		}
		
		/**
		 * ThumbnailViewHolder contains an ImageView for a thumbnail.
		 * Clicking opens the photo's content screen.
		 * Long clicking calls up the wallpaper/share context menu.
		 **/
		public final class ThumbnailViewHolder extends RecyclerView.ViewHolder 
			implements View.OnClickListener, View.OnCreateContextMenuListener {
	
			ImageView thumbnail = null;
			
			public ThumbnailViewHolder(View view) {
				super(view);
				view.setOnClickListener(this);
		    	// The long-press menu is only hooked up when at least one action is enabled.
		    	if(canSetWallpaper || canShare) {
		    		view.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
				if(thumbnail != null) {
					// Makes every thumbnail a square of the size worked out in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}
			
			
			@Override
			public final void onClick(View view) {
				// Sent as the "index_position" extra; getAdapterPosition can return
				// RecyclerView.NO_POSITION if the holder has no current position.
				final int position = getAdapterPosition();
				Class contentClass;
					try {
						// The content screen is resolved by name; if the class is not found the
						// click does nothing.
						contentClass = Class
								.forName("com.lanvitix.wallpapernatalcantik.Gallery114263_Content");
						final Intent i = new Intent(Gallery114263.this,
								contentClass);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("index_position", position);
						Navigator.startActivity(Gallery114263.this, i);
					} catch (ClassNotFoundException e) {
						// do nothing
					}
			}
	
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				// Each entry carries the action as its group ID (1 wallpaper, 3 share) and the
				// position as its item ID, which onContextItemSelected decodes.
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if(canSetWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Handle clicks on the context menu created for the thumbnail ViewHolders. The item ID
	 * is the position in the index, and the group ID is the purpose of the menu
	 * (1 for wallpaper, 3 for sharing).
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		boolean retVal = true;
		final int position = item.getItemId();
		// Guards against the NO_POSITION value passed through from onCreateContextMenu.
		if (position != RecyclerView.NO_POSITION) {
			switch(item.getGroupId()) {
			case 1:
				if(canSetWallpaper) {
					// The rationale dialog's request uses the same code, so it is handled by the
					// same case in onRequestPermissionsResult.
					permissionRequestCode = MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE;
					// Saved before asking for permission so onRequestPermissionsResult knows which
					// photo to use.
					pendingPosition = position;
					// On releases before runtime permissions this reports the manifest grant, so
					// the code goes straight to setAsWallpaper.
					if (ContextCompat.checkSelfPermission(this,
			                Manifest.permission.WRITE_EXTERNAL_STORAGE)
			                != PackageManager.PERMISSION_GRANTED) {

			            // Should we show an explanation?
			            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
			                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			                final String message = getString(R.string.file_save_permission_request);
			                // Only the positive button starts the permission request; cancel
			                // leaves pendingPosition unused.
			                DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int which) {
			                        switch (which){
			                        case DialogInterface.BUTTON_POSITIVE:
				    	            	ActivityCompat.requestPermissions(Gallery114263.this,
				                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				                                permissionRequestCode);
			                            break;

			                        case DialogInterface.BUTTON_NEGATIVE:
			                            //No button clicked
			                            break;
			                        }
			                    }
			                };
		            		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		            		builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogOnClickListener).setNegativeButton(android.R.string.cancel, dialogOnClickListener).create().show();

			            } else {
			                // No explanation needed, we can request the permission.

			                ActivityCompat.requestPermissions(this,
			                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
			                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

			                // MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE is an
			                // app-defined int constant. The callback method gets the
			                // result of the request.
			            }
					} else {
		    	        // Permission is already granted, so the wallpaper is set at once.
		    	        setAsWallpaper(position);
					}
				}
				break;
			// Group 2 is accepted and consumed without any action.
			case 2:
				break;
			case 3:
				Intent shareIntent;
				if (canShare) {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					// The type is image/jpeg for every photo, whatever its extension.
					sendIntent.setType("image/jpeg");
					String assetPath = getAssetPath(position);
					if (assetPath != "") {
							// Shares a content URI for the asset path under the app's
							// FileAssetProvider authority, so this path needs no storage
							// permission and makes no copy here.
							sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.lanvitix.wallpapernatalcantik.provider.FileAssetProvider/" + assetPath));
							shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				// Unknown groups go to the superclass, whose result is returned.
				retVal = super.onContextItemSelected(item);
				break;
			}
		} else {
			retVal = super.onContextItemSelected(item);
		}
		return retVal;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, 
	        String[] permissions, int[] grantResults) {
	    // Only the write-storage request is handled here; other codes go to the superclass.
	    switch (requestCode) {
	        case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
        		// If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        		//Wallpaper is set here
        		setAsWallpaper(pendingPosition);

	            }
	            // Returns without calling the superclass, whether or not the permission was
	            // granted.
	            return;
	        }
	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            break;
	    }
	}
}
