/*
 * Retrofit endpoints on the forum backend. Each one answers with a BaseEntity envelope, which
 * callers hand to a BaseCallback to split by ret.
 */
package api;

import com.alibaba.fastjson.JSONObject;
import com.qianfan.qfim.entity.PrivateUrlsEntity;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuTokenInfo;
import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The forum backend's calls.
 */
public interface LoginService {

    @POST("user/third-login")
    Call<BaseEntity<UserDataEntity>> thirdLogin(@Body Map<String, Object> map);

    @POST("user/logout")
    Call<BaseEntity<Object>> logout();

    @GET("user/im-account")
    Call<BaseEntity<String>> imAccount(@Query("uid") int uid);

    @GET("app/config")
    Call<BaseEntity<JSONObject>> config();

    /**
     * QiNiuTokenProvider fills these: space is a SpaceType value, position an enum name, and types
     * a comma-joined list of TokenMineType names.
     */
    @GET("upload/token")
    Call<BaseEntity<QiNiuTokenInfo>> uploadToken(@Query("space") int space, @Query("position") String position, @Query("types") String types);

    @POST("upload/private-urls")
    Call<BaseEntity<PrivateUrlsEntity>> privateUrls(@Body Map<String, Object> map);
}
