package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher8pro2.R;

class AddDiyWidgetLongClickListener implements View.OnLongClickListener
{
  final AddDiyWidgetAct activity;
  
  AddDiyWidgetLongClickListener(AddDiyWidgetAct paramAddDiyWidgetAct)
  {
    this.activity = paramAddDiyWidgetAct;
  }
  
  public boolean onLongClick(View paramView)
  {
    // Positive ids other than 16384 open the item menu; id 0 opens the delete menu for its tagged
    // WidgetItem.
    if ((paramView.getId() > 0) && (paramView.getId() != 16384)) {
      this.activity.showItemMenu(paramView);
    }
    else if (paramView.getId() == 0)
    {
      AddDiyWidgetAct.WidgetItem localWidgetItem = (AddDiyWidgetAct.WidgetItem)paramView.getTag(R.id.tag_first);
      this.activity.showDeleteMenu(paramView, localWidgetItem);
    }
    // The long press is consumed in every case, even when no menu opens.
    return true;
  }
}
