/*
 * Collects the storage keys of uploaded media and posts them, with the space and upload type, to
 * the backend's privateUrls call. The asynchronous reply goes to the given callback.
 */
package upload;

import com.calrotra.forum.util.PrivateUrlsCallback;
import com.qianfan.qfim.entity.QiNiuMediaInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.LoginService;
import network.RetrofitClient;

/**
 * Asks the backend to sign the URLs of files uploaded to the private space.
 */
public class PrivateUploadHelper {

    public void requestPrivateUrls(int spaceType, int uploadType, List<QiNiuMediaInfoEntity> results, PrivateUrlsCallback callback) {
        List<String> keys = new ArrayList<>();
        for (QiNiuMediaInfoEntity result : results) {
            keys.add(result.getKey());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("space", spaceType);
        map.put("uploadType", uploadType);
        map.put("keys", keys);
        // enqueue sends the request off the calling thread, and the shared client's executor
        // delivers the callback on the main looper.
        RetrofitClient.getInstance().create(LoginService.class).privateUrls(map).enqueue(callback);
    }
}
