/*
 * Shows a finished polygon artwork in an animated view and turns it into a shareable PNG or MP4.
 * initView reads the artwork beans from the launching Intent, and initData parses each SVG path
 * string into an android Path with matching stroke and fill paints. A button tap stores
 * mSaveButtonType and opens a picture-or-video dialog. onClickPicOrVideo then renders the photo on
 * the spot or starts a ScreenRecorder, whose result comes back through MyHandler. Finished file
 * paths are cached in mSaveMap, so a repeat request reuses the existing file instead of producing
 * it again.
 */
package com.lansarix.polyart;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualarel.adnew.newAd.NativeAd1;
import com.qualarel.stappsdk.utils.STAppUtils;
import com.qualarel.stappsdk.utils.SystemUtil;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.lansarix.Constants;
import com.lansarix.analytics.EventUtil;
import com.lansarix.polyart.acitivity.BaseAppCompatActivity;
import com.lansarix.polyart.acitivity.EditActivity;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.bean.BgTypeMap;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.bean.PolySvgBean;
import com.lansarix.polyart.bean.SvgBean;
import com.lansarix.polyart.iml.SharePicOrVideoListener;
import com.lansarix.utils.DialogUtils;
import com.lansarix.utils.GlideLoaderManager;
import com.lansarix.utils.ImageUtils;
import com.lansarix.utils.ToastUtil;
import com.lansarix.video.ScreenRecorder;
import com.lansarix.view.ShareSvgAnimView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SharePicOrVideoListener, whose onClickPicOrVideo carries out the pending save or
 * share action recorded in mSaveButtonType.
 */
public class ShareActivity extends BaseAppCompatActivity implements SharePicOrVideoListener {


    private static final String TAG = "ShareActivity";


    /**
     * Intent extra keys read in initView. The caller must put a serializable PolyBean, PolySvgBean
     * and ArrayList of SvgBean under these three names.
     */
    public static final String POLYBEAN = "polybean";
    public static final String POLYSVGBEAN = "polysvgbean";
    public static final String CORRECT_LIST = "correctList";

    /**
     * Message what codes that MyHandler handles when a recording ends. shareMore also uses
     * SAVE_VIDEO_SUCCESS as the request code of its chooser.
     */
    public static final int SAVE_VIDEO_SUCCESS = 1000;
    public static final int SAVE_VIDEO_FAIL = 10001;
    /**
     * Target package names for mSaveButtonType 2 and 3. shareVideo checks that each one is
     * installed before setting it on the send Intent.
     */
    private static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
    private static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";
    private ShareSvgAnimView shareSvgAnimView;

    private String instagramPackageName = "com.instagram.android";
    private String facebookPackageName = "com.facebook.katana";
    /**
     * Artwork from the Intent. correctList holds the blocks drawn filled, and myPolySvgBean
     * supplies each block's path data, colour and viewBox.
     */
    private ArrayList<SvgBean> correctList;
    private PolyBean myPolyBean;
    private PolySvgBean myPolySvgBean;

    /**
     * Set only by MyHandler after a successful recording. shareVideo and shareMore do nothing
     * until it is true.
     */
    private boolean videoSaveSuccess;
    private SvgPathToAndroidPath lParser;
    private ImageView iv_share_lin;
    private RelativeLayout rl_share;
    /**
     * Outline toggle used by the on-screen view and by the PNG render, which draws white outlines
     * for unfilled blocks. The recorder also receives it, taking the value it has when recording
     * starts.
     */
    private boolean bgOpen = false;
    private ScrollView scrollView;

    /**
     * The handler keeps only a weak reference, so a queued recorder message does not keep a
     * destroyed activity alive.
     */
    private MyHandler mHandler = new MyHandler(this);
    private DuNativeAd nativeAd;
    private View vBDNative;
    private ScreenRecorder mRecorder;

    private List<SvgBean> svgBeanList = null;
    private PolySvgBean polySvgBean = null;

    /**
     * Parallel arrays built in initData: index i of xPaths, xPaints and correctPaints all belong
     * to svgBeanList entry i, while correctPath follows correctList.
     */
    private Path[] xPaths = null;
    private Path[] correctPath = null;

    private Paint[] xPaints = null;
    private Paint[] correctPaints = null;


    /**
     * Cache of saved file paths. Key 3 holds the PNG from onSavePhoto, and key mSaveType (always 1
     * here) holds the MP4. An empty entry means that format still has to be produced.
     */
    private Map<Integer, String> mSaveMap = new HashMap<Integer, String>();
    float scale = 1.0F;
    /**
     * Background scale for the PNG. onSavePhoto overwrites it only in the size cases it tests;
     * otherwise the earlier value, initially 1, stays.
     */
    float bgscale = 1.0F;
    private int mSaveType = 1;
    private String mSaveUrl;
    /**
     * True while a recording runs. Callers set it before onSaveVideo, only MyHandler clears it,
     * and it keeps a second recording from starting.
     */
    private boolean isSaving;
    /**
     * Pending action from the last button: 1 saves only, 2 and 3 share to WEIXIN_PACKAGE_NAME and
     * WEIBO_PACKAGE_NAME, and 4 opens the system chooser.
     */
    private int mSaveButtonType;
    private int bgStyle;// 背景样式
    /**
     * Received from the Intent and passed back unchanged by gotoHomeActivity.
     */
    private int local_id;
    private String local_path;
    private boolean fromwork;

    @OnClick({R.id.iv_share_back, R.id.iv_share_save, R.id.iv_share_ins, R.id.iv_share_facebook,
            R.id.iv_share_more, R.id.iv_share_lin, R.id.iv_share_to_home})
    public void onClick(View v) {
        // The save and share buttons only record mSaveButtonType and open the dialog. The actual
        // work waits for the picture-or-video choice in onClickPicOrVideo.
        switch (v.getId()) {
            case R.id.iv_share_back:
                finish();
                break;
            case R.id.iv_share_to_home:
                gotoHomeActivity();
                break;
            case R.id.iv_share_save:
                mSaveButtonType = 1;
                DialogUtils.setShowSharePicAndVideoDialog(this, this);
                break;
            case R.id.iv_share_facebook:

                mSaveButtonType = 3;
                DialogUtils.setShowSharePicAndVideoDialog(this, this);
                EventUtil.Share_with.facebook(this);
                break;
            case R.id.iv_share_ins:
                mSaveButtonType = 2;
                DialogUtils.setShowSharePicAndVideoDialog(this, this);
                EventUtil.Share_with.instagram(this);
                break;
            case R.id.iv_share_more:

                mSaveButtonType = 4;
                DialogUtils.setShowSharePicAndVideoDialog(this, this);
                EventUtil.Share_with.others(this);
                break;
            case R.id.iv_share_lin:
                // Icon, view and flag flip together. A PNG or MP4 already cached in mSaveMap is
                // not re-rendered, so it keeps the outline state it was made with.
                if (bgOpen) {
                    iv_share_lin.setImageResource(R.mipmap.share_lin_off);
                    shareSvgAnimView.setBgOpen(false);
                    bgOpen = false;
                } else {
                    iv_share_lin.setImageResource(R.mipmap.share_lin_on);
                    shareSvgAnimView.setBgOpen(true);
                    bgOpen = true;
                }
                break;
        }
    }

    /**
     * Opens HomeActivity with fromShare true plus the saved work's path, id and from-my-work flag
     * received in initView. This activity is not finished here.
     */
    public void gotoHomeActivity() {
        Intent homeIntent = new Intent(ShareActivity.this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromShare", true);
        bundle.putString(EditActivity.SAVE_LOCAL_PATH, local_path);
        bundle.putInt(EditActivity.SAVE_LOCAL_POLYID, local_id);
        bundle.putBoolean(EditActivity.FROM_MYWORK, fromwork);
        homeIntent.putExtras(bundle);
        startActivity(homeIntent);
    }

    @Override
    protected void initView() {

        // The launching Intent must carry all three beans. myPolyBean is dereferenced below, and
        // initData iterates the other two.
        this.correctList = (ArrayList<SvgBean>) getIntent().getSerializableExtra(CORRECT_LIST);
        this.myPolyBean = (PolyBean) getIntent().getSerializableExtra(POLYBEAN);
        this.myPolySvgBean = (PolySvgBean) getIntent().getSerializableExtra(POLYSVGBEAN);

        // getExtras() is non-null whenever the serializable extras above were supplied.
        this.local_id = getIntent().getExtras().getInt(EditActivity.SAVE_LOCAL_POLYID);
        this.fromwork = getIntent().getExtras().getBoolean(EditActivity.FROM_MYWORK);
        this.local_path = getIntent().getExtras().getString(EditActivity.SAVE_LOCAL_PATH);

        bgStyle = myPolyBean.getBgStyle();

        shareSvgAnimView = findViewById(R.id.shareSvgAnimView);
        scrollView = findViewById(R.id.scrowView);
        // Block scrolling until an ad has been loaded
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        iv_share_lin = findViewById(R.id.iv_share_lin);
        rl_share = findViewById(R.id.rl_share);

        int bg_type = myPolyBean.getBgStyle();
        // BgTypeMap maps the bean's background style to a drawable id. A style missing from the
        // map throws NullPointerException when the value is unboxed to int.
        int bg_id = BgTypeMap.bgTypeMap.get(bg_type);
        rl_share.setBackgroundResource(bg_id);

        // The animated preview gets the same three beans that onSavePhoto and the recorder use
        // later.
        shareSvgAnimView.setPixelAnimCates(correctList, myPolyBean, myPolySvgBean);
        setHideVirtualKey(getWindow());
    }

    /**
     * Size of the first block's viewBox, filled in by onSavePhoto.
     */
    private int viewBoxWidth;
    private int viewBoxHeight;

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    /**
     * Binds a NativeAd1 to the ad container and the express ad view, then starts loading.
     */
    private void initNativeAd() {
        LinearLayout nativeAdContainer = findViewById(R.id.facebook_ad_container);
        NativeExpressAdView adView = findViewById(R.id.adView);

        NativeAd1 nativeAd = new NativeAd1(this, "YOUR_FACEBOOK_PLACEMENT_ID", "", nativeAdContainer, adView);
        nativeAd.loadNativeExpressAd();
    }

    @Override
    protected void initData() {

        // Reads myPolySvgBean and correctList, so it needs initView to have run first.
        // SvgPathToAndroidPath.doPath turns each SVG path string into a Path.
        try {
            this.svgBeanList = this.myPolySvgBean.getSvgBeanList();
            this.lParser = new SvgPathToAndroidPath();

            // The arrays are sized up front so their indexes line up with svgBeanList. correctPath
            // takes the length of correctList instead.
            this.xPaints = new Paint[this.svgBeanList.size()];
            this.correctPaints = new Paint[this.svgBeanList.size()];
            this.xPaths = new Path[this.svgBeanList.size()];
            this.correctPath = new Path[this.correctList.size()];

            for (int i = 0; i < this.svgBeanList.size(); i++) {
                String svgPath = this.svgBeanList.get(i).getPathData();
                Path path = lParser.doPath(svgPath);
                this.xPaths[i] = path;
            }
            for (int i = 0; i < this.correctList.size(); i++) {
                String svgPath = this.correctList.get(i).getPathData();
                Path path = lParser.doPath(svgPath);
                this.correctPath[i] = path;
            }

            // White stroke paints, used for the outlines of unfilled blocks when bgOpen is on.
            for (int i = 0; i < this.svgBeanList.size(); i++) {
                Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                xPaint.setColor(Color.WHITE);
                xPaint.setStyle(Paint.Style.STROKE);
                this.xPaints[i] = xPaint;
            }

            for (int i = 0; i < this.svgBeanList.size(); i++) {
                Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB. An unparsable
                // colour throws IllegalArgumentException, which the catch below takes, leaving the
                // remaining paint slots null.
                xPaint.setColor(Color.parseColor(this.svgBeanList.get(i).getColor()));
                xPaint.setStyle(Paint.Style.FILL);
                this.correctPaints[i] = xPaint;
            }
            Log.e("shareActivity", this.svgBeanList.size() + "数据的长度");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each bean's block id is reset to its index, so correctList entries must use the same
        // numbering for the match in onSavePhoto. This loop runs even when the try block failed.
        for (int i = 0; i < this.svgBeanList.size(); i++) {
            this.svgBeanList.get(i).setBlockId(i);
        }
    }

    /**
     * Renders a 1080 by 1080 PNG synchronously: the scaled background, then the artwork paths,
     * then the watermark. Only the first block's viewBox is read, in SVG order minX minY width
     * height, so index 2 is the width and index 3 the height. A viewBox with fewer than four
     * space-separated parts throws.
     */
    private void onSavePhoto() throws Exception {
        String viewbox = svgBeanList.get(0).getViewBox();
        String[] strs = viewbox.split(" ");
        float fw = Float.parseFloat(strs[2]);
        float fh = Float.parseFloat(strs[3]);
        viewBoxWidth = (int) fw;
        viewBoxHeight = (int) fh;
        int dw = 1080;
        int dh = 1080;
        mSaveUrl = Constants.LOCAL_URL + "/polyart_timelapse" + System.currentTimeMillis() + ".png";
        Matrix matrix = new Matrix();
        // Worked example: padding = 2160 / 20 = 108, and s_width = 1080 - 216 = 864, a centred
        // square 108 px in from each edge.
        int padding = (dw + dh) / 20;
        int s_width = dw - (padding << 1);

        float svgScale = 1.0F;
        // The longer viewBox side is fitted to s_width. For 800 by 600, svgScale = 864 / 800 =
        // 1.08, giving 864 by 648. The translate is then x = 0 + 108 = 108 and y = (864 - 648) / 2
        // + 108 = 216, which centres the art vertically.
        if (fw / fh < 1.0F) {
            svgScale = s_width / fh;
        } else {
            svgScale = s_width / fw;
        }
        float s_sw = fw * svgScale;
        float s_sh = fh * svgScale;
        matrix.postScale(svgScale, svgScale);
        matrix.postTranslate( (s_width - s_sw)/2 + padding,
                              (s_width - s_sh)/2 + padding);

        Matrix bgMatrix = new Matrix();
        Bitmap savebitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_4444);

        int bg_id = BgTypeMap.bgTypeMap.get(bgStyle);
        Bitmap bgbitmap = BitmapFactory.decodeResource(getResources(), bg_id);

        int bw = bgbitmap.getWidth();
        int bh = bgbitmap.getHeight();

        // With a 1440 by 900 background, only the width exceeds 1080, so bgscale = 1080 / 1440 =
        // 0.75. When both sides are larger or both smaller, the smaller ratio wins. A side of
        // exactly 1080 matches none of the tests, so bgscale keeps its earlier value.
        if(bw > dw && bh < dh){
            bgscale = dw * 1.0f / bw;
        }
        if(bh > dh && bw < dw){
            bgscale = dw * 1.0f / bh;
        }

        if((bw > dw && bh > dh) || (bw < dw && bh < dh)){
            bgscale = Math.min(dw * 1.0f / bw, dw * 1.0f / bh);
        }
        int bgX = dw / 2 - bw / 2;
        int bgY = dh / 2 - bh / 2;
        // Only a scale is applied, so the background is drawn from the canvas origin.
        bgMatrix.postScale(bgscale, bgscale);

        Canvas canvas = new Canvas(savebitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true); // 抗锯齿
        canvas.drawBitmap(bgbitmap, bgMatrix, paint);

        // The artwork matrix is concatenated after the background is drawn, so the background
        // stays in bitmap pixels while the paths are drawn in viewBox units.
        canvas.concat(matrix);
        // A path is filled with its own colour when its block id matches any correctList entry.
        // Otherwise, with bgOpen, its white outline is drawn once.
        for (int i = 0; i < xPaths.length; i++) {
            boolean isCorrect = false;
            for (int j = 0; j < correctList.size(); j++) {
                if (svgBeanList.get(i).getBlockId() == correctList.get(j).getBlockId()) {
                    isCorrect = true;
                }
            }
            if (isCorrect) {
                canvas.drawPath(xPaths[i], correctPaints[i]);
            } else {
                if (bgOpen) {
                    canvas.drawPath(xPaths[i], xPaints[i]);
                }
            }
        }

        // ImageUtils.setSaveProfile receives the finished bitmap after the watermark has been
        // drawn into it.
        onSetWatermark(savebitmap);
        ImageUtils.setSaveProfile(this, mSaveUrl, savebitmap, true);
        // The path is cached only after the save returns, so an exception leaves key 3 empty and
        // the next request renders again.
        this.mSaveMap.put(3, mSaveUrl);
    }

    /**
     * 设置图片水印
     */
    private void onSetWatermark (Bitmap bitmap){
        // The watermark size follows the output width: for 1080, bmpScale is 1.08, doubled to 2.16
        // when the source is narrower than 200 px. It sits 40 px in from the right and bottom
        // edges. The decoded and scaled watermark bitmaps are recycled after drawing; the target
        // bitmap is not.
        Bitmap waterMarkBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.water);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            // watermark scale ratio
            float bmpScale = 1.0f * bitmap.getWidth() / 1000.0f;
            if( waterMarkBitmap.getWidth() < 200 )  bmpScale *= 2.0f;

            Bitmap waterMarkScale = Bitmap.createScaledBitmap(waterMarkBitmap,
                    (int) (waterMarkBitmap.getWidth() * bmpScale), (int) (waterMarkBitmap.getHeight() * bmpScale),
                    true);

            Paint paint = new Paint();
            paint.setAntiAlias(true); // 抗锯齿
            canvas.drawBitmap(waterMarkScale, bitmap.getWidth() - waterMarkScale.getWidth() - 40,
                    bitmap.getHeight() - waterMarkScale.getHeight() - 40, paint);
            if (waterMarkBitmap != null && !waterMarkBitmap.isRecycled()) {
                waterMarkBitmap.recycle();
            }
            if (waterMarkScale != null && !waterMarkScale.isRecycled()) {
                waterMarkScale.recycle();
            }
        }
    }

    public void onSaveVideo() {
        // Recording runs asynchronously and reports to mHandler. Callers set isSaving to true
        // before calling this.
        showWaitingDialog();

        // The timestamp in the name gives each recording its own file.
        mSaveUrl = Constants.LOCAL_URL + "/polyart_timelapse" + System.currentTimeMillis() + ".mp4";

        // This handler's SAVE_VIDEO_SUCCESS and SAVE_VIDEO_FAIL cases are what clear isSaving.
        // Until then, shareInsAndFaceBook answers video requests with a "saving" toast.
        mRecorder = new ScreenRecorder(this, this.svgBeanList, this.correctList, mHandler, mSaveUrl, bgOpen, bgStyle);
        mRecorder.start();
    }


    /**
     * Handler 弱引用
     */

    private static class MyHandler extends Handler {

        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {

            mWeakReference = new WeakReference<Activity>(activity);

        }


        @Override

        public void handleMessage(Message msg) {

            // The activity may be gone by the time the message arrives; in that case the message
            // is dropped.
            final ShareActivity activity = (ShareActivity) mWeakReference.get();

            if (activity != null) {

                switch (msg.what) {

                    // Stores the MP4 under mSaveType so later requests reuse it, then registers it
                    // with MediaStore before any follow-up share.
                    case SAVE_VIDEO_SUCCESS:

                        activity.dismissWaitingDialog();
                        activity.videoSaveSuccess = true;
                        activity.isSaving = false;
                        activity.mSaveMap.put(activity.mSaveType, activity.mSaveUrl);
                        Toast.makeText(activity, activity.getResources().getString(R.string.share_save_video), Toast.LENGTH_SHORT).show();
                        updateVideo(activity.mSaveUrl, activity);
                        // mSaveButtonType decides what follows a finished recording. Type 2 (set
                        // by iv_share_ins) shares to WEIXIN_PACKAGE_NAME, and type 3 (set by
                        // iv_share_facebook) shares to WEIBO_PACKAGE_NAME. Type 4 opens the
                        // chooser, and type 1 only saves.
                        if (activity.mSaveButtonType == 2) {
                            activity.shareVideo(WEIXIN_PACKAGE_NAME);
                        } else if (activity.mSaveButtonType == 3) {
                            activity.shareVideo(WEIBO_PACKAGE_NAME);
                        } else if (activity.mSaveButtonType == 4) {
                            activity.shareMore();
                        }

                        break;

                    case SAVE_VIDEO_FAIL:
                        // Failure is reported only while the activity is still active. If it is
                        // finishing, isSaving stays true.
                        if (!activity.isFinishing()) {
                            activity.dismissWaitingDialog();
                            activity.isSaving = false;
                            Toast.makeText(activity, activity.getResources().getString(R.string.share_save_fial), Toast.LENGTH_SHORT).show();
                        }

                        break;

                    default:

                        break;

                }

            }

        }

        /**
         * 更新视频库
         *
         * @param url
         * @param context
         */
        public void updateVideo(String url, final Activity context) {
            // Inserts a row pointing at the file into external video media so gallery apps list
            // it. getVideoContentValues builds the row.
            final File file = new File(url);
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = getVideoContentValues(context, file, System.currentTimeMillis());
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }


        /**
         * All three date columns get the same time. SIZE comes from File.length(), which returns 0
         * for a file that does not exist.
         */
        public static ContentValues getVideoContentValues(Context context, File file, long time) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, file.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_TAKEN, time);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
            values.put(MediaStore.Video.Media.DATE_ADDED, time);
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Video.Media.SIZE, file.length());
            return values;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    /**
     * ************activty生命周期*******************
     */


    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Releases the animated preview that initView set up.
        shareSvgAnimView.destroy();

    }


    /**
     * 隐藏虚拟按键
     *
     * @param mWindow
     */
    public void setHideVirtualKey(Window mWindow) {
        // From KitKat on, immersive sticky hides the status and navigation bars and lets them
        // reappear briefly on a swipe. Older versions fall back to low profile, which only dims
        // them.
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            mWindow.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            mWindow.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

    }


    /**
     * Handles actions 2 to 4. For a picture, the PNG cached under key 3 goes to
     * STAppUtils.shareImage with the package and its not-installed message id. For a video, a
     * running recording gets a toast and a missing file starts one, with MyHandler finishing the
     * share afterwards. An existing file is shared at once, and a null package means the system
     * chooser.
     */
    private void shareInsAndFaceBook(String packageName, int failinfo, boolean isPic) {

        if (isPic) {
            try {
                EventUtil.Share.pic(this);
                STAppUtils.shareImage(this, Uri.fromFile(new File(mSaveMap.get(3))), packageName, failinfo);

            } catch (Exception e) {
            }
        } else {
            if (isSaving) {
                Toast.makeText(this, getResources().getString(R.string.share_saving), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mSaveMap.get(mSaveType))) {
                isSaving = true;
                onSaveVideo();
            } else {
                if (packageName == null) {
                    shareMore();
                } else {
                    shareVideo(packageName);
                }
            }

        }


    }

    /**
     * 分享视频
     */
    public void shareVideo(String packageName) {
        // Acts only after a recording has succeeded in this activity. A non-empty package must be
        // installed; otherwise a message is picked by whether the name contains the checked
        // substring and nothing is sent. A null or empty package leaves the Intent for the system
        // to resolve.
        EventUtil.Share.video(this);

        if (videoSaveSuccess) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            if (!TextUtils.isEmpty(packageName)) {
                boolean isInstalled = SystemUtil.isPackageInstalled(this, packageName);
                if (!isInstalled) {
                    String message = null;
                    if (packageName.contains("tencent")) {
                        message = getString(R.string.m_no_weixin);
                    } else {
                        message = getString(R.string.m_no_weibo);
                    }
                    ToastUtil.showToast(this, message);
                    return;
                } else {
                    intent.setPackage(packageName);
                }
            }

            // The cached file must still exist before its Uri is shared; if it is gone,
            // share_video_error is shown instead.
            if (!new File(mSaveMap.get(mSaveType)).exists()) {
                ToastUtil.showToast(this, R.string.share_video_error);
            } else {

                Uri imageUri = Uri.fromFile(new File(mSaveMap.get(mSaveType)));
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_tag2));
                intent.setType("video/mp4");
                startActivity(intent);

            }

        }

    }

    private void shareMore() {
        // Uses the same success and file checks as shareVideo but targets no package. The send
        // Intent is wrapped in a chooser titled with the activity title.
        EventUtil.Share.video(this);

        if (videoSaveSuccess) {
            if (!new File(mSaveMap.get(mSaveType)).exists()) {
                ToastUtil.showToast(this, R.string.share_video_error);
            } else {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                Uri imageUri = Uri.fromFile(new File(mSaveMap.get(mSaveType)));
                sendIntent.setType("video/mp4");
                sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(Intent.createChooser(sendIntent, getTitle()), SAVE_VIDEO_SUCCESS);
            }

        }

    }

    @Override
    public void onClickPicOrVideo(boolean isPic) {
        // Carries out the pending mSaveButtonType for the chosen format. A missing photo is
        // rendered first. A missing video for save-only starts a recording and returns, leaving
        // the toast and storage to MyHandler. Every other case falls through to a save toast or to
        // shareInsAndFaceBook.
        EventUtil.Share_with.download(this);
        // Photos render synchronously, so isSaving is false again before the share step below
        // runs.
        if (isPic) {
            try {
                if (TextUtils.isEmpty(mSaveMap.get(3))) {
                    if (!isSaving) {
                        this.onSavePhoto();
                        isSaving = false;
                    }
                }


            } catch (Exception e) {
                // After the error toast, execution continues into the toast or share step below.
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.share_save_fial), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only save-only video starts a recording here. The share types leave that to
            // shareInsAndFaceBook, which also checks isSaving.
            if (TextUtils.isEmpty(mSaveMap.get(mSaveType))) {
                if (mSaveButtonType == 1) {
                    if (!isSaving) {
                        isSaving = true;
                        onSaveVideo();
                        return;
                    }
                }
            }
        }

        if (mSaveButtonType == 1) {
            if (isPic) {
                Toast.makeText(this, getResources().getString(R.string.share_save_pic), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.share_save_video), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mSaveButtonType == 2) {
                shareInsAndFaceBook(WEIXIN_PACKAGE_NAME, R.string.m_no_weixin, isPic);
            } else if (mSaveButtonType == 3) {
                shareInsAndFaceBook(WEIBO_PACKAGE_NAME, R.string.m_no_weibo, isPic);
            } else {
                shareInsAndFaceBook(null, 0, isPic);
            }

        }
    }

    // 以下是百度的原生广告
    private void loadBdNativeAd() {
        // Requests one DuNativeAd for the given placement. Once it loads, and unless the activity
        // is finishing, the ad view is filled and the scroll view's touch listener is replaced by
        // one that returns false, letting scrolling through.
        nativeAd = new DuNativeAd(this, 155428);
        nativeAd.setMobulaAdListener(new DuAdListener() {

            @Override
            public void onError(DuNativeAd nativeAd, AdError error) {
                Log.e(TAG, "onError : " + error.getErrorCode());
            }

            @Override
            public void onAdLoaded(DuNativeAd ad) {
                if (!isFinishing()) {
                    fillNativeAd(ad);
                    Log.e(TAG, "onAdLoaded : " + ad.getTitle() + ":" + ad.getIconUrl() + ":" + ad.getImageUrl());
                    scrollView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onClick(DuNativeAd nativeAd) {
                Log.d(TAG, "onClick : click ad");

            }
        });
        nativeAd.load();
    }

    private void fillNativeAd(DuNativeAd ad) {
        // The layout is filled only the first time. vBDNative then stays set, so later loads do
        // not refresh it.
        if (vBDNative == null) {
            vBDNative = findViewById(R.id.v_bd_native_ad);

            TextView tvTitle = vBDNative.findViewById(R.id.native_ad_title);
            ImageView ivIcon = vBDNative.findViewById(R.id.native_ad_icon);
            TextView tvDesc = vBDNative.findViewById(R.id.native_ad_body);
            ImageView ivPic = vBDNative.findViewById(R.id.native_ad_media);
            Button btnAction = vBDNative.findViewById(R.id.native_ad_call_to_action);

            tvTitle.setText(ad.getTitle());
            tvDesc.setText(nativeAd.getShortDesc());
            btnAction.setText(nativeAd.getCallToAction());
            Glide.with(this).load(ad.getIconUrl()).dontAnimate().into(ivIcon);

            GlideLoaderManager.getLoaderInstance().fillBitmap(this, ad.getIconUrl(), ivIcon);
            GlideLoaderManager.getLoaderInstance().fillBitmap(this, ad.getImageUrl(), ivPic);

            // The ad is unregistered and then registered for interaction on this layout before the
            // layout is made visible.
            ad.unregisterView();
            ad.registerViewForInteraction(vBDNative);
            vBDNative.setVisibility(View.VISIBLE);

        }
    }
}
