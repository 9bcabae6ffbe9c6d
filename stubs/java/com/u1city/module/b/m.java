// Stand-in for the maker's u1city framework (not served): view-holder lookup cached in the row's tag.
package com.u1city.module.b;

import android.util.SparseArray;
import android.view.View;

public class m {

    /** Finds id inside convertView, caching the views in a SparseArray kept as the row's tag. */
    @SuppressWarnings("unchecked")
    public static View a(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }
}
