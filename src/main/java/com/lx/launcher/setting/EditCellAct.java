/*
 * Opens a one-page editor for a single launcher cell and passes activity results and resume events
 * on to that editor. The cell comes from the intent, then from a cellType lookup in the launcher
 * model, and a saved-state copy overrides both. The editor class depends on the cell's type. Back
 * reports a cancel only when the editor has no changes.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lx.launcher.AnallApp;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.AppWidgetCell;
import com.lx.launcher.model.IndexedCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.view.TileEditPage;
import com.lx.launcher.setting.view.TileEditPage2;
import com.lx.launcher.setting.view.TileSettingView;
import com.lx.launcher.setting.view.TileSettingView2;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

/**
 * 编辑桌面方块
 */
public class EditCellAct extends ViewPageAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.facade_settings));
		titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), titleView.getPaddingRight(), 40);
		titleLayout.setVisibility(View.GONE);
		Intent intent = getIntent();
		cell = ItemCell.fromIntent(intent);
		if (cell == null) {
			int cellType = intent.getIntExtra("cellType", 0);
			if (cellType > 0) {
				cell = AnallApp.getInstance().getLauncherModel().findItemByCellType(cellType);
			}
		}
		// Saved state is checked last, so a recreated activity edits its saved copy rather than
		// the intent's cell.
		if(savedInstanceState != null && savedInstanceState.containsKey("cell_cellType")){
			cell = com.lx.launcher.model.CellFactory.getInstance()
			.createCell(savedInstanceState.getInt("cell_cellType"));
			cell.restoreFromBundle(savedInstanceState);
		}
		if (cell == null) {
			finish();
		} else {
			// The order matters if a cell type extends another; any type not matched falls back to
			// TileEditPage.
			if(cell instanceof IndexedCell){
				editor = new TileSettingView(this, (IndexedCell)cell);
			}else if(cell instanceof AppCell){
				subCellA = (AppCell)cell;
				editor = new TileEditPage2(this, subCellA);
			}else if(cell instanceof AppWidgetCell){
				subCellB = (AppWidgetCell)cell;
				editor = new TileSettingView2(this, subCellB);
			}else{
				editor = new TileEditPage(this,  cell);
			}
			addTab(getString(R.string.facade_settings), editor.getView2());
			showSinglePage();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(cell != null){
			cell.saveToBundle(outState);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		editor.onResume();
	}

	@Override
	protected void initPages() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BitmapCache.removeMatching("EditCellAct");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results reach the editor; everything else goes to the superclass.
		if(resultCode != RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
		}else{
			editor.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	// When the editor reports changes, no cancel is set here, which leaves any result the
        	// editor chose in place.
        	if(!editor.isChanged()){
        		setResult(RESULT_CANCELED);
        	}
        }
        return super.onKeyDown(keyCode, event);
    }

	private ItemCell cell;
	private com.lx.launcher.setting.view.ThemeDetailPage editor = null;
	//编辑分类
	private AppCell subCellA;
	//编辑封面
	private AppWidgetCell subCellB;
}
