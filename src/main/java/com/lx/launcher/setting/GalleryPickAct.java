/*
 * Shows the images in the thumbnail folder as a grid, with a trailing add tile and three buttons
 * handled by GalleryButtonClickListener. Thumbnails load off the main thread. getView posts a
 * delayed message for each uncached position to ThumbnailHandler on a background HandlerThread,
 * which decodes the file and passes the bitmap to resultHandler. Adding an image runs as a chain:
 * a result for request 1 carries a picked image, which goes to a 4:3 crop written into the folder,
 * and the crop's result (request 2) triggers a rescan. A result for request 3 switches the folder
 * path.
 */
package com.lx.launcher.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.util.ThumbnailManager;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class GalleryPickAct extends ViewPageAct {
	GalleryAdapter galleryAdapter;
	private Button addButton;
	private Button deleteButton;
	private Button selectButton;
	private TextView pathText;
	/**
	 * Created in onStart when absent and quit and cleared in onStop, so each start gets a fresh
	 * thread and a new ThumbnailHandler on it.
	 */
	private HandlerThread handlerThread;
	private ThumbnailHandler thumbnailHandler;
	
	@Override
	protected void initPages() {
		titleView.setText(getString(R.string.system_theme));
		addTab(getString(R.string.dynamic_gallery), initViews());
		updatePathText();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(handlerThread == null){
			handlerThread = new HandlerThread("gallery");
			handlerThread.start();
			thumbnailHandler = new ThumbnailHandler(handlerThread.getLooper());
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		handlerThread.quit();
		handlerThread = null;
	}

	private View initViews(){
		View root = LayoutInflater.from(this).inflate(R.layout.act_pick_gallery_wp8, null);
		GridView gridView = (GridView)root.findViewById(R.id.gridview);
		
		galleryAdapter = new GalleryAdapter(this);
		gridView.setAdapter(galleryAdapter);
		
		
		root.findViewById(R.id.bg_linear).setBackgroundColor(backgroundColor);
		
		addButton = (Button)root.findViewById(R.id.btn_add);
		deleteButton = (Button)root.findViewById(R.id.btn_del);
		selectButton = (Button)root.findViewById(R.id.btn_select);
		
		TextView selectText = (TextView)root.findViewById(R.id.text_select);
		pathText = (TextView)root.findViewById(R.id.text_path);
		
		addButton.setOnClickListener(buttonClickListener);
		deleteButton.setOnClickListener(buttonClickListener);
		selectButton.setOnClickListener(buttonClickListener);
		
		addButton.setTextColor(getTabTextColors());
		deleteButton.setTextColor(getTabTextColors());
		selectText.setTextColor(getTabTextColors());
		pathText.setTextColor(getTabTextColors());
		selectButton.setTextColor(getTabTextColors());
		
		addButton.setBackgroundResource(getButtonBackground());
		deleteButton.setBackgroundResource(getButtonBackground());
		selectButton.setBackgroundResource(getButtonBackground());
		
		
		gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		return root;
	}
	
	View.OnClickListener buttonClickListener = new GalleryButtonClickListener(this);
	/**
	 * Receives decoded thumbnails as messages with what 0, the position in arg1, the bitmap under
	 * "bitmap" and the target ImageView in obj.
	 */
	Handler resultHandler = new ImageLoadHandler(this);
	
	/**
	 * Holds the absolute paths of readable image files in the thumbnail folder, plus one extra
	 * last item for the add tile. Decoded bitmaps are cached by position behind soft references,
	 * so the system can reclaim them and getView then queues a reload.
	 */
	class GalleryAdapter extends BaseAdapter{
		Context context;
		ArrayList<String> paths;
		SparseArray<SoftReference<Bitmap>> bitmapCache;
		
		public GalleryAdapter(Context context){
			this.context = context;
			paths = new ArrayList<String>();
			bitmapCache = new SparseArray<SoftReference<Bitmap>>(20);
			loadImages();
		}
		/**
		 * Rebuilds paths from the current thumbnail folder, drops every cached bitmap and returns
		 * the number of images found. It returns 0 when storage is not mounted or when the folder
		 * is missing, empty or cannot be listed. isDefaultPath decides which flag isImageName uses
		 * to filter names. Callers notify the adapter afterwards.
		 */
		public int loadImages(){
			paths.clear();
			bitmapCache.clear();
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String dir = ThumbnailManager.getInstance().getPath(context);
				boolean isHidden = ThumbnailManager.isDefaultPath(dir);
				File file = new File(dir);
				if(file.exists()){
					File[] files = file.listFiles();		
					if (files != null && files.length != 0){
						for (File f : files) {
			                if (f.isFile() && f.canRead() && 
			                		ThumbnailManager.isImageName(f.getName().toLowerCase(), isHidden)){
			                	paths.add(f.getAbsolutePath());
			                }         
			            }
						return paths.size();
					}
				}
				
			}
			return 0;
		}
		public void cacheBitmap(int position, Bitmap bitmap){
			SoftReference<Bitmap> ref  = new SoftReference<Bitmap>(bitmap);
			bitmapCache.put(position, ref);
		}
		public void reset(){
			bitmapCache.clear();
			paths.clear();
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// One more than the image count, for the add tile. With 3 images the count is 4 and
			// position 3 is the tile.
			return paths.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The add tile and any position past the list give null, which ThumbnailHandler treats
			// as nothing to load.
			if(position >= paths.size()){
				return null;
			}
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView)convertView;
			int lastPos = -1;
			if(imageView == null){
				imageView = new ImageView(context);
				imageView.setLayoutParams(LayoutUtils.createAbsListLayoutParams(80, 61));
				int padding = (int)LayoutUtils.dimensionToPixels(context, 2);
				imageView.setPadding(padding, padding, padding, padding);
				imageView.setBackgroundColor(getSeparatorColor());
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setAdjustViewBounds(true);
			}else{
				Integer value = (Integer)imageView.getTag();
				if(value != null){
					lastPos = value;
				}
				
			}
			// Message what equals the position, so removeMessages cancels the queued decode for
			// the position this recycled view showed before.
			if(lastPos > 0){
				thumbnailHandler.removeMessages(lastPos);
			}
			imageView.setTag(new Integer(position));
			
			// The last position is the add tile, drawn from a resource instead of being decoded.
			if(position == paths.size()){
				imageView.setImageResource(R.drawable.add_pic);
				imageView.setId(10);
			}else{
				SoftReference<Bitmap> ref = bitmapCache.get(position);
				Bitmap bitmap = null;
				if(ref != null){
					bitmap = ref.get();
				}
				// Show the cached bitmap, or clear the view while its thumbnail is still loading.
				imageView.setImageBitmap(bitmap);
				if(bitmap == null){
					Message msg = thumbnailHandler.obtainMessage(position);
					msg.arg1 = position;
					msg.obj = imageView;
					// The 500 ms delay gives fast scrolling time to recycle the view and cancel
					// this message before any decoding starts.
					thumbnailHandler.sendMessageDelayed(msg, 500);
				}
			}
			return imageView;
		}
	}
	
	class ThumbnailHandler extends Handler{
		public ThumbnailHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs on the background thread. The path is looked up again by position, so a list
			// reloaded in the meantime yields the current file or null.
			String path = (String)galleryAdapter.getItem(msg.arg1);
			if(path != null){
				//bitmap压缩
				Bitmap bitmap = ThumbnailManager.decodeFile(path, 350, 350);
				if(bitmap != null){
					Message m = resultHandler.obtainMessage(0);
					m.arg1 = msg.arg1;
					// The bitmap travels in the message's data Bundle, while arg1 and obj carry
					// the position and the ImageView through unchanged.
					m.getData().putParcelable("bitmap", bitmap);
					m.obj = msg.obj;
					m.sendToTarget();
				}
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK go to the superclass untouched.
		if(resultCode != RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		// Request 1 returns a picked image. It is sent to CropImage at a 4:3 aspect, writing
		// straight into the thumbnail folder and answering as request 2.
		case 1:
			Uri photoUri = data.getData();
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 3);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("mJustCrop", true);
			intent.setData(photoUri);
			String dir = ThumbnailManager.getInstance().getPath(this);
			if(dir != null){
				boolean isHidden = ThumbnailManager.isDefaultPath(dir);
				// Add a trailing separator so the timestamp file name lands inside the folder
				// instead of being appended to the folder's own name.
				if(!dir.endsWith(File.separator)){
					dir += File.separator;
				}
				// The default folder gets files with no extension and other folders get .png,
				// following the same isHidden flag that loadImages passes to isImageName.
				if(isHidden){
					intent.putExtra("output", Uri.parse(dir + System.currentTimeMillis()));
				}else{
					intent.putExtra("output", Uri.parse(dir + System.currentTimeMillis() + ".png"));
				}
				startActivityForResult(intent, 2);
			}
			break;
		case 2:
			// The crop has finished writing its file, so rescan the folder.
			galleryAdapter.loadImages();
			galleryAdapter.notifyDataSetChanged();
			break;
		case 3:
			// Request 3 returns a folder path in the "dir" extra.
			String path = data.getStringExtra("dir");
			removeImage(path);
			break;
		}
		
	}


	/**
	 * Fills the path label with the image count and folder. The count leaves out the add tile
	 * (getCount minus 1), so 4 items show as 3. The delete button's label depends on whether the
	 * folder is the default one.
	 */
	void updatePathText() {
		String format = getString(R.string.gallerys_path);
		String dir = ThumbnailManager.getInstance().getPath(this);
		int count = galleryAdapter.getCount() - 1;
		String txt = String.format(format, count, dir);
		pathText.setText(txt);
		boolean isHidden = ThumbnailManager.isDefaultPath(dir);
		deleteButton.setText(isHidden? R.string.special_del: R.string.special_gallery_recover);
	}

	/**
	 * Stores path as the new thumbnail folder, then reloads the grid and the label. A null or
	 * empty path does nothing.
	 */
	void removeImage(String path) {
		if(!TextUtils.isEmpty(path)){
			ThumbnailManager.getInstance().setPath(this, path);
			galleryAdapter.loadImages();
			galleryAdapter.notifyDataSetChanged();
			updatePathText();
		}
	}

	final boolean isPathHidden() {
		String dir = ThumbnailManager.getInstance().getPath(this);
		return ThumbnailManager.isDefaultPath(dir);
	}

}
