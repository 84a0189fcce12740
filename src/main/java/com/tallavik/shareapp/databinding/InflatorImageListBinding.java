/*
 * Exposes the seven views with ids in one image list row: a card, an image, name, date and size
 * texts, a more-options image, and the row's root LinearLayout in parentLyt. A concrete subclass
 * supplies them once.
 */
package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.inflator_image_list. Each final field holds one view of that layout and is
 * assigned once, in the constructor.
 */
public abstract class InflatorImageListBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView name;

  /**
   * parentLyt is the layout's root view, held in slot 0 of the subclass's bindings array, not a
   * child view found by id.
   */
  @NonNull
  public final LinearLayout parentLyt;

  @NonNull
  public final TextView size;

  protected InflatorImageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, TextView date, ImageView image, ImageView imgMore, TextView name,
      LinearLayout parentLyt, TextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.date = date;
    this.image = image;
    this.imgMore = imgMore;
    this.name = name;
    this.parentLyt = parentLyt;
    this.size = size;
  }
}
