/*
 * Handles taps inside a popup that is tied to one feature flag. The first two items set or clear
 * that flag's bit in the activity's specialType mask, and the third starts an action chosen by the
 * flag. The popup is dismissed after any tap, including taps on ids the switch does not list.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.lx.launcher8pro2.R;

class AddDiyWidgetMenuListener implements View.OnClickListener
{
  final AddDiyWidgetAct activity;
  final int flag;
  final PopupWindow popup;
  
  AddDiyWidgetMenuListener(AddDiyWidgetAct act, int flag, PopupWindow popup)
  {
    this.activity = act;
    this.flag = flag;
    this.popup = popup;
  }
  
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      break;
      
    case R.id.pop_item1:
      // Sets the bit with OR. For example, flag 8 with specialType 5 gives 13.
      this.activity.specialType = (this.flag | this.activity.specialType);
      break;
    case R.id.pop_item2:
      // flag ^ 0xFFFFFFFF equals ~flag, so only this bit is cleared. For example, flag 8 with
      // specialType 13 gives 5.
      this.activity.specialType = (this.activity.specialType & (this.flag ^ 0xFFFFFFFF));
      break;
    case R.id.pop_item3:
      // Flags other than 8, 128, 4 and 32 do nothing on this item apart from closing the popup.
      if (this.flag == 8)
      {
        this.activity.refreshContacts();
      }
      else if (this.flag == 128)
      {
        Intent searchIntent = new Intent();
        searchIntent.setClass(this.activity, EditCellAct.class);
        searchIntent.putExtra("cellType", 229504);
        this.activity.startActivity(searchIntent);
      } else if (this.flag == 4) {
        this.activity.startActivity(new Intent(this.activity, GalleryPickAct.class));
      } else if (this.flag == 32) {
        Intent lightIntent = new Intent();
        lightIntent.setClass(this.activity, EditCellAct.class);
        lightIntent.putExtra("cellType", 229408);
        this.activity.startActivity(lightIntent);
      }
      break;
    }
    // Sits after the switch, so it also runs for the default case.
    this.popup.dismiss();
  }
}
