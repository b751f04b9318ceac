/*
 * Moves an item by steps, by snapping to the center or an edge, or by typed x and y values. Clicks
 * run move(), which computes a new Point, writes it to both text fields and then to the item.
 * Drags reported by the drag view update the fields through PositionChangeListener. A fast toggle
 * switches the step between 1 and 10 and redraws its check icon.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.menu.MenuItem2;

public class PositionMenu extends MenuItem2 implements View.OnClickListener {
	
	private Button rightButton;
	private Button leftButton;
	private Button topButton;
	private Button bottomButton;
	private Button centerButton;
	private TextView fastMoveView;
	/**
	 * xInput and yInput are package-visible so PositionChangeListener can update them.
	 */
	EditText xInput;
	EditText yInput;
	
	private ImageView leftIcon;
	private ImageView rightIcon;
	private ImageView upIcon;
	private ImageView downIcon;

	private DragView dragView;

	private boolean fastMode;
	
	/**
	 * The model is also cast to DragView, so only a DragViewItem that is a DragView can be passed;
	 * any other type throws ClassCastException.
	 */
	public PositionMenu(Context context, DragViewItem model) {
		super(context);
		this.model = model;
		dragView = (DragView) model;
	}

	@Override
	public void init() {
		type = 4098;
		title = context.getResources().getString(WidgetResources.String.item_position);
		enabled = true;
	}

	@Override
	public View createView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(WidgetResources.Layout.menu_position, null);
		leftButton = (Button) layout.findViewById(WidgetResources.ViewId.position_move_left);
		rightButton = (Button) layout.findViewById(WidgetResources.ViewId.position_move_right);
		topButton = (Button) layout.findViewById(WidgetResources.ViewId.position_move_top);
		bottomButton = (Button) layout.findViewById(WidgetResources.ViewId.position_move_bottom);
		centerButton = (Button) layout.findViewById(WidgetResources.ViewId.position_move_center);
		fastMoveView = (TextView) layout.findViewById(WidgetResources.ViewId.move_fast);
		xInput = (EditText) layout.findViewById(WidgetResources.ViewId.position_x);
		yInput = (EditText) layout.findViewById(WidgetResources.ViewId.position_y);
		
		leftIcon = (ImageView)layout.findViewById(WidgetResources.ViewId.iv_move_left);
		rightIcon = (ImageView)layout.findViewById(WidgetResources.ViewId.iv_move_right);
		upIcon = (ImageView)layout.findViewById(WidgetResources.ViewId.iv_move_up);
		downIcon = (ImageView)layout.findViewById(WidgetResources.ViewId.iv_move_down);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
		centerButton.setOnClickListener(this);
		
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		upIcon.setOnClickListener(this);
		downIcon.setOnClickListener(this);
		
		// The fields are filled before their watchers are added below, so this initial text does
		// not trigger them.
		xInput.setText(""+model.getPosition().x);
		yInput.setText(""+model.getPosition().y);
		
		fastMoveView.setCompoundDrawables(createFastIcon(), null, null, null);
		fastMoveView.setOnClickListener(this);
		
		xInput.addTextChangedListener(new PositionXTextWatcher(this));
		yInput.addTextChangedListener(new PositionYTextWatcher(this));
	
		// Registers on the shared drag view, so later drags refresh these fields.
		dragView.setOnChangeListener(new PositionChangeListener(this));
		
		return layout;
	}

	/**
	 * The edge and center buttons snap (codes 5 to 9), while the arrow icons step (codes 1 to 4).
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id == WidgetResources.ViewId.iv_move_left){
			move(1);
		}else if(id == WidgetResources.ViewId.iv_move_right){
			move(2);
		}else if(id == WidgetResources.ViewId.iv_move_up){
			move(3);
		}else if(id == WidgetResources.ViewId.iv_move_down){
			move(4);
		}else if(id == WidgetResources.ViewId.position_move_center){
			move(5);
		}else if(id == WidgetResources.ViewId.position_move_top){
			move(6);
		}else if(id == WidgetResources.ViewId.position_move_bottom){
			move(7);
		}else if(id == WidgetResources.ViewId.position_move_left){
			move(8);
		}else if(id == WidgetResources.ViewId.position_move_right){
			move(9);
		}else if(id == WidgetResources.ViewId.move_fast){
			// The icon is rebuilt so its check mark follows the new fastMode.
			fastMode = !fastMode;
			fastMoveView.setCompoundDrawables(createFastIcon(), null, null, null);
		}
	}

	// 1-4: step left/right/up/down, 5-9: snap to center/top/bottom/left/right
	private void move(int tag){
		int offset = 1;
		// Example: with fast mode on, a position of (100, 40) and code 3 becomes (100, 30).
		if(fastMode){
			offset = 10;
		}
		Point position = model.getPosition();
		switch (tag) {
		case 1:
			position.x -= offset;
			break;
		case 2:
			position.x += offset;
			break;
		case 3:
			position.y -= offset;
			break;
		case 4:
			position.y += offset;
			break;
		case 5:
			position = model.getPositionOfCenter();
			break;
		case 6:
			position = model.getPositionOfTop();
			break;
		case 7:
			position = model.getPositionOfBottom();
			break;
		case 8:
			position = model.getPositionOfLeft();
			break;
		case 9:
			position = model.getPositionOfRight();
			break;
		// An unknown code leaves the position as read, yet still rewrites the fields and calls
		// setPosition.
		default:

			break;
		}
		// Setting the fields fires their watchers before the item itself is given the new
		// position.
		xInput.setText(""+position.x);
		yInput.setText(""+position.y);
		
		model.setPosition(position);
	}
	
	private BitmapDrawable createFastIcon() {
         Bitmap bitmap = fastMode ? BitmapFactory.decodeResource(context.getResources(),WidgetResources.Drawable2.wp8_widget_ico_check) : BitmapFactory.decodeResource(context.getResources(),WidgetResources.Drawable2.wp8_widget_ico_uncheck);
         BitmapDrawable drawable= new BitmapDrawable(context.getResources(),bitmap); 
         // setCompoundDrawables draws nothing without bounds, so each icon is sized here to 30 by
         // 30 pixels.
         drawable.setBounds(0,0,30,30);
         return drawable;
	}
}
