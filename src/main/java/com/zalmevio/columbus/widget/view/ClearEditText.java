/*
 * An EditText that shows a clear icon in the right compound-drawable slot only while it has focus
 * and holds text. A release inside that icon's band empties the field. The widget registers itself
 * as its own focus listener and text watcher, so focus changes and edits both toggle the icon
 * through setClearIconVisible. The hasFocus field, written on each focus change, decides whether
 * text edits may show the icon.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalmevio.columbus.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

	/**
	 * Kept even while hidden, because hiding puts null in the right slot; a non-null right
	 * drawable is therefore what marks the icon as shown.
	 */
	private Drawable clearIcon;
	private boolean hasFocus;
	/**
	 * Called after every focus change, once the icon state has already been updated.
	 */
	private OnFocusChangedListener focusChangedListener;

	public interface OnFocusChangedListener {
		void onFocusChanged(View view);
	}

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Slot order is left, top, right, bottom, so index 2 is a right drawable given in XML; the
		// default resource is used only when none was given.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.delete_selector);
		}
		// Bounds are required because setCompoundDrawables draws each drawable with its own
		// bounds.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		// A later setOnFocusChangeListener call would replace this and stop the icon toggling on
		// focus.
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
		setCompoundDrawablePadding(10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The band runs from the icon's left edge to the inner edge of the right padding.
				// Example: width 300, paddingRight 10, icon 40, drawable padding 10 gives
				// totalPaddingRight 60, so x must lie between 240 and 290.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& event.getX() < (getWidth() - getPaddingRight());
				if (touchable) {
					this.setText("");
				}
			}
		}
		// The event still reaches super, so normal cursor and focus handling happen on a tap over
		// the icon too.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
		if (focusChangedListener != null) {
			focusChangedListener.onFocusChanged(this);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Edits made while unfocused never show the icon; clearing the text hides it, because the
		// length becomes 0.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}
}
