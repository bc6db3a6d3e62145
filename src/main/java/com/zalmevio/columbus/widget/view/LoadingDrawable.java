/*
 * Draws a track ring and, over it, an arc whose length and start angle come from progress. A
 * one-second ValueAnimator drives progress from 0 to 1 with deceleration. Each animation update
 * stores the value and invalidates the drawable so that draw runs again. start restarts from 0,
 * and stop jumps to the end, which leaves the full ring.
 */
package com.zalmevio.columbus.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.zalmevio.columbus.R;

/**
 * A ring drawn inside the drawable's bounds. At rest it is a full ring; start() draws it again as
 * an arc that turns round while it grows, closing into the full ring after one second, the time
 * the amounts shown inside it take to count up.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private static final long DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /** 0 at the start of the animation, 1 when the ring is closed. */
    private float progress = 1f;

    public LoadingDrawable(Context context) {
        // Three density-independent pixels, used for both the track and the arc.
        float strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(context.getResources().getColor(R.color.category_false));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        // Round caps give the growing arc rounded ends.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(context.getResources().getColor(R.color.theme_color));

        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void start() {
        // A running animation is cancelled, so a second start() begins again from 0.
        if (animator.isRunning()) {
            animator.cancel();
        }
        progress = 0f;
        animator.start();
    }

    @Override
    public void stop() {
        // end() sets the final value of 1 and leaves the full ring rather than a partial arc.
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        // Half the stroke is kept clear on each side so the stroke lies inside the bounds.
        // Example: bounds of 100 by 60 with a 6 px stroke give an inset of 3 and a square ring box
        // of 54, centred in the bounds.
        float inset = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getBounds().width(), getBounds().height()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = getBounds().exactCenterX() - size / 2;
        float top = getBounds().exactCenterY() - size / 2;
        ringBounds.set(left, top, left + size, top + size);
        canvas.drawOval(ringBounds, trackPaint);
        // The arc starts at the top and its start turns one full round while it grows.
        float startAngle = -90 + 360 * progress;
        canvas.drawArc(ringBounds, startAngle, 360 * progress, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the ring leaves the rest of the bounds clear and the paints can
        // take an alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
