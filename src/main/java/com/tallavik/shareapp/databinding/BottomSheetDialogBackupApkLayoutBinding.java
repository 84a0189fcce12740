/*
 * Holds the seven views of R.layout.bottom_sheet_dialog_backup_apk_layout: three LinearLayouts
 * named for delete, install and share, an image, and name, size and version texts. Callers get an
 * instance from inflate and then read the public fields.
 */
package com.tallavik.shareapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallavik.shareapp.R;

/**
 * Binding for R.layout.bottom_sheet_dialog_backup_apk_layout. Each final field holds one view of
 * that layout and is assigned once, in the constructor.
 */
public abstract class BottomSheetDialogBackupApkLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnDeleteApk;

  @NonNull
  public final LinearLayout btnInstallApk;

  @NonNull
  public final LinearLayout btnShareApk;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView version;

  /**
   * Three arguments are LinearLayouts and three are TextViews, so swapped arguments still compile;
   * the caller's order must match this one.
   */
  protected BottomSheetDialogBackupApkLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnDeleteApk, LinearLayout btnInstallApk,
      LinearLayout btnShareApk, ImageView img, TextView name, TextView size, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteApk = btnDeleteApk;
    this.btnInstallApk = btnInstallApk;
    this.btnShareApk = btnShareApk;
    this.img = img;
    this.name = name;
    this.size = size;
    this.version = version;
  }

  @NonNull
  public static BottomSheetDialogBackupApkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, so the returned root is detached and the caller
    // must place it itself; the default binding component is used.
    return ViewDataBinding.<BottomSheetDialogBackupApkLayoutBinding>inflateInternal(inflater,
        R.layout.bottom_sheet_dialog_backup_apk_layout, null, false, DataBindingUtil.getDefaultComponent());
  }
}
