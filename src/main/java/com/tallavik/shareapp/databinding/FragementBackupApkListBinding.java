/*
 * Gives callers typed references to five views of fragement_backup_apk_list so they need no id
 * lookups. FragementBackupApkListBindingImpl finds the views and passes them up through the
 * protected constructor.
 */
package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding for R.layout.fragement_backup_apk_list. Each final field holds one view of that layout
 * and is assigned once, in the constructor.
 */
public abstract class FragementBackupApkListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loaderLayout;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ProgressBar spinKit;

  @NonNull
  public final TextView txtNodata;

  /**
   * Parameters are in field-name order, not slot order. For example, the Impl passes slot 3 as
   * loaderLayout and slot 1 as refreshLayout. _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragementBackupApkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loaderLayout, RecyclerView myRecyclerView, SwipeRefreshLayout refreshLayout,
      ProgressBar spinKit, TextView txtNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loaderLayout = loaderLayout;
    this.myRecyclerView = myRecyclerView;
    this.refreshLayout = refreshLayout;
    this.spinKit = spinKit;
    this.txtNodata = txtNodata;
  }
}
