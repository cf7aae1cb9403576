/*
 * Measures and places tags left to right with a spacing of 8 dp between them, starting a new row
 * when the next tag would pass the right edge; onMeasure and onLayout apply the same rule and must
 * stay in step.
 */
package com.lorretor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tags laid out in rows that wrap at the group's width
 */
public class TagGroup extends ViewGroup {

	private final int mSpacing;
	private int mBrightColor;

	public TagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Colour of the tags' text that the caller does not set itself
	 */
	public void setBrightColor(int color) {
		mBrightColor = color;
	}

	/**
	 * Adds a tag built by the caller, once per text
	 */
	public void setCustomTag(TagView tag) {
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is cast to TagView, so only tags may be added; a text already present is
			// ignored.
			if (((TagView) getChildAt(i)).getText().toString().equals(tag.getText().toString())) {
				return;
			}
		}
		addView(tag);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 test puts a tag wider than the group alone on its own row; at width 300
			// and spacing 8, three 120-wide tags fit two to a row, and the third, at 256 + 120 >
			// 300, wraps.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + mSpacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > 0 && x + w > width) {
				x = 0;
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}

	/**
	 * As an inner class it reads the group's colour and spacing when built, so setBrightColor
	 * affects only tags made afterwards.
	 */
	public class TagView extends TextView {

		public TagView(Context context, int state, CharSequence text) {
			super(context);
			setText(text);
			setTextColor(mBrightColor);
			setPadding(mSpacing, mSpacing / 2, mSpacing, mSpacing / 2);
		}
	}
}
