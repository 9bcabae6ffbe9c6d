package app.zalletix.a15871;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;
import app.zalletix.a15871.view.newrecyclerview.view.PullToRefreshRecycleViewEx;

import java.nio.file.Paths;

import org.junit.Test;

import shopserver.ShopServer;

/**
 * The start command (README): the stand-in shop server on the seed of -Dshop.seed, and
 * MainActivity under Robolectric; prints what the home tab shows. Not part of the test run.
 */
public class StartShop extends ShopTestBase {
    @Test
    public void start() throws Exception {
        server.stop();
        server = ShopServer.start(0, Paths.get(System.getProperty("shop.seed", "stubs/server/seed.json")));
        System.setProperty("shop.server", "http://127.0.0.1:" + server.port() + "/");
        open();
        PullToRefreshRecycleViewEx list = (PullToRefreshRecycleViewEx) activity.findViewById(R.id.main_ex);
        settle();
        System.out.println("首页: " + ((TextView) activity.findViewById(R.id.home_header_title_tv)).getText());
        for (BaseDataBean item : list.getAdapter().getData()) {
            System.out.println("  " + item.getTitle());
        }
        assertTrue(activity.findViewById(R.id.main_ex).isShown());
    }
}
