/*
 * Image view drawn on a filled circle with a drop shadow, with an optional endless rotation. init
 * builds the circular background: on API 21 and later a plain oval, and below that an OvalShadow
 * shape painted in software with a shadow layer, which adds padding and a larger measured size of
 * one shadow radius on each side. A single ObjectAnimator turns the view through a full circle
 * every 7200 ms. The start, pause, resume and cancel methods share this animator and the play time
 * saved in mLastAnimationValue.
 */
package com.ralrara.framework.widgit;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

public class ShadowImageView extends ImageView {
    private static final int DEFAULT_BACKGROUND_COLOR = 0xFF3C5F78;

    /**
     * Alpha-only blacks for the shadow: the fill colour starts the radial gradient, and the key
     * colour goes to the paint's shadow layer.
     */
    private static final int FILL_SHADOW_COLOR = 0x3D000000;

    private static final int KEY_SHADOW_COLOR = 0x1E000000;

    private static final float X_OFFSET = 0f;

    private static final float Y_OFFSET = 1.75f;

    /**
     * Shadow sizes in dp, converted to pixels in init.
     */
    private static final float SHADOW_RADIUS = 24.0f;

    private static final int SHADOW_ELEVATION = 16;
    private ObjectAnimator mRotateAnimator;
    private long mLastAnimationValue;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Shadow radius in pixels; below API 21 it is both the padding and the extra measured size on
     * each side.
     */
    private int mShadowRadius;

    private void init() {
        // Example at density 2: xOffset is 0, yOffset is (int) 3.5 = 3 and mShadowRadius is 48 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        final int xOffset = (int) (X_OFFSET * density);
        final int yOffset = (int) (Y_OFFSET * density);
        mShadowRadius = (int) (SHADOW_RADIUS * density);

        ShapeDrawable circleDrawable;

        if (elevationSupported()) {
            circleDrawable = new ShapeDrawable(new OvalShape());
        } else {
            OvalShadow ovalShadow = new OvalShadow(mShadowRadius);
            circleDrawable = new ShapeDrawable(ovalShadow);
            // setShadowLayer on shapes is drawn only with software rendering, so the view gets a
            // software layer using the drawable's paint.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, circleDrawable.getPaint());
            circleDrawable.getPaint().setShadowLayer(mShadowRadius, xOffset, yOffset, KEY_SHADOW_COLOR);
            final int padding = mShadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        circleDrawable.getPaint().setAntiAlias(true);
        circleDrawable.getPaint().setColor(DEFAULT_BACKGROUND_COLOR);
        setBackground(circleDrawable);

        // Linear, restarting and infinite, so the view turns at a constant 360 degrees per 7200
        // ms, which is 50 degrees per second.
        mRotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        mRotateAnimator.setDuration(7200);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    public void cancelRotateAnimation() {
        // Zeroing the saved time makes a later resume start from 0 degrees.
        mLastAnimationValue = 0;
        mRotateAnimator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            // Only cancelled, not released, so the start, pause, resume and cancel methods still
            // work after the view leaves the window.
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!elevationSupported()) {
            // Adds the shadow on both sides: with a 48 px radius, an image measured at 200 px
            // becomes 296 px.
            setMeasuredDimension(getMeasuredWidth() + mShadowRadius * 2, getMeasuredHeight() + mShadowRadius * 2);
        }
    }

    public void pauseRotateAnimation() {
        // Saves the play time before cancelling; for example, 1800 ms is a quarter turn, or 90
        // degrees.
        mLastAnimationValue = mRotateAnimator.getCurrentPlayTime();
        mRotateAnimator.cancel();
    }

    public void resumeRotateAnimation() {
        mRotateAnimator.start();
        // start begins again from 0, so the seek has to come after it to continue from the saved
        // time.
        mRotateAnimator.setCurrentPlayTime(mLastAnimationValue);
    }

    public void startRotateAnimation() {
        // Cancelling first makes the rotation begin again at 0 degrees whether or not it was
        // running.
        mRotateAnimator.cancel();
        mRotateAnimator.start();
    }


    /**
     * 设置椭圆阴影效果
     */
    private class OvalShadow extends OvalShape {
        private RadialGradient mRadialGradient;
        private Paint mShadowPaint;

        OvalShadow(int shadowRadius) {
            super();
            mShadowPaint = new Paint();
            // Keeps the outer field equal to the radius this shadow is built with; init passes the
            // same value.
            ShadowImageView.this.mShadowRadius = shadowRadius;
            // The gradient built here uses the shape's current width; onResize rebuilds it once
            // the drawable is given its bounds.
            updateRadialGradient((int) rect().width());
        }

        private void updateRadialGradient(int diameter) {
            // Centred on the shape and reaching mShadowRadius outwards, it fades from
            // FILL_SHADOW_COLOR to transparent, and CLAMP keeps it transparent beyond that radius.
            mRadialGradient = new RadialGradient(diameter / 2, diameter / 2, ShadowImageView.this.mShadowRadius,
                    new int[]{FILL_SHADOW_COLOR, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            mShadowPaint.setShader(mRadialGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowImageView.this.getWidth();
            final int viewHeight = ShadowImageView.this.getHeight();

            // Two circles centred on the view: first the gradient across the full width, then the
            // coloured disc inset by the shadow radius; a width of 296 with a radius of 48 gives
            // radii of 148 and 100.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, mShadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - ShadowImageView.this.mShadowRadius, paint);
        }

        @Override
        protected void onResize(float width, float height) {
            super.onResize(width, height);
            updateRadialGradient((int) width);
        }
    }
}
