/*
 * Replays the colouring of an SVG picture as a looping animation. The completed regions are
 * painted one at a time onto an offscreen bitmap, shown for a second, wiped, and painted again.
 * setPixelAnimCates parses every region's path data and the view box, and creates the bitmap and
 * its canvas. onSizeChanged then fits the view box into the view and starts the loop, so it must
 * run after setPixelAnimCates. MyHandler drives the loop with messages, onDraw shows the bitmap
 * and optionally outlines all regions, and destroy stops the loop.
 */
package com.lansarix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.lansarix.polyart.SvgPathToAndroidPath;
import com.lansarix.polyart.XmlUtils;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.bean.PolySvgBean;
import com.lansarix.polyart.bean.SvgBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShareSvgAnimView  extends View {
    private List<SvgBean> svgBeanList;
    private List<SvgBean> correctBeanList;
    private SvgPathToAndroidPath lParser;
    private Paint mBackPaint;
    private Paint mCorrectPaint;
    private Canvas mCanvas;
    private boolean bgOpen = false;
    private Path[] xPaths = null;
    /**
     * correctPaths and correctPaints are parallel arrays: index i of each belongs to the i-th
     * entry of the list passed to setPixelAnimCates.
     */
    private Path[] correctPaths = null;
    private Rect viewBoundRect = null;
    private int mCompleteAnimPosition;
    private int viewWidth;
    private int viewHeight;
    private int viewBoxWidth;
    private int viewBoxHeight;
    private float scale = 1;
    private Context mContext;
    private DisplayMetrics dm;
    private boolean isStartCompleteAnim;
    private Paint[] correctPaints = null;
    private MyTimerTask mTask;
    /**
     * A square bitmap one screen-width wide that keeps the regions painted so far between frames,
     * so each animation step only adds one region.
     */
    private Bitmap mBitmap;
    private Canvas mCacheCanvas;
    private Matrix mAnimMatrix;
    private Matrix mScaleMatrix;
    private Timer timer;
    private PolySvgBean polySvgBean;
    private TimerTask timerTask;

    public ShareSvgAnimView(Context context) {
        super(context);
        init();
    }

    public ShareSvgAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("size", "w" + w + "h" + h);
        Log.e("size", "viewBoxW" + viewBoxWidth + "viewboxH" + viewBoxHeight);
        viewWidth = w;
        viewHeight = h;

        // The picture is fitted into a square of the view's width less a tenth on each side,
        // scaled by its longer side and centred. Example: a width of 1000 gives padding 100 and an
        // 800 px box. A 400 x 200 view box has fw/fh = 2, so svgScale = 800 / 400 = 2, the picture
        // becomes 800 x 400, and the translation is (100, 300).
        int padding = viewWidth / 10;

        int svgSaveWidth = viewWidth - 2 * padding;
        float svgScale = 0;
       if(fw/fh<1){
           svgScale = svgSaveWidth / fh;
       }else {
           svgScale = svgSaveWidth / fw;
       }
        float svgNewWidth = fw * svgScale;
        float svgNewHeight = fh * svgScale;

        // Each size change sets the matrix afresh rather than adding to the previous one.
        mScaleMatrix.reset();
        mScaleMatrix.postScale(svgScale, svgScale);
        mScaleMatrix.postTranslate((svgSaveWidth - svgNewWidth) / 2 + padding, (svgSaveWidth - svgNewHeight) / 2 + padding);
        // From here on the cache canvas draws in view-box units, so paths parsed from the SVG need
        // no conversion.
        mCacheCanvas.setMatrix(mScaleMatrix);
        // Starts the replay loop 200 ms after sizing; a loop already running is replaced.
        updateHandler.removeCallbacksAndMessages(null);
        updateHandler.sendEmptyMessageDelayed(MyHandler.MSG_UPDATE, 200);
    }

    Handler updateHandler = new MyHandler(this);

    public void setBgOpen(boolean bgOpen) {
        this.bgOpen = bgOpen;
        Log.e("bgOpen", "bgOpen=" + bgOpen);
        invalidate();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        timer = new Timer();
        //背景
        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setColor(Color.WHITE);
        mBackPaint.setStrokeWidth(1f);
        //完成绘制
        mCorrectPaint = new Paint();
        mCorrectPaint.setAntiAlias(true);
        mCorrectPaint.setStyle(Paint.Style.FILL);
        mScaleMatrix = new Matrix();
        dm = getResources().getDisplayMetrics();
    }

    public void setPixelAnimCates(List<SvgBean> correctList, PolyBean polyBean, PolySvgBean polySvgBean) {
        Log.e("onsize", "setPixelAnimCates");
        try {
            // A negative id marks a picture bundled in assets. Its SVG is parsed from the asset
            // named by getSvgUrl and replaces the polySvgBean argument.
            if (polyBean.getId() < 0) {
                //从assets读取svg
                polySvgBean = XmlUtils.pull2xml(getContext().getResources().getAssets().open(polyBean.getSvgUrl()));
            }
            svgBeanList = polySvgBean.getSvgBeanList();
            correctBeanList = correctList;
            // Each block gets its list index as its id, so block i matches xPaths[i].
            for (int i = 0; i < svgBeanList.size(); i++) {
                //重新分配序号
                svgBeanList.get(i).setBlockId(i);
            }
            lParser = new SvgPathToAndroidPath();
            xPaths = new Path[svgBeanList.size()];
            viewBoundRect = new Rect(0, 0, viewBoxWidth, viewBoxHeight);
            for (int i = 0; i < svgBeanList.size(); i++) {
                String svgPath = svgBeanList.get(i).getPathData();
                Path path = lParser.doPath(svgPath);
                xPaths[i] = path;
            }
            //完成区域的Paths
            correctPaths = new Path[correctBeanList.size()];
            for (int i = 0; i < correctBeanList.size(); i++) {
                String svgPath = correctBeanList.get(i).getPathData();
                Path path = lParser.doPath(svgPath);
                correctPaths[i] = path;
            }
            // The view box is split on spaces, and its third and fourth fields are taken as width
            // and height; for example "0 0 400 200" gives fw = 400 and fh = 200. Only the first
            // block's view box is read.
            String[] strs = svgBeanList.get(0).getViewBox().split(" ");
            fw = Float.parseFloat(strs[2]);
            fh = Float.parseFloat(strs[3]);

            viewBoxWidth = (int) fw;
            viewBoxHeight = (int) fh;

            mBitmap = Bitmap.createBitmap(dm.widthPixels, dm.widthPixels, Bitmap.Config.ARGB_4444);
            mCacheCanvas = new Canvas(mBitmap);
            mCacheCanvas.drawColor(Color.TRANSPARENT);

            correctPaints = new Paint[correctBeanList.size()];
            for (int i = 0; i < correctBeanList.size(); i++) {
                //完成动画
                Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                xPaint.setColor(Color.parseColor(correctBeanList.get(i).getColor()));
                xPaint.setStrokeWidth(1f);
                xPaint.setStyle(Paint.Style.FILL);
                correctPaints[i] = xPaint;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    float fw;
    float fh;


    static class MyHandler extends Handler {
        static final int MSG_UPDATE = 0;
        static final int MSG_CLEAR = 1;
        WeakReference<ShareSvgAnimView> reference;

        public MyHandler(ShareSvgAnimView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the view be collected while messages are still queued. A
            // collected view, or no completed regions, turns the message into a no-op, which also
            // ends the loop.
            final ShareSvgAnimView view = reference.get();
            if (view != null && view.correctPaths != null && view.correctPaths.length > 0) {
                switch (msg.what) {
                    case MSG_UPDATE:
                        // Each update paints one more region and reschedules itself 50 ms later.
                        // With 3 regions they appear at about 0, 50 and 100 ms; the update at 150
                        // ms finds i == 3 and schedules a clear 1000 ms later.
                        if (view.i < view.correctPaths.length) {
                            view.mCacheCanvas.drawPath(view.correctPaths[view.i], view.correctPaints[view.i]);
                            view.i++;
                            view.invalidate();
                            sendEmptyMessageDelayed(MSG_UPDATE, 50);
                        } else if (view.i == view.correctPaths.length) {
                            sendEmptyMessageDelayed(MSG_CLEAR, 1000);
                        }
                        break;
                    case MSG_CLEAR:
                        // The counter restarts at zero after the wipe, so the next update repaints
                        // from the first region and the animation loops until destroy is called.
                        view.clear();
                        view.i = 0;
                        sendEmptyMessageDelayed(MSG_UPDATE, 50);
                        break;
                }
            }
        }
    }

    /**
     * Stops the replay loop and ends the view's timer thread. It should be called when the view
     * goes away, because otherwise the handler keeps rescheduling itself.
     */
    public void destroy() {
        //取消绘制
        updateHandler.removeCallbacksAndMessages(null);
        timer.cancel();
    }

    /**
     * Clear mode sets every pixel of the cache bitmap to transparent, so the next frame shows no
     * completed region.
     */
    public void clear() {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mCacheCanvas.drawPaint(paint);
        //还原 SRC
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    Rect rect = new Rect();
    int i = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        mCanvas = canvas;
        Matrix matrix = new Matrix();
        try {
            // The bitmap is drawn with an identity matrix because its contents are already scaled.
            // An exception, for example before setPixelAnimCates has run, is printed and the frame
            // goes on without the bitmap.
            canvas.drawColor(0);
            canvas.drawBitmap(mBitmap, matrix, correctPaints[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The outlines are drawn after the scale matrix is concatenated, so they line up with the
        // regions painted in the bitmap.
        canvas.concat(mScaleMatrix);
        if (bgOpen) {
            //绘制底图
            drawBasePath(canvas);
        }
    }

    /**
     * Each outline is stroked in white with a width of 1 in view-box units, so it is scaled along
     * with the picture.
     */
    private void drawBasePath(Canvas canvas) {
        for (int i = 0; i < xPaths.length; i++) {
            canvas.drawPath(xPaths[i], mBackPaint);
        }
    }


}
