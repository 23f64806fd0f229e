/*
 * Fixed path of the image folder on external storage.
 */
package constants;

import android.os.Environment;

public class Keys {
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/forum/image/";
}
