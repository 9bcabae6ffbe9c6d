package app.zalletix.a15871.view.customView;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15871.R;

/**
 * Confirm dialog: a message, a cancel button that closes it and a positive button whose text and
 * click the caller sets (getOkButton()).
 */
public class ConfirmDialog {
    private AlertDialog dialog;
    private TextView messageTv;
    private TextView okTv;

    /** Builds and shows the dialog. */
    public void show(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        messageTv = (TextView) view.findViewById(R.id.confirm_message_tv);
        okTv = (TextView) view.findViewById(R.id.confirm_ok_tv);
        view.findViewById(R.id.confirm_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).show();
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /** The positive button. */
    public TextView getOkButton() {
        return okTv;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
