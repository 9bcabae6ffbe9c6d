package app.zalletix.a15871.view.customer;

import com.u1city.module.base.BaseActivity;

/**
 * A screen of the larger app that these sources do not hold; only opened with its extras here.
 */
public class AddressDetailActivity extends BaseActivity {
}
