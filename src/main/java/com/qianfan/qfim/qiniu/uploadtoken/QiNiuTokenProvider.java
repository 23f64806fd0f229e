/*
 * Requests Qiniu upload tokens from the backend and answers through two callbacks. onToken gets
 * the token info when ret is 0; otherwise onError gets the backend's text or the failure message.
 */
package com.qianfan.qfim.qiniu.uploadtoken;

import android.text.TextUtils;

import com.qianfanyun.base.entity.BaseEntity;

import api.LoginService;
import callback.BaseCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import network.RetrofitClient;
import retrofit2.Call;

/**
 * Asks the backend for Qiniu upload tokens.
 */
public class QiNiuTokenProvider {
    /**
     * One shared instance; the class holds no state.
     */
    public static final QiNiuTokenProvider INSTANCE = new QiNiuTokenProvider();

    public void requestToken(SpaceType space, Position position, TokenMineType[] types,
            Function1<QiNiuTokenInfo, Unit> onToken, Function1<String, Unit> onError) {
        RetrofitClient.getInstance().create(LoginService.class)
                .uploadToken(space.getValue(), position.name(), TextUtils.join(",", types))
                .enqueue(new BaseCallback<BaseEntity<QiNiuTokenInfo>>() {
                    @Override
                    public void onSuc(BaseEntity<QiNiuTokenInfo> entity) {
                        onToken.invoke(entity.getData());
                    }

                    @Override
                    public void onOtherRet(BaseEntity<QiNiuTokenInfo> entity, int responseCode) {
                        onError.invoke(entity.getText());
                    }

                    @Override
                    public void onFail(Call<BaseEntity<QiNiuTokenInfo>> call, Throwable t, int responseCode) {
                        onError.invoke(t.getMessage());
                    }
                });
    }
}
