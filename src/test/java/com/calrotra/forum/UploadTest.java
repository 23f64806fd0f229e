/*
 * Exercises the upload utility in Robolectric's native graphics mode, where bitmaps really decode
 * and scale. Tests upload a generated PNG and a few-byte MP4 file to the public and private
 * spaces, feed error replies to the private-URL callback, upload with a refused token and start
 * the upload service. Each test then awaits the first JsUploadEvent on the bus and checks the
 * calls on the shared callback.
 */
package com.calrotra.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrotra.forum.service.UpLoadService;
import com.calrotra.forum.util.PrivateUrlsCallback;
import com.calrotra.forum.util.QiNiuUploadUtil;
import com.calrotra.forum.util.UploadResultConsumer;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuTokenInfo;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.qianfanyun.base.entity.js.JsUploadOptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import retrofit2.Response;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest extends AppTest {
    /**
     * Collects success or the error text for each call on the callback, in order.
     */
    final List<String> results = new ArrayList<>();
    final QiNiuUploadUtil.UploadCallback callback = new QiNiuUploadUtil.UploadCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onError(String error) {
            results.add(error);
        }
    };

    static String image() throws Exception {
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        // A black 200 by 100 PNG; with the options' picture size of 50 it is expected back as 50
        // by 25, keeping its 2:1 ratio.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    static String video() throws Exception {
        File file = File.createTempFile("clip", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        // Only a few bytes are written; the public upload test expects width and height 0 for this
        // file.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return file.getPath();
    }

    /**
     * Upload type 1, compress option 70 and picture max size 50 are shared by every test, and the
     * 50 is what shrinks the test image to 50 by 25.
     */
    static JsUploadOptions options() {
        JsUploadOptions options = new JsUploadOptions();
        options.setUploadType(1);
        options.setCompressOption(70);
        options.setPicMaxSize(50);
        return options;
    }

    JsUploadEvent awaitEvent() throws InterruptedException {
        // Runs the main looper until a JsUploadEvent is posted, then returns the first one; if
        // none arrives within the wait, get throws.
        idleUntil(() -> posted.stream().anyMatch(event -> event instanceof JsUploadEvent));
        return (JsUploadEvent) posted.stream().filter(event -> event instanceof JsUploadEvent).findFirst().get();
    }

    @Test
    public void publicUploadPostsUrlsAndSizes() throws Exception {
        // Space type 1 is public: the reply lists both files with keys made of a date, a 0 in the
        // user-id place and a number. Each URL sits under the local server's public path, with a
        // frame-snapshot thumbnail URL beside it.
        QiNiuUploadUtil.requestUpload(1, options(), Arrays.asList(image(), video()), "onUploaded", "page", callback);
        JsUploadEvent event = awaitEvent();
        assertEquals(1, event.getStatus());
        assertEquals("onUploaded", event.getCallbackName());
        JSONArray files = JSON.parseArray(event.getData());
        assertEquals(2, files.size());
        for (Object item : files) {
            JSONObject file = (JSONObject) item;
            boolean isImage = file.getString("key").endsWith(".png");
            // Only the PNG gets a size, 50 by 25 after scaling; the video reports 0 for both.
            assertEquals(isImage ? 50 : 0, file.getIntValue("width"));
            assertEquals(isImage ? 25 : 0, file.getIntValue("height"));
            assertTrue(file.getString("key").matches("\\d{8}_0_\\d+\\.(png|mp4)"));
            assertEquals("http://127.0.0.1:18964/public/" + file.getString("key"), file.getString("url"));
            assertEquals(file.getString("url") + "?vframe/jpg/offset/0.1", file.getString("thumbnailUrl"));
        }
        assertEquals(Arrays.asList("success"), results);
    }

    @Test
    public void privateUploadPostsSignedUrls() throws Exception {
        // Space type 2 is private, so the URL comes back signed with an expiry and a token query.
        QiNiuUploadUtil.requestUpload(2, options(), Arrays.asList(image()), "onUploaded", "page", callback);
        JsUploadEvent event = awaitEvent();
        assertEquals(1, event.getStatus());
        assertTrue(JSON.parseArray(event.getData()).getString(0).matches("http://127.0.0.1:18964/private/.+\\.png\\?e=\\d+&token=.+"));
        assertEquals(Arrays.asList("success"), results);
    }

    @Test
    public void privateUrlErrorsPostStatusZero() {
        // Builds the callback directly with empty lists so that only its error path runs: a reply
        // with ret 1 and a reply with default fields both count as errors.
        PrivateUrlsCallback urls = new PrivateUrlsCallback(new UploadResultConsumer(new ArrayList(), new ArrayList(), 2, options(), "onUploaded", "page", callback, null));
        BaseEntity error = new BaseEntity();
        error.setRet(1);
        urls.onResponse(null, Response.success(error));
        urls.onResponse(null, Response.success(new BaseEntity()));
        // Each failing reply posts one event with status 0 and the same message, and passes that
        // message to onError.
        assertEquals(2, posted.size());
        for (Object event : posted) {
            assertEquals(0, ((JsUploadEvent) event).getStatus());
            assertEquals("请求私人空间获取Urls报错", ((JsUploadEvent) event).getData());
        }
        assertEquals(Arrays.asList("请求私人空间获取Urls报错", "请求私人空间获取Urls报错"), results);
    }

    @Test
    public void refusedPutCallsOnErrorAndReports() throws Exception {
        // A token the storage server refuses, so the upload fails; the test expects status 0, the
        // failure text on the callback and at least one log line under the error reporter's tag.
        QiNiuTokenInfo forged = new QiNiuTokenInfo();
        forged.setKeyType(1);
        forged.setImageToken("key:sign:e30=");
        QiNiuUploadUtil.uploadAll(1, options(), Arrays.asList(image()), "onUploaded", "page", forged, callback);
        JsUploadEvent event = awaitEvent();
        assertEquals(0, event.getStatus());
        assertEquals("上传七牛失败！", event.getData());
        assertEquals(Arrays.asList("上传七牛失败！"), results);
        assertTrue(ShadowLog.getLogsForTag("UploadErrorReporter").size() > 0);
    }

    @Test
    public void uploadServiceUploadsTheGivenFile() throws Exception {
        // A null intent must start no service.
        QiNiuUploadUtil.startUploadService(RuntimeEnvironment.getApplication(), null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Intent intent = new Intent().putExtra("JSTYPE", 1).putExtra("JsUploadOptions", options())
                .putExtra("VIDEOPATH", image()).putExtra("JSCALLBACKNAME", "onUploaded").putExtra("WEBVIEW_TAG", "page");
        QiNiuUploadUtil.startUploadService(RuntimeEnvironment.getApplication(), intent);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), started.getComponent().getClassName());
        // Builds and starts the service by hand because Robolectric only records the start
        // request; the event then carries the webview tag from the intent.
        Robolectric.buildService(UpLoadService.class, started).create().startCommand(0, 1);
        JsUploadEvent event = awaitEvent();
        assertEquals(1, event.getStatus());
        assertEquals("page", event.getWebviewTag());
    }
}
