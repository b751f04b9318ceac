/*
 * Keeps activity.specialFlags in step with the special-item switches. Each SeekButton id owns one
 * bit, and a touch-over flips that bit. The open argument is not read, so the stored bit depends
 * only on how many times the switch was touched since specialFlags was last set, not on the state
 * the switch reports.
 */
package com.lx.launcher.setting;

import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

final class AddSpecialSeekChangeListener implements SeekButton.TouchOverListener {
    final AddSpecialAct activity;
    
    AddSpecialSeekChangeListener(AddSpecialAct activity) {
        super();
        this.activity = activity;
    }

   @Override
    public void onTouchOver(SeekButton btn, boolean open) {
        // 打开关闭
        switch (btn.getId()) {
            // Bits by button: menu 0x10, gallery 0x4, contact 0x8, time 0x2, top app 0x40, lock
            // 0x1, search 0x80, light 0x20, clock 0x400, theme 0x100. No two buttons share a bit,
            // so flipping one never changes another.
            case R.id.btn_menu_seekbutton:
                // A clear bit is set and a set bit is cleared. For example, flags 0x05 become 0x15
                // after a menu touch, and a second touch returns them to 0x05.
                if ((activity.specialFlags & 0x10) == 0) {
                    activity.specialFlags |= 0x10;
                }
                else {
                    activity.specialFlags &= ~0x10;
                }
                break;
            case R.id.btn_gallery_seekbutton:
                if ((activity.specialFlags & 0x4) == 0) {
                    activity.specialFlags |= 0x4;
                }
                else {
                    activity.specialFlags &= ~0x4;
                }
                break;
            case R.id.btn_contact_seekbutton:
                if ((activity.specialFlags & 0x8) == 0) {
                    activity.specialFlags |= 0x8;
                }
                else {
                    activity.specialFlags &= ~0x8;
                }
                break;
            case R.id.btn_time_seekbutton:
            	if ((activity.specialFlags & 0x2) == 0){
                    activity.specialFlags |= 0x2;
                }
                else {
                    activity.specialFlags &= ~0x2;
                }
                break;
            case R.id.btn_topapp_seekbutton:
                if ((activity.specialFlags & 0x40) == 0){
                    activity.specialFlags |= 0x40;
                }
                else {
                    activity.specialFlags &= ~0x40;
                }
                break;
            case R.id.btn_lock_seekbutton:
                // No switch here uses 0x200, so that bit of specialFlags passes through every
                // touch unchanged.
                if ((activity.specialFlags & 0x1) == 0) {
                    activity.specialFlags |= 0x1;
                }
                else {
                    activity.specialFlags &= ~0x1;
                }
                break;
            case R.id.btn_search_seekbutton:
                if ((activity.specialFlags & 0x80) == 0){
                    activity.specialFlags |= 0x80;
                }
                else {
                    activity.specialFlags &= ~0x80;
                }
                break;
            case R.id.btn_light_seekbutton:
                if ((activity.specialFlags & 0x20) == 0){
                    activity.specialFlags |= 0x20;
                }
                else {
                    activity.specialFlags &= ~0x20;
                }
                break;
            case R.id.btn_clock_seekbutton:
                if ((activity.specialFlags & 0x400) == 0){
                    activity.specialFlags |= 0x400;
                }
                else {
                    activity.specialFlags &= ~0x400;
                }
                break;
            case R.id.btn_theme_seekbutton:
            		 if ((activity.specialFlags & 0x100) == 0){
            			 activity.specialFlags |= 0x100;
                     }
                     else {
                         activity.specialFlags &= ~0x100;
                     }            		
            	break;		
            // Ids without a bit leave specialFlags untouched.
            default:
                break;
        }
    }
}
