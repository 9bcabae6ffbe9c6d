package app.zalletix.a15871.view.found;

import android.content.Context;

/**
 * Member-activity list of the old found page. Only FoundNewFragment's never-called
 * initUpdateCustomerList creates one, so it holds nothing.
 */
public class MemberActivityAdapter {
    public MemberActivityAdapter(Context context) {
    }
}
