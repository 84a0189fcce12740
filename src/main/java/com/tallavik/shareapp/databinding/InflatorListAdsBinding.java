package com.tallavik.shareapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.inflator_list_ads. The layout has no views with ids, so there are no
 * fields.
 */
public abstract class InflatorListAdsBinding extends ViewDataBinding {
  protected InflatorListAdsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
