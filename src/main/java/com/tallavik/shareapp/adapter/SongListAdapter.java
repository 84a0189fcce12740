/*
 * Shows a list of songs in a RecyclerView, where each null entry in the list is a slot for a
 * native ad instead of a song row. getItemViewType picks the row type by that null check, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then either fills the song's
 * text and artwork or starts an ad load that fills the slot's placeholder later. The filter
 * replaces mFilteredList, which binding, counting and click positions all read, so every position
 * the listener receives indexes the list currently shown.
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
import com.tallavik.shareapp.model.SongModel;
import com.tallavik.shareapp.utill.RecycleviewItemClickListener;
import com.tallavik.shareapp.utill.SharedUtils;
import com.tallavik.shareapp.utill.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.MyViewHolder> implements Filterable {
    Context mContext;
    /**
     * usersList holds the full data, ad slots included; mFilteredList starts as the very same list
     * object and is later replaced by the filter's results.
     */
    public ArrayList<SongModel> usersList, mFilteredList;
    private RecycleviewItemClickListener listener;
    private SparseBooleanArray mSelectedItemsIds;

    public SongListAdapter(Context mContext, ArrayList<SongModel> usersList, RecycleviewItemClickListener listener) {
        this.mContext = mContext;
        this.usersList = usersList;
        mFilteredList = usersList;
        mSelectedItemsIds = new SparseBooleanArray();
        this.listener = listener;
    }

    @NonNull
    @Override
    public SongListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Type 0 comes from a null entry in getItemViewType, so that slot gets the ad layout; any
        // other type gets the song row.
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflator_songs_list, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SongListAdapter.MyViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            loadNativeAd(mContext, holder);
        } else if (viewType == 1) {
            final SongModel mSongModel = mFilteredList.get(position);
            holder.txtName.setText(mSongModel.getSongName());
            holder.txtSize.setText(mSongModel.getSongSize());
            holder.txtlength.setText(mSongModel.getSongLength());
            // A song with no author gets a fixed "<Unknown>" label instead of empty text.
            if (mSongModel.getAuthor() == null) {
                holder.txtartistName.setText("<Unknown>");
            } else {
                holder.txtartistName.setText(mSongModel.getAuthor());
            }
            // Glide loads the artwork asynchronously and shows the song tab icon while it loads.
            Glide.with(mContext)
                    .load(mSongModel.getImage())
                    .placeholder(R.drawable.ic_tab_song)
                    .into(holder.imgviewapk);

            // The row and the more icon both report the same bound position, which is an index
            // into mFilteredList, so after filtering it need not match the song's index in
            // usersList.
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
    public int getItemViewType(int position) {
        // A null entry is an ad slot and gets type 0; every real song gets type 1.
        Object recyclerViewItem = mFilteredList.get(position);
        if (recyclerViewItem != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Requests a new native ad each time an ad slot is bound, so an ad slot that scrolls back into
     * view loads a fresh ad. The ad unit id is read through SharedUtils, and the slot stays empty
     * until the load callback below fires.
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
                    // Inflated without a parent because it is attached to the placeholder just
                    // below; clearing the placeholder first keeps only one ad view in the slot.
                    @SuppressLint("InflateParams") RelativeLayout adContainer =
                            (RelativeLayout) inflater.inflate( R.layout.ad_creation, null);
                    Utils.populateUnifiedNativeAdView(nativeAd,
                            adContainer.findViewById(R.id.unified));
                    holder.fbPlaceHolder.removeAllViews();
                    holder.fbPlaceHolder.addView(adContainer);
                });
        // Video ads start with sound on rather than muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * One holder type serves both layouts; findViewById returns null for ids the inflated layout
     * lacks, which is why each branch of onBindViewHolder touches only the fields of its own
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtSize, txtlength, txtartistName;
        private ImageView imgviewapk, imgmore;
        private final FrameLayout fbPlaceHolder;
        /**
         * The ad this holder is showing, kept so it can be destroyed when a newer ad replaces it.
         */
        private NativeAd nativeAdMain;

        public MyViewHolder(View view) {
            super(view);
            fbPlaceHolder =  view.findViewById(R.id.fl_adplaceholder);
            txtName = (TextView) view.findViewById(R.id.name);
            txtlength = (TextView) view.findViewById(R.id.length);
            txtSize = (TextView) view.findViewById(R.id.size);
            txtartistName = (TextView) view.findViewById(R.id.artist_name);
            imgviewapk = (ImageView) view.findViewById(R.id.image);
            imgmore = (ImageView) view.findViewById(R.id.img_more);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mFilteredList != null ? mFilteredList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Example: the query "Rock" becomes "rock" and matches a song whose URL lowercases
                // to "/music/rock_01.mp3", whatever name that song displays.
                String charString = charSequence.toString().toLowerCase();
                // Runs on a background thread: the result goes to publishResults, not into
                // mFilteredList, which the UI thread reads.
                ArrayList<SongModel> result;
                if (charString.isEmpty()) {
                    // An empty query restores the full list, ad slots included, while any
                    // non-empty query yields songs only, so ads vanish during a search.
                    result = usersList;
                } else {
                    ArrayList<SongModel> filteredList = new ArrayList<>();
                    for (SongModel song : usersList) {
                        // Case-insensitive substring match within the URL; null ad slots are
                        // left out.
                        if (song != null && song.getSongUrl().toLowerCase().contains(charString)) {
                            filteredList.add(song);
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
                // Runs on the UI thread, so swapping the list here and redrawing every row is
                // where new results become visible.
                mFilteredList = (ArrayList<SongModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
