/*
 * Opens one of two menus on the widget-adding activity when a view is long-pressed, choosing by
 * the view's id.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher8pro2.R;

class AddDiyWidgetLongClickListener implements View.OnLongClickListener
{
  final AddDiyWidgetAct activity;
  
  AddDiyWidgetLongClickListener(AddDiyWidgetAct act)
  {
    this.activity = act;
  }
  
  public boolean onLongClick(View view)
  {
    // Positive ids other than 16384 get the item menu, and id 0 gets the delete menu for the
    // WidgetItem stored in its tag. Negative ids and 16384 open nothing.
    if ((view.getId() > 0) && (view.getId() != 16384)) {
      this.activity.showItemMenu(view);
    }
    else if (view.getId() == 0)
    {
      AddDiyWidgetAct.WidgetItem item = (AddDiyWidgetAct.WidgetItem)view.getTag(R.id.tag_first);
      this.activity.showDeleteMenu(view, item);
    }
    // Returns true even when no menu opened, so the long press is always consumed.
    return true;
  }
}
