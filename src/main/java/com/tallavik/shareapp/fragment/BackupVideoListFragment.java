/*
 * Lists the video files in the backup video folder with duration and modified date, and lets the
 * user share, open or delete one from a bottom sheet. VideoListLoaderTask reads metadata on a
 * worker thread and collects models and null ad slots in its own list. On the UI thread it then
 * refills ArVideoList, which the adapter holds, and notifies the adapter. Loads start from
 * onResume while the page is visible, from a swipe, and after a confirmed delete. The tapped
 * position is kept in Selected_Position so the delete confirmation can find the same entry later.
 */
package com.tallavik.shareapp.fragment;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.VideoListAdapter;
import com.tallavik.shareapp.callbacklistener.DeleteDialogListener;
import com.tallavik.shareapp.databinding.BottomSheetDialogVideoLayoutBinding;
import com.tallavik.shareapp.databinding.FragmentBackupVideoListBindingImpl;
import com.tallavik.shareapp.dialog.DeleteDialog;
import com.tallavik.shareapp.model.VideoModel;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;

public class BackupVideoListFragment extends Fragment {

    private VideoListAdapter videoListAdapter;
    /**
     * Inflated in onCreateView before init; every view access in this class goes through it.
     */
    private FragmentBackupVideoListBindingImpl binding;
    /**
     * The adapter holds this same instance, and the loader clears and refills it in place on the
     * UI thread. Null entries are native ad slots.
     */
    private ArrayList<VideoModel> ArVideoList = new ArrayList<>();

    /**
     * Position of the last tapped row as the adapter reports it, ad slots included;
     * showDeleteDialog reads it both when building the prompt and when the user confirms.
     */
    private int Selected_Position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_backup_video_list, viewGroup, false);
        init();
        return binding.getRoot();
    }


    private void init() {
        bindAdaterVideo();
        onclickevent();

    }

    /**
     * When the pager makes this page visible after it has resumed, onResume is re-run by hand,
     * which triggers a fresh scan.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    /**
     * Skips loading while hidden; otherwise each resume starts a new task, since an AsyncTask
     * instance runs only once.
     */
    public void onResume() {
        super.onResume();
        if (!getUserVisibleHint()) {
            return;
        }
        new VideoListLoaderTask().execute();
    }

    private void onclickevent() {

        binding.swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This method will trigger on Swipe down

                binding.swipeToRefresh.setRefreshing(false);
                // The swipe spinner is cleared before the task starts; loaderLayout serves as the
                // progress indicator.
                new VideoListLoaderTask().execute();
            }
        });
    }

    private void bindAdaterVideo() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        binding.myVideoRecycleview.setLayoutManager(layoutManager);

        // The lambda records the position before opening the sheet, so the delete path can still
        // use it after the sheet is gone.
        videoListAdapter = new VideoListAdapter(requireActivity(), ArVideoList, position -> {
            Selected_Position = position;
            ShowBottomSheetDialog(position);

        });
        binding.myVideoRecycleview.setAdapter(videoListAdapter);

    }


    /**
     * Each tap builds a fresh sheet; all buttons capture position and read ArVideoList when
     * pressed, so a reload in between changes which entry they act on.
     */
    private void ShowBottomSheetDialog(int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        BottomSheetDialogVideoLayoutBinding binding1 = BottomSheetDialogVideoLayoutBinding.inflate(LayoutInflater.from(requireContext()));

        dialog.setContentView(binding1.getRoot());

        binding1.btnBackupVideo.setVisibility(View.GONE);
        binding1.name.setText(ArVideoList.get(position).getVideoName());
        binding1.length.setText(ArVideoList.get(position).getVideoLength());
        binding1.date.setText(ArVideoList.get(position).getDate());

        // The video file itself is handed to Glide, which draws the thumbnail from it; no
        // placeholder or error image is set here.
        Glide.with(requireActivity())
                .load(new File(ArVideoList.get(position).getVideoUrl()))
                .into(binding1.img);


        binding1.btnShareVideo.setOnClickListener(view -> {
            dialog.dismiss();

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // FileProvider.getUriForFile throws IllegalArgumentException when the path is not
            // under a path configured for this authority.
            Uri videoUri = FileProvider.getUriForFile(requireContext(), "com.tallavik.shareapp.provider", new File(ArVideoList.get(position).getVideoUrl()));
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            // Without the read grant, the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Video using"));
        });


        // Closes the sheet first; the file is deleted only from DeleteDialog's confirm callback.
        binding1.btnDeleteVideo.setOnClickListener(view -> {
            dialog.dismiss();
            showDeleteDialog();
        });

        binding1.btnOpenVideo.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(requireContext(), "com.tallavik.shareapp.provider", new File(ArVideoList.get(position).getVideoUrl()));
            intent.setDataAndType(uri, "video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);


        });
        binding1.btnBackupVideo.setOnClickListener(view -> {
            dialog.dismiss();
            // The copy goes to BACKUP_VIDEO_FOLDER through Utils.copyFile; only a true result
            // shows the toast.
            boolean isSaved = Utils.copyFile(ArVideoList.get(position).getVideoUrl(), Constant.BACKUP_VIDEO_FOLDER);
            if (isSaved) {
                Toast.makeText(getContext(), "Backup Successfully", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    private void showDeleteDialog() {

        String videoName = ArVideoList.get(Selected_Position).getVideoName();


        DeleteDialog deleteDialog = new DeleteDialog(getContext(), "Are you sure you want to delete this " + videoName + " video file?", new DeleteDialogListener() {
            @Override
            public void onDeleteDialogButtonClicked() {
                // A file that is already gone leaves the list as it is and starts no reload.
                if (new File(ArVideoList.get(Selected_Position).getVideoUrl()).exists()) {
                    new File(ArVideoList.get(Selected_Position).getVideoUrl()).delete();
                    // Removing by index shifts the rest of the list; the reload's
                    // notifyDataSetChanged is what tells the adapter.
                    ArVideoList.remove(Selected_Position);

                    binding.swipeToRefresh.setRefreshing(false);
                    new VideoListLoaderTask().execute();
                }
            }

            @Override
            public void onCancelDialogButtonClicked() {

            }
        });
        // Set before show, so the first appearance already uses DialogAnimation.
        deleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        deleteDialog.show();
    }


    /**
     * Each reload makes a new instance. The worker fills loaded and never touches ArVideoList,
     * which changes only in onPostExecute on the UI thread.
     */
    private class VideoListLoaderTask extends AsyncTask<String, String, String> {
        private String status = "";
        /** Filled off the UI thread; onPostExecute puts it into ArVideoList. */
        private final ArrayList<VideoModel> loaded = new ArrayList<>();

        protected void onPreExecute() {
            binding.loaderLayout.setVisibility(View.VISIBLE);
            binding.myVideoRecycleview.setVisibility(View.GONE);
            super.onPreExecute();

        }

        /**
         * When the folder is missing, the loop is skipped. When the path exists but is not a
         * directory, listFiles returns null and the loop throws into the outer catch, which sets
         * failed with loaded still empty.
         */
        protected String doInBackground(String... params) {
            try {
                int i = 0;
                File file = new File(Constant.BACKUP_VIDEO_FOLDER);
                File[] listFiles = file.listFiles();

                if (file.exists()) {
                    // i counts listed files, not ad slots. With, say, showNativeAdAfterItems 4 and
                    // showNativeAdAfterInitialItem 1, nulls precede files 1, 5, 9 and so on.
                    for (File file1 : listFiles) {
                        // One retriever per file, released in finally whether the file parsed or
                        // not.
                        MediaMetadataRetriever mMr = new MediaMetadataRetriever();
                        try {
                            VideoModel model = new VideoModel();
                            model.setVideoUrl(file1.getPath());
                            // The byte length goes through a string to a double for Utils.Kbsize.
                            model.setVideoSize(Utils.Kbsize(Double.parseDouble(file1.length() + "")));
                            model.setVideoName(file1.getName());
                            mMr.setDataSource(file1.getPath());
                            // Files lacking a duration entry make parseLong throw; the catch below
                            // leaves that file out and the scan goes on.
                            long millisecond = Long.parseLong(mMr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                            model.setVideoLength(Utils.AudiFileDuration(millisecond));
                            // lastModified gives epoch milliseconds, passed as text to the
                            // formatting helper.
                            model.setDate(Utils.convertmilisecondddmmyyyhhmmss(file1.lastModified() + ""));

                            // A null entry marks a native ad slot
                            if (i % MyUtils.showNativeAdAfterItems == MyUtils.showNativeAdAfterInitialItem) {
                                loaded.add(null);
                            }
                            loaded.add(model);
                            // i advances only for files that were added, so unreadable files do
                            // not move the ad slots.
                            i++;
                        } catch (Exception e) {
                            // Not readable as video: left out of the list.
                        } finally {
                            mMr.release();
                        }
                    }

                }
                status = "success";
            } catch (Exception e) {
                status = "failed";
            }
            return null;
        }

        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the UI thread after the scan, refilling the adapter's list in place before
         * notifying it.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ArVideoList.clear();
            ArVideoList.addAll(loaded);

            // Empty also covers a missing folder or a folder with no readable video. The
            // recycler is hidden so only the no-data text shows.
            if (ArVideoList.size() <= 0) {
                binding.txtNodata.setVisibility(View.VISIBLE);
                binding.myVideoRecycleview.setVisibility(View.GONE);

            } else {
                binding.myVideoRecycleview.setVisibility(View.VISIBLE);
                binding.txtNodata.setVisibility(View.GONE);
            }
            // The loader is hidden whatever the result; the swipe refresh is stopped too, in case
            // one was still spinning.
            binding.loaderLayout.setVisibility(View.GONE);
            binding.swipeToRefresh.setRefreshing(false);
            videoListAdapter.notifyDataSetChanged();

        }
    }

}
