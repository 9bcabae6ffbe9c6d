// Stand-in for the maker's u1city framework (not served): the reply wrapper around the server's JSON.
package com.u1city.module.a;

import org.json.JSONException;
import org.json.JSONObject;

/** Wraps a whole reply {"Code":0,"Message":"...","Result":{...}}. */
public class a {
    private final JSONObject whole;

    public a(JSONObject whole) {
        this.whole = whole;
    }

    /** The whole reply. */
    public JSONObject d() {
        return whole;
    }

    /** A value of Result as text (an array or object comes back as its JSON). */
    public String f(String key) throws JSONException {
        return whole.getJSONObject("Result").optString(key);
    }

    /** An int value of Result. */
    public int d(String key) throws JSONException {
        return whole.getJSONObject("Result").optInt(key);
    }

    /** Result's total count (0 when there is no Result). */
    public int c() {
        JSONObject result = whole.optJSONObject("Result");
        return result == null ? 0 : result.optInt("total");
    }

    /** The reply's Code (-1 when missing). */
    public int b() {
        return whole.optInt("Code", -1);
    }

    /** The reply's Message. */
    public String e() {
        return whole.optString("Message");
    }
}
