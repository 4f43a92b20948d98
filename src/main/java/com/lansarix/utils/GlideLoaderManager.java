package com.lansarix.utils;

import android.content.Context;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.io.File;

/**
 * Loads pictures into image views through Glide.
 */
public class GlideLoaderManager {
    private static GlideLoaderManager mInstance;

    public static synchronized GlideLoaderManager getLoaderInstance() {
        if (mInstance == null) {
            mInstance = new GlideLoaderManager();
        }
        return mInstance;
    }

    /**
     * isLocal: url is a file path. A work's thumbnail is rewritten under the same path, so a file is
     * never taken from a cache; a server preview is cached.
     */
    public void setWebsitePhoto(Context context, ImageView imageView, String url, int size, boolean isLocal) {
        if (isLocal) {
            Glide.with(context).load(new File(url)).override(size, size)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else {
            Glide.with(context).load(url).override(size, size)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public void fillBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().into(imageView);
    }
}
