package app.zalletix.a15871.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import app.zalletix.a15871.R;

/**
 * One delivery type of the cart's chooser: white on the main colour when chosen, dark text on a
 * light background otherwise.
 */
public class ShoppingCartDeliveryTypeView extends TextView {

    public ShoppingCartDeliveryTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean check) {
        setSelected(check);
        setTextColor(check ? Color.WHITE : getResources().getColor(R.color.dark_text_color));
        setBackgroundColor(check ? getResources().getColor(R.color.main_color) : Color.parseColor("#F2F2F2"));
    }
}
