/*
 * Binds the two text views of a permission row to the matching MyViewHolder fields by looking them
 * up by id in the row view, and clears those fields on unbind, where a second unbind throws
 * because the target is already gone.
 */
package com.tallavik.shareapp.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.utill.BoldFont;

public class PermissionAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private PermissionAdapter.MyViewHolder target;

    public PermissionAdapter$MyViewHolder_ViewBinding(PermissionAdapter.MyViewHolder target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is missing from the row or the view
        // found is not a BoldFont.
        target.textPermissionName = Utils.findRequiredViewAsType(source, R.id.textPermissionName, "field 'textPermissionName'", BoldFont.class);
        target.textPermission = Utils.findRequiredViewAsType(source, R.id.textPermission, "field 'textPermission'", BoldFont.class);
    }

    @Override
    public void unbind() {
        PermissionAdapter.MyViewHolder target = this.target;
        if (target != null) {
            // Clearing target first is what makes a repeated unbind reach the exception below.
            this.target = null;
            target.textPermissionName = null;
            target.textPermission = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
