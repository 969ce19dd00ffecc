/*
 * Data-binding mapper for this module that registers no layouts of its own. Layout lookups resolve
 * to 0, binding lookups return null, and "_all" is the only binding-resource name. Actual binders
 * come from the base-adapters mapper listed as a dependency.
 */
package com.qualeza.bloodsugar2.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonDataBinderMapper extends DataBinderMapper {
  private static final SparseIntArray viewTypes = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for unknown ids, so the tag check below runs only for a layout
    // registered with a positive value; either way the result is null.
    int localizedLayoutId = viewTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns here, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layouts.get(tag);
    // Unknown tags map to 0, the same value a null tag gets.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all"; any other id is absent, and SparseArray.get returns null for it.
    String tmpVal = BrIds.brIds.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIds {
    static final SparseArray<String> brIds = new SparseArray<String>(2);
    static  {
      brIds.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layouts = new HashMap<String, Integer>(0);
  }
}
