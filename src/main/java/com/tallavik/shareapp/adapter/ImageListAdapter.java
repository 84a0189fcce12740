/*
 * Shows ImageModel entries in a RecyclerView, where a null element marks a native ad slot, using
 * the same type-0 ad and type-1 row split. An image row shows the size, name and date text, plus a
 * thumbnail that Glide loads from the local file path. A tap on the row or on its more icon sends
 * the position to the RecycleviewItemClickListener. A native ad slot loads its ad with the native
 * id stored in SharedUtils and keeps that ad on its holder. usersList and mFilteredList both start
 * as the caller's list object.
 */
package com.tallavik.shareapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.model.ImageModel;
import com.tallavik.shareapp.utill.RecycleviewItemClickListener;
import com.tallavik.shareapp.utill.SharedUtils;
import com.tallavik.shareapp.utill.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> implements Filterable {
    Context mContext;
    /**
     * The empty list set here is replaced in the constructor by the caller's list.
     */
    public ArrayList<ImageModel> usersList = new ArrayList<ImageModel>();
    /**
     * Drives the row count, the view types and the binding.
     */
    public ArrayList<ImageModel> mFilteredList;
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Receives the same position from a tap on the row and from a tap on the more icon.
     */
    private RecycleviewItemClickListener listener;



    public ImageListAdapter(Context context, ArrayList<ImageModel> users, RecycleviewItemClickListener rListener) {
        this.mContext = context;
        this.usersList = users;
        // Both fields refer to one object, so any edit made through either field shows in the
        // rows.
        this.mFilteredList = users;
        mSelectedItemsIds = new SparseBooleanArray();
        listener = rListener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 is the ad container holding fl_adplaceholder, and type 1 is the image row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflator_image_list, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks an ad slot. For example, [img, null] gives the types 1, 0.
        return mFilteredList.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            // Each bind of an ad slot starts a new ad load for that holder.
            loadNativeAd(mContext, holder);

        } else if (viewType == 1) {
            ImageModel imageModel = mFilteredList.get(position);

            holder.txtsize.setText(imageModel.getImageSize());
            holder.txtname.setText(imageModel.getImageName());
            holder.txtdate.setText(imageModel.getDate());
            // Glide decodes the file off the main thread and caches it, so getImageUrl must be a
            // file system path and not a web address.
            Glide.with(mContext).load(new File(imageModel.getImageUrl())).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnRecycleviewItemClicked(position);
                }
            });
            // Gives the listener the same call as a tap on the row, so it cannot tell which of the
            // two was tapped.
            holder.imgmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnRecycleviewItemClicked(position);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mFilteredList != null ? mFilteredList.size() : 0;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            }
        };
    }

    /**
     * The ad loads asynchronously. When it arrives, the placeholder's children are swapped for the
     * filled ad layout.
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
            // Inflated without a parent before it is added to the placeholder.
            RelativeLayout adView = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_creation, null);
            NativeAdView nativeAdView = adView.findViewById(R.id.unified);
            // Populate the ad view with the ad data.
            Utils.populateUnifiedNativeAdView(nativeAd, nativeAdView);
            holder.fbPlaceHolder.removeAllViews();
            holder.fbPlaceHolder.addView(adView);

        });
        // Video ads start unmuted.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build())
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shared by both layouts, so the views belonging to the other layout stay null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout fbPlaceHolder;
        private NativeAd nativeAdMain;
        private TextView txtname, txtsize, txtdate;
        private ImageView image, imgmore;

        public MyViewHolder(View view) {
            super(view);
            fbPlaceHolder = itemView.findViewById(R.id.fl_adplaceholder);
            txtname = view.findViewById(R.id.name);
            txtsize = view.findViewById(R.id.size);
            txtdate = view.findViewById(R.id.date);
            image = view.findViewById(R.id.image);
            imgmore = view.findViewById(R.id.img_more);

        }

    }
}
