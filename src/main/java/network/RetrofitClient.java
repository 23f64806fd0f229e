/*
 * Lazily builds one shared Retrofit that parses responses with fastjson and posts every callback
 * through a Handler on the main looper.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.calrotra.forum.R;
import com.wangjing.utilslibrary.ResourceUtil;

import retrofit2.Retrofit;

/**
 * The backend's Retrofit at R.string.host; callbacks run on the main thread.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads calling at first use cannot build two instances; later
     * calls get the cached one.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ResourceUtil.getString(R.string.host))
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
