/*
 * Builds the JSON body for a poly-list request and hands it to RetrofitHelper to post, through a
 * single lazily created instance.
 */
package com.lansarix.net;

import com.lansarix.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqParamsJSONUtils {
    private static ReqParamsJSONUtils mReqParams;
    private static final int APPID = 1402;
    private  int collectionAppId = 1;

    private ReqParamsJSONUtils() {

    }

    public static synchronized ReqParamsJSONUtils getmReqParamsInstance() {
        if (mReqParams == null) {
            mReqParams = new ReqParamsJSONUtils();
        }
        return mReqParams;
    }



    /**
     * The body holds appId, the caller's minId and a fixed page size of 20; if a put fails, the
     * exception is only printed and whatever was built is still posted.
     */
    public void setPolyJson(int minId,int httpFlag, RtResultCallbackListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId",APPID);
            jsonObject.put("minId", minId);
            jsonObject.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitHelper.getInstance(MyApplication.getInstance()).postPolyJson(jsonObject.toString(),httpFlag, listener);
    }
}
