/*
 * Wraps PopupWindow so it behaves like a dialog over an activity. The constructor finds the
 * Activity behind the context and installs its own touch interceptor and dismiss listener; the
 * public setters for those are overridden to store the caller's listeners, which the internal ones
 * then call. show dims the activity window through its alpha attribute, and the internal dismiss
 * listener restores alpha 1 before the caller's listener runs. modal, focusable and
 * outsideTouchable together decide whether an outside tap closes the popup, is swallowed or passes
 * through.
 */
package com.zalmevio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow used as a dialog: show() puts the content over the current activity's window at
 * the chosen gravity (centre by default) and dims that window to the background alpha until the
 * popup is dismissed.
 */
public class PopupDialog extends PopupWindow {

    private static final float DEFAULT_BACKGROUND_ALPHA = 0.5f;

    /**
     * Null when the context wraps no Activity; show and applyWindowAlpha then do nothing.
     */
    private final Activity activity;
    private int gravity = Gravity.CENTER;
    private float backgroundAlpha = DEFAULT_BACKGROUND_ALPHA;
    /**
     * Read by the internal touch interceptor on every touch.
     */
    private boolean modal;
    private View.OnTouchListener touchInterceptor;
    private OnDismissListener dismissListener;

    public PopupDialog(Context context, View content, int width, int height) {
        super(content, width, height);
        activity = findActivity(context);
        // Outside touches only reach a PopupWindow that has a background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // super is called because setTouchInterceptor is overridden below to store the caller's
        // listener, which this wrapper consults first.
        super.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The caller's interceptor runs first and wins when it consumes the touch.
                if (touchInterceptor != null && touchInterceptor.onTouch(v, event)) {
                    return true;
                }
                // A modal popup swallows touches outside it instead of closing.
                return modal && isOutside(v, event);
            }
        });
        // Through super, because the override stores the caller's listener here, so the alpha is
        // always restored before that listener runs.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                applyWindowAlpha(1f);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Shows the popup over the activity's window and dims the window behind it.
     */
    public void show() {
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        // The decor view supplies the window token; offsets 0, 0 leave placement to the gravity.
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        // Dimming follows a successful show, so a skipped show leaves the window undimmed.
        applyWindowAlpha(backgroundAlpha);
    }

    /**
     * Where show() places the popup on the screen, a Gravity constant.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Whether the back key and a tap outside close the popup; a PopupWindow gets both once it can
     * take focus.
     */
    public void setCancelable(boolean cancelable) {
        // setCancelable(false) makes the popup unfocusable, so back goes to the activity and
        // outside taps no longer close it.
        setFocusable(cancelable);
        setOutsideTouchable(cancelable);
    }

    /**
     * A modal popup keeps every touch away from the window behind it and is not closed by a tap
     * outside it; only dismiss() closes it, or the back key.
     */
    public void setModal(boolean modal) {
        this.modal = modal;
        // Turning modal off also turns focus off and leaves outsideTouchable as it was; call
        // setCancelable afterwards to choose again.
        setFocusable(modal);
        if (modal) {
            setOutsideTouchable(false);
        }
    }

    /**
     * Alpha of the activity's window while the popup shows: 1 leaves it undimmed.
     */
    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        if (isShowing()) {
            // Only a shown popup changes the window now; otherwise show applies the stored alpha.
            applyWindowAlpha(alpha);
        }
    }

    @Override
    public void setTouchInterceptor(View.OnTouchListener interceptor) {
        // Stored rather than passed on, which would replace the wrapper installed in the
        // constructor.
        touchInterceptor = interceptor;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // Kept for the internal listener, which calls it after restoring the window alpha.
        dismissListener = listener;
    }

    private void applyWindowAlpha(float alpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The attributes are changed in place and set back, since the window applies them only on
        // setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private static boolean isOutside(View v, MotionEvent event) {
        // ACTION_OUTSIDE arrives when the popup is outside-touchable and a touch lands outside it.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Otherwise a down whose coordinates fall outside the content view's bounds also counts; y
        // = -5, for example, is above it.
        return event.getAction() == MotionEvent.ACTION_DOWN
                && (x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight());
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around the activity, until an
        // Activity turns up; an application context ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
