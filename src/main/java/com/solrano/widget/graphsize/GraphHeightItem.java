/*
 * Edits a graph's height through a shared size layout with a text field, a seek bar and minus and
 * plus buttons, all kept in step with the GraphProperties model. createView inflates the layout
 * and wires in GraphHeightTextWatcher, GraphHeightSeekListener and this class as the click
 * listener. Each path writes the height to the model and then mirrors it into the other controls.
 * The screen width in pixels is the upper limit for both the seek bar and the plus button.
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

public class GraphHeightItem extends MenuItem2 implements View.OnClickListener {

	private EditText sizeText;
	SeekBar sizeSeekBar;
	private TextView titleView;
	private ImageView minusButton;
	private ImageView plusButton;
	/**
	 * Package-visible so the seek listener can write the height.
	 */
	GraphProperties graph;
	int maxSize;

	public GraphHeightItem(Context context, DragViewItem model) {
		super(context);
		this.model = model;
		graph = (GraphProperties) model;
		// The height is capped by the screen width in pixels, for example 1080 on a screen 1080
		// pixels wide.
		maxSize = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void init() {
		type = 16387;
		title = context.getResources().getString(WidgetResources.String.item_graph_height);
		enabled = true;
	}

	@Override
	public View createView() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so whoever receives the returned view attaches it.
		View root = inflater.inflate(WidgetResources.Layout.menu_size, null);
		titleView = (TextView) root.findViewById(WidgetResources.ViewId.title);
		sizeText = (EditText) root.findViewById(WidgetResources.ViewId.text_size);
		sizeSeekBar = (SeekBar) root.findViewById(WidgetResources.ViewId.size_seekbar);
		minusButton = (ImageView) root.findViewById(WidgetResources.ViewId.minus);
		plusButton = (ImageView) root.findViewById(WidgetResources.ViewId.plus);
		titleView.setText(title);

		sizeText.setText("" + graph.getGraphHeight());
		// The watcher is added after the initial text is set, so that first setText does not reach
		// it.
		sizeText.addTextChangedListener(new GraphHeightTextWatcher(this));
		sizeSeekBar.setMax(maxSize);
		// The listener is attached after the initial progress, so setting it is not handled.
		sizeSeekBar.setProgress(graph.getGraphHeight());
		sizeSeekBar
				.setOnSeekBarChangeListener(new GraphHeightSeekListener(this));
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);

		return root;
	}

	@Override
	public void onClick(View v) {
		int height = graph.getGraphHeight();
		// Steps by one within 1 to maxSize: minus stops at 1 and plus stops at maxSize. The model
		// is written first. The programmatic setProgress reports fromUser false, so the seek
		// listener does not write it again.
		if (v.getId() == WidgetResources.ViewId.minus && height > 1) {
			graph.setGraphHeight(height - 1);
			sizeSeekBar.setProgress(height - 1);
			setSizeText(height - 1);
		} else if (v.getId() == WidgetResources.ViewId.plus && height < maxSize) {
			graph.setGraphHeight(height + 1);
			sizeSeekBar.setProgress(height + 1);
			setSizeText(height + 1);
		}
	}

	/**
	 * Replaces the text and puts the cursor after the last digit. For example, 250 puts it at
	 * position 3.
	 */
	void setSizeText(int value) {
		sizeText.setText("" + value);
		sizeText.setSelection(String.valueOf(value).length());
	}

}
