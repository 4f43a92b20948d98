package com.lansarix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to storage.
 */
public class ImageUtils {
    /**
     * Writes bitmap as a PNG to path, making its folder first. With toGallery the media scanner is
     * told of the file, so it shows in the gallery. Returns path.
     */
    public static String setSaveProfile(Context context, String path, Bitmap bitmap, boolean toGallery) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        if (toGallery) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return path;
    }
}
