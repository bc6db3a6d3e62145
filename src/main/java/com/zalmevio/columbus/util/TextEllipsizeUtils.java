/*
 * Truncates a TextView's text with a trailing ellipsis when it is wider than the view's content
 * area. The measuring runs in a posted Runnable so that layout has already given the view its
 * width.
 */
package com.zalmevio.columbus.util;

import android.text.TextUtils;
import android.widget.TextView;

public class TextEllipsizeUtils {
    
    public static void ellipsizeText(final TextView textView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                float textPaintWidth = textView.getPaint().measureText(textView.getText().toString());
                if(textPaintWidth > textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()) {
                    String ellipsizeText = (String) TextUtils.ellipsize(textView.getText(), textView.getPaint(), 
                            textView.getMeasuredWidth() - 10, TextUtils.TruncateAt.END);
                    textView.setText(ellipsizeText);
                }
            }
        });
    }
}
