/*
 * Adds to the title, message and buttons dialog a call that fills the texts and shows the dialog
 * at once, plus setters that attach click listeners to the confirm and cancel buttons.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ShareRedPacketDialog extends BindPhoneDialog {

    public ShareRedPacketDialog(Context context) {
        super(context);
    }

    public void showInfo(String title, String message, String confirm, String cancel) {
        setInfo(title, message, confirm, cancel);
        show();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
