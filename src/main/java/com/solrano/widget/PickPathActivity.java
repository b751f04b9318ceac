package com.solrano.widget;

import com.lx.launcher8pro2.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.widget.api.ImageBucket;
import com.solrano.widget.bitmap.BitmapCache;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Activity that lists image albums with their thumbnails.
 */
public class PickPathActivity extends Activity {

    /**
     * The thread that we use to get the image bitmaps.
     */
    private HandlerThread handlerThread;

    /**
     * The handler we use to process the image bitmap messages.
     */
    ImageHandler imageHandler;

    /**
     * ListView used to display the list of albums.
     */
    private ListView listView;

    /**
     * The text view we use to show a message instead of the album list.
     */
    private TextView emptyText;

    /**
     * The adapter which populates the list of albums.
     */
    ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Black_NoTitleBar);
        // Cancelled is the default, so leaving without a pick reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);

        // Set up the layout in code.
        FrameLayout layout = new FrameLayout(this);

        listView = new ListView(this);
        layout.addView(listView);
        listView.setBackgroundColor(Color.BLACK);
        listView.setCacheColorHint(0);

        imageAdapter = new ImageAdapter(getLayoutInflater());
        listView.setAdapter(imageAdapter);

        emptyText = new TextView(this);
        emptyText.setTextSize(16);
        emptyText.setTextColor(0xFF8C8C8C);
        // Hidden until showMessage swaps it in for the list; a click on it goes to
        // PathRefreshClickListener.
        emptyText.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.addView(emptyText, params);

        setContentView(layout);

        listView.setOnItemClickListener(new PathItemClickListener(this));
        emptyText.setOnClickListener(new PathRefreshClickListener(this));
    }

    class ImageAdapter extends BaseAdapter {
        public ImageAdapter(LayoutInflater layoutInflater) {
            inflater = layoutInflater;
            bitmapCache = new SparseArray<SoftReference<Bitmap>>();
        }

        public void setImages(List<ImageBucket> imageBuckets) {
            images = imageBuckets;
            bitmapCache.clear();
            notifyDataSetChanged();
        }

        public void cacheBitmap(int id, Bitmap bitmap) {
            bitmapCache.put(id, new SoftReference<Bitmap>(bitmap));
        }

        public int getCount() {
            // Returns 0 until setImages delivers the list.
            return (images == null) ? 0 : images.size();
        }

        public Object getItem(int position) {
            return images.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                convertView = inflater.inflate(R.layout.item_image_list, null);

                viewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.item_image);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_text);
                viewHolder.summaryView = (TextView) convertView.findViewById(R.id.item_summary);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }

            // Set the item id so we can find it again later when the image bitmap has been loaded.
            viewHolder.thumbnailView.setTag(Integer.valueOf(position));

            // Get the image bitmap from the cache if it's there.
            SoftReference<Bitmap> reference = bitmapCache.get(position);
            // The soft reference may be cleared under memory pressure, and the thumbnail is then
            // loaded again. The cache is keyed by position, so setImages clears it.
            Bitmap bitmap = reference == null ? null : reference.get();
            // Setting null also clears a recycled row's old thumbnail until the new one arrives.
            viewHolder.thumbnailView.setImageBitmap(bitmap);

            if (bitmap == null) {
                // Lookup the bitmap asynchronously; what 1 is reserved for reloading the list.
                Message message = imageHandler.obtainMessage(2);
                message.obj = viewHolder.thumbnailView;
                message.arg1 = position;
                // Each bind without a cached bitmap queues its own request after 100 ms. A row
                // bound repeatedly can therefore queue several loads for one position.
                imageHandler.sendMessageDelayed(message, 100);
            }

            // Set the text and summary.
            ImageBucket imageBucket = images.get(position);

            viewHolder.titleView.setText(imageBucket.name + " " + imageBucket.count);
            viewHolder.summaryView.setText(imageBucket.directory);

            return convertView;
        }

        // Use the ViewHolder pattern to avoid having to call findViewById so much.
        class ImageViewHolder {
            ImageView thumbnailView;
            TextView titleView;
            TextView summaryView;
        }

        /**
         * The LayoutInflater used to instantiate our row views.
         */
        private LayoutInflater inflater;

        /**
         * The list of image albums we use to populate the adapter.
         */
        private volatile List<ImageBucket> images;

        /**
         * Our cache of the loaded image bitmaps.
         */
        private SparseArray<SoftReference<Bitmap>> bitmapCache;
    }

    /**
     * A Handler that loads the album list and the thumbnails on the background thread.
     */
    class ImageHandler extends Handler {
        public ImageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Runs on handlerThread, which keeps the content query and decoding off the main
            // thread.
            switch (message.what) {
                // Load the image buckets from the content provider.
                case 1: {
                    // Load the image buckets and create the list adapter.
                    List<ImageBucket> imageBuckets = ImageBucket.queryImageBuckets(getContentResolver());
                    // Update the list adapter on the main thread.
                    Message setMessage = uiHandler.obtainMessage(1);
                    setMessage.obj = imageBuckets;
                    setMessage.sendToTarget();
                    break;
                }

                // Lookup and set a bitmap on an ImageView.
                default: {
                    // Get the image bitmap.
                    int position = message.arg1;
                    // Reads the adapter's list from the background thread.
                    List<ImageBucket> images = imageAdapter.images;
                    if (images == null || position >= images.size()) {
                        break;
                    }
                    ImageBucket imageBucket = images.get(position);
                    // Decoded through the shared BitmapCache, with 350 and 350 as the requested
                    // size.
                    Bitmap bitmap = BitmapCache.getInstance().decodeBitmap(imageBucket.path, 350, 350);

                    // Set it on the ImageView on the main thread.
                    Message answerMessage = uiHandler.obtainMessage(2);
                    answerMessage.arg1 = position;
                    // The ImageView travels with the answer so the main thread knows which row
                    // asked for it.
                    answerMessage.obj = message.obj;
                    Bundle data = answerMessage.getData();
                    data.putParcelable("bitmap", bitmap);
                    answerMessage.sendToTarget();
                    break;
                }
            }
        }
    }

    /**
     * A Handler on the main thread that receives the album list and the thumbnails.
     */
    private Handler uiHandler = new PathLoadHandler(this);

    @Override
    protected void onStart() {
        super.onStart();

        // Create a message handler thread for processing messages on a separate thread.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("image");
            handlerThread.start();
        }

        // Create and send a message to start loading the database results.
        imageHandler = new ImageHandler(handlerThread.getLooper());
        // The album list is reloaded on every start.
        imageHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Quit the background thread once we're done with it.
        if (handlerThread != null) {
            // Quitting the looper discards messages still pending, including queued thumbnail
            // loads.
            handlerThread.quit();
            handlerThread = null;
        }
    }

    final void showMessage(int message) {
        // Takes a string resource id. The list is made invisible rather than removed, so showList
        // can bring it back.
        listView.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(message);
    }

    final void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
    }



}
