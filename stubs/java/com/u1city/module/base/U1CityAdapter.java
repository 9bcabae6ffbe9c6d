// Stand-in for the maker's u1city framework (not served): a list adapter over a list of models.
package com.u1city.module.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class U1CityAdapter extends BaseAdapter {
    private final List<Object> models = new ArrayList<Object>();

    public List<Object> getModels() {
        return models;
    }

    /** Replaces the rows and redraws. */
    public void setModels(List<?> list) {
        models.clear();
        addModels(list);
    }

    /** Appends the rows and redraws. */
    public void addModels(List<?> list) {
        if (list != null) {
            models.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
