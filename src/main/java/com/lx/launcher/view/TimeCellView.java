/*
 * Shows a clock tile with a background bitmap, the time, a date line with the weekday, and a lunar
 * date line for Chinese languages. resetAlphas inflates the layout into the alpha layer, finds the
 * three text views and creates the formatter. It then calls updateCell, which needs the text
 * views, and onRecycle, which needs the formatter. onRecycle rebuilds all text from the current
 * time and is also run by updateIconScale. onMeasure sizes the text from the offered width and
 * stores smallTextSize for the next onRecycle.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.launcher.AnallApp;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.model.TimeCell;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.util.LunarCalendar;
import com.lx.launcher8pro2.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeCellView extends CellView implements DragStateListener
{
	private TextView timeText;
	private TextView weekText;
	private TextView chineseText;
	
	private SimpleDateFormat timeFormat;
	private DisplayMetrics displayMetrics;
	private int smallTextSize;
	
	public TimeCellView(Context context, ItemCell data)
	{
		super(context, data);
	}
	
	@Override
	protected void resetAlphas()
	{
		super.resetAlphas();
		if (this.alphaLayer == null)
			this.ensureAlphaLayer();
		inflate(this.getContext(), R.layout.layout_cell_style2, this.alphaLayer);
		timeText = (TextView)findViewById(R.id.widget_timer_show_time);
		weekText = (TextView)findViewById(R.id.widget_timer_show_week);
		chineseText = (TextView)findViewById(R.id.widget_timer_show_chinese);
		// The '#' separators let onRecycle split the formatted current time into year, month, day,
		// HH:mm and seconds by index.
		timeFormat = new SimpleDateFormat("yyyy#MM#dd#HH:mm#ss", Locale.SIMPLIFIED_CHINESE);
		updateCell(this.cellInfo);
		displayMetrics = getResources().getDisplayMetrics();
		this.onRecycle();
	}
	
	@Override
	public void updateCell(ItemCell info) {
		super.updateCell(info);

		final TimeCell timecell = (TimeCell) this.cellInfo;
		final int gravity = this.cellInfo.gravity;
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		// Gravity 0 centres inside, or fits to centre when the launcher's cell count is 6 and the
		// cell has a single span; 2 fits to centre; any other value stretches to fill.
		if (gravity == 0) {
			if (AnallApp.getInstance().launcher.settings.getCellCount() == 6 && CellView.hasSingleSpan(this.cellInfo.spanX, this.cellInfo.spanY)) {
				iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		} else if (gravity == 2) {
			iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		iconView.setPadding(0, 0, 0, 0);
	
		iconView.setLayoutParams(layoutParams);
		iconView.setImageBitmap(timecell.backBitmap);
		this.setTextColor(timecell.textColor);
	}
	
	private void setTextColor(int color)
	{
		timeText.setTextColor(color);
		weekText.setTextColor(color);
		chineseText.setTextColor(color);
	}
	
	@Override
	public void updateIconScale()
	{
		onRecycle();
	}
	
	@Override
	public void setDragEnabled(boolean enabled)
	{
		//do nothing
	}
	
	@Override
	public void onDragEnded()
	{
		//do nothing
	}
	
	@Override
	public void onRecycle()
	{
		Context context = this.getContext();
		
		Calendar calendar = Calendar.getInstance();
		String dateString = timeFormat.format(new Date());
		String year = dateString.split("#")[0];
		String month = dateString.split("#")[1];
		String day = dateString.split("#")[2];
		String time = dateString.split("#")[3];
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so dow runs 0 to 6 with Sunday as 0.
		int dow = calendar.get(Calendar.DAY_OF_WEEK)-1;
		String week = LauncherUtil.getWeekdayText(dow, context);
		// Splits the HH:mm field into two parts according to the system time_12_24 setting; the
		// parts are joined below into one string.
		String[] clockParts = LauncherUtil.formatClockTime(time, Settings.System.getString(getContext().getContentResolver(), "time_12_24"));
		String language = context.getString(R.string.language);
		int len_pt = clockParts[0].length();
		int len_as = clockParts[1].length();

		SpannableString  ss = new SpannableString(clockParts[0] + clockParts[1]);

		// The second part of the clock text is drawn in the smaller size
		if (len_as > 0)
		{
			// The true flag makes the span read smallTextSize in dip.
			ss.setSpan(new AbsoluteSizeSpan(smallTextSize,true),len_pt,len_pt+len_as,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		timeText.setText(ss);
		try
		{
			
			timeText.setMovementMethod(LinkMovementMethod.getInstance());
			// Lunar text is set only when the language value starts with "zh"; any exception from
			// parsing or lookup is swallowed, leaving chineseText as it was.
			if (language != null && language.startsWith("zh"))
			{
				
				String chinese = LauncherUtil.getLunarDateText(
						Integer.valueOf(year),
						Integer.valueOf(month),
						Integer.valueOf(day), 
						language);
				
				chineseText.setText(chinese);
				
				
			}
			else
			{
				chineseText.setText("");
				
			}
		} catch (Exception e) {
		}
		String day_of_month = "" + calendar.get(Calendar.DAY_OF_MONTH);
		String month_of_year =LauncherUtil.getMonthText(calendar.get(Calendar.MONTH) + 1, context);
		
		
		// Date order 0 puts the month first and anything else the day first. Weekday position 1
		// puts the weekday at the start without a space; otherwise it ends the line after a space.
		// Month-first with weekday last gives month, month suffix, day, day suffix, a space, then
		// the weekday.
		int status = LunarCalendar.getDateOrder(language);
		int line2status = LunarCalendar.getWeekdayPosition(language);
		String x = month_of_year+context.getString(R.string.month)+day_of_month+context.getString(R.string.day)+" "+week;
		if (status == 0)
		{
			if (line2status == 1)
				
				x = week+month_of_year +context.getString(R.string.month)+day_of_month+context.getString(R.string.day);
		}
		else
		{

			if (line2status == 1)
				x = week+day_of_month+context.getString(R.string.day)+month_of_year+context.getString(R.string.month);
			else
				x = day_of_month+context.getString(R.string.day)+month_of_year+context.getString(R.string.month)+" "+week;
		}
		
		weekText.setText(x);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Time text size is width over 4.8 times density, or 4.4 times density below density 2: a
		// 480-pixel width at density 2 gives 480 / 9.6 = 50 sp. smallTextSize is width over 18
		// times density, here 480 / 36 = 13 after truncation.
		float ratio = 4.8f;
		if (displayMetrics.density < 2) {
			ratio = 4.4f;
		}
		ratio *= displayMetrics.density;
		
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		
		smallTextSize = (int) (sizeWidth / (18*displayMetrics.density));
	
		this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeWidth / ratio);
		this.weekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
		this.chineseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
		
	}
}
