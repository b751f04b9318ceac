/*
 * Settings screen with three tabs (theme, lock screen and app list), each a panel object whose
 * view becomes a tab and which also receives onResume and activity results. initPages picks the
 * opening tab from the "extral_page" extra unless recreateAtPage left a pending page, which is
 * used once. refreshLauncher rebuilds the tabs at the first page, then pushes refreshed titles,
 * widget data and the all-apps label into the running launcher.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;

import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.setting.view.AppListSettingView;
import com.lx.launcher.setting.view.LockScreenSettingView;
import com.lx.launcher.setting.view.SettingPanel;
import com.lx.launcher.view.CellView;
import com.lx.launcher.view.DiyWidgetCellView;
import com.lx.launcher.view.SimpleCellView;
import com.lx.launcher8pro2.R;

import java.util.List;

public class SettingAct extends ViewPageAct {

    private SettingPanel themeSettingView;
    private LockScreenSettingView lockSettingView;
    private AppListSettingView appListView;
    /**
     * Page to open after recreateAtPage; -1 means none, and initPages resets it after use.
     */
    private int pendingPage = -1;
    
    @Override
    protected void initPages() {
    	
        titleView.setText(getString(R.string.system_theme));
        
        themeSettingView = new SettingPanel(this);
        addTab(getString(R.string.theme_settings), themeSettingView.getView2());
        
        lockSettingView = new LockScreenSettingView(this);
        addTab(getString(R.string.lock_settings), lockSettingView.getView2());
        
        appListView = new AppListSettingView(this);
        addTab(getString(R.string.applist_settings), appListView.getView2());
        
        currentPage = getIntent().getIntExtra("extral_page", 0);
        //重启并跳转到指定页
        if(pendingPage >= 0){
        	currentPage = pendingPage;
        	pendingPage = -1;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        themeSettingView.onResume();
        lockSettingView.onResume();
        appListView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results go to super. Any other result is offered to the theme, lock and app
        // list panels in that order, stopping at the first that returns true.
        if (resultCode == Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (themeSettingView.onActivityResult(
                    requestCode, resultCode, data)) {
            }else if (lockSettingView.onActivityResult(
                    requestCode, resultCode, data)) {
            }else if(appListView.onActivityResult(requestCode, resultCode, data)){
            }
        }
    }

    public void refreshLauncher(){
    	//刷新
    	recreateAtPage(0);
    	// Launcher updates run only while a launcher and its screen layout exist.
    	AnallLauncher launcher = AnallApp.getInstance().launcher;
    	if (launcher != null && launcher.screenLayout != null) {
    		//更新工作区TITLE
			 List<CellView> mPanel=launcher.screenLayout.getCellsByType(0);
			 if(mPanel!=null&&mPanel.size()>0){
				 for(int i=0;i<mPanel.size();i++){
					 SimpleCellView cell=(SimpleCellView)mPanel.get(i);
					 cell.setTitleText(cell.getCellInfo());
				 }
			 }
			 List<CellView> mPanel2=launcher.screenLayout.getCellsByType(39);
			 if(mPanel2!=null&&mPanel2.size()>0){
				 for(int i=0;i<mPanel2.size();i++){
					 DiyWidgetCellView dwc = (DiyWidgetCellView)mPanel2.get(i);
	                 dwc.setWidgetData(dwc.widgetData);
				 }
			 }
			//更新全部程序列表
	    	AppPrefs prefs = new AppPrefs(this);
	    	// Styles 1 and 2 set different all-apps labels; any other style leaves the label
	    	// unchanged.
	    	int type = prefs.getAppListStyle();
	    	if(type==1){
	    		launcher.setAllAppText(getString(R.string.app));
	    	}else if(type==2){
	    		launcher.setAllAppText(getString(R.string.app1));
	    	}
		}
    }
    /**
     * 重新加载到指定页面
     */
    public void recreateAtPage(int page){
    	// initPages reads pendingPage the next time it runs; pages is cleared first so no old tabs
    	// remain.
    	pendingPage = page;
    	pages.clear();
    	onCreate(null);
    }
}
