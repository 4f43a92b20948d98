/*
 * Renders a coloring animation of SVG paths into an H.264 MP4 on this thread and reports the
 * outcome to a Handler. The constructor turns each path string into a Path and builds its paints.
 * run sets up a MediaCodec encoder, whose input Surface is drawn with a Canvas, and a MediaMuxer
 * for the output file. Each loop pass draws one frame through inputVideoManager and moves at most
 * one encoded buffer to the muxer, which gets its track and starts only when the encoder reports
 * its output format. After the last frame the input is ended, the encoder drained and everything
 * released.
 */
package com.lansarix.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import com.lansarix.polyart.ShareActivity;
import com.lansarix.polyart.SvgPathToAndroidPath;
import com.lansarix.polyart.bean.BgTypeMap;
import com.lansarix.polyart.bean.SvgBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 录屏.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class ScreenRecorder extends Thread {

    private String TAG = "ScreenRecorder";
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private static final int FRAME_RATE = 32; // 32fps

    private static final int IFRAME_INTERVAL = 10; // 10 seconds between I-frames

    /**
     * Wait passed to each dequeueOutputBuffer call, in microseconds: 10000 µs is 10 ms.
     */
    private static final long TIMEOUT_US = 10000L;

    private Context mContext;

    /**
     * Created in prepareEncoder; frames reach it through mSurface and encoded data leaves it
     * through dequeueOutputBuffer.
     */
    private MediaCodec mEncoder;

    private SvgBean svgBe;
    private Matrix mScaleMatrix;

    private boolean mIsChristmas;
    /**
     * Input surface of mEncoder; each frame is drawn by locking a Canvas on it and posting that
     * Canvas back.
     */
    private Surface mSurface;
    private MediaMuxer mMuxer;
    private boolean mIsAddComplete;
    /**
     * Filled by dequeueOutputBuffer and read right after by encodeToVideoTrack and by the
     * end-of-stream loop, so it describes the buffer dequeued last.
     */
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until resetOutputFormat adds the video track when the encoder reports its output
     * format.
     */
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;
    /**
     * Set once a sample has been written; release stops the muxer only when this is true.
     */
    private boolean mMuxerStarted = false;


    private SvgPathToAndroidPath lParser;
    /**
     * Width and height of the SVG viewBox, read from the first entry of svgBeanList.
     */
    float fw;
    float fh;

    private String mDstPath;
    /**
     * Blocks colored one at a time; index i matches xPaths[i] and correctBlockPaints[i].
     */
    private List<SvgBean> svgBeanList = new ArrayList<>();
    /**
     * Every block of the picture; index i matches allPaths[i], allBlockPaints[i] and
     * allCorrectPaints[i].
     */
    private List<SvgBean> allSvgList = new ArrayList<>();
    /**
     * Asset names of the 40 closing frames, filled in the constructor.
     */
    private List<String> allAssetsPath = new ArrayList<>();
    /**
     * Frame cursor: -2 and -1 are intro frames, 0 to size-1 color blocks, and size to size+39 show
     * assets.
     */
    private int mPosition;

    private Handler mHandler;
    /**
     * Milliseconds slept before the next frame is drawn; the frame branches and the step past the
     * last block change it.
     */
    private int mTime = 2;
    private float scale = 1f;
    /**
     * Scale for the background bitmap; it keeps the previous frame's value when no case in
     * inputVideoManager matches.
     */
    private float bgScale = 1f;
    private Paint mContentPaint;
    private int bgStyle;
    private DisplayMetrics dm;
    /**
     * When true, white outlines of every block are drawn under the fills.
     */
    private boolean bgOpen;
    /**
     * Fill paints in each colored block's own color, in svgBeanList order.
     */
    private Paint[] correctBlockPaints = null;
    /**
     * White stroke paints, one per block, for the outlines.
     */
    private Paint[] allBlockPaints = null;
    /**
     * Fill paints with each block's color, used for the finished-picture frame.
     */
    private Paint[] allCorrectPaints = null;
    private int isBimtapHalfScale = 0;
    /**
     * Side of the square video in pixels; run recomputes it from tempVideoWidth.
     */
    private int mVideoWidth = 480;
    private float viewBoxWidth;
    private float viewBoxHeight;
    private float tempVideoWidth = mVideoWidth;

    private static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();

    private static final String ASSETS_PATH = "image/";
    /**
     * Never drawn into; recording and the first frame only check that it exists and is not
     * recycled.
     */
    private Bitmap mShowBitmap;
    private Bitmap mBgBitmap;
    /**
     * Parsed outlines for svgBeanList, index-aligned with correctBlockPaints.
     */
    private Path[] xPaths = null;
    /**
     * Parsed outlines for allSvgList, index-aligned with allBlockPaints and allCorrectPaints.
     */
    private Path[] allPaths = null;


    /**
     * Preconditions: svgBeanList is non-empty, its first entry has a viewBox of at least four
     * space-separated numbers, and every color string is one that Color.parseColor accepts, or
     * this constructor throws. The two lists may differ in length, since each gets its own paint
     * and path arrays. The context must also be an Activity, because recordVirtualDisplay casts
     * it.
     */
    public ScreenRecorder(Context context, List<SvgBean> allSvgList, List<SvgBean> svgBeanList, Handler handler, String saveUrl, boolean bgOpen, int bgStyle) {
        this.mContext = context;
        this.mHandler = handler;
        this.bgOpen = bgOpen;
        this.svgBeanList = svgBeanList;
        this.allSvgList = allSvgList;
        this.bgStyle = bgStyle;
        Log.e(TAG, svgBeanList.size() + "数据的长度");
        correctBlockPaints = new Paint[svgBeanList.size()];
        allCorrectPaints = new Paint[allSvgList.size()];
        allBlockPaints = new Paint[allSvgList.size()];
        for (int i = 0; i < svgBeanList.size(); i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor(svgBeanList.get(i).getColor()));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            correctBlockPaints[i] = paint;
        }

        for (int i = 0; i < allSvgList.size(); i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            allBlockPaints[i] = paint;
        }

        for (int i = 0; i < allSvgList.size(); i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor(allSvgList.get(i).getColor()));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            allCorrectPaints[i] = paint;
        }

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        mContentPaint.setColor(Color.WHITE);
        mContentPaint.setStyle(Paint.Style.STROKE);
        // Starting two frames early puts the finished picture and the outline frame before the
        // first block.
        mPosition = -2;
        File file = new File(saveUrl);
        mDstPath = file.getAbsolutePath();
        lParser = new SvgPathToAndroidPath();
        mScaleMatrix = new Matrix();
        // A viewBox such as "0 0 800 600" gives fw = 800 and fh = 600; the x and y parts are
        // ignored.
        String viewBox = svgBeanList.get(0).getViewBox();
        String[] split = viewBox.split(" ");
        fw = Float.parseFloat(split[2]);
        fh = Float.parseFloat(split[3]);
        // The int casts drop fractions: 800.5 becomes 800 in viewBoxWidth, while fw keeps 800.5.
        viewBoxWidth = (int) fw;
        viewBoxHeight = (int) fh;
        dm = context.getResources().getDisplayMetrics();

        xPaths = new Path[svgBeanList.size()];
        allPaths = new Path[allSvgList.size()];
        for (int i = 0; i < svgBeanList.size(); i++) {
            String pathData = svgBeanList.get(i).getPathData();
            Path lPath = lParser.doPath(pathData);
            xPaths[i] = lPath;
        }

        for (int i = 0; i < allSvgList.size(); i++) {
            String pathData = allSvgList.get(i).getPathData();
            Path lPath = lParser.doPath(pathData);
            allPaths[i] = lPath;
        }
        // Adds 40 names, from image/end_00010.png for i = 10 to image/end_00049.png for i = 49.
        for (int i = 10; i < 50; i++) {
            if (i < 10) {
                allAssetsPath.add(ASSETS_PATH + "end_0000" + i + ".png");
            }else{
                allAssetsPath.add(ASSETS_PATH + "end_000" + i + ".png");
            }
        }
    }

    @Override
    public void run() {
        super.run();
        Log.e(TAG,"viewBoxHeight"+viewBoxHeight+"viewBoxWidth"+viewBoxWidth);
        // An odd width is rounded up to even, so 481 becomes 482; the same value sets both sides
        // of the encoder format.
        mVideoWidth=(int)tempVideoWidth;
        if(mVideoWidth%2>0){
            mVideoWidth+=1;
        }
        Log.e("run","viewBox"+viewBoxHeight+"weith"+viewBoxWidth+"video"+mVideoWidth);
        // Square bitmap as wide as the screen; recordVirtualDisplay returns at once if it is
        // missing or recycled.
        mShowBitmap = Bitmap.createBitmap(dm.widthPixels, dm.widthPixels, Bitmap.Config.ARGB_4444);
        // After release the handler gets SAVE_VIDEO_SUCCESS when the video is written, or
        // SAVE_VIDEO_FAIL when the encoder or muxer cannot be set up or recording fails.
        int result = ShareActivity.SAVE_VIDEO_SUCCESS;
        try {
            try {
                prepareEncoder();
                // The muxer is created after the encoder. An IOException from either returns
                // early, and the finally block still releases what exists and sends the result.
                mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                e.printStackTrace();
                result = ShareActivity.SAVE_VIDEO_FAIL;
                return;
            }
            try {
                // Any exception while drawing or encoding fails the run, including a
                // ClassCastException when the context is not an Activity.
                recordVirtualDisplay();
            } catch (Exception e) {
                e.printStackTrace();
                result = ShareActivity.SAVE_VIDEO_FAIL;
            }
        } finally {
            try {
                release();
                // The message goes out only after release has stopped and freed the encoder and
                // muxer.
                mHandler.sendEmptyMessage(result);
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(ShareActivity.SAVE_VIDEO_FAIL);
            }
        }
    }

    /**
     * Decodes one image from the app assets, returning null when the asset cannot be opened; the
     * stream is closed on every path.
     */
    private Bitmap getAssetsIconBitmap(String assetsPath) {
        InputStream inputStream = null;
        try {
            inputStream = mContext.getResources().getAssets().open(assetsPath);
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 配置编码
     *
     * @throws IOException
     */
    private void prepareEncoder() throws IOException {
        Log.e("run","prepareEncoder"+mVideoWidth);
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mVideoWidth, mVideoWidth);//保证1：1
        // The Surface color format means frames arrive through the Surface created below, not
        // through input buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // 6,000,000 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        /**
         * 创建编码器并配置它。
         */
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface has to be created after configure and before start.
        mSurface = mEncoder.createInputSurface();
        mEncoder.start();

    }

    /**
     * 把下一帧画到编码器的输入Surface上
     *
     * @return 是否还有帧需要绘制
     */
    private boolean inputVideoManager() throws Exception {

        // Draws one frame for the current mPosition and advances it, or ends the input and returns
        // false once mPosition reaches svgBeanList.size() + 40. The sleep of mTime milliseconds
        // before each frame sets the pace of the animation.
        float svgScale = 1f;
        // With a 480 video, padding is 48 on each side, which leaves 384 for the picture.
        int padding = mVideoWidth / 10;
        int mVideoWidthScreen = mVideoWidth - padding * 2;
        // The longer viewBox side fills the 384 px: 800 x 600 gives svgScale 0.48, sw 384 and sh
        // 288, while 600 x 800 gives the same scale with sw 288 and sh 384.
        if (fw / fh < 1) {
            svgScale = mVideoWidthScreen / fh;
        } else {
            svgScale = mVideoWidthScreen / fw;
        }
        float sw = fw * svgScale;
        float sh = fh * svgScale;
        // The background is decoded again on every call from the resource chosen by bgStyle.
        int bg_id = BgTypeMap.bgTypeMap.get(bgStyle);
        //加载背景图的缩放比例
        Bitmap bgbitmap = BitmapFactory.decodeResource(mContext.getResources(), bg_id);
        // bgScale fits the background to the video side: a 1080 x 1920 bitmap on a 480 video is
        // larger on both sides, so the third case picks min(0.444, 0.25) = 0.25, giving 270 x 480.
        // If a side equals mVideoWidth exactly, no case matches and bgScale keeps its last value.
        float height = bgbitmap.getHeight();
        float width = bgbitmap.getWidth();
        //首先去长宽极值
        if (width > mVideoWidth && height < mVideoWidth) { //只有宽满足
            bgScale = (mVideoWidth * 1.0f / width);
        }
        if (height > mVideoWidth && width < mVideoWidth) { //只有高满足
            bgScale = (mVideoWidth * 1.0f / height);
        }
        if (width > mVideoWidth && height > mVideoWidth || width < mVideoWidth && height < mVideoWidth) { //都满足
            bgScale = Math.min((mVideoWidth * 1.0f / width), (mVideoWidth * 1.0f / height));
        }
        Matrix bgMatrix = new Matrix();
        bgMatrix.postScale(bgScale, bgScale);
        Log.e("mPosition"," inputVideoManager()"+mPosition);
        // Once the 40 asset frames after the last block are drawn, end of input is signalled and
        // the caller drains the encoder.
        if (mPosition >= svgBeanList.size() + 40) {
            mEncoder.signalEndOfInputStream();
            return false;
        }
        try {
            // Sleeps are 2 ms before frame -2, 100 ms before frames -1 and 0, 10 ms between block
            // frames, 1000 ms before the first asset frame and 20 ms after that.
            Thread.sleep(mTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Canvas canvas = null;

        if ((mPosition == -1) || (mPosition == -2)) {
            // Frame -2 shows the finished picture, with every block filled in its final color over
            // the background.
            if (mPosition == -2) {
                if (mShowBitmap != null) {
                    canvas = mSurface.lockCanvas(null);
                    //首先画背景
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bgbitmap, bgMatrix, mContentPaint);

                    canvas.scale(svgScale, svgScale);
                    canvas.translate((mVideoWidthScreen - sw) / 2 + padding, (mVideoWidthScreen - sh) / 2 + padding);
                    Log.e("mPosition","allSvgList.size()"+allSvgList.size()+"correctBlockPaints"+correctBlockPaints.length);
                    for (int i = 0; i < allSvgList.size(); i++) {
                        canvas.drawPath(allPaths[i], allCorrectPaints[i]);
                    }
                }
                mTime = 100;
                Log.e("mPosition", "-1" + mPosition);
            } else {
                // Frame -1 shows the background, plus white outlines of every block when bgOpen is
                // set.
                canvas = mSurface.lockCanvas(null);
                //首先画背景
                canvas.drawColor(Color.WHITE);

                mContentPaint.setColor(Color.WHITE);
                mContentPaint.setStyle(Paint.Style.STROKE);
                //加载图片 缩放
                canvas.drawBitmap(bgbitmap, bgMatrix, mContentPaint);

                canvas.scale(svgScale, svgScale);
                canvas.translate((mVideoWidthScreen - sw) / 2 + padding, (mVideoWidthScreen - sh) / 2 + padding);
                if (bgOpen) {
                    for (int i = 0; i < allPaths.length; i++) {
                        canvas.drawPath(allPaths[i], allBlockPaints[i]);
                    }
                }
                Log.e("mPosition", "-2" + mPosition);
            }
        } else {
            // Block frame: blocks 0 through mPosition are filled, so each frame adds one block;
            // for mPosition = 2, blocks 0, 1 and 2 are filled.
            if (mPosition < svgBeanList.size()) {
            	Log.e("mPosition", "svgBeanList.size()" + svgBeanList.size());
                mTime = 10;
                canvas = mSurface.lockCanvas(null);
                //首先画背景
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bgbitmap, bgMatrix, mContentPaint);

                canvas.scale(svgScale, svgScale);
                canvas.translate((mVideoWidthScreen - sw) / 2 + padding, (mVideoWidthScreen - sh) / 2 + padding);

                mContentPaint.setStyle(Paint.Style.STROKE);
                mContentPaint.setColor(Color.GRAY);
                if (bgOpen) {
                    for (int i = 0; i < xPaths.length; i++) {
                        for (int j = 0; j < allPaths.length; j++) {
                            canvas.drawPath(allPaths[j], allBlockPaints[j]);
                        }
                    }
                }
                for (int i = 0; i <= mPosition; i++) {
                    canvas.drawPath(xPaths[i], correctBlockPaints[i]);
                }
            } else {

                    // Asset frame: the image is scaled so its width matches the video, e.g. 720 px
                    // wide at a 480 video gives 0.667, and is drawn from the top-left corner.
                    mTime = 20;
                    Log.e("mPosition", "svgBeanList.size() else------" + mPosition + "allAssetsPath" + allAssetsPath.size());

                    canvas = mSurface.lockCanvas(null);
                    // mPosition - size runs from 0 to 39, matching the 40 names. If the asset
                    // cannot be opened, the helper returns null, getWidth throws, and run reports
                    // SAVE_VIDEO_FAIL.
                    Bitmap assetsIconBitmap = getAssetsIconBitmap(allAssetsPath.get(mPosition - svgBeanList.size()));

                    Matrix matrix = new Matrix();
                    float scale = mVideoWidth / (float) assetsIconBitmap.getWidth();
                    matrix.setScale(scale, scale);
                    canvas.drawBitmap(assetsIconBitmap, matrix, mContentPaint);

                    // Each asset bitmap is recycled right after drawing, so only one is held at a
                    // time.
                    if (assetsIconBitmap != null && !assetsIconBitmap.isRecycled()) {
                        assetsIconBitmap.recycle();
                        assetsIconBitmap = null;
                    }

            }


        }
        Log.e("mPosition", " mPosition++前" + mPosition);
        mPosition++;

        // Reaching svgBeanList.size() holds the finished coloring for a second before the assets
        // start.
        if (mPosition == svgBeanList.size()) {
            mTime = 1000;
        }
        Log.e("mPosition", " mPosition++" + mPosition);
        // canvas is null only for frame -2 when mShowBitmap is null; then no frame is posted.
        if (canvas != null) {
            mSurface.unlockCanvasAndPost(canvas);
        }

        return true;
    }

    /**
     * Alternates drawing one frame with draining at most one encoded buffer until
     * inputVideoManager returns false, then drains to the end-of-stream buffer. If the Activity is
     * finishing, release runs here and recording stops early; run's finally then calls release
     * again, and the nulled fields make that second call skip them.
     */
    private void recordVirtualDisplay() throws Exception {
        if (mShowBitmap == null || mShowBitmap.isRecycled()) {
            return;
        }
        while (true) {
            if (!inputVideoManager()) {
                // The end of input is signalled: what the encoder still holds is written out, up
                // to its end-of-stream buffer.
                while ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                    int eobIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
                    if (eobIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        resetOutputFormat();
                    } else if (eobIndex >= 0) {
                        encodeToVideoTrack(eobIndex);
                        mEncoder.releaseOutputBuffer(eobIndex, false);
                    }
                }
                break;
            } else {
                if (((Activity) mContext).isFinishing()) {
                    release();
                    return;
                }
                // TIMEOUT_US limits this wait to 10 ms.
                int eobIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
                if (eobIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    resetOutputFormat();
                } else if (eobIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    try {
                        // wait 10ms
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                } else if (eobIndex >= 0) {
                    encodeToVideoTrack(eobIndex);
                    mEncoder.releaseOutputBuffer(eobIndex, false);
                }
            }
        }
    }

    /**
     * 在创建MediaMuxer之后，结束MediaMuxer之前调用
     *
     * @throws IOException
     */
    private void resetOutputFormat() throws IOException {
        // Adds the encoder's output format as the video track and starts the muxer, since
        // MediaMuxer needs its tracks added before start and must be started before
        // writeSampleData.
        MediaFormat newFormat = mEncoder.getOutputFormat();
        if (mMuxer != null) {
            mVideoTrackIndex = mMuxer.addTrack(newFormat);
            mMuxer.start();
        }
    }

    /**
     * Writes the buffer at index to the muxer using the size, offset and flags that the last
     * dequeue put in mBufferInfo; the caller releases the buffer afterwards.
     */
    private void encodeToVideoTrack(int index) {
        ByteBuffer encodedData;
        // getOutputBuffer(int) exists from API 21; older devices index the shared output buffer
        // array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            encodedData = mEncoder.getOutputBuffer(index);
        } else {
            ByteBuffer[] encodedDatas = mEncoder.getOutputBuffers();
            encodedData = encodedDatas[index];
        }
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config data was pulled out and fed to the muxer when we got
            // the CodecCapabilities.INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
            mBufferInfo.size = 0;
        }
        // Empty buffers, including the config data cleared above, are skipped without writing.
        if (mBufferInfo.size == 0) {
            encodedData = null;
        } else {
            Log.e(TAG, "got buffer, info: size=" + mBufferInfo.size
                    + ", presentationTimeUs=" + mBufferInfo.presentationTimeUs
                    + ", offset=" + mBufferInfo.offset);
        }
        if (encodedData != null) {
            // position and limit mark the valid bytes: offset 0 with size 1200 covers bytes 0 to
            // 1199.
            encodedData.position(mBufferInfo.offset);
            encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
            if (mMuxer != null) {
                mMuxer.writeSampleData(mVideoTrackIndex, encodedData, mBufferInfo);
                mMuxerStarted = true;
            }
        }
    }

    /**
     * Frees the bitmaps, then the encoder, muxer and surface, nulling each so a second call skips
     * it. An exception while stopping or releasing them is caught here and reported to the
     * handler, not thrown.
     */
    private void release() throws Exception {
        if (svgBeanList != null) {
            svgBeanList = null;
        }
        if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
            mBgBitmap.recycle();
            mBgBitmap = null;
        }
        if (mShowBitmap != null && !mShowBitmap.isRecycled()) {
            mShowBitmap.recycle();
            mShowBitmap = null;
        }
        try {
            if (mEncoder != null) {
                // The encoder is stopped before the muxer. If the encoder stop throws, the muxer
                // is left unstopped and SAVE_VIDEO_FAIL is sent.
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
            if (mMuxer != null) {
                // A muxer that never got a sample is released without stop.
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
                mMuxer.release();
                mMuxer = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(ShareActivity.SAVE_VIDEO_FAIL);
        }
    }

    /**
     * 码率
     */
    private int mBitRate = 6000000;

    /**
     * 视频缩放。
     */
    private Matrix setVideoScale() {
        // Maps the viewBox onto the video square one axis at a time: an 800 x 600 viewBox on a 480
        // video scales x by 0.6 and y by 0.8.
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth / viewBoxWidth, mVideoWidth / viewBoxHeight);
        return matrix;
    }
}
