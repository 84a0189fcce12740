/*
 * Shows the dialog_allow layout as a non-cancelable dialog and forwards taps on its two text views
 * to the AllowDialogListener passed to the constructor. The click handlers are attached in
 * onCreate, so they exist only after the dialog has first been shown.
 */
package com.tallavik.shareapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.callbacklistener.AllowDialogListener;

/**
 * Dialog whose buttons report a request to open settings or to go on without.
 */
public class AllowDialog extends Dialog implements View.OnClickListener {

    public AllowDialogListener listener;

    public AllowDialog(@NonNull Context context, AllowDialogListener listener) {
        super(context);
        this.listener = listener;
    }


    AppCompatTextView txtUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_allow);
        // Back presses and outside taps do not close it, so the user has to choose one of the two
        // buttons.
        setCancelable(false);
        init();
    }


    private void init(){
        txtUpdate = findViewById(R.id.txt_update);

        txtUpdate.setOnClickListener(this);
        findViewById(R.id.txt_later).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog, so the listener must close it if it should go away.
        if (v.getId() == R.id.txt_update){
            listener.OnOpenSettingButtonClicked();
        } else if (v.getId() == R.id.txt_later) {
            listener.OnNotNowButtonClicked();
        }
    }
}
