/*
 * List adapter for download records, where each row shows a cover, name, rating, size and status
 * line, plus an icon and two buttons. Clicks go to three shared IndexedClickListener instances,
 * which read the row position from the view tag that getView rewrites on every bind. Once register
 * is called, download events arrive through DownloadProgressListener and mostly trigger a full
 * rebind, and updateStatus picks the texts from the DownloadManager's status code.
 */
package com.lx.launcher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.squareup.picasso.Picasso;
import com.lx.launcher.util.FileSizeFormatter;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.adapter.BaseListAdapter;

import java.util.List;

import z.hol.info.DownloadTimeInfo;
import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;
import z.hol.net.download.DownloadApi;
import z.hol.net.download.task.DownloadManager;
import z.hol.net.download.task.DownloadRecord;

public class DownloadListAdapter extends BaseListAdapter<DownloadRecord> {

    /**
     * One instance of each listener serves every row; the position comes from the clicked view's
     * tag, not from the listener.
     */
    private IndexedClickListener detailClick = new OpenDetailClick(this);
    private IndexedClickListener toggleClick = new ToggleDownloadClick(this);
    private IndexedClickListener deleteClick = new DeleteTaskClick(this);

    private DownloadApi.DownloadListener listener = new DownloadProgressListener(this);

    /**
     * Field initializers run after the superclass constructor, so context here is the one
     * BaseListAdapter has already stored.
     */
    private Picasso imageLoader = Picasso.with(context);

    DownloadManager downloadManager;

    /**
     * Holds the most recently bound row: getView overwrites it on every call, and
     * DownloadProgressListener.onError reads it.
     */
    DownloadViewHolder holder;

    public DownloadListAdapter(Context context, List<DownloadRecord> list) {
        super(context, list);
        downloadManager = DownloadManager.getInstance(context);
    }

    /**
     * Until unregister is called, the listener forwards download events to this adapter, so call
     * the two as a pair.
     */
    public void register() {
        downloadManager.addListener(listener);
    }


    public void unregister() {
        downloadManager.removeListener(listener);
    }

    /**
     * Empties the list in place without notifying; call notifyDataSetChanged afterwards for the
     * rows to redraw.
     */
    public void clearItems3() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null for any position, while a non-empty list is indexed
        // directly, so an out-of-range position throws.
        if (items != null && items.size() > 0) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated and wired once; a recycled row reuses the holder stored in its
        // tag, along with that holder's click listeners.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_download_manager, null);
            holder = new DownloadViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (DownloadViewHolder) view.getTag();
        }

        // Positions are rewritten on each bind because a recycled view still carries the tag of
        // the row it showed before.
        IndexedClickListener.setPosition(holder.icon, position);
        IndexedClickListener.setPosition(holder.actionButton, position);
        IndexedClickListener.setPosition(holder.deleteButton, position);

        if (items != null && items.size() > 0) {
            DownloadRecord info = items.get(position);
            if (info != null) {
                bindItem(info, holder);
            }
        }

        return view;
    }

    private void bindItem(DownloadRecord info, DownloadViewHolder holder) {
        DownloadTimeInfo downloadInfo = info.getInfo();
        String sizeInfo = FileSizeFormatter.formatSize(
                info.getTotalSize(), true, null);

        // Picasso shows ic_cell_default until the cover arrives, then resizes the cover to the
        // screen_width_big and screen_heigh_big dimensions.
        imageLoader.load(downloadInfo.getSmallCover()).placeholder(R.drawable.ic_cell_default)
                .resizeDimen(R.dimen.screen_width_big, R.dimen.screen_heigh_big).into(holder.icon);

        holder.nameView.setText(downloadInfo.getName());
        holder.ratingBar.setRating(Float.valueOf(downloadInfo.getRate()));
        holder.sizeView.setText(sizeInfo);
        showProgress(holder);
        updateStatus(info, holder);
    }

    private void showProgress(DownloadViewHolder holder) {
        holder.dateView.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Null-checked because the event listener passes the holder field, which stays null until a
     * row has been bound.
     */
    void showError(DownloadViewHolder holder) {
        if (holder != null) {
            holder.statusView.setText(context.getString(R.string.download_error));
            holder.actionButton.setText(context.getString(R.string.reload));
        }
    }

    private void updateStatus(DownloadRecord info, DownloadViewHolder holder) {
        long id = info.getId();

        // Case by case: 0 shows perpare with stop, 1 shows sizes with stop, 2 shows already_stop
        // with continues, 3 shows download_finish_msg with reload, -1 goes to showError, and 4
        // shows waiting with stop. Any other code changes no text.
        switch (downloadManager.getStatus(id)) {
            case 0:
                holder.statusView.setText(context.getString(R.string.perpare));
                holder.actionButton.setText(context.getString(R.string.stop));
                break;
            case 2:
                // updateProgress sets the bar and a size line, then the next line replaces that
                // line with already_stop; the bar keeps its value.
                updateProgress(info, holder);
                holder.statusView.setText(context.getString(R.string.already_stop));
                holder.actionButton.setText(context.getString(R.string.continues));
                break;
            case 1:
                updateProgress(info, holder);
                holder.actionButton.setText(context.getString(R.string.stop));

                break;
            case 3:
                holder.statusView.setText(context.getString(R.string.download_finish_msg));
                holder.actionButton.setText(context.getString(R.string.reload));

                break;
            case -1:
                showError(holder);
                break;
            case 4:
                holder.statusView.setText(context.getString(R.string.waiting));
                holder.actionButton.setText(context.getString(R.string.stop));
                break;
        }
    }

    private void updateProgress(DownloadRecord info, DownloadViewHolder holder) {
        int progress = info.getProgress();

        holder.progressBar.setProgress(progress);

        long downloadedSize = info.getDownloadedSize();
        long total = info.getTotalSize();

        // A downloaded size of -1 is formatted as 0, and the two formatted sizes are joined as
        // downloaded/total.
        String progressInfo = String.format(
                "%s/%s",
                FileSizeFormatter.formatSize(
                        downloadedSize >= 0 ? downloadedSize : 0, true, null),
                FileSizeFormatter.formatSize(total, true, null));

        holder.statusView.setText(progressInfo);
    }

    public int buttonBackground() {
        return R.drawable.black_button;
    }

    public ColorStateList buttonTextColor() {
        return LayoutUtils.createColorStateList(-1, -16777216);
    }

    class DownloadViewHolder {

        @InjectView(id = R.id.img_icon)
        ImageView icon;

        @InjectView(id = R.id.text_name)
        TextView nameView;
        @InjectView(id = R.id.ratingbar)
        RatingBar ratingBar;
        @InjectView(id = R.id.text_size)
        TextView sizeView;
        @InjectView(id = R.id.layout_progress)
        View progressLayout;
        @InjectView(id = R.id.progress)
        ProgressBar progressBar;
        @InjectView(id = R.id.text_status)
        TextView statusView;
        @InjectView(id = R.id.text_download_date)
        TextView dateView;
        @InjectView(id = R.id.btn_status)
        TextView actionButton;

        @InjectView(id = R.id.btn_delete)
        TextView deleteButton;

        private DownloadViewHolder() {
        }

        public void bindViews(View view) {
            ViewInjector.inject(view, this);
            // Listeners are attached once per inflated view; they still work for recycled rows
            // because each click reads the position tag.
            icon.setOnClickListener(detailClick);
            actionButton.setOnClickListener(toggleClick);
            deleteButton.setOnClickListener(deleteClick);

            actionButton.setBackgroundResource(buttonBackground());
            actionButton.setTextColor(buttonTextColor());

            deleteButton.setBackgroundResource(buttonBackground());
            deleteButton.setTextColor(buttonTextColor());
        }
    }
}
