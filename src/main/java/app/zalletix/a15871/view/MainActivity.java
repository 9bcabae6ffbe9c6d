/*
 * Hosts three tab fragments in one container and switches between them from TextView tabs. showTab
 * goes through all three slots in a single transaction. It recovers fragments that the fragment
 * manager already holds by their "tab"+index tag, and adds the chosen one if it is still missing
 * or shows it otherwise. It hides the rest and recolours every tab. A sticky GoHomeEvent from
 * EventBus also switches to the first tab.
 */
package app.zalletix.a15871.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15871.R;
import app.zalletix.a15871.view.found.FoundNewFragment;
import app.zalletix.a15871.view.homepage.MainNewFragment;
import app.zalletix.a15871.view.shoppingcart.NewShoppingCartFragment;

import com.u1city.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The start: three tabs, 首页, 发现 and 购物车. A tab's fragment is added the first time it is
 * shown and then only shown and hidden.
 */
public class MainActivity extends BaseActivity {
    /**
     * Slot i holds the fragment for tab i (0 MainNewFragment, 1 FoundNewFragment, 2
     * NewShoppingCartFragment), or null until that tab is first shown or recovered.
     */
    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_found), (TextView) findViewById(R.id.tab_cart)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i, which the anonymous listener can capture.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
        // Registering after the first tab is shown matters because the subscriber is sticky: a
        // GoHomeEvent posted earlier is delivered now and calls showTab(0) again.
        EventBus.getDefault().register(this);
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After a restart the fragment manager may already hold it.
                fragments[i] = fm.findFragmentByTag("tab" + i);
            }
            // Only the selected tab is ever created. E.g. after start, tapping tab 2 adds the cart
            // fragment and hides slot 0, while the still-null slot 1 is left alone.
            if (i == index && fragments[i] == null) {
                fragments[i] = i == 0 ? new MainNewFragment() : i == 1 ? new FoundNewFragment() : new NewShoppingCartFragment();
                // The tag lets findFragmentByTag find this fragment again after the activity is
                // recreated.
                transaction.add(R.id.main_container, fragments[i], "tab" + i);
            } else if (i == index) {
                transaction.show(fragments[i]);
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
            // Every tab is recoloured, the selected one with main_color and the others with
            // dark_text_color.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.dark_text_color));
        }
        transaction.commit();
    }

    /** The cart's "go home". */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(app.zalletix.a15871.view.shoppingcart.CartEvent.GoHomeEvent event) {
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no further events are delivered to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
