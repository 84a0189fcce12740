/*
 * Creates the binding for bottom_sheet_dialog_layout. mapBindings collects the root and eleven
 * id'd views into a twelve-slot array. The private constructor hands them to the superclass in its
 * parameter order. The dirty flag, guarded by the object's lock, is set at construction and by
 * invalidateAll, and cleared by executeBindings. With no variables or observed fields, rebinding
 * changes no view.
 */
package com.tallavik.shareapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallavik.shareapp.R;

public class BottomSheetDialogLayoutBindingImpl extends BottomSheetDialogLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Values are slots in the array filled by mapBindings. Slot 0 is left for the root
        // LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.version, 3);
        sViewsWithIds.put(R.id.size, 4);
        sViewsWithIds.put(R.id.btnBackUpApk, 5);
        sViewsWithIds.put(R.id.btnShareApk, 6);
        sViewsWithIds.put(R.id.btnShareApkLink, 7);
        sViewsWithIds.put(R.id.btnUninstallApk, 8);
        sViewsWithIds.put(R.id.btnApkInfo, 9);
        sViewsWithIds.put(R.id.btnViewInPlay, 10);
        // btnOpenApp takes slot 11, the highest, which fixes the array size at 12.
        sViewsWithIds.put(R.id.btnOpenApp, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 plus eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BottomSheetDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass fields, alphabetical: btnApkInfo is slot 9,
        // btnBackUpApk 5, btnOpenApp 11, btnShareApk 6, btnShareApkLink 7, btnUninstallApk 8,
        // btnViewInPlay 10, then img 1, name 2, size 4, version 3. All seven buttons are
        // LinearLayouts, so a wrong index among them passes the cast and binds the wrong button.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root. Clearing its tag lets setRootTag store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops the flag to the single bit 0x1 and schedules a rebind through the base
                // class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while that bit is set, which covers the time between construction or
            // invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
