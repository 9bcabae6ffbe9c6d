// Stand-in for the maker's u1city framework (not served): the JSON list parser, over fastjson.
package com.u1city.module.a;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class d<T> {
    /** Parses a JSON array into beans; empty text gives an empty list. */
    public List<T> b(String json, Class<T> cls) {
        List<T> list = JSON.parseArray(json, cls);
        return list == null ? new ArrayList<T>() : list;
    }
}
