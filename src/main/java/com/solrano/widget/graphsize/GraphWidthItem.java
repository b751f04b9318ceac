/*
 * Edits a graph's width through the shared size layout with a text field, a seek bar and minus and
 * plus buttons, all kept in step with the GraphProperties model. createView wires in
 * GraphWidthTextWatcher, GraphWidthSeekListener and this class as the click listener. Each path
 * writes the width to the model and mirrors it into the other controls. The screen width in pixels
 * bounds the seek bar and the plus button.
 */
package com.solrano.widget.graphsize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.graph.GraphProperties;
import com.solrano.widget.menu.MenuItem2;

public class GraphWidthItem extends MenuItem2 implements View.OnClickListener {

	private EditText sizeText;
	SeekBar sizeSeekBar;
	private TextView titleView ;
	private ImageView minusButton;
	private ImageView plusButton;
	
	GraphProperties graph;
	int maxSize;
	
	public GraphWidthItem(Context context, DragViewItem model) {
		// Uses the default width title. The other constructor lets a caller show this same editor
		// under a different title resource.
		this(context, model ,WidgetResources.String.item_graph_width);
 
	}
	public GraphWidthItem(Context context, DragViewItem model,int title) {
		super(context);
		this.model = model;
		graph = (GraphProperties)model;
		// The title is resolved here rather than in init, so init leaves it untouched.
		this.title = context.getResources().getString(title);
		// The width is capped at the screen width in pixels, for example 720 on a screen 720
		// pixels wide.
		maxSize = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void init() {
		type = 16386;
		enabled = true; 
	}

	@Override
	public View createView() { 
	 
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so whoever receives the returned view attaches it.
		View root = inflater.inflate(WidgetResources.Layout.menu_size, null);
		titleView = (TextView)root.findViewById(WidgetResources.ViewId.title);
		sizeText = (EditText)root.findViewById(WidgetResources.ViewId.text_size);
		sizeSeekBar = (SeekBar)root.findViewById(WidgetResources.ViewId.size_seekbar);
		minusButton = (ImageView)root.findViewById(WidgetResources.ViewId.minus);
		plusButton = (ImageView)root.findViewById(WidgetResources.ViewId.plus);
		titleView.setText(title);
		
		sizeText.setText(""+graph.getGraphWidth());
		// Added after the initial setText, so the watcher does not see that first value.
		sizeText.addTextChangedListener(new GraphWidthTextWatcher(this));
		sizeSeekBar.setMax(maxSize);
		sizeSeekBar.setProgress(graph.getGraphWidth());
		// Attached after the initial progress, so setting it is not handled.
		sizeSeekBar.setOnSeekBarChangeListener(new GraphWidthSeekListener(this));
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		
        return root;
	}

	@Override
	public void onClick(View v) {
		int width = graph.getGraphWidth() ;
		// Steps by one within 1 to maxSize. The model is updated first, and the programmatic
		// setProgress reports fromUser false, so the seek listener does not repeat the write.
		if(v.getId()==WidgetResources.ViewId.minus&&width>1){
			graph.setGraphWidth(width-1);
			sizeSeekBar.setProgress(width-1);
			setSizeText(width-1);
		}else if(v.getId()==WidgetResources.ViewId.plus&&width<maxSize){
			graph.setGraphWidth(width+1);
			sizeSeekBar.setProgress(width+1);
			setSizeText(width+1);
		}
	}
   /**
    * Replaces the text and moves the cursor after the last digit. For example, 64 puts it at
    * position 2.
    */
   void  setSizeText(int value){
	   sizeText.setText(""+value); 
	   sizeText.setSelection(String.valueOf(value).length());
   }

}
