package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.inflator_tab. Each final field holds one view of that layout and is
 * assigned once, in the constructor.
 */
public abstract class InflatorTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgTab;

  @NonNull
  public final TextView tabName;

  protected InflatorTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgTab, TextView tabName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTab = imgTab;
    this.tabName = tabName;
  }
}
