// Stand-in for the maker's u1city framework (not served): the base activity of every screen.
package com.u1city.module.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
