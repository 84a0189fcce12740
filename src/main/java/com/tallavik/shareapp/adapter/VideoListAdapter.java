/*
 * Shows a list of local videos in a RecyclerView, with each null entry in the list standing for a
 * native ad slot. Rows are typed by that null check, inflated per type, and bound either with the
 * video's size, name, length, date and a Glide image loaded from its file path, or with an ad that
 * arrives asynchronously. The filter swaps mFilteredList, which binding, counting and click
 * handling all read. As a result, each position passed to the listener indexes the list currently
 * on screen.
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
import com.tallavik.shareapp.model.VideoModel;
import com.tallavik.shareapp.utill.RecycleviewItemClickListener;
import com.tallavik.shareapp.utill.SharedUtils;
import com.tallavik.shareapp.utill.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> implements Filterable {
    Context mContext;
    /**
     * usersList keeps every entry, nulls for ad slots included; mFilteredList begins as the same
     * list object and is replaced whenever a filter publishes results.
     */
    public ArrayList<VideoModel> usersList, mFilteredList;
    private RecycleviewItemClickListener listener;
    private SparseBooleanArray mSelectedItemsIds;

    public VideoListAdapter(Context mContext, ArrayList<VideoModel> usersList, RecycleviewItemClickListener listener) {
        this.mContext = mContext;
        this.usersList = usersList;
        mFilteredList = usersList;
        mSelectedItemsIds = new SparseBooleanArray();
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // A null entry produces type 0 in getItemViewType, which selects the ad layout here; type
        // 1 selects the video row.
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflator_video_list, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Null means ad slot (type 0); any video gives type 1.
        Object recyclerViewItem = mFilteredList.get(position);
        if (recyclerViewItem != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListAdapter.MyViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            loadNativeAd(mContext, holder);
        } else if (viewType == 1) {
            final VideoModel mVideoModel = mFilteredList.get(position);
            holder.txtsize.setText(mVideoModel.getVideoSize());
            holder.txtname.setText(mVideoModel.getVideoName());
            holder.txtlength.setText(mVideoModel.getVideoLength());
            holder.txtdate.setText(mVideoModel.getDate());
            // The video URL is treated as a local file path, which Glide reads to produce the row
            // image; there is no placeholder, so the view keeps whatever it held until the load
            // completes.
            Glide.with(mContext)
                    .load(new File(mVideoModel.getVideoUrl()))
                    .into(holder.image);

            // Both listeners pass the position captured at bind time, an index into mFilteredList,
            // so after a search it differs from the video's index in usersList.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnRecycleviewItemClicked(position);
                }
            });
            holder.imgmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnRecycleviewItemClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mFilteredList != null ? mFilteredList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Example: "Clip" becomes "clip" and keeps a video whose path lowercases to
                // "/dcim/clip_2.mp4", even if its displayed name has no such word.
                String charString = charSequence.toString().toLowerCase();
                // Runs on a background thread: the result goes to publishResults, not into
                // mFilteredList, which the UI thread reads.
                ArrayList<VideoModel> result;
                if (charString.isEmpty()) {
                    // Only an empty query brings back the full list with its ad slots; a non-empty
                    // query returns videos alone.
                    result = usersList;
                } else {
                    ArrayList<VideoModel> filteredList = new ArrayList<>();
                    for (VideoModel video : usersList) {
                        // Case-insensitive substring match within the path; null ad slots are
                        // left out.
                        if (video != null && video.getVideoUrl().toLowerCase().contains(charString)) {
                            filteredList.add(video);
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
                // Applied on the UI thread; every row is rebound because positions and types may
                // all have changed.
                mFilteredList = (ArrayList<VideoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Starts a fresh ad request each time an ad slot binds, using the ad unit id read through
     * SharedUtils; the placeholder is filled only once the callback fires.
     */
    private void loadNativeAd(Context context, MyViewHolder holder) {
        AdLoader.Builder builder =
                new AdLoader.Builder(context, SharedUtils.get(SharedUtils.native_ads_app_id));
        builder.forNativeAd(
                nativeAd -> {
                    // Destroy the ad this holder showed before replacing it, so each holder keeps
                    // at most one NativeAd and other slots keep theirs.
                    if (holder.nativeAdMain != null) {
                        holder.nativeAdMain.destroy();
                    }
                    holder.nativeAdMain = nativeAd;
                    LayoutInflater inflater =
                            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Built with no parent since it goes into the placeholder right after; the
                    // placeholder is cleared first so it holds one ad view.
                    @SuppressLint("InflateParams") RelativeLayout adContainer =
                            (RelativeLayout) inflater.inflate( R.layout.ad_creation, null);
                    Utils.populateUnifiedNativeAdView(nativeAd,
                            adContainer.findViewById(R.id.unified));
                    holder.fbPlaceHolder.removeAllViews();
                    holder.fbPlaceHolder.addView(adContainer);
                });
        // Video ads are set to play with sound from the start.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Being static, the holder keeps no reference to the adapter. Ids missing from whichever
     * layout was inflated leave their fields null, so each bind branch uses only its own layout's
     * views.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtname, txtsize, txtlength, txtdate;
        private ImageView image, imgmore;
        private final FrameLayout fbPlaceHolder;
        /**
         * The last ad loaded into this slot, held so a later load can destroy it before taking its
         * place.
         */
        private NativeAd nativeAdMain;

        public MyViewHolder(View view) {
            super(view);
            fbPlaceHolder =  view.findViewById(R.id.fl_adplaceholder);
            txtname = (TextView) view.findViewById(R.id.name);
            txtlength = (TextView) view.findViewById(R.id.length);
            txtsize = (TextView) view.findViewById(R.id.size);
            txtdate = (TextView) view.findViewById(R.id.date);
            image = (ImageView) view.findViewById(R.id.image);
            imgmore = (ImageView) view.findViewById(R.id.img_more);
        }
    }
}
