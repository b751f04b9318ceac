/*
 * Shows a grid of tile sizes for a launcher cell and marks the current one. The grid is gridSize
 * by gridSize, read from LauncherPrefs, and its cells are found by the resource names cell0, cell1
 * and so on. The current size arrives in "extral_info" with columns in the high 16 bits and rows
 * in the low 16. For cell type 39 only sizes derived from the current one are shown; otherwise
 * every cell gets its own size in row-major order. Each shown cell carries its size as tag and
 * shares cellClickListener.
 */
package com.lx.launcher.setting;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.view.SizeLayout;
import com.lx.launcher8pro2.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SizePickAct extends ViewPageAct {
	private View gridView = null;
	public static int gridSize;
	private int cellTotal;
	private View.OnClickListener cellClickListener = new SizePickClickListener(this);

	@Override
	protected void initPages() {
		this.titleView.setText(this.getString(R.string.facade_settings));
		gridSize = new LauncherPrefs(this).getCellCount();
		cellTotal = gridSize * gridSize;
		initViews();
		addTab(getString(R.string.cell_size), gridView);
	}

	// itemValue 的高16位和低16位分别保存两个尺寸值
	private void initViews() {
		if (gridSize == 6) {
			gridView = LayoutInflater.from(this).inflate(R.layout.act_pick_size_wp8_6, null);
		} else {
			gridView = LayoutInflater.from(this).inflate(R.layout.act_pick_size_wp8, null);
		}

		// Defaults to 1 by 1. selectedId maps the size to a cell index: with gridSize 4, (2<<16)|3
		// gives 4*(2-1)+3-1 = 6, so cell6 is preselected, the same cell the plain grid later sizes
		// 2 by 3.
		int itemValue = this.getIntent().getIntExtra("extral_info", (1 << 16) | 1);
		int format1 = itemValue >> 16;
		int format2 = itemValue & 0xFFFF;
		int selectedId = (gridSize * (format1 - 1) + format2) - 1;
		SizeLayout layout = (SizeLayout) gridView.findViewById(LayoutUtils.getResourceId(SizePickAct.this, "cell" + selectedId, "id"));
		if (layout != null) {
			layout.setSelected(true);
		}

		bindCellSizes(itemValue);
	}

	private void addSizeIfAbsent(List<CellSize> sizes, int col, int row) {
		if (!sizes.contains(new CellSize(col, row))) {
			sizes.add(new CellSize(col, row));
		}
	}

	private void bindCellSizes(int itemValue) {
		int parentType = this.getIntent().getIntExtra("cell_type", 0);
		if (parentType == 39) {
			int currentCols = (itemValue >> 16);
			int currentRows = (itemValue & 0XFFFF);
			List<CellSize> sizes = new ArrayList<SizePickAct.CellSize>();
			// A square size offers every square from 1x1 up to gridSize.
			if (currentCols == currentRows) {
				for (int i = 1; i <= gridSize; ++i) {
					sizes.add(new CellSize(i, i));
				}
			} else {
				// A non-square size offers itself, its multiples that fit the grid, and its halves
				// or thirds when both sides divide; with gridSize 4, 2x1 yields 2x1 and 4x2.
				sizes.add(new CellSize(currentCols, currentRows));
				for (int i = 2; i <= gridSize; ++i) {
					if (currentCols * i <= gridSize && currentRows * i <= gridSize) {
						sizes.add(new CellSize(currentCols * i, currentRows * i));
					}
				}
				for (int i = 2; i <= 3; ++i) {
					if (currentCols % i == 0 && currentRows % i == 0) {
						sizes.add(new CellSize(currentCols / i, currentRows / i));
					}
				}
				// The 2:1 and 1:2 shapes always offer 2x1 and 4x2, or 1x2 and 2x4, plus 6x3 or 3x6
				// only on a 6-wide grid; addSizeIfAbsent uses CellSize.equals so sizes already
				// produced above are not listed twice.
				if ((currentCols == 4 && currentRows == 2)
						|| (currentCols == 6 && currentRows == 3)) {
					addSizeIfAbsent(sizes, 2, 1);
					addSizeIfAbsent(sizes, 4, 2);
					if (gridSize == 6) {
						addSizeIfAbsent(sizes, 6, 3);
					}
				} else if ((currentCols == 2 && currentRows == 4)
						|| (currentCols == 3 && currentRows == 6)) {
					addSizeIfAbsent(sizes, 1, 2);
					addSizeIfAbsent(sizes, 2, 4);
					if (gridSize == 6) {
						addSizeIfAbsent(sizes, 3, 6);
					}
				}
				Collections.sort(sizes, new CellSizeComparator());
			}
			// The sorted sizes fill cell0 onward, and only the one equal to the current size is
			// selected.
			for (int i = 0; i < sizes.size(); i++) {
				SizeLayout layout = (SizeLayout) gridView.findViewById(LayoutUtils.getResourceId(SizePickAct.this, "cell" + i, "id"));
				layout.setSize(sizes.get(i).cols, sizes.get(i).rows);
				layout.setTag(layout.getSize());
				layout.setOnClickListener(cellClickListener);
				layout.setSelected(currentCols == sizes.get(i).cols && currentRows == sizes.get(i).rows);
			}

			// Leftover cells are made INVISIBLE rather than GONE, so they still keep their place
			// in the layout.
			for (int i = sizes.size(); i < cellTotal; i++) {
				gridView.findViewById(LayoutUtils.getResourceId(SizePickAct.this, "cell" + i, "id")).setVisibility(View.INVISIBLE);
			}
			return;
		}

		for (int i = 0; i < cellTotal; i++) {
			SizeLayout layout = (SizeLayout) gridView.findViewById(LayoutUtils.getResourceId(SizePickAct.this, "cell" + i, "id"));
			// Row-major order: cell i gets (i / gridSize + 1) by (i % gridSize + 1), so with
			// gridSize 4 cell6 is 2 by 3.
			layout.setSize((i / gridSize) + 1, (i % gridSize) + 1);
			layout.setTag(layout.getSize());
			layout.setOnClickListener(cellClickListener);
		}
	}

	/**
	 * Orders the type 39 list. Equal column counts compare the rows as strings through the
	 * default-locale Collator; different column counts are ordered by rows alone, so 2x1 comes
	 * before 4x2.
	 */
	private class CellSizeComparator implements Comparator {
		private Collator collator;

		public CellSizeComparator() {
			this.collator = Collator.getInstance();
		}

		@Override
		public int compare(Object first, Object second) {
			return compareSizes((CellSize) first, (CellSize) second);
		}

		public int compareSizes(CellSize left, CellSize right) {
			if (right.cols == left.cols) {
				return collator.compare(String.valueOf(left.rows), String.valueOf(right.rows));
			}
			return left.rows - right.rows;
		}
	}

	/**
	 * One candidate size; equals compares columns and rows so that List.contains finds duplicates.
	 */
	private class CellSize {
		public int cols;
		public int rows;

		public CellSize(int cols, int rows) {
			this.cols = cols;
			this.rows = rows;
		}

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if (o instanceof CellSize) {
				CellSize that = (CellSize) o;
				result = this.cols == that.cols && this.rows == that.rows;
			} else {
				result = super.equals(o);
			}
			return result;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first, non-repeated back press sets RESULT_CANCELED before the base class handles
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}
}
