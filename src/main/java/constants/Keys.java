package constants;

import android.os.Environment;

public class Keys {
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/forum/image/";
    public static final String VIDEO_DIR = Environment.getExternalStorageDirectory() + "/forum/video/";
}
