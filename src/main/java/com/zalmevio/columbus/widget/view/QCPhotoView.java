/*
 * Keeps two matrices and shows their product. baseMatrix fits the photo and is rebuilt by
 * resetZoom whenever the photo or the view size changes; zoomMatrix collects the pinch, double-tap
 * and drag changes. Touches go to a ScaleGestureDetector and a GestureDetector, whose callbacks
 * change zoomMatrix through zoomBy or a translate. Every change ends in applyMatrix, which pulls
 * the photo back so it covers or is centred in the view and then passes the product to
 * setImageMatrix. Setting a new photo or resizing the view drops any zoom.
 */
package com.zalmevio.columbus.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for browsing photos: the photo is shown whole and centred, can be zoomed with two
 * fingers (up to three times) or a double tap, and moved while zoomed. At the normal size it
 * leaves horizontal swipes to its parent, so a ViewPager around it still turns pages.
 */
public class QCPhotoView extends ImageView {

    /**
     * Bounds of zoomMatrix's scale, measured against the fitted size, where 1 is the photo shown
     * whole.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fits the photo into the view; the user's zoom and move are applied on top of it. */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's pinch, double tap and drag in view pixels, applied after baseMatrix; zoomBy and
     * resetZoom keep its scale between 1 and MAX_SCALE.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch matrix holding baseMatrix followed by zoomMatrix, rebuilt on each applyMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch rectangle for the photo's bounds mapped into view pixels.
     */
    private final RectF photoRect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public QCPhotoView(Context context) {
        super(context);
        init(context);
    }

    public QCPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QCPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // An ImageView uses its image matrix only with ScaleType.MATRIX, so without this the
        // matrices set here would be ignored.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: above 1, with a small margin for float error, it goes back to
                // 1, otherwise to 2. The factor is target over current, e.g. at 1.6 the factor is
                // 0.625, which brings the scale to 1.
                float target = getZoom() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / getZoom(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the normal size a drag is not consumed here, so only a zoomed photo moves.
                if (getZoom() <= 1.01f) {
                    return false;
                }
                // The distances are old minus new position, so they are negated to move the photo
                // with the finger; applyMatrix then stops it at the edges.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, so pinch, double tap and drag are tracked side by side;
        // returning true keeps the rest of the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the photo keeps the gesture; at the normal size the parent may take it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getZoom() > 1.01f || event.getPointerCount() > 1);
        }
        return true;
    }

    /** Shows the photo whole and centred, without zoom. */
    private void resetZoom() {
        if (baseMatrix == null) {
            // Called from ImageView's constructor, before this view's fields exist.
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        zoomMatrix.reset();
        // Without a photo, a laid-out size or a known photo size, baseMatrix stays the identity.
        // With CENTER, e.g. a 2000x1000 photo in a 1000x1000 view scales by 0.5 to 1000x500 and
        // moves down 250.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // zoomMatrix only ever gets uniform scales, so the x scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = getZoom();
        // The result is clamped to 1..MAX_SCALE and applied as one step around the focus point,
        // e.g. at 2.5 a factor of 1.5 would give 3.75, so 3 is kept and the step is 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        zoomMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
        applyMatrix();
    }

    /** Keeps the zoomed photo covering the view, or centred where it is smaller, and shows it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            photoRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(photoRect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // The correction goes into zoomMatrix itself, so the photo also stays in bounds for
            // later gestures.
            zoomMatrix.postTranslate(correction(photoRect.left, photoRect.right, viewWidth),
                    correction(photoRect.top, photoRect.bottom, viewHeight));
        }
        // Rebuilt after the correction so the shown matrix includes it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * The shift along one axis. A photo no larger than the view is centred, e.g. size 300 in 500
     * starting at 40 shifts by 60. A larger one is pulled so no gap shows, e.g. start 30 shifts by
     * -30, or an end at 450 in 500 shifts by 50.
     */
    private static float correction(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
