package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Writes a JPEG copy of the image at quality into dir, its longer side scaled down to maxSize
     * when maxSize is above 0, and returns its path; an unreadable image gives the path back.
     */
    public static String compress(String path, String dir, int quality, int maxSize) {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Every failure returns the original path, so callers get a path either way.
            return path;
        }
        if (bitmap == null) {
            return path;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A maxSize of 0 or below turns scaling off, and images that already fit are never
        // enlarged.
        if (maxSize > 0 && longer > maxSize) {
            // Keeps the aspect ratio with integer division: 200x100 with maxSize 50 gives
            // 200*50/200 = 50 by 100*50/200 = 25.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longer, bitmap.getHeight() * maxSize / longer, true);
        }
        // The time prefix stops repeated compressions of one file from overwriting each other;
        // .jpg is added after the original extension.
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return path;
        }
        return out.getPath();
    }
}
