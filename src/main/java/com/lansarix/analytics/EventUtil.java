/*
 * Sends analytics events through the Umeng MobclickAgent, grouped by screen or feature. Each
 * nested class holds one fixed event name and a private onEvent that passes the context, that name
 * and a label to MobclickAgent.onEvent; its public methods only choose the label. Most labels are
 * fixed strings, but Search_tag and Search_level pass the caller's value through, so those two
 * events can carry any number of distinct labels.
 */
package com.lansarix.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {
    public static class Color  {

        /**
         * Event name shared by every label in this group; each nested class below repeats this
         * pattern with its own name.
         */
        private static final String EVENT_NAME = "Color";

        /**
         * Single exit point for this group, so a change to the reporting call here affects every
         * Color method at once.
         */
        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void click(Context context) {
            onEvent(context, "click");
        }

        public static void share(Context context) {
            onEvent(context, "share");
        }
        public static void color_start(Context context) {
            onEvent(context, "color_start");
        }

        public static void complete(Context context) {
            onEvent(context, "complete");
        }
    }
    public static class Share{
        private static final String EVENT_NAME = "Share";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void show_board(Context context) {
            // The label is "show board" with a space even though the method name uses an
            // underscore, so reports must be matched on the label text, not the method name.
            onEvent(context, "show board");
        }

        public static void no_board(Context context) {
            onEvent(context, "no board");
        }

        public static void pic(Context context) {
            onEvent(context, "pic");
        }

        public static void video(Context context) {
            onEvent(context, "video");
        }
    }

    public static class Share_with{
        private static final String EVENT_NAME = "Share_with";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void download(Context context) {
            onEvent(context, "download");
        }

        public static void instagram(Context context) {
            onEvent(context, "instagram");
        }

        public static void facebook(Context context) {
            onEvent(context, "facebook");
        }

        public static void others(Context context) {
            onEvent(context, "others");
        }
    }

    public static class Other{
        private static final String EVENT_NAME = "Other";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void ins_promote(Context context) {
            onEvent(context, "ins_promote");
        }

        public static void rate(Context context) {
            onEvent(context, "rate");
        }

        public static void share_app(Context context) {
            // Same pattern: the label "share app" has a space, unlike the method name.
            onEvent(context, "share app");
        }
    }
    public static class MyWorks{
        private static final String EVENT_NAME = "MyWorks";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void Delete(Context context) {
            onEvent(context, "Delete");
        }

        /**
         * Reports the label "Color" under the MyWorks event, which is separate from the Color
         * event group above.
         */
        public static void Color(Context context) {
            onEvent(context, "Color");
        }

    }
    public static class Search_tag{
        private static final String EVENT_NAME = "Search_tag";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * The tag becomes the label unchanged, so each distinct tag shows up as its own label
         * value.
         */
        public static void searchTag(Context context,String tag){
            onEvent(context,tag);
        }
    }
    public static class Search_level{
        private static final String EVENT_NAME = "Search_level";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * The difficulty string is sent as the label exactly as given, with no check or
         * normalisation.
         */
        public static void difficult(Context context,String difficult){
            onEvent(context,difficult);
        }

    }
}
