/*
 * Builds its whole view in code with no layout resource: a centred vertical LinearLayout holding a
 * ProgressBar and a TextView. Because the dialog is not cancelable, the back key and outside
 * touches do not close it, so the code that shows it must dismiss it.
 */
package com.jalnoren.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal loading dialog: a spinner above a message. Made through {@link Builder#create(Context)}.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    private LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels and truncated by the int cast. For example, density 2.0 gives
        // 48 px and density 1.5 gives 36 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
        setCancelable(false);
    }

    /** Shows the dialog with the given message; an empty message hides the text line. */
    public void showWithMsg(String msg) {
        messageView.setText(msg);
        // Visibility is set again on every call, so an earlier message cannot linger under a later
        // empty one. GONE also frees the line's space, which leaves the spinner alone in the
        // centre.
        messageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        show();
    }

    public static class Builder {

        public LoadingDialog create(Context context) {
            return new LoadingDialog(context);
        }
    }
}
