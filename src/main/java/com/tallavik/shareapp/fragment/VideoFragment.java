/*
 * Lists the device's videos from the media store in a swipe-refreshable list, and lets the user
 * share, open, delete or back up a chosen video from a bottom sheet. VideoListLoaderTask queries
 * newest first off the UI thread and builds models into its own list, then swaps them into
 * ArVideoList, which the adapter reads. A tap stores Selected_Position, which the delete dialog
 * and FileSaveTask read later, so both act on the last tapped row. A backup copies the file while
 * driving a progress dialog, then shows an interstitial ad that initializeAds loaded ahead of
 * time. The list reloads on resume while visible, on swipe and after a delete.
 */
package com.tallavik.shareapp.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.VideoListAdapter;
import com.tallavik.shareapp.callbacklistener.DeleteDialogListener;
import com.tallavik.shareapp.databinding.BottomSheetDialogVideoLayoutBinding;
import com.tallavik.shareapp.databinding.FragmentVideoBinding;
import com.tallavik.shareapp.dialog.DeleteDialog;
import com.tallavik.shareapp.model.VideoModel;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.SharedUtils;
import com.tallavik.shareapp.utill.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoFragment extends Fragment {
    private FragmentVideoBinding binding;
    private VideoListAdapter videoListAdapter;
    /**
     * Passed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced; it can hold null entries that mark ad slots.
     */
    private ArrayList<VideoModel> ArVideoList = new ArrayList<>();
    private Dialog cpDialog;
    private CircularProgressBar cpProgress;
    private CircleImageView civProfile;
    private TextView tvCounter;
    private TextView tvPercentage;
    /**
     * Index into ArVideoList of the last tapped row, set in the adapter callback before the bottom
     * sheet opens.
     */
    private int Selected_Position = 0;
    /**
     * Holds a loaded interstitial, or null while none is ready; it is cleared once shown or when
     * loading fails.
     */
    private InterstitialAd googleAds;
    private int imageIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before init, because init attaches the adapter and the refresh listener to
        // views in this binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        initializeAds();
        // The adapter must exist before any load task finishes, since onPostExecute calls
        // notifyDataSetChanged on it; onResume runs after onCreateView, so this order holds.
        bindAdaterVideo();
        onclickevent();
    }

    public void initializeAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads one ad with the unit id kept in SharedUtils; only the success callback stores it
        // in googleAds.
        InterstitialAd.load(getActivity(), SharedUtils.get(SharedUtils.interstital_ads_app_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                googleAds = interstitialAd;
                googleAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once shown so the same ad is not shown twice; until the next
                        // load completes, MyUtils receives null.
                        googleAds = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A fresh ad is requested after each dismissal, so the next backup can
                        // show a new one.
                        initializeAds();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                googleAds = null;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a paged fragment becomes visible after it has already resumed, onResume is rerun to
        // reload the list.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // A hidden page does not query the media store; the reload waits until setUserVisibleHint
        // reports it visible.
        if (!getUserVisibleHint()) {
            return;
        }
        // Each call starts a new task, so a resume followed by a swipe can run two loads, and each
        // one replaces the list with its own results.
        new VideoListLoaderTask().execute();
    }

    private void onclickevent() {
        binding.swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the loader layout shown by VideoListLoaderTask
                // acts as the progress indicator instead.
                binding.swipeToRefresh.setRefreshing(false);
                new VideoListLoaderTask().execute();
            }
        });
    }

    private void bindAdaterVideo() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.myVideoRecycleview.setLayoutManager(layoutManager);
        // Because the adapter gets ArVideoList itself, clearing and refilling it and then calling
        // notifyDataSetChanged is what updates the rows.
        videoListAdapter = new VideoListAdapter(requireActivity(), ArVideoList, position -> {
            Selected_Position = position;
            ShowBottomSheetDialog(position);
        });
        binding.myVideoRecycleview.setAdapter(videoListAdapter);
    }

    /**
     * The button handlers read ArVideoList.get(position) when clicked, not when the sheet opens.
     */
    private void ShowBottomSheetDialog(int position) {
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        BottomSheetDialogVideoLayoutBinding bottomSheetlayout = BottomSheetDialogVideoLayoutBinding.inflate(LayoutInflater.from(requireContext()));
        dialog.setContentView(bottomSheetlayout.getRoot());
        bottomSheetlayout.name.setText(ArVideoList.get(position).getVideoName());
        bottomSheetlayout.length.setText(ArVideoList.get(position).getVideoLength());
        bottomSheetlayout.date.setText(ArVideoList.get(position).getDate());
        Glide.with(requireActivity()).load(new File(ArVideoList.get(position).getVideoUrl())).into(bottomSheetlayout.img);

        bottomSheetlayout.btnShareVideo.setOnClickListener(view -> {
            dialog.dismiss();
            Intent shareintent = new Intent(Intent.ACTION_SEND);
            // Shares through a FileProvider content URI whose authority string must match the
            // app's declared provider; the grant flag lets the receiving app read the file.
            Uri videoUri = FileProvider.getUriForFile(requireActivity(), "com.tallavik.shareapp.provider", new File(ArVideoList.get(position).getVideoUrl()));
            shareintent.setType("video/*");
            shareintent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareintent, "Share image using"));
        });

        bottomSheetlayout.btnDeleteVideo.setOnClickListener(view -> {
            dialog.dismiss();
            showDeleteDialog();
        });

        bottomSheetlayout.btnOpenVideo.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(requireActivity(), "com.tallavik.shareapp.provider", new File(ArVideoList.get(position).getVideoUrl()));
            intent.setDataAndType(uri, "video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        });
        bottomSheetlayout.btnBackupVideo.setOnClickListener(view -> {
            dialog.dismiss();
            // The backup uses Selected_Position, which equals position because the tap callback
            // set it just before opening this sheet.
            new FileSaveTask().execute();
        });
        dialog.show();
    }

    private void showDeleteDialog() {
        String videoName = ArVideoList.get(Selected_Position).getVideoName();
        DeleteDialog deleteDialog = new DeleteDialog(getContext(), "Are you sure you want to delete this " + videoName + " video file?", new DeleteDialogListener() {
            @Override
            public void onDeleteDialogButtonClicked() {
                // Acts only when the file still exists; otherwise the confirmation does nothing
                // and the list is left unchanged.
                if (new File(ArVideoList.get(Selected_Position).getVideoUrl()).exists()) {
                    new File(ArVideoList.get(Selected_Position).getVideoUrl()).delete();
                    // Also removes the media store row whose DATA column matches the path, so the
                    // next query does not return the deleted file.
                    requireActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{ArVideoList.get(Selected_Position).getVideoUrl()});
                    // Removed locally for immediate feedback; the full reload that follows
                    // rebuilds the list with its ad slots, so positions match the adapter again.
                    ArVideoList.remove(Selected_Position);
                    videoListAdapter.notifyDataSetChanged();
                    binding.swipeToRefresh.setRefreshing(false);
                    new VideoListLoaderTask().execute();
                }
            }

            @Override
            public void onCancelDialogButtonClicked() {

            }
        });
        deleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        deleteDialog.show();
    }

    public void showProgressDialog() {
        try {
            // Built anew for each backup; it assigns the views that onProgressUpdate writes to,
            // and onPreExecute runs it on the UI thread before any progress is published.
            cpDialog = new Dialog(requireActivity(), R.style.DialogTheme);
            cpDialog.setContentView(R.layout.popup_download);
            civProfile = (CircleImageView) cpDialog.findViewById(R.id.profile_image);
            cpProgress = (CircularProgressBar) cpDialog.findViewById(R.id.cpProgress);
            tvCounter = (TextView) cpDialog.findViewById(R.id.tvCounter);
            tvPercentage = (TextView) cpDialog.findViewById(R.id.tvPercentage);
            // Not cancelable, so it stays open until onPostExecute calls dismissProgressDialog.
            cpDialog.setCancelable(false);
            cpDialog.show();
            cpProgress.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // Exceptions are only printed, e.g. when cpDialog is still null because
            // showProgressDialog failed.
            cpDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the selected video into BACKUP_VIDEO_FOLDER under the same file name, replacing any
     * earlier copy of that name. A failed copy returns null.
     */
    private class FileSaveTask extends AsyncTask<Void, TaskProgress, File> {
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected File doInBackground(Void... voids) {
            // Selected_Position is read once, at the start of the background work.
            File inputFile = new File(ArVideoList.get(Selected_Position).getVideoUrl());
            File toDir = new File(Constant.BACKUP_VIDEO_FOLDER);

            if (!toDir.exists())
                toDir.mkdirs();

            // Keeps the source file name inside the backup folder; createNewFile leaves an
            // existing file in place and FileOutputStream truncates it, so an earlier copy is
            // overwritten.
            File outputFile = new File(toDir.getPath() + "/" + inputFile.getName());

            try {
                outputFile.createNewFile();
                long fileLength = inputFile.length();
                long total = 0;
                int count;
                // The streams close when the copy ends, also on an error.
                try (InputStream input = new FileInputStream(inputFile);
                     OutputStream output = new FileOutputStream(outputFile)) {

                    byte data[] = new byte[1024];

                    // read returns -1 at end of stream, so the loop stops once the source is
                    // exhausted.
                    while ((count = input.read(data)) > 0) {
                        total += count;
                        // The percentage is computed in long arithmetic before the int cast: for a
                        // 2048-byte file, the first 1024-byte chunk gives 1024*100/2048 = 50.
                        // Progress is published before that chunk is written.
                        publishProgress(new TaskProgress((int) (total * 100 / fileLength), "" + inputFile.getName()));
                        output.write(data, 0, count);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing source or an uncreatable target yields null, which onPostExecute
                // reports as "Backup Failed".
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // The folder is returned only when the copy succeeded; onPostExecute only checks it
            // for null.
            return toDir;
        }

        @Override
        protected void onProgressUpdate(TaskProgress... values) {
            // Converts the int percentage through a string into the float the progress bar takes.
            cpProgress.setProgress(Float.parseFloat(String.valueOf(values[0].percentage)));
            tvPercentage.setText(values[0].percentage + " %");
            tvCounter.setText(values[0].message + "");
            // Reloads the video thumbnail into the round image on every progress update.
            Glide.with(getActivity()).load(new File(ArVideoList.get(Selected_Position).getVideoUrl())).into(civProfile);
        }

        @Override
        protected void onPostExecute(File file) {
            Log.d("tag", "completed");
            // The toast text is chosen solely on whether the result is null.
            Utils.showToast(requireActivity(), file == null ? "Backup Failed" : "Backup Successfully");
            if (progress != null) {
                progress.dismiss();
            }
            dismissProgressDialog();
            // The ad is shown 250 ms after the progress dialog closes; googleAds may be null if no
            // ad has loaded yet.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    MyUtils.showInterstitialAds(getActivity(), googleAds);
                }
            }, 250);
        }

    }

    /**
     * Immutable pair carrying the percentage and the file name from the background thread to
     * onProgressUpdate.
     */
    private static class TaskProgress {
        final int percentage;
        final String message;

        TaskProgress(int percentage, String message) {
            this.percentage = percentage;
            this.message = message;
        }
    }

    private class VideoListLoaderTask extends AsyncTask<String, String, String> {
        private String status = "";
        /** Filled off the UI thread, then swapped into ArVideoList by onPostExecute. */
        private final ArrayList<VideoModel> videos = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The loader stays visible and the list hidden until onPostExecute.
            binding.loaderLayout.setVisibility(View.VISIBLE);
            binding.myVideoRecycleview.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Cursor cursor = null;
            try {
                ContentResolver cr = requireActivity().getContentResolver();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DATE_MODIFIED
                };

                // Newest first by modification date; DATE_MODIFIED is fetched only for sorting,
                // while the shown date comes from the file's lastModified.
                String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                cursor = cr.query(uri, projection, null, null, sortOrder);
                if (cursor != null) {
                    int index = 0;
                    while (cursor.moveToNext()) {
                        // Column indices 0 to 3 follow the projection's order: path, size, name,
                        // duration.
                        String videoPath = cursor.getString(0);
                        String videosize = cursor.getString(1);
                        String videoname = cursor.getString(2);
                        String videolength = cursor.getString(3);
                        // A null entry marks a native ad slot in the list.
                        if (index % MyUtils.showNativeAdAfterItems == MyUtils.showNativeAdAfterInitialItem) {
                            videos.add(null);
                        }
                        VideoModel videoModel = new VideoModel();
                        videoModel.setVideoUrl(videoPath);
                        // A null or non-numeric size or duration throws here, which ends the whole
                        // scan rather than skipping the row.
                        videoModel.setVideoSize(Utils.Kbsize(Double.parseDouble(videosize)));
                        videoModel.setVideoName(videoname);
                        videoModel.setVideoLength(Utils.AudiFileDuration(Long.parseLong(videolength)));
                        long millisecond = new File(videoPath).lastModified();
                        videoModel.setDate(Utils.convertmilisecondddmmyyyhhmmss(String.valueOf(millisecond)));
                        videos.add(videoModel);
                        index++;
                    }
                }
                status = "success";
            } catch (Exception ex) {
                // Any exception ends the scan, but onPostExecute still runs and shows the rows
                // collected so far.
                status = "failed";
            } finally {
                // The cursor is closed on both success and failure.
                if (cursor != null)
                    cursor.close();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            binding.loaderLayout.setVisibility(View.GONE);
            binding.swipeToRefresh.setRefreshing(false);
            // The swap happens on the UI thread, and the adapter sees the change only here.
            ArVideoList.clear();
            ArVideoList.addAll(videos);
            videoListAdapter.notifyDataSetChanged();
            // An empty result hides the list and shows the no-data text instead.
            if (ArVideoList.size() == 0) {
                binding.myVideoRecycleview.setVisibility(View.GONE);
                binding.txtNodata.setVisibility(View.VISIBLE);
            } else {
                binding.txtNodata.setVisibility(View.GONE);
                binding.myVideoRecycleview.setVisibility(View.VISIBLE);
            }
        }
    }

}
