package callback;

import com.calrotra.forum.util.LoginHelper;
import com.qianfanyun.base.entity.BaseEntity;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a backend answer: ret 0 goes to onSuc, any other ret to LoginHelper.handleCode and then
 * onOtherRet, no answer to onFail; onAfter follows each.
 */
public abstract class BaseCallback<T extends BaseEntity> implements Callback<T> {

    public abstract void onSuc(T entity);

    public void onOtherRet(T entity, int responseCode) {
    }

    public void onFail(Call<T> call, Throwable t, int responseCode) {
    }

    public void onAfter() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // An HTTP error or an empty body leaves body null; the HTTP status code goes to onFail.
        if (body == null) {
            onFail(call, new IOException("HTTP " + response.code()), response.code());
        } else if (body.getRet() == 0) {
            onSuc(body);
        } else {
            // LoginHelper sees every non-zero ret before the caller's own handler does.
            LoginHelper.handleCode(body.getRet());
            onOtherRet(body, response.code());
        }
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // 0 as responseCode means the request got no HTTP answer at all.
        onFail(call, t, 0);
        onAfter();
    }
}
