/*
 * Draws one SvgBean path as a filled, shadowed shape scaled to fit its view. initPaths parses the
 * path, records its integer bounds plus padding and builds the paint. onSizeChanged stores the
 * view size less a 30-pixel margin, and onDraw then centers and scales the shape into that space.
 * Until initPaths succeeds, onDraw draws nothing.
 */
package com.lansarix.polyart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lansarix.polyart.bean.SvgBean;

public class PolyViewBlock extends View implements View.OnTouchListener {
    private Path path = null;
    private Paint paint = null;
    private Paint rectPaint = null;
    private int left, right, top, bottom;
    private int mWidth, mHeight;
    private int pathWidth, pathHeight;
    private float scaleRatio, scale;
    private int selected = -1;
    private Matrix xMatrix = new Matrix();

    private float translateX, translateY;
    private float minScale = 1f;
    private float maxScale = 6f;
    private int viewWidth, viewHeight;
    private float defaultScale = 1f;
    private int selectedColor = -1;
    private int mapColor = -1;
    private SvgBean svgBean = null;
    private long startOnTouchTime = 0;
    private float[] pos = new float[2];
    private float[] tan = new float[2];

    /**
     * Passes through the two-argument constructor; setWillNotDraw(false) makes sure onDraw is
     * called for instances created in code.
     */
    public PolyViewBlock(Context context) {
        this(context, null);
        setWillNotDraw(false);

    }

    /**
     * Turns the path data into a Path and takes whole-pixel bounds from a Region clipped to its
     * float bounds. On a parse or color error the path is dropped, so nothing is drawn for this
     * bean.
     */
    public void initPaths(SvgBean svgBean) {
        this.svgBean = svgBean;
        try {
            SvgPathToAndroidPath lParser = new SvgPathToAndroidPath();
            String svgPath = svgBean.getPathData();
            path = lParser.doPath(svgPath);
            RectF rf = new RectF();
            path.computeBounds(rf, true);
            Region region = new Region();
            region.setPath(path, new Region((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom));
            left = region.getBounds().left;
            top = region.getBounds().top;
            right = region.getBounds().right;
            bottom = region.getBounds().bottom;
            // Adds five pixels of padding to each dimension; bounds with left 10 and right 50 give
            // a pathWidth of 45.
            pathWidth = right - left + 5;
            pathHeight = bottom - top + 5;
            initPaints();
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        }

    }

    /**
     * 获取path路径的大部分点
     */
    public void getLittlePoints(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        // Samples each whole unit of length; pos and tan are overwritten at every step, so
        // afterwards they hold only the last sample.
        for (float i = 0; i < measure.getLength(); i++) {
            measure.getPosTan(i, pos, tan);
        }

    }

    private void initPaints() {
        paint = new Paint();
        // Color.parseColor throws on a color string it cannot parse; initPaths catches this and
        // clears path, so onDraw returns early.
        paint.setColor(Color.parseColor(svgBean.getColor()));
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);

        paint.setAntiAlias(true);

        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.BLUE);
        rectPaint.setStrokeWidth(1f);
        invalidate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Returns true for every action, which consumes the whole gesture wherever this is set as
        // a touch listener.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            default:
                return true;
        }
    }

    public PolyViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path == null || paint == null) {
            return;
        }
        // Fits by the tighter dimension. Example: an area of 270 by 170 gives a vRatio of about
        // 1.59; a 100 by 50 path gives a pRatio of 2, so width decides, scaleRatio is 2.7 and the
        // shape is drawn 270 by 135.
        float vRatio = (float) mWidth / mHeight;
        float pRatio = (float) pathWidth / pathHeight;
        if (pRatio < vRatio) { // 以高為準
            scaleRatio = (float) mHeight / pathHeight;
        } else {
            scaleRatio = (float) mWidth / pathWidth;
        }
        paint.setShadowLayer(2, 0, -1, getResources().getColor(R.color.shadow));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Moves the top-left corner of the bounds to the origin, then centers the unscaled box in
        // the reduced area plus a fixed 17-pixel offset.
        canvas.translate(-left, -top);
        canvas.translate(((mWidth - pathWidth) / 2f) + 17, ((mHeight - pathHeight) / 2f) + 17);
        // Scaling around the center of the box keeps the shape centered as it grows or shrinks.
        canvas.scale(scaleRatio, scaleRatio, left + pathWidth / 2f, top + pathHeight / 2f);
        // Dividing by scaleRatio cancels the canvas scale, so on screen the shadow keeps about a
        // 2-pixel blur and a 1-pixel offset.
        paint.setShadowLayer(2 / scaleRatio, -1 / scaleRatio, -1 / scaleRatio, getResources().getColor(R.color.shadow));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawPath(path, paint);// 畫出圖形
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Holds back 30 pixels as a margin; onDraw uses this reduced size for both fitting and
        // centering.
        mWidth = w - 30;
        mHeight = h - 30;


    }
}
