package com.tallavik.shareapp.utill;

/**
 * Receives the clicks from the dialog's two buttons.
 */
public interface AllowDialogListener {
    void OnNotNowButtonClicked();

    void OnOpenSettingButtonClicked();
}
