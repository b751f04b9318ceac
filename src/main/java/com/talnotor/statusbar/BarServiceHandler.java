/*
 * Runs the bar service's overlay commands on the handler's thread: stopping the service, showing
 * or collapsing the bar view, repositioning it and reloading its settings. StatusBarReceiver posts
 * codes 2 to 7 from broadcasts. The three flag messages share one pattern: they adjust the service
 * flags through BarService.setFlags, drop any queued SET_POSITION, and then reposition. As a
 * result, a burst of events leads to a single reposition.
 */
package com.talnotor.statusbar;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

class BarServiceHandler extends Handler{
	private final static int HIDE_MESSAGE = 0x01;
	private final static int SHOW_MESSAGE = 0x02;
	private final static int HIDE_BAR = 0x03;
	private final static int SET_POSITION = 0x04;
	private final static int RESET_LAYOUT = 0x05;
	private final static int CHANGE_AREA = 0x06;
	private final static int LAUNCHER_ACTIVITY = 0x07;
	private final static int HIDE_STATUS_BAR = 0x08;
	
	final BarService barService;
	
	BarServiceHandler(BarService barService){
		this.barService = barService;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case  HIDE_MESSAGE : 
			this.barService.stopSelf();
			break; 
		case SHOW_MESSAGE :
			if(this.barService.barView != null && this.barService.barView.getVisibility() != View.VISIBLE){
				this.barService.barView.setVisibility(View.VISIBLE);
				this.barService.windowManager.updateViewLayout(this.barService.barView, this.barService.layoutParams);
			}
			break;
		case HIDE_BAR :
			if(this.barService.barView != null && this.barService.barView.getVisibility() != View.GONE){
				this.barService.barView.setVisibility(View.GONE);
				// Hiding also shrinks the window to 0 by 0 at the top left, so the overlay takes
				// no screen space. SHOW_MESSAGE puts barService.layoutParams back.
				WindowManager.LayoutParams hide = new WindowManager.LayoutParams(0, 0, 
					        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
					        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					        PixelFormat.TRANSPARENT);
				hide.gravity = Gravity.LEFT|Gravity.TOP;
				this.barService.windowManager.updateViewLayout(this.barService.barView, hide);
			} 
			break;
		case SET_POSITION :
			this.barService.updatePosition(true);
			break;
		case RESET_LAYOUT :
			if(this.barService.barView != null){
				this.barService.barView.reloadSettings();   
			}
			break;
		case CHANGE_AREA :
			// The sign of arg1 picks the extra call: positive passes 2, negative passes 1, and
			// zero adds none. For example, arg1 = -1 calls setFlags with (0, 4) and then (0, 1).
			BarService.setFlags(barService, 0, 4);
			if(msg.arg1 > 0){
				BarService.setFlags(barService, 0, 2);
			}else if(msg.arg1 < 0){
				BarService.setFlags(barService, 0, 1);
			}
			
			// Removing the pending SET_POSITION before sending a new one keeps at most one queued.
			if(this.barService.handler.hasMessages(SET_POSITION)){
				this.barService.handler.removeMessages(SET_POSITION);
			}
			this.barService.handler.sendEmptyMessage(SET_POSITION);
			break;
		case LAUNCHER_ACTIVITY :
			// Same as CHANGE_AREA, but each bit is passed as its own value. For example, arg1 = 1
			// gives (4, 4) and then (2, 2).
			BarService.setFlags(barService, 4, 4);
			if(msg.arg1 > 0){
				BarService.setFlags(barService, 2, 2);
			}else if(msg.arg1 < 0){
				BarService.setFlags(barService, 1, 1);
			}
			
			if(this.barService.handler.hasMessages(SET_POSITION)){
				this.barService.handler.removeMessages(SET_POSITION);
			}
			this.barService.handler.sendEmptyMessage(SET_POSITION);
			break;
		case HIDE_STATUS_BAR :
			int hideStatusBar ;
			// The argument is inverted: a nonzero arg1 passes 0 for bit 8, and zero passes 8.
			if(msg.arg1 != 0){
				hideStatusBar = 0;
			}else{
				hideStatusBar = 1;
			}
			BarService.setFlags(barService,  hideStatusBar != 0 ? 8 : 0, 
					8);
			
			if(this.barService.handler.hasMessages(SET_POSITION)){
				this.barService.handler.removeMessages(SET_POSITION);
			}
			
			// Bit 0x100 is set by StatusBarReceiver when a hide broadcast carries act_extra > 0.
			// When it is set, updatePosition is skipped and setFlags is called with 0 and 256.
			if((barService.flags & 0x100) == 0){
				this.barService.updatePosition(false);
			}else{
				BarService.setFlags(barService, 0, 256);
			}
			break;
		}
	}
}
