package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_setting. Each final field holds one view of that layout and is
 * assigned once, in the constructor.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox chkSystemApp;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView txtVersion;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox chkSystemApp, ImageView imgBack, TextView txtVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkSystemApp = chkSystemApp;
    this.imgBack = imgBack;
    this.txtVersion = txtVersion;
  }
}
