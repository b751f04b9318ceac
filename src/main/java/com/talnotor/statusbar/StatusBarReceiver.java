/*
 * Turns launcher broadcasts into messages for the bar service's handler, using the codes
 * BarServiceHandler defines: 2 show, 3 hide bar, 4 set position, 5 reset layout, 6 change area, 7
 * launcher activity.
 */
package com.talnotor.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class StatusBarReceiver extends BroadcastReceiver{
	final BarService barService;
	StatusBarReceiver(BarService barService){
		this.barService = barService;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.talnotor.launcher.statusbar.show")){
			// Show and hide cancel each other's pending messages and are delayed 250 ms, so in a
			// quick show-then-hide only the last one runs.
			if(this.barService.handler.hasMessages(2)){
				this.barService.handler.removeMessages(2);
			}
			if(this.barService.handler.hasMessages(3)){
				this.barService.handler.removeMessages(3);
			}
			this.barService.handler.sendEmptyMessageDelayed(2, 250L);
		}else if(action.equals("com.talnotor.launcher.statusbar.hide")){
			if(this.barService.handler.hasMessages(3)){
				this.barService.handler.removeMessages(3);
			}
			if(this.barService.handler.hasMessages(2)){
				this.barService.handler.removeMessages(2);
			}
			// A hide also drops a queued reposition.
			if(this.barService.handler.hasMessages(4)){
				this.barService.handler.removeMessages(4);
			}
			int fullDuration = intent.getIntExtra("act_extra", 0);
			// An act_extra above 0 passes 256 to setFlags; BarServiceHandler tests that bit as
			// 0x100 when it handles HIDE_STATUS_BAR.
			if(fullDuration > 0){
				BarService.setFlags(barService, 256, 256);
			}
			this.barService.handler.sendEmptyMessageDelayed(3, 250);
		}else if(action.equals("com.talnotor.launcher.statusbar.adjust")){
			this.barService.handler.sendEmptyMessage(4);
		}else if(action.equals("com.talnotor.launcher.settings.changed")){
			this.barService.handler.sendEmptyMessage(5);
		}else if(action.equals("com.talnotor.launcher.activity.changed")){
			Message msg;
			// act_extra travels in arg1, and its sign chooses the extra flag in CHANGE_AREA and
			// LAUNCHER_ACTIVITY.
			int expand = intent.getIntExtra("act_extra", 0);
			msg = this.barService.handler.obtainMessage(6);
			msg.arg1 = expand;
			msg.sendToTarget();
		}else if(action.equals("com.talnotor.activity.launcher")){
			Message msg;
			int state = intent.getIntExtra("act_extra", 0);
			msg = this.barService.handler.obtainMessage(7);
			msg.arg1 = state;
			msg.sendToTarget();
		}
	}
}
