/*
 * Converts a Bitmap's pixels through the native colorToGray routine; the static block loads the
 * pixel-native library when the class initializes. getColorToGray copies the pixels into an int
 * array and writes the array the routine returns into a new ARGB_4444 bitmap of the same size.
 * Null, zero-sized or recycled input returns null.
 */
package com.lansarix.utils;

import android.graphics.Bitmap;

public class ColorBimtapUtils {

    static {
        System.loadLibrary("pixel-native");
    }

    public static Bitmap getColorToGray(Bitmap bitmap, boolean isdownload) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        int[] mIntArray = new int[width * height];
        bitmap.getPixels(mIntArray, 0, width, 0, 0, width, height);
        if (mIntArray.length > 0) {

            Bitmap afbitmapout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            int alpha = 200;
            // The alpha argument passed to the routine is 200, or 255 when isdownload is true.
            if (isdownload) {
                alpha = 255;
            }
            int[] bitmapPixle = colorToGray(mIntArray, width * height, alpha);
            afbitmapout.setPixels(bitmapPixle, 0, width, 0, 0, width, height);
            return afbitmapout;
        }

        return null;
    }

    public static void setPackageName() {
        // Calls the native routine once on a four-element array and discards the result.
        int[] aa = {0, 0, 0, 0};
        ColorBimtapUtils.colorToGray(aa, 4, 255);
    }

    private native static int[] colorToGray(int[] bitmapPixle, int length, int atrgb);
}
