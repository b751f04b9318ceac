/*
 * Displays a folder cell either as a single icon or as a grid of tiles filled with the icons of
 * the folder's items. Two style digits on the FolderCell choose plain icon (0), static grid (1) or
 * cycling grid (2). resetAlphas and rebuildLayout set up the chosen mode and call layoutCells to
 * build the tiles. In cycling mode a ShuffleHandler posts delayed messages to itself, flipping
 * random tiles between empty and the next item icon until flipCount runs down. The flags animating
 * and cycling, together with flipCount, are shared between the handler, the drag callbacks and
 * updateIconScale, and they decide whether a shuffle loop is running or may start.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lx.launcher.AnallApp;
import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * A cell view that shows a folder's icon or a grid of its item icons.
 */
public class FolderCellView extends SimpleCellView implements
        DragStateListener {
    private ArrayList<CellImageView> cellViews;
    private Context context;
    /**
     * Next item index to show in cycling mode; it wraps to 0 after the last item.
     */
    private int cyclePos;
    /**
     * Next item index to show in static mode; past the end it yields empty tiles.
     */
    private int pickPos = 0;
    private int cellStyle;
    private Bitmap folderIcon;
    private LinearLayout gridLayout;
    private int gridRows;
    private int gridColumns;
    private int cellCount;
    private int columns;
    private int rows;
    private int cellPadding;
    private ShuffleHandler handler;
    private boolean cycling;
    /**
     * Shuffle steps left; each handler message uses one, and at 0 the loop stops on the next
     * message.
     */
    private int flipCount;

    private int backgroundColor;
    /**
     * True while a shuffle loop is scheduled, so layoutCells and updateIconScale do not start a
     * second one.
     */
    private boolean animating;

    public FolderCellView(Context context, ItemCell info) {
        super(context, info);
        cyclePos = 0;
        setFlagBits(1, 1);
    }

    @Override
    protected int getDrawAlpha() {
        return foregroundAlpha;
    }

    /**
     * Digit 0 equal to 1 turns on grid mode, and digit 1 equal to 1 then makes it cycle; any other
     * first digit gives mode 0.
     */
    private int getFolderLayoutMode() {
        int styleDigits[] = ((FolderCell)this.cellInfo).getStyleDigits();
        if (styleDigits[0] == 1) {
            if (styleDigits[1] == 1) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    public void setCellStyle(int style) {
        this.cellStyle = style;
    }

    public int getCellStyle() {
        return this.cellStyle;
    }

    /**
     * An image tile in the folder's icon grid.
     */
    class CellImageView extends ImageView {
        /**
         * True while the tile shows an item icon; the shuffle flips it each time the tile changes.
         */
        boolean flipped = false;

        public CellImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_INSIDE);
            setLayoutParams(new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            // Padding is read at construction, so cellPadding must be computed before any tile is
            // created, as layoutCells does.
            setPadding(cellPadding, cellPadding, cellPadding, cellPadding);

        }

        /**
         * A null bitmap with flipping animates the tile out, and a non-null one animates it in; a
         * 1×1 grid uses the scale animations, larger grids use fades. Without flipping the image
         * is set at once.
         */
        void setCellBitmap(Bitmap bitmap, boolean flipping) {
            if (bitmap == null) {
                if (flipping) {
                    Animation animation;
                    if (gridColumns == 1 && gridRows == 1) {
                        animation = AnimationUtils.loadAnimation(context,
                                R.anim.big_to_small);
                    } else {
                        animation = AnimationUtils.loadAnimation(context,
                                R.anim.alpha_out);
                    }
                    startAnimation(animation);
                    animation
                            .setAnimationListener(new CellAnimationListener(
                                    this));
                } else {
                    setImageBitmap(null);
                }
            } else {
                setImageBitmap(bitmap);
                if (flipping) {
                    Animation animation;
                    if (gridColumns == 1 && gridRows == 1) {
                        animation = AnimationUtils.loadAnimation(context,
                                R.anim.small_to_big);
                    } else {
                        animation = AnimationUtils.loadAnimation(context,
                                R.anim.alpha_in);
                    }
                    startAnimation(animation);
                }
            }
        }
    }

    /**
     * Returns the next icon and advances the active counter while resetting the other. With 3
     * items, cycling calls yield items 0, 1, 2, 0, 1 and so on, while static calls yield 0, 1, 2,
     * then null for each further tile.
     */
    private Bitmap getImageBitmap() {
        Bitmap bitmap = null;
        if (((FolderCell)this.cellInfo).items.size() == 0) {
            folderIcon = null;
            if (((FolderCell)this.cellInfo).icon == null) {
                folderIcon = ((BitmapDrawable)context.getResources()
                        .getDrawable(R.drawable.folder)).getBitmap();
            } else {
                folderIcon = ((FolderCell)this.cellInfo).icon;
            }
            // An empty folder gives its own icon only to a single-tile grid; larger grids get
            // null.
            if (cellCount == 1) {
                bitmap = folderIcon;
            }
        } else {
            if (cycling) {
                pickPos = 0;
                if (cyclePos < ((FolderCell)this.cellInfo).items.size()) {
                    bitmap = ((FolderCell)this.cellInfo).items
                            .get(cyclePos).icon;
                } else {
                    cyclePos = 0;
                    bitmap = ((FolderCell)this.cellInfo).items
                            .get(cyclePos).icon;
                }
                cyclePos++;
            } else {
                cyclePos = 0;
                if (pickPos < ((FolderCell)this.cellInfo).items.size()) {
                    bitmap = ((FolderCell)this.cellInfo).items.get(pickPos).icon;
                } else {
                    bitmap = null;
                }
                pickPos++;
            }
        }

        return bitmap;
    }

    /**
     * Sets up the cell from the FolderCell's spans and style; both visibility layers are hidden
     * first, so only the chosen mode shows.
     */
    @Override
    protected void resetAlphas() {
        super.resetAlphas();
        context = getContext();
        if (handler == null) {
            handler = new ShuffleHandler();
        }
        this.columns = ((FolderCell)this.cellInfo).spanX;
        this.rows = ((FolderCell)this.cellInfo).spanY;
        pickPos = 0;
        cyclePos = 0;
        this.cellStyle = getFolderLayoutMode();

        // An empty folder spanning more than one cell falls back to the plain icon, since its grid
        // would be all blank tiles.
        if (((FolderCell)this.cellInfo).items.size() == 0
                && columns * rows != 1) {
            this.cellStyle = 0;
        }

        this.iconView.setVisibility(View.GONE);
        alphaLayer.setVisibility(View.GONE);

        switch (this.cellStyle) {
            case 0:
                this.iconView.setVisibility(View.VISIBLE);
                alphaLayer.setVisibility(View.VISIBLE);
                break;
            case 1:
                cycling = false;
                layoutCells();
                break;
            case 2:
                cycling = true;
                layoutCells();
                break;
            default:
                break;
        }
    }

    /**
     * Computes tile padding, grid size and tiles, then nests them in row layouts inside
     * gridLayout.
     */
    private void layoutCells() {
        // Determine the padding value.
        int columnCount = AnallApp.getInstance().launcher.settings.getCellCount();

        int screenWidth = (AnallApp.getInstance().getScreenSize()).getWidth();
        // Padding scales with screen width over 480. At width 720 with 4 columns it is 5 × 720 /
        // 480 = 7; at width 1080 it is 8 × 1080 / 480 = 18; with 6 columns at 1080 it is 3240 /
        // 480 = 6 after integer division.
        if (columnCount == 6) {
            cellPadding = 3 * screenWidth / 480;
        } else {
            int paddingDid = 5;
            if(screenWidth >= 1080){
                paddingDid = 8;
            }
            cellPadding = paddingDid * screenWidth / 480;
        }

        // Number of rows and columns for the grid layout.
        gridColumns = ((columns / 2) * 3) + (columns % 2 * 2);

        // Each pair of spans gives 3 tiles and an odd span adds 2, so spans 1, 2, 3 and 4 give 2,
        // 3, 5 and 6 tiles along that axis.
        gridRows = ((rows / 2) * 3) + (rows % 2 * 2);

        // A 1×1 cycling folder shows one tile, which flips as a whole instead of a 2×2 mosaic.
        if (columns == 1 && rows == 1 && cycling) {
            gridColumns = 1;
            gridRows = 1;
        }

        // Total number of cells in the grid.
        cellCount = gridColumns * gridRows;

        this.cellViews = new ArrayList<CellImageView>();
        // Static tiles are filled in row-major order from the items; cycling tiles start empty and
        // unflipped, so the shuffle reveals them.
        for (int i = 0; i < cellCount; i++) {
            CellImageView cell = new CellImageView(context);
            if (!cycling) {
                cell.flipped = true;
                cell.setCellBitmap(getImageBitmap(), false);
            } else {
                cell.flipped = false;
                cell.setCellBitmap(null, false);
            }
            cellViews.add(cell);
        }

        gridLayout = new LinearLayout(context);
        gridLayout.setOrientation(LinearLayout.VERTICAL);
        gridLayout.setPadding(cellPadding, cellPadding, cellPadding,
                cellPadding);

        // Add all images to the grid.
        for (int i = 0; i < gridRows; i++) {
            // Create the row.
            LinearLayout rowLayout = new LinearLayout(context);
            // Zero size with weight 1 makes the rows share the height equally, and the tiles below
            // share each row's width the same way.
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, 1.0F));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < gridColumns; j++) {
                // Add current view to row.
                cellViews.get(gridColumns * i + j).setLayoutParams(
                        new LinearLayout.LayoutParams(0,
                                LayoutParams.MATCH_PARENT, 1.0F));
                rowLayout.addView(cellViews.get(gridColumns * i + j));
            }

            // Add the row to the grid.
            gridLayout.addView(rowLayout);
        }

        // Insert the grid as the bottom-most child.
        addView(gridLayout, 0);
        if (cellCount > 1) {
            alphaLayer.setVisibility(View.VISIBLE);
        }

        // The first cycling layout starts a 25-step shuffle unless one is already running.
        if (cycling && !animating) {
            isNotNormalCode(25);
        }
    }

    public void isNotNormalCode(int total) {
        scheduleShuffle(total, 0);
    }

    /**
     * animating is set even when total is not positive, though a message is posted only for a
     * positive total.
     */
    public void scheduleShuffle(int total, int delay) {
        animating = true;
        flipCount = total;
        if (total > 0) {
            handler.sendEmptyMessageDelayed(0, delay);
        }
    }

    /**
     * The remainder's magnitude is below scope, so the result lies in 0 to scope−1; for nextInt −7
     * and scope 3, −7 % 3 = −1 gives 1.
     */
    private int randomIndex(int scope) {
        if (scope == 0) {
            return 0;
        } else {
            Random rand = new Random();
            return Math.abs(rand.nextInt() % scope);
        }
    }

    @Override
    public void setBackgroundColorInternal(int color) {
        // Stored so refresh can apply the same colour after rebuilding.
        backgroundColor = color;
        super.setBackgroundColorInternal(color);
    }

    @Override
    public void onCellTypeChanged(int oldType, int newType) {
        // Only grid modes depend on the cell type, so a plain-icon folder or an unchanged type
        // skips the rebuild.
        if (getFolderLayoutMode() != 0 && oldType != newType) {
            refresh();
        }
        super.onCellTypeChanged(oldType, newType);
    }

    @Override
    public void updateIconScale() {
        // Renews the step budget; a loop already running simply continues with the new count.
        flipCount = 25;
        if (!animating && cycling) {
            isNotNormalCode(flipCount);
        }
    }


    @Override
    public void onDragEnded() {
        // With flipCount at 0, the next handler message ends the loop.
        flipCount = 0;

        if (cellCount == 1 && cycling) {
            clearAnimation();
        }
    }

    /**
     * Drag enabling is ignored by this view.
     */
    @Override
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Rebuilding resets the background, so the last stored colour is applied again afterwards.
     */
    public void refresh() {
        rebuildLayout();
        setBackgroundColor(backgroundColor);
    }

    private void rebuildLayout() {
        context = getContext();
        if (handler == null) {
            handler = new ShuffleHandler();
        }
        this.columns = ((FolderCell)this.cellInfo).spanX;
        this.rows = ((FolderCell)this.cellInfo).spanY;
        cyclePos = 0;
        pickPos = 0;
        this.cellStyle = getFolderLayoutMode();
        if (((FolderCell)this.cellInfo).items.size() == 0
                && columns * rows != 1) {
            this.cellStyle = 0;
        }

        // The previous grid is detached before layoutCells adds a new one at index 0.
        removeView(gridLayout);
        gridLayout = null;

        this.iconView.setVisibility(View.GONE);
        alphaLayer.setVisibility(View.GONE);

        switch (this.cellStyle) {
            case 0:
                this.iconView.setVisibility(View.VISIBLE);
                alphaLayer.setVisibility(View.VISIBLE);
                break;
            case 1:
                cycling = false;
                layoutCells();
                break;
            case 2:
                cycling = true;
                layoutCells();
                break;
            default:
                break;
        }
    }

    private class ShuffleHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Any stop condition also clears the counters, so a later scheduleShuffle can start
            // afresh.
            if (gridLayout == null || flipCount == 0 || !cycling) {
                flipCount = 0;
                animating = false;
                return;
            }

            CellImageView lastCell = null;

            // A single tile alternates between two messages, first shrinking the whole cell, then
            // loading the next icon and growing it back.
            if (cellCount == 1) {
                LinearLayout row = (LinearLayout)gridLayout.getChildAt(0);
                lastCell = (CellImageView)row.getChildAt(0);
                if (lastCell.flipped) {
                    lastCell.flipped = false;
                    Animation animation = AnimationUtils.loadAnimation(context,
                            R.anim.big_to_small);
                    // Called from the inner handler, this starts the animation on the
                    // FolderCellView itself rather than on the tile.
                    startAnimation(animation);
                } else {
                    lastCell.flipped = true;
                    lastCell.setCellBitmap(getImageBitmap(), false);
                    Animation animation = AnimationUtils.loadAnimation(context,
                            R.anim.small_to_big);
                    startAnimation(animation);
                }
            } else {
                // In each row one random column's tile flips, fading out if it shows an icon or
                // fading in the next cycled icon if it is empty.
                for (int i = 0; i < gridLayout.getChildCount(); i++) {
                    LinearLayout row = (LinearLayout)gridLayout
                            .getChildAt(i);
                    CellImageView cell = (CellImageView)row
                            .getChildAt(randomIndex(gridColumns));
                    if (cell.flipped) {
                        cell.flipped = false;
                        cell.setCellBitmap(null, true);
                    } else {
                        cell.flipped = true;
                        cell.setCellBitmap(getImageBitmap(), true);
                    }
                    if (cellCount == 1) {
                        lastCell = cell;
                    }
                }
            }

            if (flipCount > 0) {
                flipCount--;
            } else {
                flipCount = 0;
            }

            int delay;
            // A single tile that has just shrunk waits 300 ms before growing again; one that shows
            // an icon waits 2000 to 3900 ms; multi-tile grids wait 2500 ms.
            if (lastCell != null && !lastCell.flipped) {
                delay = 300;
            } else {
                if (cellCount == 1) {
                    delay = (20 + randomIndex(20)) * 100;
                } else {
                    delay = 2500;
                }
            }

            if (cycling && flipCount != 0) {
                animating = true;
                handler.sendEmptyMessageDelayed(0, delay);
            } else {
                // If a single-tile loop ends while shrunk, the tile is given an icon at once, so
                // the cell does not stay blank.
                if (lastCell != null && cellCount == 1) {
                    if (!lastCell.flipped) {
                        lastCell.clearAnimation();
                        lastCell.flipped = true;
                        lastCell.setCellBitmap(getImageBitmap(), false);
                    }
                }
                animating = false;
            }
        }
    }
}
