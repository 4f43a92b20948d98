/*
 * Runs a drag-to-place colouring puzzle: a picture made of SVG path blocks is drawn as gray
 * outlines, and the user drags each coloured block onto its own outline while the picture can be
 * pinch-zoomed and panned. Picture data comes in through one of the setPoly methods, either
 * directly, from an asset file, or through handler when a download finishes; each route runs
 * initPaths, computeBounds and initPaints, some also initScale, and only then sets initFinish so
 * onDraw starts drawing. mScaleMatrix maps viewBox coordinates to view pixels and is shared by
 * drawing, hit tests, panning and zooming. A drag starts with addTouchBlock, after which onTouch
 * moves a copy of the block and, on release near the target centre, marks it placed, records
 * progress in PolyDatabase and, once every block is placed, re-centres the view and reports
 * completion through the listeners.
 */
package com.lansarix.polyart;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lansarix.Constants;
import com.lansarix.polyart.bean.DbPathBean;
import com.lansarix.polyart.bean.DbPolyBean;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.bean.PolySvgBean;
import com.lansarix.polyart.bean.SvgBean;
import com.lansarix.polyart.db.PolyDatabase;
import com.lansarix.polyart.iml.DataChangeListener;
import com.lansarix.polyart.iml.PolyCompletedListener;
import com.lansarix.polyart.iml.ShowShareListener;
import com.lansarix.utils.DensityUtil;
import com.lansarix.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是SVG解析后的自定义View，可缩放、拖动，并把色块拖放到正确位置
 */
public class PolyView extends View  implements View.OnTouchListener,ScaleGestureDetector.OnScaleGestureListener{
    /**
     * Picture metadata (id, background, preview and SVG urls) copied into every DbPolyBean written
     * to the database.
     */
    private PolyBean polyBean;
    private static String TAG="PolyView";
    private int mWidth;
    private int mHeight;
    /**
     * Transform from viewBox coordinates to view pixels. Only postTranslate and postScale with
     * equal x and y factors are applied, so it stays a uniform scale plus translation and getScale
     * can read MSCALE_X alone.
     */
    private Matrix mScaleMatrix;
    private Context mContext;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Corners of the viewBox rectangle, filled by computeBounds from the first block's viewBox
     * width and height.
     */
    private PointF[] mPointFs=new PointF[4];
    private final static int DEFAULT_SELECTED_COLOR= Color.rgb(0,255,255);
    /**
     * Per-block outline paints, gray 1 px stroke; onTouch switches an entry to a fill in the
     * block's own colour when that block is dropped correctly.
     */
    private Paint[] xPaints = null;
    /**
     * Per-block fill paints in each block's own colour, used for placed blocks, the dragged copy
     * and savePhoto.
     */
    private Paint[] colorBlockPaints = null;
    private Paint[] correctBlockPaints = null;
    /**
     * Fit-to-view scale computed by initScale; it keeps its previous value when no size case there
     * applies.
     */
    private float scale=1.0f;
    private float defaultScale=1.0f;
    /**
     * Index of the block being dragged; set by addColorBlock and used for paint lookup in the snap
     * check of the non-drag touch branch.
     */
    private int selectedColor=-1;
    private int mapColor = -1;
    private final static int NONE = 0;
    private final static int MOVE = 1;
    private final static int ZOOM = 2;
    private int mode=NONE;
    //xmlParse解析后的对象
    private PolySvgBean myPolySvgBean;
    //解析后的SVg Path集合
    private List<SvgBean> svgBeanList = null;
    //非正确的svg
    private List<SvgBean> unCorrectList = null;

    //当前可见区域内尚未完成的块
    private List<SvgBean> visibleSvgBeanList = null;
    //已经放到正确位置的块
    private List<SvgBean> correctSvgBeanList = null;
    private List<DbPathBean> myCorrectDbPathList = null;
    private Path[] xPaths = null;
    private Path colorPath;
    private boolean isInit;
    private boolean isStartBreathe = false;
    boolean isRlTouch = false;
    private static final int ANIMATION_TIME_BREATHE = 500;//呼吸时间
    /**
     * Animated alpha, 0 to 255, for the pulsing highlight drawn over the target outline while a
     * block is dragged.
     */
    private float expandSize;
    private static final int MAX_EXPAND_SIZE=20;//最大呼吸亮度
    private static final int MIN_EXPAND_SIZE=5;//最小呼吸亮度
    private boolean isCorrect;
    /**
     * Index of the block being dragged; set by addColorBlock and used for paint lookup in the snap
     * check of the non-drag touch branch.
     */
    private int position;
    private Paint suggestPaint;
    private Path suggestPath;
    private Matrix suggestMatrix;
    private int selected = -1;
    private int viewBoxWidth;
    private int viewBoxHeight;
    private int viewWidth;
    private int viewHeight;
    private ValueAnimator breatheAnimator;
    private int initDx;
    private int initDy;
    private boolean isLeftTranslate;
    private boolean isTopTranslate;
    /**
     * True once the dragged copy has been placed under the finger; cleared by removeColorBlock so
     * the next drag rebuilds the copy from the block's path data.
     */
    private boolean isFirstAdd;
    private boolean isCheckLeftAndRight;
    private boolean isCheckTopAndBottom;
    /**
     * Guards the one-time centring and zoom of mScaleMatrix in initScale.
     */
    private boolean isMatrixInit;
    private Matrix colorBlockMatrix;
    private boolean isAddMove=false;
    private boolean isNew;
    /**
     * Starting zoom, 0.2 below the fit scale; also the zoom-out limit, with maxScale four times
     * larger.
     */
    private float initScale;
    private float maxScale;
    private float minScale;
    private Path tempColorPath;
    /**
     * View rectangle in view pixels, refreshed by initScale; getVisibleBlock lists only blocks
     * whose mapped bounds lie fully inside it.
     */
    RectF visibleRectF;
    /**
     * Gate for onDraw: nothing is drawn until picture data is parsed and the paint arrays exist.
     */
    private boolean initFinish;
    private DataChangeListener dataChangeListener;
    private PolyCompletedListener completedListener;
    private ShowShareListener shareListener;
    private Paint rectPaint;
    /**
     * Set by removeColorBlock when the last block is placed so the next initScale re-applies the
     * starting centre and zoom.
     */
    private boolean isFinishPoly;
    /**
     * Region of the target outline (colorPath) in viewBox coordinates; its mapped centre is the
     * drop target.
     */
    private Region selectRegion;
    /**
     * Region of the dragged copy (tempColorPath) in viewBox coordinates; its mapped bounds decide
     * whether a touch grabs the copy.
     */
    private Region tempSelectRegion;

/**
 * Cancels the highlight pulse; the animator object is kept and reused by the next startBreathe.
 */
public void stopBreathe(){
if(breatheAnimator!=null){
    breatheAnimator.cancel();
}
}

    public PolyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        Log.e(TAG, "构造函数____viewBoxWidt"+viewBoxWidth+"sacle"+scale);
        mScaleMatrix = new Matrix();
        suggestMatrix = new Matrix();
        colorBlockMatrix = new Matrix();
        suggestPath = new Path();
        blockMatrix = new Matrix();
        mScaleGestureDetector=new ScaleGestureDetector(context,this);

        visibleSvgBeanList = new ArrayList<SvgBean>();
        // Minimum finger travel, in pixels, before a one-finger move counts as a pan.
        mTouchSlop=5;
        suggestPaint = new Paint();
        suggestPaint.setStrokeWidth(1);
        // Fill colour for the target highlight; its alpha is overwritten every frame from
        // expandSize.
        suggestPaint.setColor(getResources().getColor(R.color.suggest));
        suggestPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Creates the animator once and restarts it on later calls, so the start and end values of the
     * first call stay in effect. It runs forever, reversing every 500 ms, and each frame stores
     * the value in expandSize and redraws. With startBreathe(255, 0) the highlight alpha falls
     * from 255 to 0, rises back, and so on until stopBreathe.
     */
    private void startBreathe(float startValue,float endValue) {
        Log.i(TAG, "onAnimationUpdate:" + expandSize);
        if(breatheAnimator==null){
            breatheAnimator = ValueAnimator.ofFloat(startValue,endValue);
            breatheAnimator.setRepeatCount(ValueAnimator.INFINITE);
            breatheAnimator.setRepeatMode(ValueAnimator.REVERSE);
            breatheAnimator.setDuration(ANIMATION_TIME_BREATHE);
            breatheAnimator.setTarget(endValue);
            breatheAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    expandSize = (Float)animation.getAnimatedValue();
                    Log.i(TAG, "onAnimationUpdate:" + expandSize);
                    invalidate();
                }
            });
        }

        breatheAnimator.start();
    }


    /**
     * Enables or disables drag mode directly; in drag mode onTouch moves the block instead of
     * panning or zooming.
     */
    public void setAddMove(boolean isAddMove) {
        this.isAddMove = isAddMove;
    }
    public void setMapColor(int pMapColor){
        this.mapColor = pMapColor;
        invalidate();
    }
    public void setDataChangeListener(DataChangeListener listener){
        this.dataChangeListener = listener;
    }
    public void setPolyCompletedListener(PolyCompletedListener completedListener){
        this.completedListener = completedListener;
    }
    public void setShowShareListener(ShowShareListener showShareListener){
        this.shareListener = showShareListener;
    }
    private int touchPosition;
    /**
     * Starts a drag of the block at this index; onTouch builds the target path and region lazily
     * on the first event, because colorBlock is still null.
     */
    public void addTouchBlock(int position){
        isAddMove = true;
        this.touchPosition = position;
    }

    /**
     * Sets up the target outline and a separate copy for dragging from the same path data, so the
     * copy can be transformed while colorPath stays at the block's true place.
     */
    public void addColorBlock(int position){
        Log.e("onTouch","addColorBlock");
        this.position = position;
        this.colorBlock = svgBeanList.get(position);
        SvgPathToAndroidPath  lParser = new SvgPathToAndroidPath();
        colorPath = lParser.doPath(colorBlock.getPathData());
        tempColorPath = lParser.doPath(colorBlock.getPathData());
        invalidate();
    }

    /**
     * Ends a drag. The outcome comes from isCorrect, which onTouch sets before calling this. In
     * the correct branch colorPath and tempColorPath are reset without null checks, so a drag must
     * have built both; correctSvgBeanList and svgBeanList must also be set.
     */
    public void removeColorBlock(int position){
        isAddMove = false;
        if(isCorrect){
            isFirstAdd = false;
            isNew = true;
            correctX = 0;
            correctY = 0;
            mLastY1 = 0;
            mLastX1 = 0;
            colorBlock = null;
            colorPath.reset();
            tempColorPath.reset();
            selectRegion = null;
            tempSelectRegion = null;
            invalidate();
            shareListener.showShare();
            // The contains check keeps a block from being counted twice, which keeps the size
            // comparison below a true count of placed blocks.
            if(!correctSvgBeanList.contains(svgBeanList.get(position))){
                correctSvgBeanList.add(svgBeanList.get(position));
            }
            Log.e("polydebug1","correctSvgBeanList"+correctSvgBeanList.size()+"svgBeanList"+svgBeanList.size());
            // All blocks placed: the picture is marked complete in the database and
            // completedListener receives polyBean.
            if(correctSvgBeanList.size() == svgBeanList.size()){
                Log.e("polydebug1","==");
                // The matrix is reset and isFinishPoly set before initScale, so initScale rebuilds
                // the starting view from identity.
                mScaleMatrix.reset();
                isFinishPoly = true;
                shareListener.showShare();
                initScale();
                invalidate();
                DbPolyBean dbPolyBean = new DbPolyBean();
                dbPolyBean.setId(polyBean.getId());
                dbPolyBean.setType(0);
                dbPolyBean.setBgId(polyBean.getBgStyle());
                dbPolyBean.setState(1);
                dbPolyBean.setIsCompelete(1);
                dbPolyBean.setSonName("svgData");
                dbPolyBean.setPreviewUrl(polyBean.getPreviewUrl());
                dbPolyBean.setLocalpreviewUrl(polyBean.getLocalpreviewUrl());
                dbPolyBean.setSvgUrl(polyBean.getSvgUrl());
                PolyDatabase.getmDatabase().updatePoly(dbPolyBean);
                completedListener.completed(polyBean);
            }
        }
        else{
            // Wrong drop: the dragged state is cleared and the block stays unplaced. The drag
            // anchors go back to 0, which onTouch treats as unset.
            colorBlock = null;
            isFirstAdd = false;
            isNew = false;
            if(colorPath !=null){
                colorPath.reset();
            }
            if(tempColorPath != null){
                tempColorPath.reset();
            }
            selectRegion = null;
            tempSelectRegion = null;
            correctX = 0;
            correctY = 0;
            mLastY1 = 0;
            mLastX1 = 0;
            invalidate();
        }

    }

    /**
     * Returns the live list, not a copy; callers that change it change which blocks count as
     * placed.
     */
    public List<SvgBean> getCorrectSvgBeanList(){
        return correctSvgBeanList;
    }


    /**
     * Loads an already parsed picture with no saved progress and runs the full setup, including
     * initScale.
     */
    public void setPolyDataSvg(PolySvgBean polySvgBean,PolyBean polySvg){

            Log.e(TAG, "setPolyDataSvg");
            this.myPolySvgBean = polySvgBean;
            this.polyBean = polySvg;
            this.myCorrectDbPathList = new ArrayList<DbPathBean>();
            initFinish = true;
            initPaths();
            computeBounds();
            initScale();
            initPaints();
            invalidate();
    }

    /**
     * Negative ids load the SVG from the app's assets by its svgUrl; other ids go to
     * XmlUtils.downLoad, and the setup then runs in handler. The asset route does not call
     * initScale, so the matrix is set up by a later initScale call such as the one in
     * onSizeChanged.
     */
    public void setPolySvg(PolyBean polySvg){
        Log.e(TAG, "setPolySvg");
        this.polyBean = polySvg;
        this.myCorrectDbPathList = new ArrayList<DbPathBean>();
        initFinish = false;

        if(polyBean.getId()<0){

            try {
                // Any failure in opening or parsing the asset is printed and leaves initFinish
                // false, so the view stays blank.
                myPolySvgBean = XmlUtils.pull2xml(getContext().getResources().getAssets().open(polyBean.getSvgUrl()));
                initFinish = true;
                initPaths();
                computeBounds();
                initPaints();
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            myPolySvgBean = XmlUtils.downLoad(polyBean.getId(),polySvg.getSvgUrl(),handler);
        }

    }


    /**
     * Loads an already parsed picture together with saved placed paths; initPaths matches those
     * paths by path data to restore progress.
     */
    public void setPolyAndCorrectPathSvgFromNet(PolySvgBean polySvgBean,PolyBean polyBean,ArrayList<DbPathBean> correctDbPathList){
        this.polyBean = polyBean;
        this.myPolySvgBean = polySvgBean;
        this.myCorrectDbPathList = correctDbPathList;
        initFinish = true;
        initPaths();
        computeBounds();
        initScale();
        initPaints();
        invalidate();
    }

    /**
     * Same asset-or-download choice as setPolySvg, but with saved placed paths that initPaths uses
     * to restore progress. After the branch, the parse, bounds and paint steps run again.
     */
    public void setPolyAndCorrectPathSvg(PolyBean polyBean,ArrayList<DbPathBean> correctDbPathList){
        this.polyBean = polyBean;
        this.myCorrectDbPathList = correctDbPathList;
        initFinish = false;
        if(polyBean.getId()<0){

            try {
                myPolySvgBean = XmlUtils.pull2xml(getContext().getResources().getAssets().open(polyBean.getSvgUrl()));
                initFinish = true;
                initPaths();
                computeBounds();
                initPaints();
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            myPolySvgBean = XmlUtils.downLoad(polyBean.getId(),polyBean.getSvgUrl(),handler);
        }


        initPaths();
        computeBounds();
        initPaints();
        invalidate();
    }


    /**
     * Renders progress at viewBox size, without the view's zoom, and saves it as a PNG named after
     * the picture id; returns null when no block is placed yet.
     */
    public String savePhoto() throws Exception{
        if(correctSvgBeanList.size()>0) {

            String mSaveUrl = Constants.LOCAL_URL_BACK+"/polyart_timelapse" + polyBean.getId() + ".png";
            Bitmap bitmap = Bitmap.createBitmap(viewBoxWidth, viewBoxHeight, Bitmap.Config.ARGB_4444);
            Canvas myCanvas = new Canvas(bitmap);

            Paint prepaint = new Paint();
            prepaint.setColor(Color.WHITE);
            prepaint.setAntiAlias(true);


            // Unplaced blocks are painted white: as a fill when every block is placed, otherwise
            // as a 2 px outline, so partial progress shows the missing shapes.
            if (correctSvgBeanList.size() == svgBeanList.size()) {
                prepaint.setStyle(Paint.Style.FILL);
            } else {
                prepaint.setStyle(Paint.Style.STROKE);
                prepaint.setStrokeWidth(2f);
            }
            // xPaths and svgBeanList share indices, so index i links each path to its block and
            // its colour paint.
            for (int i = 0; i < xPaths.length; i++) {

                if (correctSvgBeanList.contains(svgBeanList.get(i))) {
                    myCanvas.drawPath(xPaths[i], colorBlockPaints[i]);
                } else {

                    myCanvas.drawPath(xPaths[i], prepaint);
                }
            }


            // Copies the render onto a second bitmap of the same size with an identity matrix; the
            // first bitmap is recycled before the copy is handed to ImageUtils.
            Matrix matrix = new Matrix();
            Bitmap savebitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.ARGB_4444);    //按原bitmap的宽高为目标bitmap分配空间
            Canvas canvas = new Canvas(savebitmap);//创建目标bitmap对应的canvas
            canvas.drawColor(0);    //透明背景
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);//设置画笔颜色为白色
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, matrix, paint);

            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
            return ImageUtils.setSaveProfile(mContext, mSaveUrl, savebitmap, false);
        }
        else {
            return null;
        }
    }
//MyPolySvg解析
    private void initPaths(){

        try {
            // Placed blocks are rebuilt from scratch on every load, so only the saved paths passed
            // in decide progress.
            correctSvgBeanList = new ArrayList<SvgBean>();
            svgBeanList = myPolySvgBean.getSvgBeanList();
            unCorrectList = myPolySvgBean.getSvgBeanList();
            for(int i =0;i<svgBeanList.size();i++){
                svgBeanList.get(i).setBlockId(i);
                unCorrectList.get(i).setBlockId(i);
            }

            for (int i =0;i<svgBeanList.size();i++){
                if(myCorrectDbPathList!=null&&myCorrectDbPathList.size()>0){
                    for(int j = 0;j<myCorrectDbPathList.size();j++){
                        if(svgBeanList.get(i).getPathData().equals(myCorrectDbPathList.get(j).getPath())) {
                            if (!correctSvgBeanList.contains(svgBeanList.get(i))) {
                                correctSvgBeanList.add(svgBeanList.get(i));
                            }
                        }
                    }
                }
            }

            visibleSvgBeanList = new ArrayList<SvgBean>();
            SvgPathToAndroidPath  lParser = new SvgPathToAndroidPath();
            xPaints = new Paint[svgBeanList.size()];
            colorBlockPaints = new Paint[svgBeanList.size()];
            correctBlockPaints = new Paint[svgBeanList.size()];
            xPaths = new Path[svgBeanList.size()];
            viewBoundRect = new Rect(0, 0, viewBoxWidth, viewBoxHeight);
            // Each block's SVG path data is turned into an android Path once here and reused for
            // every frame and hit test.
            for (int i = 0; i < svgBeanList.size(); i++) {
                String svgPath = svgBeanList.get(i).getPathData();
                Path path = lParser.doPath(svgPath);
                xPaths[i] = path;
            }
    } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills the three per-block paint arrays created by initPaths and the touch and rectangle
     * paints. Color.parseColor throws on a colour string it cannot read. The touch listener is
     * registered only here, so touches do nothing until picture data is loaded.
     */
    private void initPaints(){
        Log.e("svgbenlist","initpaint svgbenlist"+"="+svgBeanList.size()+myPolySvgBean.getSvgBeanList().size());


        // mWidth and mHeight are both set to the screen width, giving a square.
        mWidth= DensityUtil.getScreenWidth(getContext());
        mHeight=mWidth;
        for(int i =0;i<svgBeanList.size();i++){
            Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            xPaint.setColor(Color.GRAY);
            xPaint.setStrokeWidth(1);
            xPaint.setStyle(Paint.Style.STROKE);
            xPaints[i]=xPaint;
        }
//        初始化所有的块儿
        for(int i =0;i<svgBeanList.size();i++){
            Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            xPaint.setColor(Color.parseColor(svgBeanList.get(i).getColor()));
            xPaint.setStrokeWidth(1);
            xPaint.setStyle(Paint.Style.FILL);
            colorBlockPaints[i]=xPaint;
        }
//        能够正确显示的块儿
        for(int i =0;i<svgBeanList.size();i++){
            Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            xPaint.setColor(Color.GRAY);
            xPaint.setStrokeWidth(1);
            xPaint.setStyle(Paint.Style.FILL);
            correctBlockPaints[i]=xPaint;
        }
        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint.setStyle(Paint.Style.FILL);
        touchPaint.setColor(DEFAULT_SELECTED_COLOR);
        touchPaint.setStrokeWidth(1.0f);
        setOnTouchListener(this);

        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.BLUE);
        rectPaint.setStrokeWidth(3);

        Log.e("svgbenlist","initpaint svgbenlist"+"="+svgBeanList.size()+myPolySvgBean.getSvgBeanList().size());
    }




    private Rect viewBoundRect = null;

    /**
     * Reads the viewBox of the first block, split on single spaces; the third and fourth fields
     * are width and height. For "0 0 800.5 600" the box is 800.5 by 600 and viewBoxWidth and
     * viewBoxHeight become 800 and 600 after truncation. Needs at least one block and at least
     * four fields.
     */
    private void computeBounds() {
        Log.e(TAG, "computeBounds"+viewBoxWidth+"sacle"+scale);
        if(svgBeanList!=null) {
            Log.e(TAG, "computeBounds!=null" + viewBoxWidth + "sacle" + scale);
            String[] strs = svgBeanList.get(0).getViewBox().split(" ");
            mPointFs[0] = new PointF(0, 0);
            mPointFs[1] = new PointF(Float.parseFloat(strs[2]), 0);
            mPointFs[2] = new PointF(Float.parseFloat(strs[2]), Float.parseFloat(strs[3]));
            mPointFs[3] = new PointF(0, Float.parseFloat(strs[3]));
            float fw = Float.parseFloat(strs[2]);
            float fh = Float.parseFloat(strs[3]);
            viewBoxWidth = (int) fw;
            viewBoxHeight = (int) fh;
            Log.e(TAG, "setPolyDataSvg");
        }
    }

    public PolyView(Context context) {
        this(context,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(svgBeanList!=null) {
            Log.e(TAG, "onDraw svgbenlist" + "=" + svgBeanList.size() + myPolySvgBean.getSvgBeanList().size());
        }
        // Drawing waits for initFinish, because the paths, paint arrays and correct list are only
        // set during setup.
        if(initFinish){
            initDraw(canvas);
        }

    }

    /**
     * Concatenating mScaleMatrix first lets every path be drawn in viewBox coordinates. During a
     * drag it draws the picture, then the pulsing highlight over the target outline, then the
     * dragged copy in the block's colour on top. selectRegion and tempSelectRegion are recomputed
     * each frame, so touch hit tests follow the last drawn state.
     */
    public void initDraw(Canvas canvas){
        canvas.concat(mScaleMatrix);

        region = calculatePath();
        Log.e("svgbenlist","initDraw svgbenlist"+"="+svgBeanList.size()+myPolySvgBean.getSvgBeanList().size());
        drawBasePath(canvas);
        if(colorPath!=null){
            selectRegion = calculatePath(colorPath,canvas);
            suggestPath.reset();
            suggestPath.addPath(colorPath);
            suggestPaint.setAlpha((int) expandSize);
            canvas.drawPath(suggestPath,suggestPaint);
            if(!isInit) {
                colorBlockMatrix.postTranslate(0, 0);
                isInit = true;
            }
            tempSelectRegion  = calculatePath(tempColorPath,canvas);
            Log.e("position",""+"position"+position);
            // The copy's colour comes from touchPosition, the index given to addTouchBlock.
            canvas.drawPath(tempColorPath,colorBlockPaints[touchPosition]);
        }

    }

    /**
     * Placed blocks are filled with their own colour; all others use their entry in xPaints.
     */
    private void drawBasePath(Canvas pCanvas) {
        Log.e("svgbenlist","drawBasePath svgbenlist"+"="+svgBeanList.size());
        for(int i =0;i<xPaths.length;i++){
            if(correctSvgBeanList!=null && correctSvgBeanList.size() > 0
                    && correctSvgBeanList.contains(svgBeanList.get(i))) {
                pCanvas.drawPath(xPaths[i], colorBlockPaints[i]);
            } else {
                pCanvas.drawPath(xPaths[i], xPaints[i]);
            }
        }

    }

    private Region region;
    private Paint touchPaint;
    /**
     * Builds a Region from the union of all block paths, clipped to their combined bounds
     * truncated to whole units; works in viewBox coordinates with no matrix applied.
     */
    private Region calculatePath() {
        Path firstRectPath = new Path();
        for(int i = 0;i<xPaths.length;i++){
            firstRectPath.addPath(xPaths[i]);
        }
        RectF rf = new RectF();
        firstRectPath.computeBounds(rf, true);
        Region region = new Region();
        //因为它是获取最开始的Rect,所以不用然最开始的Rect进行matrix变化
        region.setPath(firstRectPath, new Region((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom));
        return region;
    }
    /**
     * Maps the dragged copy's region bounds into view pixels and stores their centre in tempX and
     * tempY. tempSelectRegion must be set.
     */
    private RectF getColorMatrixTempRectF() {
        RectF rectF = new RectF();
        rectF.set(tempSelectRegion.getBounds().left,tempSelectRegion.getBounds().top,
                tempSelectRegion.getBounds().right,tempSelectRegion.getBounds().bottom);
        Log.e("centerpoint","当前坐标"+correctX+";当前"+correctY);
        mScaleMatrix.mapRect(rectF);
        tempX = rectF.centerX();
        tempY = rectF.centerY();
        return rectF;
    }
    private float tempX;
    private float tempY;
    /**
     * Maps the target region's bounds into view pixels and stores their centre in correctX and
     * correctY, the point drops and snaps are measured against. For bounds 100..300 by 200..400
     * with a scale of 2 and a translation of (50, 80), the rect becomes 250..650 by 480..880 and
     * the centre (450, 680). selectRegion must be set.
     */
    private RectF getColorMatrixRectF() {
        RectF rectF = new RectF();
        rectF.set(selectRegion.getBounds().left,selectRegion.getBounds().top,
                selectRegion.getBounds().right,selectRegion.getBounds().bottom);
        mScaleMatrix.mapRect(rectF);
        correctX = rectF.centerX();
        correctY = rectF.centerY();
        Log.e("centerpoint","correctX="+correctX+";correctY"+correctY);
        return rectF;
    }
    /**
     * Bounds of one path mapped to view pixels, used for the visibility test in getVisibleBlock.
     */
    private RectF getSingleColorMatrixRectF(Path path) {
        RectF rf = new RectF();
        path.computeBounds(rf, true);
        mScaleMatrix.mapRect(rf);
        Log.e("single","rf="+rf.width()+";correctY"+rf.height());
        return rf;
    }

    /**
     * Same region building as the no-argument calculatePath, for a single path; the canvas
     * argument is not read, so callers may pass null.
     */
    private Region calculatePath(Path path, Canvas canvas) {
        RectF rf = new RectF();
        path.computeBounds(rf, true);
        Log.e("rect","left"+rf.left+"top"+rf.top+"rfwidth"+rf.width()+"rfHeight"+rf.height());
        Region region = new Region();
        region.setPath(path, new Region((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom));
        return region;
    }
    private float translateX;
    private float translateY;
    /**
     * Picks a fit scale from viewBox versus view size. If only the width is larger it fits the
     * width; if only the height is larger it fits the height; if both are larger or both smaller
     * it takes the smaller ratio. For a 1000x800 box in a 1080x1500 view both are smaller, so
     * scale = min(1.08, 1.875) = 1.08, initScale = 0.88, maxScale = 3.52 and minScale = 0.88. When
     * a dimension equals the view's, no case applies and scale stays as it was.
     */
    public void initScale(){


        if(visibleRectF==null){
            visibleRectF = new RectF();
        }
        visibleRectF.set(0,0,viewWidth,viewHeight);
        if(viewBoxWidth>viewWidth&&viewBoxHeight<viewHeight){
            scale = viewWidth*1.0f/viewBoxWidth;
            Log.e("onScale","初始化minScale1"+scale);
        }

        if(viewBoxHeight>viewHeight&&viewBoxWidth<viewWidth){
            scale = viewHeight*1.0f/viewBoxHeight;
            Log.e("onScale","初始化minScale2"+scale);
        }
        if((viewBoxWidth>viewWidth&&viewBoxHeight>viewHeight)||(viewBoxWidth<viewWidth&&viewBoxHeight<viewHeight)){
            float a = (viewWidth*1.0f/viewBoxWidth);
            float b = (viewHeight*1.0f/viewBoxHeight);
            scale = Math.min(a,b);
            Log.e("onScale","初始化minScale"+scale);
        }
        initScale =scale-0.2f;
        maxScale = initScale*4;
        minScale = initScale;
        Log.e("onScale","初始化minScale"+minScale+"initScale"+initScale);
        // Offsets that move the box's centre onto the view's centre: for the example above, initDx
        // = 540 - 500 = 40 and initDy = 750 - 400 = 350. Integer division truncates odd sizes.
        initDx = viewWidth / 2 - viewBoxWidth / 2 ;
        initDy = viewHeight / 2 - viewBoxHeight / 2 ;
        // onSizeChanged can call this more than once. The initial translate and scale are applied
        // only once, and only after computeBounds has set a nonzero viewBox width and the view
        // has been laid out.
        if(viewBoxWidth!=0&&viewWidth!=0&&!isMatrixInit) {
            isMatrixInit=true;
            Log.e("onScale", "初始化Martrix完成"+initDx+"dy="+initDy);
            mScaleMatrix.postTranslate(initDx, initDy);
            // The translate comes first and the zoom then centres on the view's middle, so the
            // already centred picture keeps its centre while it shrinks or grows.
            mScaleMatrix.postScale(initScale, initScale, viewWidth / 2, viewHeight / 2);
        }

        // isFinishPoly is set by removeColorBlock after it resets mScaleMatrix, so the initial
        // centring and zoom are applied once more for the finished picture.
        if(isFinishPoly){
            Log.e("onScale", "初始化MartrixisFinisPoly"+initDx+"dy="+initDy);
            isFinishPoly = false;
            mScaleMatrix.postTranslate(initDx, initDy);
            mScaleMatrix.postScale(initScale, initScale, viewWidth / 2, viewHeight / 2);
        }
    }
    /**
     * The first size change reserves room for a bottom button row; later changes use the full
     * height.
     */
    boolean isFirstOnSizeChange =true;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 50 dp in pixels; at a density of 3 it is 150, so a first height of 2000 gives viewHeight
        // 1850.
        int buttonHeight=DensityUtil.dp2px(mContext,50);
        Log.e(TAG, "onSizeChanged____viewBoxWidt"+viewBoxWidth+"sacle11"+scale+"w="+w+"h="+h);
        viewWidth = w;

        if(isFirstOnSizeChange){
            viewHeight = (h-buttonHeight);
            isFirstOnSizeChange = false;
        }
        else{
            viewHeight = h;
        }
        initScale();
    }


    public boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }
    public void setRlTouch(boolean b) {
        this.isRlTouch = b;
    }
    /**
     * View-pixel centre of the target block, refreshed by getColorMatrixRectF; the drop and snap
     * windows are measured from it.
     */
    private float correctX;
    private float correctY;
    /**
     * Previous raw touch point while a drag is in progress; 0 means no previous point, so the
     * first move uses a delta of zero.
     */
    private float mLastX1, mLastY1;
    /**
     * Block being dragged, or null when no drag is in progress.
     */
    private SvgBean colorBlock;


    /**
     * Zoom at which the dragged copy was last rebuilt; a zoom change forces a rebuild so the
     * finger offset is converted with the current scale.
     */
    private float currentScale;
    /**
     * True while a touch that began on the dragged copy moves it, instead of panning the picture.
     */
    private boolean translateBlock = false;
    SvgPathToAndroidPath lParser = null;
    /**
     * Every event is consumed. In drag mode, set by addTouchBlock, the event moves the copy or
     * ends the drag; otherwise, unless isRlTouch blocks it, the event feeds pinch zoom, panning,
     * and moving or snapping a copy left on screen.
     */
    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {

        Log.e("touchPosition","touchPosition"+touchPosition+isAddMove);
        if(isAddMove){
            if(lParser==null){
                lParser = new SvgPathToAndroidPath();
            }
            if(colorBlock==null) {
                // The target path and its region are built once per drag; removeColorBlock sets
                // colorBlock back to null so the next drag starts fresh.
                colorBlock = unCorrectList.get(touchPosition);
                colorPath = lParser.doPath(colorBlock.getPathData());
                selectRegion = calculatePath(colorPath, null);
            }


            // Refreshes correctX and correctY with the current zoom and pan before the event is
            // tested.
            getColorMatrixRectF();
            switch (pMotionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:


                    isStartBreathe = false;
                    stopBreathe();

                    float x;
                    float y;
                    // Raw values are screen coordinates; the fixed 100 shift lines the vertical
                    // axis up with the view-pixel target centre.
                    x = pMotionEvent.getRawX();
                    //减去顶部
                    y = pMotionEvent.getRawY() - 100;
                    // The drop counts as correct inside a 160 by 160 window around the target
                    // centre. With the target at (400, 600), a release at raw (450, 720) gives y =
                    // 620 and lands inside; raw (500, 720) misses on x.
                    if ((x < correctX + 80 && x > correctX - 80) &&
                            (y < correctY + 80 && y > correctY - 80)) {
                        // isCorrect must be set before removeColorBlock runs, because that call
                        // reads it to decide between placing and discarding.
                        isCorrect = true;
                        xPaints[touchPosition].setStyle(Paint.Style.FILL);
                        xPaints[touchPosition].setColor(Color.parseColor(svgBeanList.get(touchPosition).getColor()));
                        isAddMove = false;
                        removeColorBlock(touchPosition);
                        Log.e("svgbenlist","remove 后svgbenlist"+"="+svgBeanList.size()+myPolySvgBean.getSvgBeanList().size());
                        // The first correct drop for a picture inserts its row with isCompelete 0;
                        // later drops update the row. When the last block is placed,
                        // removeColorBlock has already written isCompelete 1 through updatePoly.
                        if(!PolyDatabase.getmDatabase().getAllPicture().contains(myPolySvgBean.getPolySvgId())){
                            DbPolyBean dbPolyBean = new DbPolyBean();
                            dbPolyBean.setId(polyBean.getId());
                            dbPolyBean.setType(0);
                            dbPolyBean.setBgId(polyBean.getBgStyle());
                            dbPolyBean.setState(1);
                            dbPolyBean.setIsCompelete(0);
                            dbPolyBean.setSonName("svgData");
                            dbPolyBean.setPreviewUrl(polyBean.getPreviewUrl());
                            dbPolyBean.setLocalpreviewUrl(polyBean.getLocalpreviewUrl());
                            dbPolyBean.setSvgUrl(polyBean.getSvgUrl());
                            PolyDatabase.getmDatabase().insertPoly(dbPolyBean);

                        } else {
                            DbPolyBean dbPolyBean = new DbPolyBean();
                            dbPolyBean.setId(polyBean.getId());
                            dbPolyBean.setType(0);
                            dbPolyBean.setBgId(polyBean.getBgStyle());
                            dbPolyBean.setState(1);
                            dbPolyBean.setIsCompelete(0);
                            dbPolyBean.setSonName("svgData");
                            dbPolyBean.setPreviewUrl(polyBean.getPreviewUrl());
                            dbPolyBean.setLocalpreviewUrl(polyBean.getLocalpreviewUrl());
                            PolyDatabase.getmDatabase().updatePoly(dbPolyBean);
                        }

                        // Saves this block's path data under the picture id; initPaths later
                        // matches these strings to restore progress.
                        DbPathBean dbPathBean = new DbPathBean();
                        dbPathBean.setPath(svgBeanList.get(touchPosition).getPathData());
                        dbPathBean.setPid(polyBean.getId());
                        dbPathBean.setpType(0);
                        ArrayList<DbPathBean> dbPathBeanArrayList = PolyDatabase.getmDatabase().getCorrectPathList("svgData", polyBean.getId(), 0);
                        if (!dbPathBeanArrayList.contains(dbPathBean)) {
                            PolyDatabase.getmDatabase().insertCorrectPath("svgData", dbPathBean);
                        }
                        break;
                    }
                    else {

                        isAddMove = false;
                        isCorrect = false;
                        removeColorBlock(touchPosition);
                        isFirstAdd=false;

                        mLastPointCount = 0;
                        translateBlock = false;
                        break;
                    }

                // Falls through to here only for ACTION_MOVE; the up and cancel branches above
                // always break.
                case MotionEvent.ACTION_MOVE:

                    float tempX = pMotionEvent.getRawX();
                    y = pMotionEvent.getRawY();
                    float translateX = tempX - correctX;
                    float translateY = y - correctY;
                    Log.e("isFirstAdd","isFirstAdd"+isFirstAdd);
                    // On the first move, or after a zoom change, the copy is rebuilt at the
                    // block's true place and shifted by the finger's offset from the target
                    // centre, divided by the scale to get viewBox units. At scale 2, a finger 200
                    // px right of the target moves the copy 100 units right; the extra -100/scale
                    // lifts it by the same 100 px used in the drop test.
                    if(!isFirstAdd||currentScale!=getScale()){
                        colorBlockMatrix.reset();
                        colorBlockMatrix.postTranslate(translateX/getScale(),translateY/getScale());
                        colorBlockMatrix.postTranslate(0,-100.0f/getScale());
                        currentScale = getScale();
                        tempColorPath = lParser.doPath(colorBlock.getPathData());
                        tempColorPath.transform(colorBlockMatrix);
                        isFirstAdd = true;
                    }
                    tempSelectRegion  = calculatePath(tempColorPath,null);
                    getColorMatrixTempRectF();
                    // A zero anchor means the first move of this drag, so dx and dy are 0 and only
                    // the rebuild above positions the copy.
                    if (mLastX1 == 0) {
                        mLastX1 = tempX;
                        mLastY1 = y;
                    }
                    float dx = tempX - mLastX1;
                    float dy = y - mLastY1;

                    Log.e("move","dx="+dx+";dy="+dy+"touchX="+tempX+";touchY="+y+"scale"+scale);
                    if (blockMatrix == null) {
                        blockMatrix = new Matrix();
                    }
                    // Each later move shifts the copy by the finger delta since the last event,
                    // converted to viewBox units by the scale.
                    blockMatrix.reset();
                    //进行该次move事件的移动
                    blockMatrix.postTranslate(dx/getScale(), dy/getScale());
                    tempColorPath.transform(blockMatrix);
                    invalidate();



                    // The target highlight starts pulsing on the first move of a drag; stopBreathe
                    // on release stops it.
                    if(!isStartBreathe){
                        startBreathe(255,0);
                        isStartBreathe = true;
                    }

                    mLastX1 = tempX;
                    mLastY1 = y ;
                    break;

            }
        }
        else if(!isRlTouch){
            // The scale detector sees every event, so pinch zoom works alongside the panning code
            // below.
            mScaleGestureDetector.onTouchEvent(pMotionEvent);
            float x = 0,y = 0;
            try {
                //拿到触摸点的个数
                final int pointerCount = pMotionEvent.getPointerCount();

                // A touch inside the mapped bounds of a copy left on screen grabs that copy
                // instead of panning.
                if(selectRegion!=null){
                    getColorMatrixRectF();
                    RectF tempcolorRect = getColorMatrixTempRectF();
                        if(tempcolorRect.contains(pMotionEvent.getX(),pMotionEvent.getY())){
                                    Log.e("selection","点击滑块内部" );
                        translateBlock = true;
                    }
                }


                //得到多个触摸点的x与y均值
                for (int i = 0; i < pointerCount; i++) {
                    x += pMotionEvent.getX(i);
                    y += pMotionEvent.getY(i);
                }
                x = x / pointerCount;
                y = y / pointerCount;

                //当手指按下或抬起时，触摸点数量发生变化重置mLasX , mLastY
                if (mLastPointCount != pointerCount) {
                    isCanDrag = false;
                    mLastX = x;
                    mLastY = y;
                }
                mLastPointCount = pointerCount;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            switch (pMotionEvent.getAction()) {

                case MotionEvent.ACTION_UP:
                    // 手指抬起后的处理

                case MotionEvent.ACTION_CANCEL:
                    // Each end of a gesture recomputes which unplaced blocks are fully on screen
                    // and notifies the listeners.
                    getVisibleBlock();
                    Log.e("translate","isAddmo"+"="+isAddMove);
                    // 当手指都离开屏幕时,初始化mLastPointCount
                    mLastPointCount = 0;
                    translateBlock = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // In this branch x and y are view coordinates, so the 50 px window is compared
                    // against correctX/correctY with no offset. It applies only while a block is
                    // being dragged.
                    if(colorBlock != null && x < correctX + 50 && x > correctX - 50) {
                        if(y < correctY + 50 && y > correctY - 50) {
                            xPaints[position].setStyle(Paint.Style.FILL);
                            xPaints[position].setColor(Color.parseColor(svgBeanList.get(position).getColor()));
                            removeColorBlock(position);
                            invalidate();
                            break;
                        }
                    }
                        float tempX = x;
                        float tempY = y;
                        float dx = tempX - mLastX;
                        float dy = tempY - mLastY;
                        if(translateBlock) {

                            if(blockMatrix==null){
                                blockMatrix = new Matrix();
                            }
                            blockMatrix.reset();
                            //进行该次move事件的移动
                            blockMatrix.postTranslate(dx/getScale(), dy/getScale());
                            tempColorPath.transform(blockMatrix);
                            invalidate();
                        }
                        else {
                            // Once the mean point travels more than mTouchSlop (5 px), panning
                            // stays on until the pointer count changes.
                            if (!isCanDrag) {
                                isCanDrag = isMoveAction(dx, dy);
                            }
                            float tempY1 = pMotionEvent.getRawY();
                            Log.e("tempY", "tempY" + tempY1 + "屏幕的高" + getResources().getDisplayMetrics().heightPixels);
                            int heightPixels = getResources().getDisplayMetrics().heightPixels;

                            // Moves starting within 150 px of the screen bottom do not pan.
                            if (isCanDrag&&tempY1<(heightPixels-150)) {
                                //进行该次move事件的移动
                                RectF rectF = getMatrixRectF();
                                isCheckTopAndBottom = isCheckLeftAndRight = true;

                                //内容小于view时不在该方向上移动
                                if (rectF.width() < viewWidth) {
                                    isCheckLeftAndRight = false;
                                    dx = 0;
                                }
                                if (rectF.height() < viewHeight) {
                                    isCheckTopAndBottom = false;
                                    dy = 0;
                                }
                                mScaleMatrix.postTranslate(dx, dy);
                                checkBorderWhenTranslate();

                                invalidate();
                            }
                        }

                        mLastX = x;
                        mLastY = y;

                    break;
            }
        }

        return true;
    }
    /**
     * Starts a block at the stored position and refreshes both mapped centres, then works out
     * finger offsets from the raw x position.
     */
    private void moveAddBlock(MotionEvent pMotionEvent){
        addColorBlock(position);
        if(selectRegion!=null){
                    getColorMatrixRectF();
                    getColorMatrixTempRectF();
                }
                    float tempX = pMotionEvent.getRawX();
        pMotionEvent.getRawY();
        float translateX = tempX - correctX ;
        float translateY = tempX - correctY;
    }
    private int mLastPointCount;
    private int mTouchSlop;
    private float mLastX, mLastY;
    private boolean isCanDrag;
    private Matrix blockMatrix;

    /**
     * After a pan, pulls the picture back so no gap shows at an edge on the axes still checked. If
     * content with left = 20 is wider than the view, deltaX = -20. When both the left and right
     * tests hold, the right one wins because it is assigned last.
     */
    private void checkBorderWhenTranslate() {
        RectF rectF = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        if (rectF.top > 0&&isCheckTopAndBottom) {

            deltaY = -rectF.top;
        }
        if (rectF.bottom <viewHeight&&isCheckTopAndBottom) {
            deltaY = viewHeight- rectF.bottom;

        }
        if (rectF.left > 0 && isCheckLeftAndRight) {
            deltaX = -rectF.left;

        }
        if (rectF.right <viewWidth&&isCheckLeftAndRight) {
            deltaX = viewWidth - rectF.right;

        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }
    /**
     * Straight-line distance test: dx = 3, dy = 4 gives 5, which is not above the 5 px slop, so it
     * does not count as a move.
     */
    private boolean isMoveAction(float dx, float dy) {
        return Math.sqrt((dx * dx) + (dy * dy)) > mTouchSlop;
    }

    /**
     * Current zoom; valid for both axes because the matrix only ever gets uniform scaling.
     */
    public float getScale() {
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
    public float getTranslateX(){
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }
    public float getTranslateY(){
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MTRANS_Y];
    }
    /**
     * Applies the pinch only while it heads away from the limit already reached, then clamps the
     * factor so the zoom ends inside [minScale, maxScale]. At scale 3.0 with maxScale 3.52, a
     * factor of 1.3 would give 3.9, so it becomes 3.52 / 3.0 ≈ 1.173. The zoom centres on the
     * pinch focus, and borders are fixed afterwards.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Log.e("onTouch","onScale");
            float scale = getScale();
        Log.e("onScale","scale"+scale+"minScale"+minScale);
            float scaleFactor = detector.getScaleFactor();
                    if ((scale < maxScale && scaleFactor > 1.0f)
                            || (scale > minScale && scaleFactor < 1.0f)) {

                        if (scale * scaleFactor < minScale) {
                            scaleFactor = minScale / scale;
                        }

                        if (scale * scaleFactor > maxScale) {
                            scaleFactor = maxScale / scale;
                        }
                        mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                        checkBorderAndCenterWhenScale();
                        invalidate();
                    }
            return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Built with the looper of the thread that constructs the view. It is passed to
     * XmlUtils.downLoad, and each message's obj is taken as the parsed picture and run through the
     * full setup.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myPolySvgBean = (PolySvgBean) msg.obj;
            initFinish = true;
            initPaths();
            computeBounds();
            initScale();
            initPaints();
            invalidate();
        }
    };
    /**
     * Rebuilds visibleSvgBeanList from scratch with unplaced blocks whose mapped bounds fit inside
     * visibleRectF, reparsing each path. completedListener and correctSvgBeanList must be set.
     */
    public void getVisibleBlock(){
        visibleSvgBeanList.clear();
        for(int i = 0;i<svgBeanList.size();i++){
            String svgPath = svgBeanList.get(i).getPathData();
            if(lParser==null){
                lParser = new SvgPathToAndroidPath  ();
            }
                Path path = lParser.doPath(svgPath);
                // A block is listed only if its whole mapped bounds fit inside visibleRectF,
                // which is the view rectangle as of the last initScale. Blocks already placed are
                // skipped.
                if( visibleRectF.contains(getSingleColorMatrixRectF(path))){
                    if(!correctSvgBeanList.contains(svgBeanList.get(i))){
                        visibleSvgBeanList.add(svgBeanList.get(i));
                    }
                }
            }
        // noBlock(false, false) means no unplaced block is fully on screen and noBlock(false,
        // true) means at least one is; noBlock(true, false) follows when every block is placed.
        if(visibleSvgBeanList.size()==0){
            completedListener.noBlock(false,false);
        }
        else {
            completedListener.noBlock(false,true);
        }
        if(correctSvgBeanList.size() == svgBeanList.size()){
            completedListener.noBlock(true,false);
        }

        Log.e("visibleSvgBeanList","visibleSvgBeanList"+visibleSvgBeanList.size());
            // dataChangeListener receives the live list, which the next call clears and refills.
            if(visibleSvgBeanList!=null&&dataChangeListener!=null) {
                dataChangeListener.dataChange(visibleSvgBeanList);
            }
        }



    /**
     * Full viewBox rectangle mapped to view pixels: the picture's current on-screen bounds.
     */
    private RectF getMatrixRectF(){
        RectF rectF= new RectF();
        Log.e("viewBox2","缩放比例为"+getScale()+"盒子宽度"+viewBoxWidth+"乘机"+viewBoxWidth*getScale());
        rectF.set(0, 0, viewBoxWidth, viewBoxHeight);
        mScaleMatrix.mapRect(rectF);
        return rectF;
    }

    /**
     * 缩放的时候进行边界，以及位置的控制
     */
    private void checkBorderAndCenterWhenScale() {
        // Where the picture is at least as large as the view, edge gaps are closed as in a pan;
        // where it is smaller, it is centred. The centring formula equals viewWidth/2 minus the
        // rect's centre: for left 100, right 700 and viewWidth 1080, deltaX = 300 - (700 - 540) =
        // 140, moving the centre from 400 to 540.
        float deltaX = 0;
        float deltaY = 0;
        RectF rect = getMatrixRectF();
        Log.e("viewBox2","checkBorderAndCenterWhenScale"+rect.width());
        //缩放时进行边界检测，放置view内容缩小的时候不在屏幕的中间，防止出现白边
        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        //居中显示
        if (rect.width() < viewWidth) {
            deltaX =rect.width()/2.0f- (rect.right - viewWidth / 2.0f) ;
            Log.e("viewBox2","rect宽度xiao小于view的宽度"+deltaX);
        }
        if (rect.height() < viewHeight) {
            deltaY = viewHeight / 2.0f - rect.bottom + rect.height() / 2.0f;
        }

        mScaleMatrix.postTranslate(deltaX, deltaY);
    }


}
