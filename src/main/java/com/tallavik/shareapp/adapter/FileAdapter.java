/*
 * Shows BackupModel entries in a RecyclerView, where a null element in the list marks a native ad
 * slot. getItemViewType maps null to type 0 and anything else to type 1, and onCreateViewHolder
 * inflates the ad container or the app row to match. onBindViewHolder then either starts a native
 * ad load with the id stored in SharedUtils or fills in the name, version, size and icon. A tap on
 * a row passes true, its position and the model to the ApkIconClick callback. The adapter keeps
 * the caller's list object itself, so the caller's edits appear after a notify call.
 */
package com.tallavik.shareapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.model.BackupModel;
import com.tallavik.shareapp.utill.SharedUtils;
import com.tallavik.shareapp.utill.Utils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.MyViewHolder> {
    /**
     * The caller's list object, where null elements are ad slots.
     */
    public ArrayList<BackupModel> mFilteredList;
    Context mContext;
    private ApkIconClick iconClick;

    public FileAdapter(Context context, ArrayList<BackupModel> filteredlst, ApkIconClick iconClick) {
        this.mContext = context;
        this.mFilteredList = filteredlst;
        this.iconClick = iconClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 uses ad_view, which holds the fl_adplaceholder frame, and type 1 uses the app row
        // layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_adpter_item, parent, false);
        }

        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [a, null, b] gives the types 1, 0, 1.
        return mFilteredList.get(position) == null ? 0 : 1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            // A new ad request goes out on every bind, including when a recycled ad holder is
            // bound again.
            loadNativeAd(mContext, holder);

        } else if (viewType == 1) {
            BackupModel backupModel = mFilteredList.get(position);

            holder.txtName.setText(backupModel.getName());
            holder.txtVersion.setText("version : " + backupModel.getVersion());
            // formatFileSize turns the byte count into a unit-scaled string that follows the
            // device locale.
            holder.txtSize.setText("size : " + Formatter.formatFileSize(mContext, backupModel.getApp_memory()));

            holder.imgviewapk.setImageDrawable(backupModel.getIcon());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the element from mFilteredList at the moment of the tap, not at bind
                    // time.
                    iconClick.apkIconClick(true, position, mFilteredList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mFilteredList != null ? mFilteredList.size() : 0;

    }

    /**
     * The ad arrives asynchronously, and the callback replaces whatever the placeholder held, so
     * only one ad view shows per slot.
     */
    private void loadNativeAd(final Context context, final MyViewHolder holder) {
        AdLoader.Builder builder = new AdLoader.Builder(context, SharedUtils.get(SharedUtils.native_ads_app_id));
        builder.forNativeAd(nativeAd -> {
            // Release the ad this holder showed before keeping the new one.
            if (holder.nativeAdMain != null) {
                holder.nativeAdMain.destroy();
            }
            // Each holder keeps its own ad, so an ad still shown in another slot stays alive.
            holder.nativeAdMain = nativeAd;
            // Inflated without a parent, and then attached to the holder's placeholder below.
            RelativeLayout adView = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_creation, null);
            NativeAdView nativeAdView = adView.findViewById(R.id.unified);

            // Populate the ad view with the ad data.
            Utils.populateUnifiedNativeAdView(nativeAd, nativeAdView);
            holder.fbPlaceHolder.removeAllViews();
            holder.fbPlaceHolder.addView(adView);

        });
        // Video ads start with sound on.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build())
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public interface ApkIconClick {
        void apkIconClick(boolean check, int position, BackupModel ai);
    }

    /**
     * One holder class serves both layouts. Views missing from the inflated layout stay null
     * because findViewById returns null for absent ids.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout fbPlaceHolder;
        private NativeAd nativeAdMain;
        private TextView txtName, txtVersion, txtSize;
        private ImageView imgviewapk;

        public MyViewHolder(View view) {
            super(view);
            fbPlaceHolder = itemView.findViewById(R.id.fl_adplaceholder);
            txtName = view.findViewById(R.id.name);
            txtVersion = view.findViewById(R.id.version);
            txtSize = view.findViewById(R.id.size);
            imgviewapk = view.findViewById(R.id.image);
        }
    }
}
