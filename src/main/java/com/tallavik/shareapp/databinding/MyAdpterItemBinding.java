/*
 * Holds typed references to the seven views of the my_adpter_item layout and offers static
 * factories to inflate that layout or bind an existing view to it. Each inflate overload passes
 * R.layout.my_adpter_item to ViewDataBinding.inflateInternal, and each bind overload passes it to
 * ViewDataBinding.bind. The library then returns the matching concrete binding with these final
 * fields filled. The short overloads supply DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated overloads that take a component.
 */
package com.tallavik.shareapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallavik.shareapp.R;

public abstract class MyAdpterItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgApkHolder;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout parentLyt;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView version;

  /**
   * Only a subclass calls this, after it has located each view. _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  protected MyAdpterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ImageView image, ImageView imgApkHolder, TextView name, LinearLayout parentLyt,
      TextView size, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.imgApkHolder = imgApkHolder;
    this.name = name;
    this.parentLyt = parentLyt;
    this.size = size;
    this.version = version;
  }

  /**
   * When attachToRoot is false the item is returned unattached, and root only provides layout
   * params, as a RecyclerView adapter expects.
   */
  @NonNull
  public static MyAdpterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyAdpterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyAdpterItemBinding>inflateInternal(inflater, R.layout.my_adpter_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyAdpterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the root is created without container layout params.
   */
  @NonNull
  @Deprecated
  public static MyAdpterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyAdpterItemBinding>inflateInternal(inflater, R.layout.my_adpter_item, null, false, component);
  }

  /**
   * Fails for a view that was not inflated from my_adpter_item, since the binding is looked up by
   * that layout id.
   */
  @NonNull
  public static MyAdpterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyAdpterItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyAdpterItemBinding)bind(component, view, R.layout.my_adpter_item);
  }
}
