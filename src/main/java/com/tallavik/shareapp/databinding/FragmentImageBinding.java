/*
 * Holds typed references to four views of fragment_image. FragmentImageBindingImpl finds them by
 * id and passes them through the protected constructor.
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
 * Binding for R.layout.fragment_image. Each final field holds one view of that layout and is
 * assigned once, in the constructor.
 */
public abstract class FragmentImageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loaderLayout;

  @NonNull
  public final RecyclerView myVideoRecycleview;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView txtNodata;

  /**
   * Parameters are in name order, not slot order. The Impl passes slot 3 as loaderLayout, slot 2
   * as myVideoRecycleview, slot 1 as swipeToRefresh and slot 4 as txtNodata.
   */
  protected FragmentImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loaderLayout, RecyclerView myVideoRecycleview, SwipeRefreshLayout swipeToRefresh,
      TextView txtNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loaderLayout = loaderLayout;
    this.myVideoRecycleview = myVideoRecycleview;
    this.swipeToRefresh = swipeToRefresh;
    this.txtNodata = txtNodata;
  }
}
