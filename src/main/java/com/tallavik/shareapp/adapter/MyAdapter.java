/*
 * Lists the installed-app entries, showing each one's name, version, size and icon, with null
 * elements marking native ad slots. Search by app name is handled through getFilter. usersList
 * keeps the full list passed in, and mFilteredList holds what is shown. Both start as the same
 * object, and publishResults reassigns mFilteredList after each search. Rows of type 1 bind the
 * app's data and report taps to ApkIconClick. Rows of type 0 load a native ad using the id stored
 * in SharedUtils.
 */
package com.tallavik.shareapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Formatter;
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
import com.tallavik.shareapp.model.AppDataModel;
import com.tallavik.shareapp.utill.SharedUtils;
import com.tallavik.shareapp.utill.Utils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements Filterable {
    Context mContext;
    /**
     * The full list, and the source for every search.
     */
    public ArrayList<AppDataModel> usersList = new ArrayList();
    /**
     * The rows currently shown. publishResults replaces it, and every position refers to it.
     */
    public ArrayList<AppDataModel> mFilteredList;
    private SparseBooleanArray mSelectedItemsIds;
    private ApkIconClick iconClick;


    /**
     * Called with true, the tapped position and the model at that position.
     */
    public interface ApkIconClick {
        void apkIconClick(boolean check, int position, AppDataModel ai);
    }

    public MyAdapter(Context context, ArrayList<AppDataModel> appList, ApkIconClick apkIcon) {

        this.mContext = context;
        this.usersList = appList;
        // The same object as usersList until the first non-empty search returns a separate list.
        this.mFilteredList = appList;
        this.mSelectedItemsIds = new SparseBooleanArray();
        this.iconClick = apkIcon;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 inflates the ad container and type 1 inflates the app row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_adpter_item, parent, false);
        }

        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            // Starts a fresh ad load each time an ad slot is bound.
            loadNativeAd(mContext, holder);

        } else if (viewType == 1) {
            AppDataModel appDataModel = mFilteredList.get(position);

            holder.txtName.setText(appDataModel.getApp_name());
            holder.txtVersion.setText("version : " + appDataModel.getVersion_name());
            // The byte count is shown in units scaled to the device locale.
            holder.txtSize.setText("size : " + Formatter.formatFileSize(mContext, appDataModel.getApp_memory()));

            holder.imgviewapk.setImageDrawable(appDataModel.getApp_icon());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the model up in the current mFilteredList when tapped.
                    iconClick.apkIconClick(true, position, mFilteredList.get(position));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts every visible row, ad slots included.
        return mFilteredList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // For example, [app, null, app] gives the types 1, 0, 1.
        return mFilteredList.get(position) == null ? 0 : 1;
    }

    /**
     * Loads an ad into this holder. The callback runs when the ad is ready and replaces the
     * placeholder's content.
     */
    private void loadNativeAd(final Context context,final MyViewHolder holder) {
        AdLoader.Builder builder = new AdLoader.Builder(context, SharedUtils.get(SharedUtils.native_ads_app_id));
        builder.forNativeAd(nativeAd -> {
            // Release the ad this holder showed before keeping the new one.
            if (holder.nativeAdMain != null) {
                holder.nativeAdMain.destroy();
            }
            // Each holder keeps its own ad, so an ad still shown in another slot stays alive.
            holder.nativeAdMain = nativeAd;
            // Inflated without a parent, then attached to the placeholder.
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

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Both the query and each app name are lowercased, so the match is a
                // case-insensitive substring. For example, "Map" matches "Street Maps".
                String charString = charSequence.toString().toLowerCase();
                // This runs on the filter's background thread, so mFilteredList is left alone
                // here; publishResults swaps in the result on the UI thread.
                ArrayList<AppDataModel> result;
                if (charString.isEmpty()) {
                    // An empty query brings back the full list, ad slots included, whereas a
                    // non-empty query gives only matching apps.
                    result = usersList;
                } else {
                    // The matches go into a new list, so usersList is never shrunk by a search. A
                    // row's position always refers to the current mFilteredList. Null ad slots
                    // are left out.
                    ArrayList<AppDataModel> filteredList = new ArrayList<>();
                    for (AppDataModel appDataModel : usersList) {
                        if (appDataModel != null && appDataModel.getApp_name().toLowerCase().contains(charString)) {
                            filteredList.add(appDataModel);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList of
                // AppDataModel.
                mFilteredList = (ArrayList<AppDataModel>) filterResults.values;
                // Redraws the whole list, since a search can change any row.
                notifyDataSetChanged();
            }
        };
    }



    /**
     * Holds the views for both layouts, so those of the other layout stay null.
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
