/*
 * Binds AllowDialog's later and update text views by id from a root view, and clears them on
 * unbind, which throws if it is called a second time.
 */
package com.tallavik.shareapp.utill;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallavik.shareapp.R;

public class AllowDialog_ViewBinding implements Unbinder {
    private AllowDialog target;

    public AllowDialog_ViewBinding(AllowDialog target) {
        // Searches the dialog window's decor view, so the dialog's layout must already be in place
        // or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public AllowDialog_ViewBinding(AllowDialog target, View source) {
        this.target = target;
        target.txtLater = Utils.findRequiredViewAsType(source, R.id.txt_later, "field 'txtLater'", AppCompatTextView.class);
        target.txtUpdate = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'txtUpdate'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AllowDialog target = this.target;
        if (target != null) {
            // Clearing target first makes any later unbind reach the exception below.
            this.target = null;
            target.txtLater = null;
            target.txtUpdate = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
