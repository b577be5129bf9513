/*
 * Keeps three matrices: baseMatrix fits the drawable into the padded view, suppMatrix holds the
 * user's zoom and pan, and drawMatrix is their product, set on the ImageView. Every touch goes
 * through onTouch to a scale detector and a gesture detector, whose callbacks change suppMatrix
 * and then call applyMatrix. applyMatrix clamps the pan and refreshes displayRect, the image's
 * on-screen bounds, which taps and edge checks read. Scale is read from suppMatrix alone, so 1
 * means fitted. Whether the parent may intercept is decided on each down and revised on each drag.
 */
package com.ralrara.framework.widgit.gallery;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView: pinch or double-tap to zoom (1x to 3x), drag to pan while zoomed,
 * single tap reported with the tap position relative to the shown image. While zoomed the parent
 * (a pager) gets the touches only once the image is dragged to its edge.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /**
     * Upper zoom limit, relative to the fitted size held in baseMatrix.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer for getScale, reused on every call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public interface OnPhotoTapListener {
        /**
         * @param x tap position across the shown image, 0 at its left edge and 1 at its right
         * @param y tap position down the shown image, 0 at its top and 1 at its bottom
         */
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps each step so the total zoom stays between 1 and MAX_SCALE. At scale 2.5 a
                // pinch factor of 1.5 is cut to 3 / 2.5 = 1.2; at scale 1.2 a factor of 0.5 is
                // raised to 1 / 1.2 ≈ 0.83.
                factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted size nothing pans. The down event did not block the parent, so the
                // pager is free to take the drag.
                if (getScale() <= 1f) {
                    return false;
                }
                // GestureDetector distances are the old position minus the new one, hence the
                // negation. applyMatrix then pulls the image back if the move would open a gap.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // Tested after clamping. Dragging right (distanceX < 0) with the left edge already
                // at 0, or dragging left with the right edge at the view width, means there is no
                // room left, so the parent may intercept and turn the page. A purely vertical drag
                // has distanceX 0 and never counts as at the edge.
                boolean atEdge = (distanceX < 0 && displayRect.left >= 0)
                        || (distanceX > 0 && displayRect.right <= viewWidth());
                disallowParentIntercept(!atEdge);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom resets to fitted; otherwise the image zooms to
                // DOUBLE_TAP_SCALE around the tap, and applyMatrix clamps the result.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The size check avoids dividing by zero. Example: with displayRect left 0 and
                // width 1080, a tap at x 540 reports 0.5. A tap on the empty band beside a centred
                // image reports a value below 0 or above 1.
                if (onPhotoTapListener != null && displayRect.width() > 0 && displayRect.height() > 0) {
                    onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - displayRect.left) / displayRect.width(),
                            (e.getY() - displayRect.top) / displayRect.height());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // onTouch consumes every event, so the long press is passed on here to keep the
                // view's long-click listener working.
                PhotoViewAttacher.this.imageView.performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    /**
     * Fits the drawable into the view again and drops the zoom; called when either changes.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // Every update drops the zoom, so a new image or a new size starts fitted.
        suppMatrix.reset();
        // With no drawable, a drawable with no size, or a view not yet laid out, the base stays
        // identity instead of being fitted into an empty rectangle.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth() <= 0 || viewHeight() <= 0) {
            baseMatrix.reset();
        } else {
            // CENTER scales uniformly to fit inside and then centres. For example, a 2000x1000
            // image in a 1000x1000 view becomes 1000x500 with its top at 250.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth(), viewHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On each down the parent is blocked while zoomed, so the drag pans the image first;
            // onScroll can release the parent once an edge is reached.
            disallowParentIntercept(getScale() > 1f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always returning true keeps the rest of the gesture coming to this view, which both
        // detectors need.
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only the X scale is read. suppMatrix only ever gets uniform scales and translations, so
        // this equals the zoom factor.
        return values[Matrix.MSCALE_X];
    }

    private int viewWidth() {
        // Content size inside the padding, used for both fitting and clamping.
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * Keeps the image covering the view where it is larger than the view and centred where it is
     * smaller, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Pass 0 measures the image under the current matrices and shifts suppMatrix by the
            // correction. Pass 1 rebuilds drawMatrix and displayRect with that shift, so both are
            // current when the matrix is applied.
            for (int pass = 0; pass < 2; pass++) {
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
                displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawMatrix.mapRect(displayRect);
                if (pass == 0) {
                    suppMatrix.postTranslate(correction(displayRect.left, displayRect.right, viewWidth()),
                            correction(displayRect.top, displayRect.bottom, viewHeight()));
                }
            }
        } else {
            drawMatrix.set(baseMatrix);
            // An empty rect makes onSingleTapConfirmed skip the listener.
            displayRect.setEmpty();
        }
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift for one axis. An image that fits is centred: start 100, end 500 and size
     * 1000 give (1000 - 400) / 2 - 100 = 200. For a larger image, a gap at the start pulls it back
     * (start 50 gives -50), a gap at the end pushes it out (end 900 of 1000 gives 100), and
     * otherwise the shift is 0.
     */
    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
