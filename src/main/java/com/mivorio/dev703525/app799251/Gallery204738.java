/*
 * Shows the bundled gallery photos as a grid of thumbnails and lets the user open, share or set
 * each photo as wallpaper. A tap sends the adapter position through onValue to a content activity.
 * A long press builds a context menu whose item id is the position and whose group id picks the
 * action; onContextItemSelected handles it. Setting a wallpaper may first wait for storage
 * permission, carrying the position in pendingPosition until onRequestPermissionsResult resumes
 * it. The wallpaperChanging flag is shared between the code that sets the wallpaper and
 * WallpaperChangeReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev703525.app799251;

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

public class Gallery204738 extends MivorioActivity implements IntCallback {

	/**
	 * Read once when the class loads; PhotoViewHolder also reads both flags to decide whether to
	 * attach a context menu and which items it gets.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static ThemeChecker reachabilityChecker = new ThemeChecker();

	PhotoGridAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Set to 2 before any permission request, so the rationale dialog's listener asks with the
	 * same code that onRequestPermissionsResult handles.
	 */
	int pendingRequestCode;
	/**
	 * Adapter position of the photo waiting for the storage permission result, which arrives
	 * asynchronously.
	 */
	private int pendingPosition;
	/**
	 * -1 means not yet resolved; onCreate resolves it only in that case.
	 */
	int themeStyle = -1;

	private int selectedPosition = -1;
	/**
	 * True from just before WallpaperManager.setStream until the change broadcast arrives or the
	 * stream fails; the receiver shows its success toast only while this is set.
	 */
	private boolean wallpaperChanging = false;
	private final BroadcastReceiver wallpaperReceiver =
		new WallpaperChangeReceiver();
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid of columnCount columns; 0 or any other value selects a single-column list.
	 */
	private int layoutType = 1;

	// Copies the photo asset to the public pictures folder and returns its file URI.
	private Uri
	saveWallpaperFile(
		int position,
		boolean asWallpaper)
	{
		// An empty path means the photo array has no file at this position, so nothing is copied
		// and null is returned.
		String assetFileName = getPhotoAssetPath(position);
		Uri fileUri = null;

		if (assetFileName != ""){
			Uri assetUri = Uri.parse(assetFileName);

			if (assetUri != null){
				String fileName = assetUri.getLastPathSegment();
				String baseName;
				// The extension keeps its dot, e.g. "beach.png" gives ".png".
				String extension = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";

				// A wallpaper copy is always named "wallpaper" with the source extension, or
				// ".jpg" when there is none; "beach.png" becomes "wallpaper.png", then
				// "wallpaper1.png" once that exists.
				if (asWallpaper){
					if (fileName == null || !fileName.contains(".")){
						baseName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						baseName = "wallpaper";
					}
				} else {
					// With no usable name the copy falls back to "image.jpg".
					if (fileName == null || "".equals(fileName)){
						baseName = "image";
						extension = ".jpg";
					} else {
						baseName = fileName;
					}
				}

				File directory = null;

				// From API 8 the public Pictures directory is used; older builds assemble the same
				// path from the storage root. Both end in the "Couple Wallpaper" subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					directory =
						new File(
							Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES), File.separator + "Couple Wallpaper");
				} else {
					directory =
						new File(
							Environment.getExternalStorageDirectory() +
							File.separator +
							"Pictures" +
							File.separator +
							"Couple Wallpaper");
				}

				// Creates the folder and any missing parents on first save.
				if (! directory.exists()){
					directory.mkdirs();
				}

				String fileUriString = directory.getAbsolutePath();

				if (fileUriString != null){
					fileUriString = buildUniqueFileUri(fileUriString, baseName, extension);
				}

				File file = null;

				if (fileUriString != null){
					fileUri = Uri.parse(fileUriString);

					if (fileUri != null){
						file = new File(fileUri.getPath());
					}
				}

				if (file != null){
					try {
					    AssetManager assets = getResources().getAssets();
					    // openFd only works for assets stored uncompressed; otherwise it throws an
					    // IOException subclass, which lands in the catch below.
					    AssetFileDescriptor fd = assets.openFd(assetFileName);
						copyAssetToFile(fd, file);

						// The media scan broadcast asks the system to index the new image so
						// gallery apps can see it.
						Intent scanIntent =
							new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(scanIntent);
					} catch (IOException ex) {
						ex.printStackTrace();
						// Removes the partial copy before telling the user the wallpaper could not
						// be set.
						file.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return fileUri;
	}

	/**
	 * Resolves a MediaStore content URI for the file by matching its absolute path against the
	 * DATA column and appending the row _ID, e.g. id 42 gives ".../images/media/42". With no match
	 * and an existing file it inserts a row holding only the path and returns the insert's URI;
	 * with no match and no file it returns null.
	 */
	private static Uri findOrInsertMediaUri(
		Context context,
		File file){
		String filePath = file.getAbsolutePath();
		Uri mediaUri = null;
		Cursor cursor =
			context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);

		if (cursor != null && cursor.moveToFirst()) {
			final int idIndex =
				cursor.getColumnIndex(MediaStore.Images.Media._ID);
			final int id = cursor.getInt(idIndex);

			mediaUri =
				Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		}

		// The cursor is closed whether or not a row matched.
		if (cursor != null){
			cursor.close();
		}

		if (mediaUri == null){
			if (file.exists()){
				ContentValues values = new ContentValues();

				values.put(MediaStore.Images.Media.DATA, filePath);
				mediaUri =
					context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}

		return mediaUri;
    }

	private static String buildUniqueFileUri(
		String basePath,
		String baseName,
		String extension){
		String fileName = baseName + extension;
		File file = new File(basePath, fileName);
		int i = 0;

		while (file.exists()) {
			i++;
			fileName = baseName + i + extension;
			file = new File(basePath, fileName);
		}

		return "file://" + basePath + File.separator + fileName;
	}

	/**
	 * Streams the asset into the file through an 8 KB buffer until read returns -1, then closes
	 * both streams in finally. Any IOException from copying or closing is logged and rethrown so
	 * the caller can delete the file and report failure.
	 */
	private static void copyAssetToFile(
		AssetFileDescriptor assetFile,
		File file)
		throws IOException {
		InputStream is = null;
		OutputStream os = null;

		try {
			byte[] buffer = new byte[8192];
			int length;

			is = new BufferedInputStream(assetFile.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(file));

			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
	    } catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (is != null) {
					is.close();
				}

				if (os != null) {
					os.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Maps a position to "Gallery204738/gallery_1/<name>" from the photo_files array, or "" for an
	 * empty entry. Positions come from the adapter, which counts the photo_index_files array, so
	 * both arrays must list the same photos in the same order; an index past this array's end
	 * throws.
	 */
	private String
	getPhotoAssetPath(
		int index)
	{
		String[] photoFiles =
			getResources().getStringArray(
				R.array.Gallery204738_photo_files);
		String photoFile = photoFiles[index];
		String assetFilePath = "";

		if (!"".equals(photoFile)){
			assetFilePath = "Gallery204738/gallery_1/" + photoFile;
		}

		return assetFilePath;
	}

	/**
	 * From Gingerbread, or when the chooser is supported, the photo goes through applyWallpaper's
	 * "Set as" chooser; otherwise the asset is streamed straight into WallpaperManager.
	 */
	private void setWallpaper(int position){
		if (wallpaperEnabled){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
				WallpaperSupport.isChooserSupported()){
				applyWallpaper(position);
			} else {
				String assetFilePath = getPhotoAssetPath(position);

				if (assetFilePath != ""){
					try {
						// Set before setStream so the resulting wallpaper-changed broadcast is
						// recognised as this activity's change.
						wallpaperChanging = true;
						AssetManager assetManager = getResources().getAssets();
						InputStream inputStream = assetManager.open(assetFilePath);
						WallpaperManager.getInstance(this).setStream(inputStream);
						inputStream.close();
						getActivityTitleForAnalytics();
					} catch (IOException ex) {
						wallpaperChanging = false;
						Toast toast =
							Toast.makeText(
								this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
		}
	}

	/**
	 * Saves a copy to public storage, finds or creates its MediaStore URI and offers it to an
	 * ACTION_ATTACH_DATA chooser with read and write grants. When no activity can take the intent,
	 * WallpaperSupport's fallback is shown if it has one; otherwise the asset is streamed directly
	 * into WallpaperManager as in setWallpaper.
	 */
	private void applyWallpaper(int position){
		if (wallpaperEnabled){
			String assetFilePath = getPhotoAssetPath(position);

			if (assetFilePath != ""){
				// wallpaperEnabled is true on this path, so the copy gets the "wallpaper" base
				// name.
				Uri fileUri = saveWallpaperFile(position, wallpaperEnabled);
				Uri mediaUri = findOrInsertMediaUri(this, new File(fileUri.getPath()));

				if (mediaUri != null){
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(
						Intent.FLAG_GRANT_READ_URI_PERMISSION |
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					intent =
						Intent.createChooser(
							intent, getString(R.string.set_as_chooser_title));
					// The chooser is started in a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();

					try {
						startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						if (WallpaperSupport.hasFallback()){
							WallpaperSupport.showFallback(this);
						} else {
							try {
								if (assetFilePath != ""){
									try {
										wallpaperChanging = true;
										AssetManager assetManager = getResources().getAssets();
										InputStream inputStream = assetManager.open(assetFilePath);
										WallpaperManager.getInstance(this).setStream(inputStream);
										inputStream.close();
										getActivityTitleForAnalytics();
									} catch (IOException ioEx) {
										wallpaperChanging = false;
										Toast toast =
											Toast.makeText(
												this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
										toast.show();
									}
								}
							} catch (NullPointerException npEx){
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Called by a thumbnail tap with its adapter position, which goes to the content activity as
	 * "index_position". The class is looked up by name; if it is absent nothing happens. CLEAR_TOP
	 * removes activities above an existing instance in the back stack.
	 */
	@Override
	public final void
	onValue(
		int value)
	{
		try {
			Class<?> activityClass =
				Class.forName("com.mivorio.dev703525.app799251.Gallery204738_Content");

			Intent intent = new Intent(this, activityClass);

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", value);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException ignored) {
		}
	}

	@Override
	protected String
	getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery204738_activity_title);
	}

	@Override
	protected String
	getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected boolean
	getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[]
	getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean
	isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean
	isParentReachable()
	{
		// Delegates to the shared static checker with the "material" key.
		return reachabilityChecker.isReachable(this, "material");
	}

	@Override
	protected boolean
	isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@Override
	public boolean
	onContextItemSelected(
		MenuItem item)
	{
		boolean handled = true;
		// The item id carries the adapter position and the group id carries the action, both set
		// in PhotoViewHolder.onCreateContextMenu: group 1 sets the wallpaper, group 3 shares,
		// group 2 does nothing.
		int position = item.getItemId();

		// RecyclerView reports NO_POSITION when the holder was not bound at menu time, so there is
		// no photo to act on.
		if (position == RecyclerView.NO_POSITION){
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled){
					// Code 2 matches case 2 in onRequestPermissionsResult, which reads
					// pendingPosition when the answer arrives.
					pendingRequestCode = 2;
					pendingPosition = position;

					if (ContextCompat.checkSelfPermission(this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
						PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(
							this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Since we need to save the wallpaper image to external storage
							// we need to show the user why we need the write-to-external-storage
							// permission before requesting it again.
							String message =
								getString(R.string.file_save_permission_request);
							final DialogInterface.OnClickListener listener =
								new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialog, int which) {
										// Cancel does nothing, so no permission request follows
										// and no wallpaper is set.
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(
												Gallery204738.this,
												new String[] {
													android.Manifest.permission.WRITE_EXTERNAL_STORAGE
												},
												Gallery204738.this.pendingRequestCode);
										}
									}
								};
							android.support.v7.app.AlertDialog.Builder builder =
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
									.setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);

							builder.create().show();
						} else {
							// Requests directly with the same code 2 when no rationale is needed.
							ActivityCompat.requestPermissions(this,
								new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
								2);
						}
					} else {
						// Permission already held, so the wallpaper is set at once.
						setWallpaper(position);
					}
				}
				break;

			case 2:
				break;

			case 3:
				if (shareEnabled){
					Intent sendIntent = null;

					if (shareEnabled){
						sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("image/jpeg");

						// The share URI targets the app's asset provider with the asset path
						// appended, e.g.
						// ".../FileAssetProvider/Gallery204738/gallery_1/beach.jpg"; the type is
						// image/jpeg whatever the extension. An empty entry leaves sendIntent
						// null, so nothing starts.
						String assetFilePath = getPhotoAssetPath(position);

						if (assetFilePath != ""){
							Uri uri =
								Uri.parse(
									"content://com.mivorio.dev703525.app799251.provider.FileAssetProvider/" +
									assetFilePath);

							sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
							sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
						} else {
							sendIntent = null;
						}
					}

					if (sendIntent != null){
						startActivity(sendIntent);
					}
				}
				break;

			default:
				handled = super.onContextItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered first and paired with unregisterReceiver in onDestroy, so the receiver lives
		// exactly as long as the activity.
		registerReceiver(wallpaperReceiver, filter);

		if (themeStyle == -1){
			themeStyle = ThemeResolver.resolveThemeId(this);
		}

		setToolbarTitle(R.string.Gallery204738_activity_title);

		recyclerView =
			findViewById(R.id.recycler);

		if (recyclerView != null){
			WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();

			// Rounds the column count up and then shrinks the width so the columns span the full
			// width. Portrait 1080x1920: width min(360, 640)=360, count 3, no remainder, width
			// 360. Landscape 1920x1080: width 360, count 5, 5 < 5.33 so 6, width 1920/6=320.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount  = display.getWidth() / columnWidth;

			if ((double) columnCount < (double) display.getWidth() / (double) columnWidth){
				columnCount++;
			}

			columnWidth = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutType){
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;

			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;

			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);
			adapter =
				new PhotoGridAdapter(this, columnWidth, this);

			if (layoutType == 1){
				// Spacing of 4.0 is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}

			recyclerView.setAdapter(adapter);
		}

		// The banner loads here and again in onDelayedAdLoad.
		AdBannerHelper.loadAd(
			this,
			findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean
	onCreateOptionsMenu(
		Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void
	onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdBannerHelper.loadAd(
			this,
			findViewById(R.id.contentAdLayout));
	}

	@Override
	public void
	onDestroy(){
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean
	onOptionsItemSelected(
		MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void
	onPause()
	{
		super.onPause();
	}

	@Override
	public void
	onRequestPermissionsResult(
		int requestCode,
		String permissions[],
		int[] grantResults)
	{
		switch (requestCode) {
			// A denial or an empty result leaves pendingPosition unused and sets nothing.
			case 2:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingPosition);
				}

				return;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void
	onResume(){
		super.onResume();
	}

	@Override
	public void
	onStart()
	{
		super.onStart();
	}

	@Override
	public void
	onStop()
	{
		super.onStop();
	}

	@Override
	protected void
	setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}


	/**
	 * Thumbnails come from the photo_index_files array and load through the shared DrawableLoader
	 * keyed by asset path; the item count is that array's length.
	 */
	public static final class
	PhotoGridAdapter
		extends RecyclerView.Adapter
	{
		private DrawableLoader imageLoader = null;
		private final LayoutInflater inflater;
		int photoFilesArrayId =
			R.array.Gallery204738_photo_index_files;
		private int thumbnailSize;
		String[] photoFiles;
		Resources resources;
		private IntCallback clickListener;


		public PhotoGridAdapter(
			Context context,
			int thumbnailSize,
			IntCallback clickListener)
		{
			this.inflater = LayoutInflater.from(context);
			imageLoader = DrawableLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		public final int
		getItemCount(){
			return photoFiles.length;
		}

		public final void
		onBindViewHolder(
			RecyclerView.ViewHolder holder,
			final int position)
		{
			PhotoViewHolder photoHolder =
				(PhotoViewHolder) holder;

			if (photoHolder != null && photoHolder.thumbnail != null){
				// The key uses the same folder prefix as getPhotoAssetPath.
				String key = "Gallery204738/gallery_1/" + photoFiles[position];
				PhotoDrawableCallback callback =
					new PhotoDrawableCallback(photoHolder.thumbnail, key);

				// The view is tagged with the key while the load may still be pending, and the
				// callback is given the same view and key. On a cache hit the drawable is set now
				// and the tag cleared.
				photoHolder.thumbnail.setTag(key);

				BitmapDrawable drawable = imageLoader.loadBitmap(key, callback);

				if (drawable != null){
					photoHolder.thumbnail.setImageDrawable(drawable);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}

		public final RecyclerView.ViewHolder
		onCreateViewHolder(
			ViewGroup parent,
			int viewType)
		{
			// Inflated with attachToRoot false because the RecyclerView attaches the item view
			// itself.
			final View view =
				LayoutInflater.from(parent.getContext()).inflate(
					R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		/**
		 * Each holder sizes its thumbnail to a square of the column width, forwards taps as
		 * positions and, when sharing or wallpapers are enabled, builds the context menu.
		 */
		public static final class
		PhotoViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			private IntCallback itemClickListener;
			ImageView thumbnail = null;


			public PhotoViewHolder(
				View itemView,
				int thumbnailSize,
				IntCallback clickListener)
			{
				super(itemView);
				itemView.setOnClickListener(this);

				if (Gallery204738.wallpaperEnabled ||
					Gallery204738.shareEnabled){
					itemView.setOnCreateContextMenuListener(this);
				}

				this.thumbnail = itemView.findViewById(R.id.thumbnail);

				if (thumbnail != null){
					thumbnail.setLayoutParams(
						new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}

				itemClickListener = clickListener;
			}

			public final void onClick(View view){
				if (itemClickListener != null){
					// getAdapterPosition can be RecyclerView.NO_POSITION, and onValue receives it
					// unchanged.
					int position = getAdapterPosition();

					itemClickListener.onValue(position);
				}
			}

			public final void
			onCreateContextMenu(
				ContextMenu menu,
				View view,
				ContextMenu.ContextMenuInfo menuInfo)
			{
				// The position becomes each item's id so onContextItemSelected knows which photo
				// was pressed; group 1 or 3 selects the action.
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled){
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled){
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Inner class so it can read and clear the activity's wallpaperChanging flag. Clearing it
	 * after the toast means wallpaper changes from other apps show nothing.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		public final void
		onReceive(
			Context context,
			Intent intent)
		{
			if (Gallery204738.this.wallpaperChanging){
				Toast toast =
					Toast.makeText(
						context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				Gallery204738.this.wallpaperChanging = false;
			}
		}

		private
		WallpaperChangeReceiver(){
		}
	}
}
