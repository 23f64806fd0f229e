/*
 * Performs logout on the backend and reports through ResultCallback. Ret 0 gives success; other
 * codes give an error with the ret and text; no answer gives an error with the HTTP code and the
 * exception message.
 */
package com.qianfanyun.base.util;

import com.qianfanyun.base.entity.BaseEntity;

import api.LoginService;
import callback.BaseCallback;
import network.RetrofitClient;
import retrofit2.Call;

public class AccountHelper {

    public interface ResultCallback {
        void onSuccess();

        void onError(int status, String error);
    }

    /**
     * Logs out on the backend when callServer is set, else reports success at once.
     */
    public static void logout(boolean callServer, ResultCallback callback) {
        if (!callServer) {
            callback.onSuccess();
            return;
        }
        RetrofitClient.getInstance().create(LoginService.class).logout().enqueue(new BaseCallback<BaseEntity<Object>>() {
            @Override
            public void onSuc(BaseEntity<Object> entity) {
                callback.onSuccess();
            }

            @Override
            public void onOtherRet(BaseEntity<Object> entity, int responseCode) {
                callback.onError(entity.getRet(), entity.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<Object>> call, Throwable t, int responseCode) {
                // responseCode is 0 when the request itself failed, and the HTTP code when the
                // body was empty.
                callback.onError(responseCode, t.getMessage());
            }
        });
    }
}
