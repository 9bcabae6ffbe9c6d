package app.zalletix.a15871.view.homepage;

import com.u1city.module.base.BaseActivity;

/**
 * A screen of the larger app that these sources do not hold; only opened with its extras here.
 */
public class ProFullCutActivity extends BaseActivity {
}
