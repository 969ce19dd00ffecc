/*
 * Data-binding mapper for a module that defines no binding layouts of its own. Its layout and tag
 * tables are empty, so its own lookups give null or 0. collectDependencies supplies the mappers of
 * the libraries and modules that the data-binding runtime merges with this one.
 */
package com.qualeza.bloodsugar2.basicres;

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

public class BasicResDataBinderMapper extends DataBinderMapper {
  /**
   * Has no entries, so get returns its default of 0 for every layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {

      // With the empty lookup this test holds for any id, so this method returns null for every
      // layout.
      if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
          return null;
      }
      if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
      }
      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {

      // A null or empty array returns null before views[0] is read.
      if(views == null || views.length == 0) {
          return null;
      }
      if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
          return null;
      }
      if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
      }
      return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, and because LAYOUT_IDS is empty every other tag also gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = BrIdHolder.BR_NAMES.get(localId);
    return tmpVal;
  }

  /** Maps BR ids to their names */
  private static class BrIdHolder {
    static final SparseArray<String> BR_NAMES = new SparseArray<>(2);
    static {
        BR_NAMES.put(0, "_all");
    }
  }

  /** Maps layout tags to layout ids */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(0);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Five mappers, namely androidx base adapters, the service, common and lib_base module
    // mappers, and the imported DataBinderMapperImpl, returned for the data-binding runtime to
    // merge with this mapper.
    List<DataBinderMapper> result = new ArrayList<>(5);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.qualeza.bloodsugar2.basic.service.ServiceDataBinderMapper());
      result.add(new com.qualeza.bloodsugar2.common.CommonDataBinderMapper());
      result.add(new com.qualeza.bloodsugar2.lib_base.LibBaseDataBinderMapper());
      result.add(new DataBinderMapperImpl());
    return result;
  }
}
