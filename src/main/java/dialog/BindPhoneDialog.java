/*
 * Builds a plain dialog from the dialog_info layout and looks up its four views once in the
 * constructor. Callers fill in the texts and get the two buttons so they can attach click
 * handlers.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.calrotra.forum.R;

/**
 * A dialog with a title, a message, a confirm and a cancel button.
 */
public class BindPhoneDialog extends Dialog {
    /**
     * Protected so subclasses can set listeners and texts on these views directly.
     */
    protected final TextView titleView;
    protected final TextView messageView;
    protected final Button confirmView;
    protected final Button cancelView;

    public BindPhoneDialog(Context context) {
        super(context);
        // The layout must be set before the findViewById calls, otherwise those lookups return
        // null.
        setContentView(R.layout.dialog_info);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        confirmView = findViewById(R.id.btn_confirm);
        cancelView = findViewById(R.id.btn_cancel);
    }

    public void setInfo(String title, String message, String confirm, String cancel) {
        titleView.setText(title);
        messageView.setText(message);
        confirmView.setText(confirm);
        cancelView.setText(cancel);
    }

    public Button getConfirmView() {
        return confirmView;
    }

    public Button getCancelView() {
        return cancelView;
    }
}
