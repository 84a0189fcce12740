package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.ad_view. Each final field holds one view of that layout and is assigned
 * once, in the constructor.
 */
public abstract class AdViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdplaceholder;

  protected AdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdplaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdplaceholder = flAdplaceholder;
  }
}
