/*
 * Tests MainActivity's start state and tab bar: after open() the session holds customer 1001 and
 * the home fragment is the visible one, and a click on the found or cart tab makes that tab's
 * fragment the visible one.
 */
package app.zalletix.a15871;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.zalletix.a15871.view.found.FoundNewFragment;
import app.zalletix.a15871.view.homepage.MainNewFragment;
import app.zalletix.a15871.view.shoppingcart.NewShoppingCartFragment;

import android.support.v4.app.Fragment;

import org.junit.Test;

public class StartTest extends ShopTestBase {
    /**
     * Gives the first visible fragment in the manager's list, or null, which fails the instanceof
     * checks below.
     */
    private Fragment shown() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** The signed-in customer, the home tab first, and the tabs switch. */
    @Test
    public void opensOnHomeAndSwitchesTabs() throws Exception {
        open();
        assertEquals(1001, app.zalletix.a15871.core.Session.customer.getCustomerId());
        assertTrue(shown() instanceof MainNewFragment);
        activity.findViewById(R.id.tab_found).performClick();
        // Idles the looper for thirty 100 ms steps so the switch and its replies finish before the
        // check.
        settle();
        assertTrue(shown() instanceof FoundNewFragment);
        activity.findViewById(R.id.tab_cart).performClick();
        settle();
        assertTrue(shown() instanceof NewShoppingCartFragment);
    }
}
