/*
 * Builds a horizontal settings row with, in order: an optional left icon; a weighted column
 * holding a title, a subtitle and an edit box; a right-hand cluster of icon, text, color block,
 * extra icon and arrow; and finally a SeekButton switch. All children are created hidden, and
 * setters reveal the parts a row needs. setRightTriangle and setRightColorView hide the switch or
 * the other right-hand items they compete with. The switch is sized to the btn_off bitmap, which
 * is the same image SeekButton stretches over its track. Text typed in the edit box is read back
 * through getEditText.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher8pro2.R;

public class SettingLinearLayout extends LinearLayout {
	private ImageView leftIcon = null;// 左侧图标图片
	private TextView titleView = null;// 标题文本
	private TextView subtitleView = null;// 副标题文本
	private EditText editText = null;// 输入框
	private ImageView rightIcon = null;// 右侧图标图片
	private TextView rightText = null;// 右侧文本
	private View rightColorView = null;// 右侧颜色块
	private ImageView extraIcon = null;// 右侧额外的图标
	private ImageView arrowIcon = null;// 右侧三角图片
	private SeekButton switchButton = null;// 右侧开关
	private Context context = null;// 系统上下文
	/**
	 * Pixel padding applied to all four sides.
	 */
	private int padding = 15;// 内边距
	public SettingLinearLayout(Context context) {
		this(context, null);
	}
	public SettingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 设置layout属性
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding, padding, padding, padding);
		setBackgroundResource(R.drawable.linear_selector);
		// 初始化内部控件
		initViews();
	}
	/**
	 * 初始化内部控件
	 */
	private void initViews() {
		leftIcon = new ImageView(context);
		// Leaves 10 pixels between the icon and the title.
		leftIcon.setPadding(0, 0, 10, 0);//图片右侧留白
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(16);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		subtitleView = new TextView(context);
		subtitleView.setTextColor(Color.parseColor("#a0a0a0"));
		subtitleView.setTextSize(12);
		subtitleView.setSingleLine(true);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		subtitleView.setGravity(Gravity.LEFT|Gravity.TOP);
		editText = new EditText(context);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextSize(16);
		editText.setTextColor(Color.BLACK);
		editText.setHintTextColor(Color.parseColor("#a0a0a0"));
		rightIcon = new ImageView(context);
		rightIcon.setScaleType(ScaleType.FIT_XY);
		rightText = new TextView(context);
		rightText.setTextColor(Color.parseColor("#a0a0a0"));
		rightText.setTextSize(14);
		rightColorView = new View(context);
		extraIcon = new ImageView(context);
		extraIcon.setScaleType(ScaleType.FIT_XY);
		arrowIcon = new ImageView(context);
		arrowIcon.setImageResource(R.drawable.arrow);
		arrowIcon.setPadding(20, 0, 0, 0);//图片左侧留白
		switchButton = new SeekButton(context);
		// Children are added before they are hidden, so their order in the row is fixed and later
		// calls only change visibility.
		layoutViews();
		
		leftIcon.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);
		editText.setVisibility(View.GONE);
		
		rightIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		rightColorView.setVisibility(View.GONE);
		extraIcon.setVisibility(View.GONE);
		arrowIcon.setVisibility(View.GONE);
		switchButton.setVisibility(View.GONE);
	}
	
	/**
	 * 布局内部控件
	 */
	private void layoutViews() {
		//左侧图标
		addView(leftIcon, LayoutUtils.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		//上下标题
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		// The title and the edit box each take weight 1 of the column's height, while the subtitle
		// keeps its wrapped height.
		titleLayout.addView(titleView, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
		titleLayout.addView(subtitleView, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleLayout.addView(editText, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
		
		// Weight 1 lets the title column take all the width left over by the icon and the
		// right-hand parts.
		addView(titleLayout, LayoutUtils.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1));
		
		LinearLayout right = new LinearLayout(context);
		right.setOrientation(LinearLayout.HORIZONTAL);
		right.setGravity(Gravity.CENTER_VERTICAL);
		//右侧图标
		right.addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		//右侧文本
		right.addView(rightText, LayoutUtils.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		//右侧颜色块
		right.addView(rightColorView, new LayoutParams(30, 30));
		//右侧额外图标
		right.addView(extraIcon, new LayoutParams(30, 30));
		//右侧三角图片
		right.addView(arrowIcon, LayoutUtils.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(right,LayoutUtils.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		//右侧开关按钮
		BitmapDrawable isOnBitmap = (BitmapDrawable)context.getResources().getDrawable(R.drawable.btn_off);
		int onBitmapWidth = isOnBitmap.getBitmap().getWidth();
		int onBitmapHeight = isOnBitmap.getBitmap().getHeight();
		// Added last, so the switch sits after the arrow at the far right.
		addView(switchButton, new LayoutParams(onBitmapWidth, onBitmapHeight));
	}
	
	/**
	 * 设置左侧图标
	 * @param resId
	 */
	public void setLeftIcon(int resId){
		// Id 0 is ignored. If loading fails, the stack trace is printed and the icon's visibility
		// is left unchanged.
		if(resId != 0)
			try{
				leftIcon.setImageResource(resId);
				leftIcon.setVisibility(View.VISIBLE);
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	
	/**
	 * 设置左侧图标
	 * @param bitmap
	 */
	public void setLeftIcon(Bitmap bitmap){
		// A null bitmap is ignored.
		if(bitmap != null)
			try{
				leftIcon.setImageBitmap(bitmap);
				leftIcon.setVisibility(View.VISIBLE);
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	/**
	 * Returns the typed text even while the edit box is hidden.
	 */
	public String getEditText(){
		return editText.getText().toString();
	}
	/**
	 * 设置右侧三角可见性
	 * 
	 */
	public void setRightTriangle(boolean visible) {
		if (visible){
			// The arrow and the switch share the right end, so showing the arrow hides the switch.
			switchButton.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the arrow's width in place, so right text or a color block sits at
			// the same x as in rows that show an arrow.
			if(rightText.getVisibility() == View.VISIBLE || rightColorView.getVisibility() == View.VISIBLE){//右侧有文本或颜色块时保留三角占位
				arrowIcon.setVisibility(View.INVISIBLE);
			}else{
				arrowIcon.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置右侧颜色块
	 * 
	 */
	public void setRightColorView(int color) {
		// Colour 0 shows a translucent block, and white gets an outlined drawable; any other
		// colour is a flat fill.
		if(color != 0){
			if(color == Color.WHITE){
				rightColorView.setBackgroundResource(R.drawable.stroke_black_thin);//黑色框
			}else{
				rightColorView.setBackgroundColor(color);
			}
		}else{//透明色块
			rightColorView.setBackgroundResource(R.drawable.translucent);
		}
		// The color block replaces the switch, the right text and the extra icon; the arrow keeps
		// its current visibility.
		switchButton.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		extraIcon.setVisibility(View.GONE);
		rightColorView.setVisibility(View.VISIBLE);
	}
	
	
}
