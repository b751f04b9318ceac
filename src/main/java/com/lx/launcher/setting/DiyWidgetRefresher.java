/*
 * Runnable that tells the widget activity's adapter its data changed, so the list redraws.
 */
package com.lx.launcher.setting;

class DiyWidgetRefresher implements Runnable {
   final AddDiyWidgetAct activity;

   DiyWidgetRefresher(AddDiyWidgetAct activity) {
	   this.activity = activity;
   }

   @Override
   public void run(){
	   this.activity.adapter.notifyDataSetChanged();
   }
}
