/*
 * Puts a view inside a FrameLayout with the common shadow background.
 */
package com.zalmevio.columbus.lego;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalmevio.columbus.R;

public class ShadowWrapper {

    /**
     * The wrapper takes over the view's old layout params so it can fill the view's former slot,
     * and the view is set to fill the wrapper. The view must have no parent when this is called,
     * because addView throws otherwise; rebuildViews detaches it first.
     */
    public static ViewGroup wrapWithShadow(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.setBackgroundResource(R.drawable.common_shadow);

        // wrap with shadow
        ViewGroup.LayoutParams oldLayoutParams = view.getLayoutParams();
        if (oldLayoutParams != null) {
            wrapper.setLayoutParams(oldLayoutParams);
        }

        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 添加view
        wrapper.addView(view);

        return wrapper;
    }
}
