/*
 * Declares the eleven views of bottom_sheet_dialog_layout that callers reach through the binding:
 * seven LinearLayout buttons, one image and three text views. A concrete subclass finds the views
 * and passes them to the protected constructor, which only stores them. Callers then read the
 * public final fields directly.
 */
package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.bottom_sheet_dialog_layout. Each final field holds one view of that layout
 * and is assigned once, in the constructor.
 */
public abstract class BottomSheetDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnApkInfo;

  @NonNull
  public final LinearLayout btnBackUpApk;

  @NonNull
  public final LinearLayout btnOpenApp;

  @NonNull
  public final LinearLayout btnShareApk;

  @NonNull
  public final LinearLayout btnShareApkLink;

  @NonNull
  public final LinearLayout btnUninstallApk;

  @NonNull
  public final LinearLayout btnViewInPlay;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView version;

  /**
   * Parameters follow the alphabetical order of the fields, not the layout order. Seven of them
   * share the LinearLayout type, so a subclass that passes two buttons in swapped positions still
   * compiles and runs with those buttons crossed.
   */
  protected BottomSheetDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnApkInfo, LinearLayout btnBackUpApk,
      LinearLayout btnOpenApp, LinearLayout btnShareApk, LinearLayout btnShareApkLink,
      LinearLayout btnUninstallApk, LinearLayout btnViewInPlay, ImageView img, TextView name,
      TextView size, TextView version) {
    // The base class receives _localFieldCount for its observed-field handling; the subclass
    // passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApkInfo = btnApkInfo;
    this.btnBackUpApk = btnBackUpApk;
    this.btnOpenApp = btnOpenApp;
    this.btnShareApk = btnShareApk;
    this.btnShareApkLink = btnShareApkLink;
    this.btnUninstallApk = btnUninstallApk;
    this.btnViewInPlay = btnViewInPlay;
    this.img = img;
    this.name = name;
    this.size = size;
    this.version = version;
  }
}
