/*
 * Configures a plain Dialog as a bare container: the constructor drops the title and lets outside
 * taps cancel, and setCustomView installs the view, clears the window background and sizes the
 * window from the view's layout width. setCustomView can be called again with a view that was
 * shown before, since it detaches the view from its old parent first.
 */
package com.zalmevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog without a title that shows the view given to setCustomView in the middle of the
 * screen. The window itself is transparent, so the view's own background is what the user sees;
 * tapping outside it or pressing back closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before any content is set, so it runs in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Makes view the whole content of the dialog. The window wraps the view and sits centred,
     * so the view's layout width decides how wide the dialog is.
     */
    public void setCustomView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            // A view shown by an earlier dialog is still attached to that dialog's window.
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // A ColorDrawable has no padding, so the view reaches the window's edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view with MATCH_PARENT width gets a full-width window; any fixed or WRAP_CONTENT
            // width leaves the window wrapping the view. Height always wraps.
            int width = params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT
                    ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
