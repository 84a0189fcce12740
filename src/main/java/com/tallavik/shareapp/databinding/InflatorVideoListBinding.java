/*
 * Holds typed, final references to the eight views of the inflator_video_list layout and offers
 * static factories that inflate that layout or bind an already inflated view to it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.inflator_video_list, so the
 * concrete instance that fills these fields comes from the data binding library. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), and the overloads that take a
 * component are deprecated.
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

public abstract class InflatorVideoListBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout parentLyt;

  @NonNull
  public final TextView size;

  /**
   * Receives views already located by a subclass. _localFieldCount goes straight to
   * ViewDataBinding, which uses it to size its tracking of observed fields.
   */
  protected InflatorVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, TextView date, ImageView image, ImageView imgMore, TextView length,
      TextView name, LinearLayout parentLyt, TextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.date = date;
    this.image = image;
    this.imgMore = imgMore;
    this.length = length;
    this.name = name;
    this.parentLyt = parentLyt;
    this.size = size;
  }

  /**
   * With attachToRoot true the new view is added to root. With false, root only supplies layout
   * params, as a list item usually needs.
   */
  @NonNull
  public static InflatorVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflatorVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InflatorVideoListBinding>inflateInternal(inflater, R.layout.inflator_video_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout params from a
   * container.
   */
  @NonNull
  public static InflatorVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflatorVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InflatorVideoListBinding>inflateInternal(inflater, R.layout.inflator_video_list, null, false, component);
  }

  /**
   * The view must have been inflated from inflator_video_list, because bind resolves the binding
   * by that layout id.
   */
  @NonNull
  public static InflatorVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflatorVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    return (InflatorVideoListBinding)bind(component, view, R.layout.inflator_video_list);
  }
}
