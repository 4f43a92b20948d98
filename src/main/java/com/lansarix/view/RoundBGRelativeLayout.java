/*
 * Paints a drawable set through setBGResource beneath the children, clipped to the view's bounds
 * with 8 dp rounded corners. dispatchDraw draws it first and then lets RelativeLayout draw the
 * children over it.
 */
package com.lansarix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.lansarix.utils.DensityUtil;

/**
 * A RelativeLayout whose background picture is drawn with rounded corners.
 */
public class RoundBGRelativeLayout extends RelativeLayout {
    private final Path mClip = new Path();
    private final float mRadius;
    private Drawable mBackground;

    public RoundBGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed once from the density; at density 2 this gives 16 px.
        mRadius = DensityUtil.dp2px(context, 8);
    }

    public void setBGResource(int resId) {
        mBackground = getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without a picture, only the children are drawn.
        if (mBackground != null) {
            mClip.reset();
            // The clip is rebuilt on each draw, so a change in size takes effect at once.
            mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
            // save and restore keep the rounded clip off the children drawn afterwards.
            canvas.save();
            canvas.clipPath(mClip);
            mBackground.setBounds(0, 0, getWidth(), getHeight());
            mBackground.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
