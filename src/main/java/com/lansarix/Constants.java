package com.lansarix;

import android.os.Environment;

/**
 * Folders on external storage. LOCAL_URL holds the pictures and videos saved from the share
 * screen; LOCAL_URL_BACK holds the thumbnail of each work, polyart_timelapse&lt;id&gt;.png.
 */
public class Constants {
    public static final String LOCAL_URL = Environment.getExternalStorageDirectory().getPath() + "/PolyArt";
    public static final String LOCAL_URL_BACK = LOCAL_URL + "/.works";
}
