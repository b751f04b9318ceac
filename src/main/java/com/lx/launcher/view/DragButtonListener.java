/*
 * Handles clicks on the edit, delete and size buttons of the drag overlay, always acting on the
 * controller's currently dragged cell. The size button cycles its drawable level and asks the
 * controller to resize the cell. It then re-measures and lays out the cell at the new size,
 * captures a fresh mirror bitmap and clamps the overlay back inside the layout.
 */
package com.lx.launcher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lx.launcher8pro2.R;

class DragButtonListener implements View.OnClickListener {
	final DragController controller;

	DragButtonListener(DragController drag) {
		controller = drag;
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.drag_edit:
				controller.launcher.editCell(controller.draggedCell);
				break;
			case R.id.drag_del:
				controller.launcher.removeCell(controller.draggedCell);
				controller.overlay.setVisibility(View.GONE);
				break;
			case R.id.drag_level:
				ImageView button = (ImageView) v;
				int level = button.getDrawable().getLevel();
				// Levels outside 0..2 are ignored, so the button must carry a level the cycle
				// understands.
				if (level < 0 || level > 2)
					return;
				
				// Cycles 0→1→2→0; e.g. level 2 becomes (2 + 1) % 3 = 0.
				level = (level + 1) % 3;
				controller.changeSize(level);
				button.setImageLevel(controller.draggedCell.getSizeLevel());

				CellLayoutParams parms = controller.draggedCell.getLayoutParams();
				int spcWidth = View.MeasureSpec.makeMeasureSpec(parms.width, View.MeasureSpec.EXACTLY);
				int spcHeight =  View.MeasureSpec.makeMeasureSpec(parms.height, View.MeasureSpec.EXACTLY);

				// Measuring and laying out at the new size first means the drawing cache captured
				// by createDragBitmap matches the resized cell.
				controller.draggedCell.measure(spcWidth, spcHeight);
				controller.draggedCell.layout(0, 0, controller.draggedCell.getMeasuredWidth(),
						controller.draggedCell.getMeasuredHeight());

				controller.setMirror(controller.createDragBitmap(controller.draggedCell));
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) controller.overlay.getLayoutParams();

				controller.clampToLayout(p);
				controller.overlay.setLayoutParams(p);
				break;
		}
	}
}
