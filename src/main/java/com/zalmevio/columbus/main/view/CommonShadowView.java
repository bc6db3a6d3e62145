/*
 * Inflates the common_shadow_view layout into this LinearLayout; the one-argument constructor
 * delegates with null attributes so both code and XML creation take the same path.
 */
package com.zalmevio.columbus.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;

public class CommonShadowView extends LinearLayout {

	public CommonShadowView(Context context) {
		this(context, null);
	}
	
	public CommonShadowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_shadow_view, this);
	}

}
