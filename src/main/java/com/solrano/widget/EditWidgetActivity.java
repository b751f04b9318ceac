package com.solrano.widget;

import com.lx.launcher8pro2.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.bitmap.SlideDragView;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.info.LayoutData;
import com.solrano.widget.text.SimpleTextDragView;
import com.solrano.widget.views.MessageDialog;
import com.solrano.widget.views.SaveWidgetHelper;
import com.solrano.widget.weather.WeatherManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main activity that hosts the widget drawing canvas and element toolbar.
 * Manages the DragLayer, DragViews, and user interactions for widget creation/editing.
 */
public class EditWidgetActivity extends Activity implements DragViewHost, DragViewContainer, PopupCallback {

    // Vertical space subtracted from the screen height when centering the canvas
    int topOffset;

    /**
     * Captured once in onCreate; layoutCanvas centers the canvas against these pixel sizes.
     */
    private int screenWidth;
    private int screenHeight;

    // Root drawing layer that holds all user-placed elements
    DragLayer dragLayer;

    // Loads widgets and creates element views
    WidgetFileManager widgetStore;

    // Path and name information of the currently loaded widget
    String widgetPath;
    String widgetName;
    String widgetFileName;

    // Active element (the one the user is currently editing)
    private DragView selectedView;

    // Grid visibility saved while the grid is suspended
    private boolean savedShowGrid;
    // Static counter: tracks how many text elements have been added
    public static int textViewCount = 0;


    // Container holding all placed element views
    private List<DragView> dragViews;
    // Controller for the bottom toolbar popup menu
    private PopupMenuController toolsMenu;
    private ScrollView toolsScrollView;
    private View moreItemsView; // "more items" panel in the toolbar

    // Callback for a pending activity-for-result operation
    private ActivityResultListener pendingResultCallback;

    /**
     * Order matters here. widgetStore must exist before loadWidget runs, and the toolbar
     * controller must exist before refreshDragViews clears its target. Without a "widget.path"
     * extra, widgetPath stays null and the canvas starts empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_widget);
        dragLayer = (DragLayer) findViewById(R.id.container);
        dragLayer.setListener(this);
        dragLayer.setShowGird(true);
        moreItemsView = findViewById(R.id.more_items);
        toolsScrollView = (ScrollView) findViewById(R.id.exmenu_tools);
        toolsMenu = new PopupMenuController(this, findViewById(R.id.tools), toolsScrollView);
        toolsMenu.setCallback(this);
        toolsMenu.setTarget(this);
        widgetStore = new WidgetFileManager(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        Intent launchIntent = getIntent();
        String widgetPathParam = launchIntent.getStringExtra("widget.path");
        String widgetNameParam = launchIntent.getStringExtra("widget.name");
        String widgetFileNameParam = launchIntent.getStringExtra("widget.filename");

        if (!TextUtils.isEmpty(widgetPathParam)) {
            String name = widgetNameParam;
            // An empty display name falls back to the file name extra.
            if (TextUtils.isEmpty(name)) name = widgetFileNameParam;
            widgetPath = widgetPathParam;
            widgetName = name;
            widgetFileName = widgetFileNameParam;
            // fromLauncher is false, so any selected element is removed first; at launch nothing
            // is selected yet.
            loadWidget(widgetPathParam, widgetFileNameParam, false);
        }

        View toolbar = findViewById(R.id.ll_menu);
        toolbar.getViewTreeObserver().addOnPreDrawListener(new HeightPreDrawListener(this, toolbar));
        // Ends with the canvas selected and no element attached to the toolbar.
        refreshDragViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates run only while the editor is in the foreground; onResume restarts them.
        WeatherManager.getInstance(this).stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeatherManager.getInstance(this).startLocationUpdates();
    }

    @Override
    public List<DragView> getDragViews() {
        // Stays null until the first addDragView call creates the list.
        return dragViews;
    }

    /**
     * Selects the given element. The canvas and any previous element are deselected, this one is
     * marked and handed to the toolbar, and its slideshow stops while it is edited.
     */
    @Override
    public void removeDragView(DragView view) {
        dragLayer.setSelected(false);
        deselectCurrentView();
        selectedView = view;
        selectedView.setSelected(true);
        toolsMenu.setDragView(selectedView);
        if (selectedView instanceof SlideDragView) {
            ((SlideDragView) selectedView).stopSlideshow();
        }
    }

    @Override
    public void refreshDragViews() {
        dragLayer.setSelected(true);
        deselectCurrentView();
        toolsMenu.clearDragView();
    }

    @Override
    public void onAddClicked() {
        Intent pickIntent = new Intent();
        pickIntent.setAction("WidgetIntent.AddNewView");
        // Request code 1 is answered in onActivityResult through a "viewIndex" extra, the key
        // PickChildViewActivity returns.
        startActivityForResult(pickIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 are consumed only with RESULT_OK. Every other result, including a
        // cancelled 1 or 2, goes to the pending callback, which is then cleared so it fires at
        // most once.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Falls back to -1 when the extra is absent; a null view from the factory is ignored
            // by addDragView.
            int viewType = data.getIntExtra("viewIndex", -1);
            DragView newView = WidgetFileManager.createDragView(this, dragLayer, viewType, null);
            addDragView(newView);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            String filename = data.getStringExtra("widget.name");
            if (!TextUtils.isEmpty(filename)) {
                // fromLauncher is true, so the currently selected element is kept while the picked
                // widget loads.
                loadWidget(WidgetFiles.widgetDir, filename, true);
            }
        } else if (pendingResultCallback != null) {
            pendingResultCallback.onActivityResult(requestCode, resultCode, data);
            pendingResultCallback = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The list is created on the first call even when view is null. Existing views are notified
     * before the new one joins, so the new view never receives its own onPrepared. List order must
     * match the layer's child order for the z-order method below.
     */
    public void addDragView(DragView view) {
        if (dragViews == null) {
            dragViews = new ArrayList<DragView>();
        }
        if (view != null) {
            // Count text elements
            if (view instanceof SimpleTextDragView) {
                // Static, so the count is shared by every instance and reset only by show().
                textViewCount++;
            }
            // Notify all existing views that a new one has been added
            for (DragView existing : dragViews) {
                existing.onPrepared();
            }
            view.setListener(this);
            dragViews.add(view);
            // Selecting before adding to the layer makes the new element appear already selected.
            removeDragView(view); // select the new view immediately
            dragLayer.addView(view);
        }
    }

    @Override
    public void onDismissRequested() {
        // Removes only the selected element; with nothing selected this is a no-op.
        if (selectedView != null) {
            dragViews.remove(selectedView);
            dragLayer.removeView(selectedView);
            selectedView = null;
            refreshDragViews();
        }
    }

    @Override
    public void onBackPressed() {
        // BACK first closes a shown toolbar popup; only after that does the activity handle it.
        boolean handled = toolsMenu.hideIfShown();
        if (!handled) super.onBackPressed();
    }

    /**
     * Opens the save helper when the canvas has elements.
     */
    @Override
    public void refresh() {
        if (dragViews == null || dragViews.size() <= 0) {
            return;
        }
        SaveWidgetHelper saver = new SaveWidgetHelper(this, widgetStore);
        saver.show();
    }

    public void loadWidget(String dir, String fileName, boolean fromLauncher) {
        if (!fromLauncher) {
            // Deletes the currently selected element before the new widget loads.
            onDismissRequested();
        }
        widgetStore.loadWidget(dir, fileName);
    }

    /**
     * Clears the canvas, ready for the user to add elements.
     */
    @Override
    public void show() {
        if (dragViews != null) dragViews.clear();
        dragLayer.removeAllViews();
        // The static text counter is reset together with the canvas.
        textViewCount = 0;
        refreshDragViews();
    }

    /**
     * Launches the widget picker activity for selecting a widget to load.
     */
    @Override
    public void hide() {
        Intent pickIntent = new Intent(this, WidgetActivity.class);
        startActivityForResult(pickIntent, 2);
    }

    @Override
    public boolean isVisible() {
        return dragLayer.getShowGird();
    }

    @Override
    public void setEditable(boolean editable) {
        dragLayer.setShowGird(editable);
    }

    @Override
    public int getLayer() {
        return dragLayer.getBackColor();
    }

    @Override
    public void setState(int state) {
        dragLayer.setBackColor(state);
    }

    /**
     * Launches an activity for result with a pending callback registered.
     */
    @Override
    public void launchForResult(Intent intent, int requestCode, ActivityResultListener callback) {
        // Only one callback is held; a second launch before the first result overwrites it.
        this.pendingResultCallback = callback;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Handles the BACK key: first closes any open toolbar panel,
     * then shows a save dialog when widgets exist and no panel is visible.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held BACK key opens the dialog only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (toolsMenu.collapseDisplay()) return true;

            if (dragViews != null && dragViews.size() > 0) {
                if (toolsScrollView.getVisibility() != View.VISIBLE
                        && moreItemsView.getVisibility() != View.VISIBLE) {
                    // The selection highlight and the grid are taken off the canvas while the save
                    // dialog is up.
                    this.clearSelection();
                    this.suspendGrid(true);
                    boolean suggestName = TextUtils.isEmpty(widgetName);
                    final MessageDialog saveDlg = new MessageDialog(this);
                    saveDlg.setTitle(getString(R.string.widget_save))
                            .setMessage(getString(R.string.widget_name))
                            .setPositiveButton(getString(R.string.ok),
                                    new SaveClickListener(this, saveDlg), false)
                            .setNegativeButton(getString(R.string.cancel),
                                    new CloseClickListener(this))
                            .setInputText(suggestName, widgetName)
                            .setOnDismissListener(new SelectionCallback(this));
                    // Unsaved widgets and those in widgetDir get the add-to-launcher checkbox.
                    // Widgets opened from any other path get save-locally instead; this is the
                    // negation of isNamedWidget.
                    if (TextUtils.isEmpty(widgetPath) || WidgetFiles.widgetDir.equals(widgetPath)) {
                        saveDlg.setCheckBox(true, getString(R.string.add_to_launcher));
                    } else {
                        saveDlg.setCheckBox(false, getString(R.string.save_to_local));
                    }
                    saveDlg.show();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the current canvas layout metrics.
     */
    public LayoutData getChangedInfo() {
        return dragLayer.getChangedInfo();
    }

    /**
     * Z-order management for drag views (move up/down/first/last).
     *
     * @param currentView element whose layer is being changed
     * @param direction   1 = move up, 2 = move down, 3 = bring to front, 4 = send to back
     */
    @Override
    public void addDragView(DragView currentView, int direction) {
        int targetIndex = -1;
        // The end of the list is the front, and with one element or none nothing moves. Example
        // with three elements: direction 4 on index 2 gives target 0, while direction 1 on index 2
        // gives -1.
        if (dragViews.size() > 1) {
            // Find the current position of this view in the list
            int currentIndex = -1;
            for (int idx = 0; idx < dragViews.size(); idx++) {
                if (dragViews.get(idx).equals(currentView)) {
                    currentIndex = idx;
                    break;
                }
            }

            switch (direction) {
                case 1: // move up (toward front)
                    if (currentIndex < dragViews.size() - 1) {
                        targetIndex = currentIndex + 1;
                    }
                    break;
                case 2: // move down (toward back)
                    if (currentIndex > 0) {
                        targetIndex = currentIndex - 1;
                    }
                    break;
                case 3: // move to front (highest z-order)
                    if (currentIndex != dragViews.size() - 1) {
                        targetIndex = dragViews.size() - 1;
                    }
                    break;
                case 4: // move to back (lowest z-order)
                    if (currentIndex != 0) {
                        targetIndex = 0;
                    }
                    break;
                default: // other values re-insert the view at its current position
                    targetIndex = currentIndex;
                    break;
            }

            // -1 means the element is already at that limit, so the list and the layer are left
            // unchanged.
            if (targetIndex != -1) {
                dragViews.remove(currentView);
                dragViews.add(targetIndex, currentView);
                dragLayer.removeView(currentView);
                // Using the same index in the list and the layer keeps the two in step.
                dragLayer.addView(currentView, targetIndex);
            }
        }
    }

    @Override
    public int getCount() {
        return dragLayer.getSize();
    }

    /**
     * Changes the canvas dimensions.
     */
    @Override
    public void setPosition(int width, int height) {
        dragLayer.setSize(width, height);
        // Re-centers the canvas for the new size before closing the toolbar popup.
        layoutCanvas();
        toolsMenu.hidePopup();
    }

    public Bitmap getScreenshot() {
        return dragLayer.getScreenshot();
    }

    public void clearSelection() {
        dragLayer.setSelected(false);
        deselectCurrentView();
        toolsMenu.clearDragView();
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }


    public String getWidgetPath() {
        return widgetPath;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public String getWidgetFileName() {
        return widgetFileName;
    }

    public void setWidgetInfo(String path, String name, String fileName) {
        this.widgetPath = path;
        this.widgetName = name;
        this.widgetFileName = fileName;
    }

    /**
     * Sends a broadcast to add the current widget to the launcher.
     */
    public void addToLauncher(String displayName, boolean editable, boolean saveLocal) {
        // Stays null unless saveLocal is set, so the broadcast then carries a null
        // "widget.filename".
        String targetPath = null;
        if (saveLocal) {
            // Picks a name not yet used in widgetDir; ".widget" is appended to the result.
            String uniqueName = WidgetUtils.uniqueFileName(WidgetFiles.widgetDir,
                    displayName, ".widget", false);
            targetPath = uniqueName + ".widget";
        }

        Intent broadcast = new Intent("action.add.to.launcher");
        broadcast.putExtra("widget.name", displayName);
        broadcast.putExtra("widget.edit", editable);
        broadcast.putExtra("widget.filename", targetPath);
        sendBroadcast(broadcast);
    }

    /**
     * Temporarily hides/shows the grid background (used during save dialog).
     */
    public void suspendGrid(boolean suspend) {
        // Restoring without a prior suspend turns the grid off, since the saved state starts
        // false. Suspending twice saves false and loses the first state.
        if (suspend) {
            this.savedShowGrid = dragLayer.getShowGird();
            dragLayer.setShowGird(false);
        } else {
            dragLayer.setShowGird(savedShowGrid);
        }
    }

    /**
     * Restarts a slideshow stopped on selection; the selectedView field itself is not cleared.
     */
    private void deselectCurrentView() {
        if (selectedView != null) {
            selectedView.setSelected(false);
            if (selectedView instanceof SlideDragView) {
                ((SlideDragView) selectedView).startSlideshow();
            }
        }
    }

    /**
     * Recalculates the canvas position after its dimensions change,
     * keeping the widget area centered within the available screen space.
     */
    final void layoutCanvas() {
        // bottom is used as the canvas width and flags as its height. Example: a 1080x1920 screen,
        // topOffset 200 and a 720x800 canvas give leftMargin (1080-720)/2 = 180 and topMargin
        // (1920-200-800)/2 = 460. A canvas larger than the available space gives negative margins.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(dragLayer.getChangedInfo().bottom, dragLayer.getChangedInfo().flags);
        layoutParams.topMargin = (screenHeight - this.topOffset - dragLayer.getChangedInfo().flags) / 2;
        int contentWidth = (screenWidth - dragLayer.getChangedInfo().bottom);
        layoutParams.leftMargin = contentWidth / 2;
        dragLayer.setLayoutParams(layoutParams);
    }

    final boolean isNamedWidget() {
        // True only for a widget whose path is set and lies outside widgetDir.
        return !TextUtils.isEmpty(widgetPath) && !WidgetFiles.widgetDir.equals(widgetPath);
    }

}
