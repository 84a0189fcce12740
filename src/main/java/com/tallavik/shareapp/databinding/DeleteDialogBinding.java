package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.delete_dialog. Each final field holds one view of that layout and is
 * assigned once, in the constructor.
 */
public abstract class DeleteDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancelDialog;

  @NonNull
  public final TextView btnDeleteDialog;

  @NonNull
  public final TextView txtMessageDialog;

  protected DeleteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancelDialog, TextView btnDeleteDialog, TextView txtMessageDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelDialog = btnCancelDialog;
    this.btnDeleteDialog = btnDeleteDialog;
    this.txtMessageDialog = txtMessageDialog;
  }
}
