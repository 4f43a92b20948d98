// Stand-in for the device's video encoder: Robolectric's MediaCodec gives no input surface
// (createInputSurface returns nothing). This shadow, registered in robolectric.properties for the
// start and the tests, hands out a surface whose posted frames go into the codec as input, and the
// codec deflates each frame into one output sample, which ScreenRecorder writes to its MediaMuxer.
package com.lansarix.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.zip.Deflater;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowVideoEncoder extends ShadowMediaCodec {
    private static final int BUFFER_SIZE = 1024 * 1024 * 4;
    private static final long FRAME_US = 1000000L / 32;

    @RealObject
    private MediaCodec mCodec;
    private long mPresentationUs;

    @Override
    @Implementation
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        if (encoder && nameIsType) {
            addEncoder(name, new CodecConfig(BUFFER_SIZE, BUFFER_SIZE, ShadowVideoEncoder::deflate));
        }
        super.__constructor__(name, nameIsType, encoder);
    }

    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = getInputFormat();
        return new FrameSurface(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
    }

    @Implementation
    protected void signalEndOfInputStream() {
        queue(null, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    private void queue(Bitmap frame, int flags) {
        int index = mCodec.dequeueInputBuffer(1000000L);
        ByteBuffer input = mCodec.getInputBuffer(index);
        if (frame != null) {
            frame.copyPixelsToBuffer(input);
        }
        mCodec.queueInputBuffer(index, 0, input.position(), mPresentationUs, flags);
        mPresentationUs += FRAME_US;
    }

    private static void deflate(ByteBuffer in, ByteBuffer out) {
        if (!in.hasRemaining()) { // the end-of-stream buffer carries no frame, and gives no sample
            return;
        }
        byte[] raw = new byte[in.remaining()];
        in.get(raw);
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] chunk = new byte[8192];
        while (!deflater.finished()) {
            out.put(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();
    }

    /** The encoder's input surface: each frame is drawn on a bitmap and queued when posted. */
    private class FrameSurface extends Surface {
        private final Bitmap mFrame;

        FrameSurface(int width, int height) {
            mFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas(Rect inOutDirty) {
            return new Canvas(mFrame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            queue(mFrame, 0);
        }
    }
}
