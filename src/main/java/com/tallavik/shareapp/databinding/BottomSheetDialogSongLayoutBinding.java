/*
 * Holds the eight views of R.layout.bottom_sheet_dialog_song_layout: four LinearLayouts named for
 * backup, delete, open and share, an image, and length, name and size texts. Callers get an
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
 * Binding for R.layout.bottom_sheet_dialog_song_layout. Each final field holds one view of that
 * layout and is assigned once, in the constructor.
 */
public abstract class BottomSheetDialogSongLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBackupVideo;

  @NonNull
  public final LinearLayout btnDeleteVideo;

  @NonNull
  public final LinearLayout btnOpenVideo;

  @NonNull
  public final LinearLayout btnShareVideo;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  /**
   * Four arguments are LinearLayouts and three are TextViews, so swapped arguments still compile;
   * the caller's order must match this one.
   */
  protected BottomSheetDialogSongLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnBackupVideo, LinearLayout btnDeleteVideo,
      LinearLayout btnOpenVideo, LinearLayout btnShareVideo, ImageView img, TextView length,
      TextView name, TextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackupVideo = btnBackupVideo;
    this.btnDeleteVideo = btnDeleteVideo;
    this.btnOpenVideo = btnOpenVideo;
    this.btnShareVideo = btnShareVideo;
    this.img = img;
    this.length = length;
    this.name = name;
    this.size = size;
  }

  @NonNull
  public static BottomSheetDialogSongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, so the returned root is detached and the caller
    // must place it itself; the default binding component is used.
    return ViewDataBinding.<BottomSheetDialogSongLayoutBinding>inflateInternal(inflater,
        R.layout.bottom_sheet_dialog_song_layout, null, false, DataBindingUtil.getDefaultComponent());
  }
}
