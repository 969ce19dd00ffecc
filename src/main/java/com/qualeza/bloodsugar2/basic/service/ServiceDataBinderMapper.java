/*
 * Supplies the data binding framework with this module's lookup tables: layout tags to layout ids,
 * binding-resource ids to names, and layout ids whose root view needs a tag. Only the
 * resource-name table has an entry, so this mapper binds no layout itself. collectDependencies
 * hands the framework the base adapters mapper to consult as well.
 */
package com.qualeza.bloodsugar2.basic.service;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceDataBinderMapper extends DataBinderMapper {
    // Layout ids whose root view must carry a binding tag
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
        if (tagRequiredIds.get(localizedLayoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutId) {
        if (views == null || views.length == 0 || tagRequiredIds.get(localizedLayoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag returns 0 before the map is read; because the map is empty, every other tag
        // also yields 0.
        if (tag == null || (tmpVal = LayoutIds.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 maps to "_all"; any other id is absent, and SparseArray returns null for it.
        return BrIds.brIds.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIds {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    private static class BrIds {
        static final SparseArray<String> brIds = new SparseArray<>(2);

        static {
            brIds.put(0, "_all");
        }
    }
}
