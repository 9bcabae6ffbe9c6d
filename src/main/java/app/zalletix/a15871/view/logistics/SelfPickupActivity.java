package app.zalletix.a15871.view.logistics;

import com.u1city.module.base.BaseActivity;

/**
 * A screen of the larger app that these sources do not hold; only opened with its extras here.
 */
public class SelfPickupActivity extends BaseActivity {
}
