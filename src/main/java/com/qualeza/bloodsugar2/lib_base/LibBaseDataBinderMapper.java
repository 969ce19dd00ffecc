/*
 * Data binding mapper for this module that holds no generated bindings of its own. Its layout and
 * tag tables are empty, so both getDataBinder overloads return null and getLayoutId returns 0.
 * Real lookups are left to the three mappers returned by collectDependencies. The only BR entry
 * maps id 0 to "_all".
 */
package com.qualeza.bloodsugar2.lib_base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LibBaseDataBinderMapper extends DataBinderMapper {
  private static final SparseIntArray TAG_REQUIRED_IDS = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for absent keys, so with the empty table the tag check is
    // skipped and null is returned for every layout id.
    int localizedLayoutId = TAG_REQUIRED_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = TAG_REQUIRED_IDS.get(layoutId);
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
    Integer tmpVal = LayoutIdHolder.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Yields null for every id except 0.
    String tmpVal = BrIdHolder.BR_IDS.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.qualeza.bloodsugar2.common.CommonDataBinderMapper());
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested holders build their tables on first access, through class initialization.
   */
  private static class BrIdHolder {
    static final SparseArray<String> BR_IDS = new SparseArray<String>(2);

    static {
      BR_IDS.put(0, "_all");
    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  }
}
