// Stand-in for the maker's u1city framework (not served): a dialog asking for a positive whole number.
package com.u1city.androidframe.customView.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

public class EditTextDialog {

    public interface OnOkClickListener {
        void onOkClick(String text);

        void onErrorClick();
    }

    private AlertDialog dialog;
    private EditText editText;
    private OnOkClickListener listener;

    /** Builds and shows the dialog. */
    public void a(Context context) {
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog = new AlertDialog.Builder(context)
                .setTitle("修改数量")
                .setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Set after show() so a wrong number keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                int number;
                try {
                    number = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    number = 0;
                }
                if (number > 0) {
                    if (listener != null) {
                        listener.onOkClick(text);
                    }
                    dialog.dismiss();
                } else if (listener != null) {
                    listener.onErrorClick();
                }
            }
        });
    }

    /** Sets the text (after a(Context)). */
    public void a(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    public void a(OnOkClickListener listener) {
        this.listener = listener;
    }
}
