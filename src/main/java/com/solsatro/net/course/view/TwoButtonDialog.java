package com.solsatro.net.course.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with a negative and a positive button side by side, built like CommonDialog.
 * Each button runs its listener and closes the dialog.
 */
public class TwoButtonDialog {

    private final Context context;
    private Dialog dialog;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;

    public TwoButtonDialog(Context context) {
        this.context = context;
    }

    public TwoButtonDialog builder() {
        LinearLayout root = CommonDialog.newRoot(context);
        messageView = CommonDialog.newMessage(context);
        negativeButton = CommonDialog.newButton(context);
        positiveButton = CommonDialog.newButton(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(messageView);
        root.addView(buttons);
        dialog = CommonDialog.newDialog(context, root);
        return this;
    }

    public TwoButtonDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public TwoButtonDialog setPositiveButton(String text, View.OnClickListener listener) {
        CommonDialog.bindButton(dialog, positiveButton, text, listener);
        return this;
    }

    public TwoButtonDialog setNegativeButton(String text, View.OnClickListener listener) {
        CommonDialog.bindButton(dialog, negativeButton, text, listener);
        return this;
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    public void show() {
        dialog.show();
    }
}
