/*
 * Builds one Retrofit client for the catalogue server and posts JSON page requests through it.
 * getInstance creates the helper on first use, from the application context, and reads the base
 * URL at that moment. postPolyJson wraps the JSON in a request body, enqueues it, and sends each
 * outcome to one of the listener's two methods. Both methods run on the main thread, because the
 * client's callback executor posts to the main looper.
 */
package com.lansarix.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.lansarix.net.bean.NetPolyListBean;
import com.lansarix.polyart.R;
import java.util.concurrent.Executor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Talks to the catalogue server, whose base URL is the string resource catalogue_base_url. Answers
 * come back on the main thread.
 */
public class RetrofitHelper {
    /**
     * Created once by getInstance and kept for the life of the process, so the base URL read then
     * stays fixed afterwards.
     */
    private static RetrofitHelper mInstance;
    private final PolyService mService;

    /**
     * The relative path poly/list is resolved against the base URL, and Retrofit requires that URL
     * to end in a slash.
     */
    interface PolyService {
        @POST("poly/list")
        Call<NetPolyListBean> getPolyList(@Body RequestBody body);
    }

    private RetrofitHelper(Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.catalogue_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Retrofit hands every callback to this executor, so posting it to the
                        // main looper lets listeners touch views directly.
                        mainHandler.post(command);
                    }
                })
                .build();
        mService = retrofit.create(PolyService.class);
    }

    /**
     * synchronized so that two threads arriving on first use do not build two clients.
     */
    public static synchronized RetrofitHelper getInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept instead of the caller's, so an activity passed here
            // is not held by the singleton.
            mInstance = new RetrofitHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Posts the request JSON built by ReqParamsJSONUtils. A page answers onCompleted with a
     * NetPolyListBean; an HTTP error, an empty body or a failed connection answers onErr. httpFlag
     * goes back untouched.
     */
    public void postPolyJson(String json, final int httpFlag, final RtResultCallbackListener listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mService.getPolyList(body).enqueue(new Callback<NetPolyListBean>() {
            @Override
            public void onResponse(Call<NetPolyListBean> call, Response<NetPolyListBean> response) {
                // A successful reply with no body, such as a 204, goes to onErr just like an HTTP
                // error does.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onCompleted(response.body(), httpFlag);
                } else {
                    listener.onErr(httpFlag);
                }
            }

            @Override
            public void onFailure(Call<NetPolyListBean> call, Throwable t) {
                // Both network failures and errors thrown while Gson converts the body arrive
                // here.
                listener.onErr(httpFlag);
            }
        });
    }
}
