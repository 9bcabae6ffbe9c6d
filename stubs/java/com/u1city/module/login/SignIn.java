// Stand-in for the maker's sign-in module (not served): sign-in itself is not rebuilt; it hands back the customer named in a resource.
package com.u1city.module.login;

import android.content.Context;

public class SignIn {

    /** The signed-in customer's settings JSON: the string resource "signed_in_customer". */
    public static String customer(Context ctx) {
        return ctx.getString(ctx.getResources().getIdentifier("signed_in_customer", "string", ctx.getPackageName()));
    }
}
