/*
 * Holds the shared advertising constants: ad type flags 0 to 2, back-ad statistics codes 100 to
 * 125, share-ad statistics codes 200 to 208, placement and unit id strings for each network and
 * price tier, full-screen switches, millisecond timeouts, and coin and counter values. It has no
 * methods and every member is static. The final constants are fixed at compile time, but the five
 * boolean switches can be reassigned, so they are state shared by any code that reads or writes
 * them.
 */
package com.qualarel.adnew;

/**
 * Holds no instance state: with no declared constructor the default one exists, but an instance
 * carries nothing.
 */
public class Constant {
    /**
     * 广告类型标识
     */
    public static final int HOMEAD = 0; // 主页对应广告
    /**
     * Type flags stay at 0 to 2, below both statistics ranges, so a type flag never equals a back
     * code (100 and up) or a share code (200 and up).
     */
    public static final int BACKAD = 1; // 返回对应广告
    public static final int SHAREAD = 2; // 分享对应广告


    /**
     * 返回广告统计标识
     */
    public static final int BACKAD_EDIT_TO_HOME = 100;

    /**
     * Back codes rise by one from 100 with no gaps up to 125, so a new back code takes 126 to stay
     * clear of the share range starting at 200.
     */
    public static final int BACKAD_SHARE_TO_EDIT = 101;

    public static final int BACKAD_SHARE_TO_HOME = 102;

    /**
     * Value 103 is a separate code from BACKAD_PREVIEW_BACK (108), even though the names differ
     * only by an underscore.
     */
    public static final int BACKAD_PREVIEWBACK= 103;

    public static final int BACKAD_CATEGORY_BACK = 104;

    public static final int BACKAD_TEMPLATE_BACK = 105;


    public static final int BACKAD_PHOTO_BACK =106;

    public static final int BACKAD_EDIT_BACK = 107;


    public static final int BACKAD_PREVIEW_BACK = 108;


    /**
     * Value 109 is distinct from BACKAD_SELECTED_CATEGORY_BACK (110), so a caller must pick the
     * exact name.
     */
    public static final int BACKAD_SELECT_CATEGORY_BACK = 109;


    public static final int BACKAD_SELECTED_CATEGORY_BACK = 110;


    public static final int BACKAD_PHOTO_EDITOR_BACK = 111;

    public static final int BACKAD_SELECT_GALLERY_BACK = 112;

    public static final int BACKAD_FONT_STORE_BACK = 113;

    public static final int BACKAD_FONT_PREVIEW_BACK = 114;

    public static final int BACKAD_FONT_DOWNLOAD = 115;

    public static final int BACKAD_FONT_BACK = 116;

    public static final int BACKAD_CROP_BACK = 117;

    public static final int BACKAD_CHOOSE_ALBUM_BACK = 118;

    public static final int BACKAD_BESTME_BACK = 119;

    public static final int BACKAD_SELECT_TEMPLAGE_BACK = 120;

    public static final int BACKAD_MATERIAL_STORE_BACK = 121;

    public static final int BACKAD_MATERIAL_PREVIEW_BACK = 122;

    public static final int BACKAD_FILTER_STORE_BACK = 123;

    public static final int BACKAD_FILTER_PREVIEW_BACK = 124;

    public static final int BACKAD_WATCH_VIDEO_BACK = 125;



    /**
     * 分享广告统计标识
     */
    public static final int SHAREAD_EDIT_TO_SHARE = 200;
    /**
     * Share codes also rise by one from 200 with no gaps up to 208, so the next free share code is
     * 209.
     */
    public static final int SHAREAD_SAVE = 201;
    public static final int SHAREAD_UNLOCK  = 202;
    public static final int SHAREAD_TEMPLATE_DOWNLOAD  = 203;
    public static final int SHAREAD_EDIT_SAVE  = 204;
    public static final int SHAREAD_ENTER_CATEGORY  = 205;

    public static final int SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD  = 206;

    public static final int SHAREAD_FILTER_DOWNLOAD  = 207;


    public static final int SHAREAD_TEMPLATE_FONT_DOWNLOAD  = 208;

    /**
     * 广告位id
     */

    //主页脸书原生广告
    public static final String HOME_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_HOME_PLACEMENT_ID";

    //脸书原生广告
    public static final String SHARE_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_SHARE_NATIVE_PLACEMENT_ID";

    //脸书全屏广告
    public static final String FACEBOOK_KEY_HOME_INTERSTITIAL = "YOUR_FACEBOOK_HOME_PLACEMENT_ID";

    //脸书全屏广告
    public static final String FACEBOOK_KEY_BACK_INTERSTITIAL = "YOUR_FACEBOOK_BACK_INTERSTITIAL_PLACEMENT_ID";

    //admob原生广告（未配置）
    public static final String SHARE_ADMOB_NATIVEAD_KEY = "";

    //admob全屏广告（未配置）
    public static final String ADMOB_KEY_BACK_INTERSTITIAL = "";

    //脸书完成广告
    public static final String COMPLETE_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_COMPLETE_NATIVE_PLACEMENT_ID";

    //主页admob全屏广告
    public static final String ADMOB_KEY_HOME_INTERSTITIAL = "YOUR_ADMOB_HOME_INTERSTITIAL_AD_UNIT_ID";

    //*****************全屏广告开关*****************
    public static boolean homeHeyzapFullScreenShow = true;

    /**
     * The switches are not final and can be changed at run time. The three home switches start
     * true, and the two for other screens start false.
     */
    public static boolean homeFullScreenShow = true;

    public static boolean facebookHomeFullScreenShow = true;

    public static boolean facebookOtherFullScreenShow = false;

    public static boolean smaatoOtherFullScreenShow = false;

    /**
     * Admob广告超时参数 ms
     */
    public static final long AD_TIMEOUT = 5000;
    /**
     * Admob没价格广告超时参数 ms
     */
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1 = 5000;


    /**
     * Admob没价格广告超时参数 ms
     */
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT = 5500;


    /**
     * admob全屏高价广告key
     */
    public static final String ADMOB_KEY_VERY_HIGH_INTERSTITIAL = "YOUR_ADMOB_VERY_HIGH_INTERSTITIAL_AD_UNIT_ID";
    /**
     * admob全屏超级高价广告key
     */
    public static final String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL = "YOUR_ADMOB_SUPER_HIGH_INTERSTITIAL_AD_UNIT_ID";
    /**
     * admob全屏高价广告key
     */
    public static final String ADMOB_KEY_HIGH_INTERSTITIAL = "YOUR_ADMOB_HIGH_INTERSTITIAL_AD_UNIT_ID";
    /**
     * admob全屏中价广告key
     */
    public static final String ADMOB_KEY_MID_INTERSTITIAL = "YOUR_ADMOB_MID_INTERSTITIAL_AD_UNIT_ID";
    /**
     * admob全屏低价广告key
     */

    public static final String ADMOB_KEY_LOW_INTERSTITIAL = "YOUR_ADMOB_LOW_INTERSTITIAL_AD_UNIT_ID";
    public static final int MAX_COUNTER = 5;
    /**
     * The coin source types are 1 and 2, so code that compares against them can tell a rewarded
     * video from a full-screen ad.
     */
    public static final int COINS_TYPE_REWARDED_VIDEO = 1;
    public static final int COINS_TYPE_FULLSRCEEN = 2;
    public static final int CLICK_HEYZAP_GETMORE = 5;
    public static final int CLICK_HEYZAP_UNCLOCK = 6;
    /**
     * A rewarded grant of 50 equals two AD_COINS grants of 25.
     */
    public static final int REWARDED_COINS = 50;
    public static final int AD_COINS = 25;
    public static final int VIDEO_SESSION_COUNT = 999;
}
