/*
 * Renders a launcher cell for an app: an icon, a bottom title, and a badge text view whose count
 * comes from StatusBarManager notifications. resetAlphas creates the badge layout helper, inflates
 * the cell layout into the alpha layer, fills it through updateCell and registers the cell for its
 * package's status updates, so it must run before any method that uses badgeHelper. Count changes
 * flow through setFunNum, which updates the badge text, picks the icon and has IconLabelLayout lay
 * out the badge and the icon. The cell's function type selects special behaviour: type 1 swaps the
 * icon for counts above 3, and type 2 shows carrier or no-service text.
 */
package com.lx.launcher.view;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.talnotor.statusbar.StatusBarManager;
import com.app.common.util.NumberUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.layout.IconLabelLayout;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

 public class SimpleCellView extends CellView implements StatusBarManager.StatusBarListener {
	 
	/**
	 * Badge view, created on demand by onDragEnded and placed in the alpha layer at the right
	 * edge.
	 */
	private TextView funTextView;
	private IconLabelLayout badgeHelper;
	 
	public SimpleCellView(Context context, ItemCell item) {
		super(context, item);
	}
			
	@Override
	protected void resetAlphas() {
		super.resetAlphas();
		Context context = getContext();		
		badgeHelper = new IconLabelLayout(context);
		
		if (alphaLayer == null) {
			ensureAlphaLayer();
		}
		// The cell contents, including the cell_name title, are inflated into the alpha layer.
		inflate(context, R.layout.layout_cell_style1, this.alphaLayer);
		updateCell(getCellInfo());
		
		StatusBarManager sbm = StatusBarManager.getInstance(context);
		// The listener is keyed by the package of the cell's intent, which may be null.
		sbm.addListener(this, getPkg());
	}
    	
	@Override
	public AppCell getCellInfo() {
		return (AppCell) super.getCellInfo();
	}
	
	@Override
	protected void onStateChanged() {
		super.onStateChanged();		
		boolean draggable = shouldShowText();			
	    TextView textView = getTitle();
	    //底下文字
	    if (textView != null) {	
	    	textView.setVisibility(draggable ? View.VISIBLE : View.GONE);
	    }	   
	    // Rebuilds the badge view so it picks up the current text colour and alpha, carrying its
	    // text over.
	    if (funTextView != null && funTextView.getParent() != null) {
	    	alphaLayer.removeView(funTextView);
	    	String txt = funTextView.getText().toString();
	    	funTextView = null;
	    	getFunTv().setText(txt);
	    }	    
	    // -1 re-lays out the badge and the icon without changing the count.
	    setFunNum(-1);
	}
	
	@Override
	public void onCellTypeChanged(int lastType, int type) {
		// Passes whether the packed type has no half equal to 1, and whether the icon is at least
		// 120 pixels wide.
		badgeHelper.setCompact(isNotNormalCode(type), !updateIconScale());
		super.onCellTypeChanged(lastType, type);
	}
	
	private boolean isNotNormalCode(int code) {
		// Treats code as two 16-bit halves and returns true only when neither half equals 1:
		// 0x00020002 gives true, 0x00010003 gives false.
		return ((code >> 16) != 1) && ((code &0x0000ffff) != 1);
	}
	
	// 设置飞行模式标志位并刷新标题
	public void setAirPlaneMode(boolean isAir) {
		int type = getFunctionType();
		// Only cells of function type 2 track airplane mode; setTitleText reads the same mask 8
		// from flags.
		if (type == 2) {
			setFlagBits(isAir?8:0, 8);
			setTitleText(getCellInfo());
		}
	}

	private TextView getTitle() {
		return (TextView) findViewById(R.id.cell_name);
	}

	private ImageView getImage() {
		return iconView;
	}

	@Override
	public boolean isDraggable() {
		AppCell ai = getCellInfo();
		// Any non-zero function type counts as draggable, and such cells ignore status bar counts.
		return ai.getGravityNibble16() > 0;
	}
	
	@Override
	public int getFunctionType() {
		AppCell ai = getCellInfo();
		return ai.getGravityNibble16();
	}

	// 设置未读消息数
	public void setFunNum(int notifyNumber) {
		// A positive count forces the badge view to exist.
		if (notifyNumber > 0) {
			getFunTv();
		}
		
		// A negative count leaves the text unchanged and 0 clears it; a count of 5 shows "5".
		if (funTextView != null && notifyNumber >= 0) {			
			String txt = notifyNumber>0 ? String.valueOf(notifyNumber) : "";
			getFunTv().setText(txt);
		}
		// The icon can depend on the count, so it is refreshed on every call.
		setImageIcon(((AppCell) this.cellInfo).icon);

		badgeHelper.layoutItem(this.funTextView,
				getImage(),
				-1,
				this.cellInfo.spanX,
				this.cellInfo.spanY,
				this.cellInfo.getGravityNibble0(),
				this.shouldShowText());			
	}	

	private boolean updateIconScale() {
		View view = getImage();
		if (view != null) {
			// True for icons narrower than 120 pixels, which includes a width of 0 before layout.
			return view.getWidth() < 120;
		}
		return false;
	}
	
	private TextView getFunTv() {
		if (funTextView == null) {
			onDragEnded();
		}
		return funTextView;
	}
	
	private void onDragEnded() {
		if (funTextView != null && funTextView.getParent() == alphaLayer) {
			alphaLayer.removeView(funTextView);			
		}
		this.funTextView = new TextView(getContext());
		// Keeps the cell's RGB text colour and replaces its alpha with textAlpha: 0xFF336699 with
		// textAlpha 128 gives 0x80336699.
		int textCol = getCellInfo().textColor & 0xffffff;
		funTextView.setTextColor(textCol|(textAlpha<<24));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		alphaLayer.addView(funTextView, lp);
	}

	@Override
	public void updateCell(ItemCell item) {
		super.updateCell(item);		
		badgeHelper.setCompact(isNotNormalCode(cellInfo.getSpanPacked()), !updateIconScale());
		AppCell cell = getCellInfo();
		setTitleText(cell);
		
		final ImageView image = getImage();
		int gravity = cell.getGravityNibble0();
		// Changes the existing layout params in place, then reapplies them below.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) image.getLayoutParams();
		lp.gravity = Gravity.CENTER;	

		// For gravity nibble 0, FIT_CENTER is used only for single-span cells when the cell count
		// setting is 6, and CENTER_INSIDE otherwise; nibble 2 uses FIT_CENTER; any other value
		// stretches the icon with FIT_XY.
		if (gravity == 0) {
			if( (AnallApp.getInstance().launcher.settings.getCellCount() == 6) && CellView.hasSingleSpan(cellInfo.spanX, cellInfo.spanY)){
				image.setScaleType(ScaleType.FIT_CENTER);
			}else{
				image.setScaleType(ScaleType.CENTER_INSIDE);
			}
		} else if (gravity == 2) {
			image.setScaleType(ScaleType.FIT_CENTER);
		} else {
			image.setScaleType(ScaleType.FIT_XY);
		}
		
		image.setPadding(0, 0, 0, 0);
		image.setLayoutParams(lp);
		setFunNum(-1);
	}
	
	public void setImageIcon(Bitmap bmp) {
		ImageView image = getImage();
		if (image != null) {			
			// For function type 1, a count above 3 switches to icon2 or, failing that, the message
			// drawable; lower counts use the given bitmap. Reading the count also creates the
			// badge view if it does not exist yet.
			boolean useFunIcon = getFunctionType() == 1;
			if (useFunIcon) {
				if (NumberUtils.parseInt(getFunTv().getText().toString()) > 3 ) {
					Bitmap icon = getCellInfo().icon2;
					if (icon != null) {
						image.setImageBitmap(icon);
					}
					else {
						image.setImageResource(R.drawable.icon_cell_msg);
					}
				}
				else if (bmp != null) {
					image.setImageBitmap(bmp);
				}
			}
			else if (bmp != null){
				image.setImageBitmap(bmp);
			}	
		}
	}
	
	public void setTitleText(AppCell cell) {
		TextView textView = getTitle();
		
		if (textView != null) {
			int type = getFunctionType(); 
	    	// Type 2 cells whose icon state is not 1 show a status text instead of the app title.
	    	boolean noSim = type == 2;
	    	
	    	boolean noReady = cell.getIconState() != 1;
		    if (noSim && noReady) {
		    	boolean noService = (flags&8) != 0;
		    	if (noService) {
		    		textView.setText(R.string.noservice);
		    	} else {
		    		String simText = LauncherUtil.getOperatorName(getContext(),getContext().getString(R.string.nosim));
		    		// An operator name containing "/" is shown one part per line, so "A/B" becomes
		    		// two lines.
		    		String[] spname = simText.split("/");
		    		if (spname != null && spname.length >= 2) {
		    			simText = simText.replace("/", "\n");
		    			textView.setSingleLine(false);
		    		}
		    		textView.setText(simText);
		    	}		    	
		    } else {
		    	textView.setText(cell.title);
		    }
		    // The colour is applied in every branch.
		    textView.setTextColor(cell.textColor);
	    }
	}
	
	@Override
	protected void onContentChanged() {
		super.onContentChanged();
		TextView textView = getTitle();
		
		if (textView != null) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textView.getLayoutParams();
			// The title stays at the bottom; its horizontal alignment comes from getSpanForMode
			// applied to gravity nibble 8.
			lp.gravity = Gravity.BOTTOM | (getSpanForMode(cellInfo.getGravityNibble8()));	
			textView.setLayoutParams(lp);		
		}
	}	

	public void clearStatusBarNotice() {		 
		// Unregisters only cells of function type 0; all other cells stay registered.
		if (!isDraggable()) {
			StatusBarManager sbm = StatusBarManager.getInstance(getContext());
			sbm.removeListener(getPkg());
		}
	}
	
	@Override
	public void onStatusChanged(int count, String pkg, int flag) {
		// Only events with bit 1 set reach cells of function type 0, and a null package updates
		// every such cell.
		if ((flag&1)!=0 && !isDraggable()) {
			String myPkg = getPkg();
			if (pkg == null || pkg.equals(myPkg)) {
				setFunNum(count);
			}
		}
	}
	
	private String getPkg() {
		String pkg = null;
		// Returns null when the cell has no intent or no component; that null is also the key
		// passed when registering the listener.
		if (cellInfo.intent != null) {			
			ComponentName mn = cellInfo.intent.getComponent();
			if (mn != null) {
				pkg = mn.getPackageName();
			}
		}
		return pkg;
	}

}
