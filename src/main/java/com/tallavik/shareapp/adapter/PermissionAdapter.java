/*
 * Shows a list of Perm entries in a RecyclerView, one row each, with a shortened permission name
 * and its message. Each row is inflated from adapter_permission_list and its views are bound by
 * ButterKnife in the holder constructor, then onBindViewHolder fills them from the list. The
 * adapter keeps the list reference it was given, so the item count and row contents always follow
 * that same list.
 */
package com.tallavik.shareapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.model.Perm;
import com.tallavik.shareapp.utill.BoldFont;

import java.util.ArrayList;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<Perm> myList;

    public PermissionAdapter(Context mContext, ArrayList<Perm> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_permission_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            Perm perm = this.myList.get(position);
            // Show only the last segment of the permission name, without the dot
            String permSubText = perm.getPermName().substring(perm.getPermName().lastIndexOf("."), perm.getPermName().length()).replace(".", "");
            holder.textPermissionName.setText(permSubText);
            holder.textPermission.setText(perm.getPermMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textPermission)
        BoldFont textPermission;
        @BindView(R.id.textPermissionName)
        BoldFont textPermissionName;

        MyViewHolder(View view) {
            super(view);
            // Fills the two annotated fields from this row view, so they are set before any bind.
            ButterKnife.bind(this, view);
        }
    }
}
