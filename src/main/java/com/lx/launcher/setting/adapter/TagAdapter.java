/*
 * List adapter over URI strings that shows each as a small screen image. Rows are inflated from
 * item_screen_small, and their image view is injected into a holder. Picasso then loads each URI
 * resized to the small screen dimensions. getItemId returns 0 for every row.
 */
package com.lx.launcher.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.adapter.BaseListAdapter;

import java.util.List;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

public class TagAdapter extends BaseListAdapter<String> {

	private class ViewHolder {
		@InjectView(id = R.id.screen)
		ImageView screen;

		/**
		 * Runs the injector once per inflated row, so screen is filled from the R.id.screen view
		 * before any bind uses it.
		 */
		public void bindViews(View view) {
			ViewInjector.inject(view, this);
		}
	}

	private Picasso imageLoader;

	public TagAdapter(Context context, List<String> list) {
		super(context, list);
		imageLoader = Picasso.with(context);
	}

	protected int getItemLayoutId() {
		return R.layout.item_screen_small;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(getItemLayoutId(), null);
			holder = new ViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String item = items.get(position);
		// Each bind starts a fresh Picasso request for the row's view, so the image follows the
		// current item even when the row is recycled.
		loadScreen(imageLoader, item, holder.screen);

		return convertView;
	}

	/**
	 * Protected, so subclasses can change how the image is sized or loaded.
	 */
	protected void loadScreen(Picasso loader, String uri,
			ImageView screen) {
		loader.load(uri)
				.resizeDimen(R.dimen.screen_width_small, R.dimen.screen_heigh_small)
				.into(screen);
	}

}
