/*
 * A pull-to-refresh header with an arrow, a title, a progress view and an optional last-updated
 * line. It moves through three display states. resetHeader shows the pull label and a still arrow,
 * with progress hidden. setReleaseState(true) shows the release label and rotates the arrow half a
 * turn. setRefreshing hides the arrow and shows progress with the refreshing label. init ends in
 * the reset state, and the text colour is chosen once from launcher preferences.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

public class FreshLayout extends RelativeLayout
{
	private RotateAnimation flipDownAnimation;
	private RotateAnimation flipUpAnimation;
	private ImageView arrowImage;
	private TextView titleView;
	private View progressView;
	private TextView updatedAtView;

	public FreshLayout(Context context)
	{
		super(context);
		init();
	}

	public FreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public FreshLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	void init()
	{
		// Both rotations pivot on the arrow's centre and take 250 ms at a linear rate. Fill-after
		// keeps the arrow turned until clearAnimation runs.
		flipUpAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		inflate(getContext(), R.layout.pull_to_refresh_header, this);
		titleView = ((TextView) findViewById(R.id.pull_to_refresh_text));
		arrowImage = ((ImageView) findViewById(R.id.pull_to_refresh_image));
		progressView = findViewById(R.id.pull_to_refresh_progress);
		updatedAtView = ((TextView) findViewById(R.id.pull_to_refresh_updated_at));

		LauncherPrefs sp = new LauncherPrefs(getContext());
        int style = sp.getSettingStyle();
        // Black unless setting style is 1 and theme mode is 1 or 2. Both text views share the
        // colour.
        int textColor = Color.BLACK;
        if(style==1)
        {
        	int style2 = sp.getThemeMode();
            if(style2==1 || style2==2)
              textColor=Color.WHITE;
        }
		titleView.setTextColor(textColor);
		updatedAtView.setTextColor(textColor);
		arrowImage.setMinimumHeight(50);

		// resetHeader, called just below, replaces this cached bitmap by setting the arrow
		// drawable resource directly.
		arrowImage.setImageBitmap(BitmapCache.getResourceBitmap(getContext(),
				"PullToRefresh", R.drawable.ic_pulltorefresh_arrow, 26, 63,
				0));

		resetHeader();
	}

	public void setLastUpdated(CharSequence lastUpdated)
	{
		// Null hides the updated line entirely instead of showing empty text.
		if (lastUpdated != null)
		{
			updatedAtView.setVisibility(View.VISIBLE);
			updatedAtView.setText(lastUpdated);
		} else
		{
			updatedAtView.setVisibility(View.GONE);
		}
	}

    
	public void resetHeader()
	{
		titleView.setText(R.string.pull_to_refresh_pull_label);
		arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
	}

	/**
	 * False only makes the arrow visible; the title and any running rotation stay as they were.
	 */
	public void setReleaseState(boolean releaseTo)
	{
		arrowImage.setVisibility(View.VISIBLE);
		if (releaseTo)
		{
			titleView.setText(R.string.pull_to_refresh_release_label);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
		}
	}

	public void setRefreshing()
	{
		arrowImage.setVisibility(View.GONE);
		// The arrow drawable is cleared here, and resetHeader sets it again.
		arrowImage.setImageDrawable(null);
		progressView.setVisibility(View.VISIBLE);
		String refreshingLabel = getContext().getString(R.string.pull_to_refresh_refreshing_label);
		titleView.setText(refreshingLabel);
	}
}
