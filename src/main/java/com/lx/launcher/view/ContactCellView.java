/*
 * Draws a launcher cell for a contacts item: a one-column cell shows a single avatar image, while
 * wider cells show a grid of three rows of colored tiles that flash in and out. Each tile has an
 * int state in cellStates. pickCellIndex chooses which tile changes next, either emptying it or,
 * through assignCell, giving it the next contact index, sometimes as a 2x2 block built by
 * placeBlock. updateIconScale starts a run that sendDelayed drives through the handler, spending
 * flashCountdown until onDragEnded stops it. setBackgroundColorInternal derives three tile shades
 * from the base color and resets every tile state, and stateBits carries the FORCE, BLOCK and
 * PROCESSED flags between these steps.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.model.DynCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.ThumbnailManager;
import com.lx.launcher8pro2.R;

import java.util.Arrays;
import java.util.Random;

public class ContactCellView extends CellView implements DragStateListener {
    /**
     * Number of contact images found under cacheKey; it is 0 when drag is disabled, and assignCell
     * then places nothing.
     */
    private int contactCount;
    String cacheKey;
    Random random;
    private LinearLayout gridLayout;
    /**
     * Next contact index assignCell will show; it wraps back to 0 once it passes contactCount - 1.
     */
    int cursor = 0;
    /**
     * Grid size; columns and rows are both 0 for a one-column cell, which lets refreshCells skip
     * its work.
     */
    private int columns;
    boolean started = true;
    /**
     * One view per tile in row-major order; a tile's index is also its view id and its cellStates
     * slot.
     */
    AnimatedImageView[] cells;
    private int rows;
    /**
     * Three shades of the base color built by buildColors; each tile picks one at random.
     */
    Drawable[] cellColors;
    private TextView label;
    int flipDuration = 1000;

    /**
     * Number of sends a flash run may post before sendDelayed ends it.
     */
    private static final int INTERVAL = 25;
    private static final int BLOCK_SIZE = 2;

    private int currentAlpha;
    private ImageView avatar;
    private Handler handler = new ContactCellHandler(this);

    /*
     * Cell states: the sign bit marks an empty cell, BIT_MARK a cell that belongs to a 2x2 block,
     * BIT_REPEAT together with bits 24-27 the position inside that block, the low 24 bits the contact index.
     */
    private static final int STATE_NOTHING = Integer.MIN_VALUE;
    /**
     * While set, pickCellIndex first empties leftover block tiles, and assignCell may start a new
     * 2x2 block.
     */
    private static final int STATE_FORCE = 0x01;
    /**
     * Set while a 2x2 block is shown: pickCellIndex returns its tiles, and placeBlock refuses a
     * second block.
     */
    private static final int STATE_BLOCK = 0x02;
    /**
     * Mirrors DynCell.isEnabled(); only with it set does assignCell treat a block as placed.
     */
    private static final int STATE_PROCESSED = 0x04;

    private static final int BIT_MARK = 0x40000000;
    private static final int BIT_REPEAT = 0x20000000;

    /**
     * Holds STATE_FORCE, STATE_BLOCK and STATE_PROCESSED; it is written only through setStateBits.
     */
    private int stateBits;
    /**
     * One state per tile in the encoding above, or null for a one-column cell.
     */
    int[] cellStates;
    /**
     * Slots of the last 2x2 block in position order 0-3, with -1 where empty; it is read from the
     * end, so the bottom-right tile comes first.
     */
    private int[] recentSlots;
    /**
     * Sends left in the current run; -1 when idle.
     */
    private int flashCountdown;

    @Override
    protected void resetAlphas() {
        super.resetAlphas();

        random = new Random();

        iconView = null;

        // Allocated before setupCells, because refreshCells, reached through
        // setBackgroundColorInternal, fills it for a grid.
        recentSlots = new int[BLOCK_SIZE * BLOCK_SIZE];
        Arrays.fill(recentSlots, -1);

        // Only the array exists at this point. setupCells first gives the tiles null drawables,
        // then its setBackgroundColorInternal call fills the three shades, and refreshCells
        // repaints every tile.
        cellColors = new ColorDrawable[3];

        setupCells(cellInfo.spanX);

        ensureAlphaLayer();

        Context context = getContext();
        label = new TextView(context);
        // Replaced below once the item's gravity is read.
        label.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        // 6 dp of padding on the sides, and half of that below the text.
        int space = (int) LayoutUtils.dimensionToPixels(context, 6.0f);
        label.setPadding(space, 0, space, space / 2);
        alphaLayer.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        label.setTextColor(cellInfo.textColor);
        label.setText(cellInfo.title);

        int span = cellInfo.getGravityNibble8();
        // The label stays at the bottom; the rest comes from getSpanForMode.
        label.setGravity(getSpanForMode(span) | Gravity.BOTTOM);

        DynCell contacts = (DynCell) cellInfo;
        // Carries the item's enabled flag into STATE_PROCESSED without touching the other flags.
        setStateBits(contacts.isEnabled() ? STATE_PROCESSED : 0, STATE_PROCESSED);
    }

    /**
     * Replaces only the bits in mask with those of value. For example, stateBits 0b101 with
     * setStateBits(STATE_BLOCK, STATE_BLOCK) becomes 0b111, and setStateBits(0, STATE_FORCE) then
     * gives 0b110.
     */
    private void setStateBits(int value, int mask) {
        stateBits = (stateBits & ~mask) | (value & mask);
    }

    /**
     * Width 1 swaps the grid for one avatar image; any other width rebuilds the tile grid and
     * resets all tile state.
     */
    private void setupCells(int width) {
        if (width == 1) {
            columns = 0;
            rows = 0;
            if (gridLayout != null) {
                removeViewInLayout(gridLayout);
                gridLayout = null;
            }
            avatar = new ImageView(getContext());
            avatar.setImageBitmap(((DynCell) cellInfo).icon);
            setImageParams(avatar);
            addView(avatar, 0);
            // Re-applies the color and both alphas so the new avatar matches the cell's current
            // look.
            setBackgroundColorInternal(currentAlpha);
            applyBackgroundAlpha(globalAlpha);
            applyIconAlpha(foregroundAlpha);

            cellStates = null;
            cells = null;
            return;
        }

        // Stops an earlier run: the next sendDelayed sees -1 and ends it.
        flashCountdown = -1;
        started = true;
        if (avatar != null) {
            removeViewInLayout(avatar);
            avatar = null;
        }

        rows = 3;
        // Columns grow with width and are truncated: width 2 gives 3, width 3 gives 4, width 4
        // gives 6.
        columns = (int) (width * 1.5);

        int count = rows * columns;
        cellStates = new int[count];
        Arrays.fill(cellStates, STATE_NOTHING);
        setStateBits(0, STATE_BLOCK);
        // A new grid starts with no block and with FORCE set, the same as after refreshCells.
        setStateBits(STATE_FORCE, STATE_FORCE);

        Context context = getContext();
        if (gridLayout == null) {
            gridLayout = new LinearLayout(context);
            // Rows stack; each row below is HORIZONTAL.
            gridLayout.setOrientation(LinearLayout.VERTICAL);
            gridLayout.setLayoutParams(LayoutUtils.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(gridLayout, 0);
        } else {
            gridLayout.removeAllViewsInLayout();
        }

        // Stops any grow or shrink animation on the tiles being dropped.
        if (cells != null) {
            for (AnimatedImageView cell : cells) {
                cell.clearAnimation();
            }
        }

        cells = new AnimatedImageView[count];
        for (int i = 0; i < count; i++) {
            AnimatedImageView cell = new AnimatedImageView(context);
            cells[i] = cell;
            cells[i].setScaleType(ImageView.ScaleType.FIT_XY);
            cells[i].setImageDrawable(cellColors[random.nextInt(3)]);
            // The id equals the tile's slot, so a view can be mapped back to its cellStates entry.
            cells[i].setId(i);
        }

        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            // Zero height with weight 1 splits the height equally among the rows; the tiles split
            // each row's width the same way.
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < columns; col++) {
                // Row-major slot, which is the order placeBlock's index arithmetic assumes.
                AnimatedImageView cell = cells[col + row * columns];
                cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                rowLayout.addView(cell);
            }
            gridLayout.addView(rowLayout);
        }
        // Builds the shades and paints every tile, so it must run after cells exists.
        setBackgroundColorInternal(currentAlpha);
    }

    @Override
    protected void onContentChanged() {
        super.onContentChanged();
        int gravity = cellInfo.getGravityNibble8();
        label.setGravity(getSpanForMode(gravity) | Gravity.BOTTOM);
    }

    @Override
    protected void onStateChanged() {
        super.onStateChanged();
        label.setVisibility(shouldShowText() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCellTypeChanged(int oldType, int newType) {
        super.onCellTypeChanged(oldType, newType);
        // A span change can switch between avatar and grid or change the column count, so the
        // content is rebuilt.
        setupCells(cellInfo.spanX);
    }

    @Override
    public void updateCell(ItemCell source) {
        super.updateCell(source);

        label.setTextColor(cellInfo.textColor);
        label.setText(cellInfo.title);
        if (avatar != null) {
            setImageParams(avatar);
            avatar.setImageBitmap(((DynCell) cellInfo).icon);
        }
        setStateBits(((DynCell) cellInfo).isEnabled() ? STATE_PROCESSED : 0, STATE_PROCESSED);
    }

    /**
     * Reads the low gravity nibble: 0 centres the image with padding, 2 fits it whole, and any
     * other value stretches it.
     */
    private void setImageParams(ImageView view) {
        int gravity = cellInfo.getGravityNibble0();
        if (gravity == 0) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int padding = (int) (LayoutUtils.dimensionToPixels(getContext(), 15.0f) + 0.5f);
            // Shifts the image up when the label shows: with 15 dp of padding and a 5 dp offset,
            // top padding is 10 dp and bottom padding is 20 dp.
            int offset = shouldShowText() ? (int) (LayoutUtils.dimensionToPixels(getContext(), 5.0f) + 0.5f) : 0;
            // A one-by-one cell in a six-cell layout uses the shared icon padding on all sides
            // instead.
            if (AnallApp.getInstance().launcher.settings.getCellCount() == 6 && CellView.hasSingleSpan(cellInfo.spanX, cellInfo.spanY)) {
                int insets = CellView.getIconPadding();
                view.setPadding(insets, insets, insets, insets);
            } else {
                view.setPadding(padding, padding - offset, padding, padding + offset);
            }
        } else if (gravity == 2) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setPadding(0, 0, 0, 0);
        } else {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected int getDrawAlpha() {
        return foregroundAlpha;
    }

    @Override
    protected void applyIconAlpha(int value) {
        super.applyIconAlpha(value);
        if (avatar != null) {
            avatar.setAlpha(value);
        }
    }

    @Override
    protected void applyBackgroundAlpha(int value) {
        super.applyBackgroundAlpha(value);
        // cellColors is null until resetAlphas creates it.
        if (cellColors != null) {
            applyColorAlpha();
        }
    }

    /**
     * Posts one message with what 0 that carries slot to the handler, at once when delay is 0, and
     * uses up one unit of flashCountdown. When the countdown has reached 0, it ends the run
     * through onDragEnded instead of posting.
     */
    final void sendDelayed(int slot, int delay) {
        if (flashCountdown > 0) {
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = slot;
            if (delay > 0) {
                handler.sendMessageDelayed(message, delay);
            } else {
                handler.sendMessage(message);
            }
            flashCountdown -= 1;
            return;
        }
        onDragEnded();
    }

    @Override
    public void setDragEnabled(boolean enabled) {
        if (enabled) {
            // Enabling reads how many contact images exist under the contacts data path; disabling
            // sets the count to 0 so assignCell places nothing.
            cacheKey = DownloadPaths.getDatPath("contacts");
            contactCount = ThumbnailManager.countImages(cacheKey, false);
        } else {
            contactCount = 0;
            cacheKey = null;
        }
    }

    private void buildColors(int baseColor) {
        // Makes three opaque shades: the base color itself, then 80% and 60% of the base mixed
        // with white. Setting their alpha is left to applyColorAlpha.
        int color0 = blendColor(baseColor, 255);
        cellColors[0] = new ColorDrawable(color0);
        int color1 = blendColor(baseColor, 204);
        cellColors[1] = new ColorDrawable(color1);
        int color2 = blendColor(baseColor, 153);
        cellColors[2] = new ColorDrawable(color2);
        applyColorAlpha();
    }

    private void applyColorAlpha() {
        if (cellColors != null) {
            cellColors[0].setAlpha(globalAlpha);
            cellColors[1].setAlpha(globalAlpha);
            cellColors[2].setAlpha(globalAlpha);
        }
    }

    /**
     * Gives every tile a random shade, clears all tile state, recent block slots and BLOCK, and
     * sets FORCE. total is 0 for a one-column cell, where cells is null.
     */
    private void refreshCells() {
        int total = columns * rows;
        if (total == 0) {
            return;
        }

        for (int i = 0; i < total; i++) {
            cells[i].setImageDrawable(cellColors[random.nextInt(3)]);
        }
        Arrays.fill(cellStates, STATE_NOTHING);
        Arrays.fill(recentSlots, -1);
        setStateBits(0, STATE_BLOCK);
        setStateBits(STATE_FORCE, STATE_FORCE);
    }

    @Override
    protected void setBackgroundColorInternal(int baseColor) {
        // A grid cell hands 0 to the base background so that only the tiles show color; the avatar
        // cell keeps the color behind its image.
        super.setBackgroundColorInternal(avatar == null ? 0 : baseColor);
        currentAlpha = baseColor;
        buildColors(baseColor);
        // Any color change therefore also restarts the tile pattern.
        refreshCells();
    }

    @Override
    public void updateIconScale() {
        // One-column cells have no tiles to flash.
        if (cellInfo.spanX != 1) {
            // Starts a run when idle: FORCE is set and the first tile is sent at once. A run
            // already going just gets its countdown topped up to INTERVAL.
            if (flashCountdown <= 0) {
                flashCountdown = INTERVAL;
                setStateBits(STATE_FORCE, STATE_FORCE);
                // Picks among slots 0-8, which covers every tile of a width-2 grid of 3x3.
                sendDelayed(pickCellIndex(9), 0);
                return;
            }
            flashCountdown = INTERVAL;
        }
    }

    @Override
    public void onDragEnded() {
        flashCountdown = -1;
        // Removes any queued what-0 messages so that no send arrives after the stop.
        handler.removeMessages(0);
    }

    /**
     * Chooses the next tile to change, in this order. With FORCE set, it takes the last unconsumed
     * block slot and empties it. With BLOCK set, it takes a slot still marked as block and leaves
     * it unchanged. Otherwise it takes a random slot below bound, emptying it if it holds a
     * contact or filling it through assignCell if it is empty.
     */
    final int pickCellIndex(int bound) {
        if ((stateBits & STATE_FORCE) == STATE_FORCE) {
            int slot = takeRecentSlot();
            if (slot != -1 && cellStates != null) {
                cellStates[slot] = STATE_NOTHING;
                return slot;
            }
        }

        if ((stateBits & STATE_BLOCK) == STATE_BLOCK) {
            int slot = findRecentSlot();
            if (slot > -1) {
                return slot;
            }
            // No block tile remains, so the block is over and the random path takes over.
            setStateBits(0, STATE_BLOCK);
        }

        int slot = random.nextInt(bound);
        // isHidden is true for an empty tile, so a showing tile is emptied and an empty one gets a
        // contact.
        if (!isHidden(slot)) {
            cellStates[slot] = STATE_NOTHING;
        } else {
            assignCell(slot);
        }
        return slot;
    }

    /**
     * Searches from the end for a recent slot whose tile still carries BIT_MARK, without removing
     * it from the list.
     */
    private int findRecentSlot() {
        for (int i = recentSlots.length - 1; i >= 0; i--) {
            int slot = recentSlots[i];
            if (slot != -1 && cellStates != null && (BIT_MARK & cellStates[slot]) == BIT_MARK) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Removes and returns the last filled entry, so block slots come out bottom-right first;
     * returns -1 when none are left.
     */
    private int takeRecentSlot() {
        for (int i = recentSlots.length - 1; i >= 0; i--) {
            if (recentSlots[i] != -1) {
                int slot = recentSlots[i];
                recentSlots[i] = -1;
                return slot;
            }
        }
        return -1;
    }

    /**
     * Returns the state given to the tile. An existing block tile is kept as it is. Otherwise the
     * next contact index is shown alone or as a 2x2 block, or STATE_NOTHING is returned when there
     * are no contacts or that contact is already on screen.
     */
    private int assignCell(int index) {
        if ((cellStates[index] & BIT_MARK) == BIT_MARK) {
            return cellStates[index];
        }

        if (contactCount <= 0) {
            return STATE_NOTHING;
        }

        int available = contactCount;
        // Wraps the cursor: with contactCount 3 and cursor 3 it resets to 0, value becomes 0, and
        // cursor becomes 1.
        if (cursor > available - 1 || cursor < 0) {
            cursor = 0;
        }

        int value = cursor++;
        // A contact already shown in any tile is skipped; the cursor has still advanced, so the
        // next call tries the next contact.
        if (!hasMatchingCell(value)) {
            // Uses a single tile when the coin flip gives 0, when three or fewer sends remain, or
            // when FORCE is off, as it is after a block until the next run starts.
            if (random.nextInt(2) <= 0 || flashCountdown <= 3 || (stateBits & STATE_FORCE) != STATE_FORCE) {
                cellStates[index] = value;
                return value;
            }

            // placeBlock runs only when block placement is enabled
            if (((stateBits & STATE_PROCESSED) != 0) && placeBlock(index, value)) {
                // Hands pickCellIndex over to the block's tiles and stops further blocks until
                // FORCE is set again.
                setStateBits(STATE_BLOCK, STATE_BLOCK);
                setStateBits(0, STATE_FORCE);
                return value;
            }
            cellStates[index] = value;
            return value;
        }

        cellStates[index] = STATE_NOTHING;
        return STATE_NOTHING;
    }

    /**
     * Writes a 2x2 block holding value around index and records its four slots in position order.
     * It tries index as the block's top-left, top-right, bottom-left, then bottom-right corner and
     * uses the first that fits. With 3 columns and 3 rows, index 5 is row 1, col 2: top-left fails
     * at the right edge, and top-right gives base 4, filling slots 4, 5, 7 and 8.
     */
    private boolean placeBlock(int index, int value) {
        // Refuses while a block is shown or when value is empty.
        if ((stateBits & STATE_BLOCK) != STATE_BLOCK && value != STATE_NOTHING) {
            int col = index % columns;
            int row = index / columns;
            // base equals index here; the other anchors shift it left or up by one.
            int base = row * columns + col;

            if (col + 1 < columns && row + 1 < rows) {
                // Whatever the three neighbouring tiles held is overwritten.
                cellStates[base] = encodeCell(value, 0, true);
                cellStates[base + 1] = encodeCell(value, 1, true);
                cellStates[base + columns] = encodeCell(value, 2, true);
                cellStates[base + columns + 1] = encodeCell(value, 3, true);
                recentSlots[0] = base;
                recentSlots[1] = base + 1;
                recentSlots[2] = base + columns;
                recentSlots[3] = base + columns + 1;
                return true;
            }

            base = row * columns + col - 1;
            if (col > 0 && row + 1 < rows) {
                cellStates[base] = encodeCell(value, 0, true);
                cellStates[base + 1] = encodeCell(value, 1, true);
                cellStates[base + columns] = encodeCell(value, 2, true);
                cellStates[base + columns + 1] = encodeCell(value, 3, true);
                recentSlots[0] = base;
                recentSlots[1] = base + 1;
                recentSlots[2] = base + columns;
                recentSlots[3] = base + columns + 1;
                return true;
            }

            base = (row - 1) * columns + col;
            if (col + 1 < columns && row > 0) {
                cellStates[base] = encodeCell(value, 0, true);
                cellStates[base + 1] = encodeCell(value, 1, true);
                cellStates[base + columns] = encodeCell(value, 2, true);
                cellStates[base + columns + 1] = encodeCell(value, 3, true);
                recentSlots[0] = base;
                recentSlots[1] = base + 1;
                recentSlots[2] = base + columns;
                recentSlots[3] = base + columns + 1;
                return true;
            }

            base = (row - 1) * columns + col - 1;
            if (col > 0 && row > 0) {
                cellStates[base] = encodeCell(value, 0, true);
                cellStates[base + 1] = encodeCell(value, 1, true);
                cellStates[base + columns] = encodeCell(value, 2, true);
                cellStates[base + columns + 1] = encodeCell(value, 3, true);
                recentSlots[0] = base;
                recentSlots[1] = base + 1;
                recentSlots[2] = base + columns;
                recentSlots[3] = base + columns + 1;
                return true;
            }
        }
        return false;
    }

    /**
     * True when the sign bit is set, meaning the tile is empty.
     */
    private boolean isHidden(int i) {
        return (cellStates[i] & STATE_NOTHING) == STATE_NOTHING;
    }

    /**
     * Compares the low 24 bits of every non-empty tile, so block tiles also count as showing their
     * contact.
     */
    private boolean hasMatchingCell(int value) {
        if ((value & STATE_NOTHING) == STATE_NOTHING) {
            return false;
        }
        for (int i = 0; i < cellStates.length; i++) {
            if ((cellStates[i] & STATE_NOTHING) != STATE_NOTHING && (cellStates[i] & 0xFFFFFF) == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a tile's position in its block, from 0 at top-left to 3 at bottom-right, or -1
     * without BIT_REPEAT; for example, encodeCell(7, 2, true) yields 2.
     */
    final int getCellType2(int i) {
        int sign = (i & BIT_REPEAT) == BIT_REPEAT ? (i & 0xf000000) >> 24 : -1;
        return sign;
    }

    /**
     * Packs a contact index into the low 24 bits and adds BIT_MARK. For offset 0-3 it also adds
     * BIT_REPEAT with the offset shifted into bit 24 and up. For example, encodeCell(5, 1, true)
     * is 0x61000005.
     */
    private int encodeCell(int cellIndex, int offset, boolean mark) {
        int value = cellIndex & 0xFFFFFF;
        if (mark) {
            value |= BIT_MARK;
        }
        if (offset >= 0 && offset < 4) {
            value |= 0x20000000 | (offset << 24);
        }
        return value;
    }

    /**
     * Mixes base with white: alpha 255 keeps base, and lower values add more white. For a red
     * channel of 100 and alpha 204, fraction is about 0.2, so red is about 100*0.8 + 255*0.2 = 131
     * before truncation. The base's own alpha is ignored, and the result is opaque.
     */
    int blendColor(int base, int alpha) {
        float fraction = 1.0f - (alpha / 255.0f);
        int red = (int) (((base >> 16) & 0xFF) * (1.0f - fraction) + 255 * fraction);
        int green = (int) (((base >> 8) & 0xFF) * (1.0f - fraction) + 255 * fraction);
        int blue = (int) ((base & 0xFF) * (1.0f - fraction) + 255 * fraction);
        return Color.argb(255, red, green, blue);
    }

    public ContactCellView(Context context, ItemCell info) {
        super(context, info);
    }

    /**
     * Tile view with its own shrink and grow animations, each with a listener bound to this tile
     * and to the enclosing cell view.
     */
    class AnimatedImageView extends ImageView {
        Animation growAnim;
        private Animation shrinkAnim = null;

        public AnimatedImageView(Context context) {
            super(context);
            this.growAnim = null;
            setScaleType(ImageView.ScaleType.FIT_XY);
            this.shrinkAnim = AnimationUtils.loadAnimation(getContext(), R.anim.big_to_small);
            this.growAnim = AnimationUtils.loadAnimation(getContext(), R.anim.small_to_big);
            this.shrinkAnim.setAnimationListener(new ContactImageAnimationListener(this, ContactCellView.this));
            this.growAnim.setAnimationListener(new ContactFlipEndAnimationListener(this, ContactCellView.this));
        }

        public void playShrink() {
            startAnimation(shrinkAnim);
        }
    }
}
