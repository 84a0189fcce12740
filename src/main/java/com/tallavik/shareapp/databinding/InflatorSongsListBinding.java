/*
 * Exposes the eight views with ids in one song list row: a card, an image, name, artist, size and
 * length texts, a more-options image, and the root LinearLayout held in parentLyt. A concrete
 * subclass finds these views and passes them to the constructor once.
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
 * Binding for R.layout.inflator_songs_list. Each final field holds one view of that layout and is
 * assigned once, in the constructor.
 */
public abstract class InflatorSongsListBinding extends ViewDataBinding {
  @NonNull
  public final TextView artistName;

  @NonNull
  public final CardView card;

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
   * The arguments follow field-name order; for example, artistName comes first even though its
   * view sits in slot 4 of the subclass's array.
   */
  protected InflatorSongsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artistName, CardView card, ImageView image, ImageView imgMore, TextView length,
      TextView name, LinearLayout parentLyt, TextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artistName = artistName;
    this.card = card;
    this.image = image;
    this.imgMore = imgMore;
    this.length = length;
    this.name = name;
    this.parentLyt = parentLyt;
    this.size = size;
  }
}
