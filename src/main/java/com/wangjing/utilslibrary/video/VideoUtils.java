/*
 * Guesses the type from the file name's extension only; an unknown extension gives false.
 */
package com.wangjing.utilslibrary.video;

import java.net.URLConnection;

public class VideoUtils {

    public static boolean isVideo(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("video/");
    }
}
