/*
 * A ScrollView whose requestChildFocus passes the child itself where the focused descendant would
 * go.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

// 外面的scrollview 当出现edittext获取焦点的时候，并不会把自己滚动到顶部
public class NonFocusingScrollView extends ScrollView {

    public NonFocusingScrollView(Context context) {
        super(context);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The scroll is aimed at the whole child rather than at the view that gained focus.
        super.requestChildFocus(child, child);
    }
}
