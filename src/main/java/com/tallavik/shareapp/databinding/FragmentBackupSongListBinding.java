/*
 * Exposes four views of fragment_backup_song_list as typed fields.
 * FragmentBackupSongListBindingImpl finds them and supplies them through the protected
 * constructor.
 */
package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding for R.layout.fragment_backup_song_list. Each final field holds one view of that layout
 * and is assigned once, in the constructor.
 */
public abstract class FragmentBackupSongListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loaderLayout;

  @NonNull
  public final RecyclerView mySongsRecycleview;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView txtNodata;

  /**
   * Parameters are in name order, not slot order. The Impl passes slot 3 as loaderLayout, slot 2
   * as mySongsRecycleview, slot 1 as swipeToRefresh and slot 4 as txtNodata.
   */
  protected FragmentBackupSongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loaderLayout, RecyclerView mySongsRecycleview, SwipeRefreshLayout swipeToRefresh,
      TextView txtNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loaderLayout = loaderLayout;
    this.mySongsRecycleview = mySongsRecycleview;
    this.swipeToRefresh = swipeToRefresh;
    this.txtNodata = txtNodata;
  }
}
