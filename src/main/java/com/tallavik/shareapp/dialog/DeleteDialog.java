/*
 * Shows a confirmation dialog with a message supplied by the caller and reports the user's choice
 * to a DeleteDialogListener. onCreate inflates delete_dialog through data binding, fills in the
 * message and wires both buttons. Each button dismisses the dialog first and then calls its own
 * listener method, so the dialog is already closing when the listener runs.
 */
package com.tallavik.shareapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.callbacklistener.DeleteDialogListener;
import com.tallavik.shareapp.databinding.DeleteDialogBinding;

public class DeleteDialog extends Dialog {
    private String msg;
    private DeleteDialogBinding deleteDialogBinding;
    private DeleteDialogListener deleteDialogListener;

    public DeleteDialog(@NonNull Context context, String msg, DeleteDialogListener deleteDialogListener) {
        super(context);
        this.deleteDialogListener = deleteDialogListener;
        this.msg = msg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a transparent window background, only the layout's own background shows and no
        // default dialog frame is drawn around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with no parent; setContentView then places the root in the dialog's window.
        deleteDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.delete_dialog, null, false);
        setContentView(deleteDialogBinding.getRoot());
        // msg is read only here, and a null msg leaves the message text empty.
        deleteDialogBinding.txtMessageDialog.setText(msg);

        deleteDialogBinding.btnDeleteDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, so the listener can open another dialog
                // while this one is no longer on top.
                dismiss();
                deleteDialogListener.onDeleteDialogButtonClicked();
            }
        });
        deleteDialogBinding.btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses in the same order as the delete button.
                dismiss();
                deleteDialogListener.onCancelDialogButtonClicked();

            }
        });
    }
}
