/*
 * Builds, in code, a horizontal row of a "-" TextView, a non-focusable EditText and a "+"
 * TextView. A button tap does not change the field. It takes number(), subtracts or adds one, and
 * hands the field and that candidate to the listener, which decides whether to write a value back
 * with setText or through the field.
 */
package app.zalletix.a15871.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity field: "-", the number, "+". The buttons report the number they would make; the
 * listener decides whether it is taken. The number itself is not typed in (a tap on it is the
 * caller's click).
 */
public class EditNumEditText extends LinearLayout {
    /**
     * The same field is read by the buttons, returned by getEditNumEt and passed to the listener
     * to write into.
     */
    private EditText editNumEt;
    private OnEditNumChangeListener listener;

    public interface OnEditNumChangeListener {
        void onDisInCrease(boolean isAtMax);

        void onDisReduce(boolean isAtMin);

        void onReduceNumClick(EditText editText, int editNum);

        void onIncreaseNumClick(EditText editText, int editNum);
    }

    public EditNumEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView reduceTv = button("-");
        editNumEt = new EditText(context);
        // Not focusable, so the keyboard cannot edit the number; it changes only when code sets
        // the text.
        editNumEt.setFocusable(false);
        editNumEt.setGravity(Gravity.CENTER);
        editNumEt.setMinEms(2);
        TextView increaseTv = button("+");
        addView(reduceTv);
        addView(editNumEt);
        addView(increaseTv);
        reduceTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before the first
                // tap. E.g. if number() gives 3, editNum is 2, with no lower bound applied here.
                listener.onReduceNumClick(editNumEt, number() - 1);
            }
        });
        increaseTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, if number() gives 3, editNum is 4, with no upper bound applied here.
                listener.onIncreaseNumClick(editNumEt, number() + 1);
            }
        });
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(18);
        tv.setPadding(24, 0, 24, 0);
        return tv;
    }

    private int number() {
        return com.u1city.androidframe.common.a.b.a(editNumEt.getText().toString());
    }

    /**
     * The buttons never write to the field themselves, so this (or getEditNumEt) is how a new
     * number gets shown.
     */
    public void setText(String text) {
        editNumEt.setText(text);
    }

    public EditText getEditNumEt() {
        return editNumEt;
    }

    public void setOnEditNumChangeListener(OnEditNumChangeListener listener) {
        this.listener = listener;
    }
}
