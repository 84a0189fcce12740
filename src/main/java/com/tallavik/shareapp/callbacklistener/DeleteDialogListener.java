package com.tallavik.shareapp.callbacklistener;

/**
 * Receives the choice made in DeleteDialog.
 */
public interface DeleteDialogListener {
    void onDeleteDialogButtonClicked();

    void onCancelDialogButtonClicked();
}
