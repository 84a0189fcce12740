/*
 * Callback with one method for each of two dialog buttons.
 */
package com.tallavik.shareapp.callbacklistener;

public interface AllowDialogListener {
    void OnNotNowButtonClicked();

    void OnOpenSettingButtonClicked();
}
