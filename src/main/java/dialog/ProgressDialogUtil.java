/*
 * Makes a new, unconfigured progress dialog for the given context.
 */
package dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }
}
