package com.lansarix;

import android.app.Application;

/**
 * The application. It keeps itself as the one instance that code without a Context of its own
 * (PolyDatabase, ReqParamsJSONUtils) reaches through getInstance.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
