// Stand-in for the KAlertDialog library's com.kinda.alert.KAlertDialog (not served from Maven here).
// Only the members the app calls: a plain dialog with a title, a message and an OK button.
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    public interface OnSweetClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    private final TextView title;
    private final TextView content;
    private OnSweetClickListener confirmListener;

    public KAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        title = new TextView(context);
        title.setTextSize(20);
        content = new TextView(context);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(this);
            } else {
                dismiss();
            }
        });
        root.addView(title);
        root.addView(content);
        root.addView(ok);
        setContentView(root);
    }

    public KAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Dismisses at once, whereas the library's dismissWithAnimation plays an exit animation before
     * it dismisses.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
