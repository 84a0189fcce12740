/*
 * Lists device images from MediaStore in a two-column grid and offers share, open, delete and
 * backup actions for a tapped image. ImageListLoaderTask queries MediaStore off the UI thread and
 * then swaps its results into modelArrayList, the list the adapter reads. A tap records
 * Selected_Position and opens a bottom sheet, and both the delete dialog and FileSaveTask read the
 * image at that stored position. An interstitial ad is loaded when the view is created, loaded
 * again after each dismissal, and handed to MyUtils after a backup finishes. The list reloads on
 * resume while visible, on pull-to-refresh and after a delete.
 */
package com.tallavik.shareapp.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.ImageListAdapter;
import com.tallavik.shareapp.callbacklistener.DeleteDialogListener;
import com.tallavik.shareapp.databinding.BottomSheetDialogVideoLayoutBinding;
import com.tallavik.shareapp.databinding.FragmentImageBinding;
import com.tallavik.shareapp.dialog.DeleteDialog;
import com.tallavik.shareapp.model.ImageModel;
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

public class ImageFragment extends Fragment {
    /**
     * Assigned in onCreateView; every other method and both tasks reach their views through it, so
     * none of them may run before the view is inflated.
     */
    private FragmentImageBinding binding;

    /**
     * The adapter holds this same instance, and the loader task's onPostExecute refills it in place
     * on the UI thread, so it must never be reassigned.
     */
    private ArrayList<ImageModel> modelArrayList = new ArrayList<>();
    private ImageListAdapter imageListAdapter;

    /**
     * Adapter index of the last tapped item, set by the adapter's click callback before the bottom
     * sheet opens; the delete confirmation and FileSaveTask read their item from here rather than
     * from the position passed to the sheet.
     */
    private int Selected_Position = 0;

    /**
     * Backup progress dialog and its views, created by showProgressDialog; FileSaveTask's progress
     * updates write into them, so they hold usable views only after that call has run.
     */
    private Dialog cpDialog;
    private TextView tvPercentage, tvCounter;
    private CircularProgressBar cpProgress;
    private CircleImageView civProfile;
    /**
     * Currently loaded interstitial, or null while none is ready: it is cleared when an ad is
     * shown or fails to load, and replaced when a new load completes.
     */
    private InterstitialAd googleAds;

    private int imageIndex = -1;

    public ImageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image, container, false);
        // init must run after binding is assigned, since the adapter setup and the refresh
        // listener both use its views.
        init();
        return binding.getRoot();
    }

    private void init() {
        initializeAds();
        bindAdaterVideo();
        onclickevent();
    }

    public void initializeAds() {
        // The load is asynchronous and uses the ad unit id read from SharedUtils; its result
        // reaches googleAds only through the callback, so the field stays null until onAdLoaded
        // runs.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), SharedUtils.get(SharedUtils.interstital_ads_app_id), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                googleAds = interstitialAd;
                googleAds.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Each dismissal starts the next load, so a fresh ad can be ready for the
                        // next finished backup.
                        initializeAds();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field here means an ad that has been shown is not handed to
                        // MyUtils a second time; googleAds stays null until the load started on
                        // dismissal completes.
                        googleAds = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                googleAds = null;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a fragment that was already resumed while hidden: becoming visible then triggers
        // the list load that onResume skipped.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments skip loading; each visible resume starts a fresh scan.
        if (!getUserVisibleHint()) {
            return;
        }
        new ImageListLoaderTask().execute();
    }

    private void onclickevent() {

        binding.swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, because the task's own loader layout shows
                // progress instead.
                binding.swipeToRefresh.setRefreshing(false);
                new ImageListLoaderTask().execute();

            }
        });
    }

    /*set image list adapter*/
    private void bindAdaterVideo() {
        GridLayoutManager manager = new GridLayoutManager(requireActivity(), 2);
        binding.myVideoRecycleview.setLayoutManager(manager);
        // The adapter receives the same list instance that the loader later refills in place.
        imageListAdapter = new ImageListAdapter(requireActivity(), modelArrayList, pos -> {
            Selected_Position = pos;
            ShowBottomSheetDialog(pos);
        });
        binding.myVideoRecycleview.setAdapter(imageListAdapter);
    }

    @SuppressLint("SimpleDateFormat")
    private void ShowBottomSheetDialog(int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        // This local binding shadows the fragment's field inside this method, so binding here
        // refers only to the sheet's views.
        BottomSheetDialogVideoLayoutBinding binding = BottomSheetDialogVideoLayoutBinding.inflate(LayoutInflater.from(requireContext()));
        dialog.setContentView(binding.getRoot());

        binding.name.setText(modelArrayList.get(position).getImageName());
        binding.length.setText(modelArrayList.get(position).getImageSize());
        binding.date.setText(modelArrayList.get(position).getDate());
        Glide.with(requireActivity()).load(new File(modelArrayList.get(position).getImageUrl())).into(binding.img);

        binding.btnShareVideo.setOnClickListener(view -> {
            dialog.dismiss();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            // FileProvider turns the file path into a content URI under the app's provider
            // authority, and the read-grant flag lets the receiving app open it.
            Uri imageUri = FileProvider.getUriForFile(requireActivity(), "com.tallavik.shareapp.provider", new File(modelArrayList.get(position).getImageUrl()));
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sharingIntent, "Share image using"));
        });

        binding.btnDeleteVideo.setOnClickListener(view -> {
            dialog.dismiss();
            showDeleteDialog();
        });

        binding.btnOpenVideo.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(requireActivity(), "com.tallavik.shareapp.provider", new File(modelArrayList.get(position).getImageUrl())), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        });

        binding.btnBackupVideo.setOnClickListener(view -> {
            dialog.dismiss();
            // FileSaveTask copies the image at Selected_Position, which the adapter callback set
            // to this same position before the sheet was opened.
            new FileSaveTask().execute();
        });
        dialog.show();
    }


    /**
     * The file name is read when the dialog is built. On confirm, the file and its MediaStore row
     * are deleted only if the file still exists, and then the whole list is rescanned.
     */
    private void showDeleteDialog() {
        String fileName = modelArrayList.get(Selected_Position).getImageName();
        DeleteDialog dialog = new DeleteDialog(getContext(), "Are you sure you want to delete this " + fileName + " image file?", new DeleteDialogListener() {
            @Override
            public void onDeleteDialogButtonClicked() {
                // Selected_Position is read again when the user confirms; the MediaStore row is
                // then matched on its DATA column equal to the stored path, so only the row for
                // this exact file path is removed.
                if (new File(modelArrayList.get(Selected_Position).getImageUrl()).exists()) {
                    new File(modelArrayList.get(Selected_Position).getImageUrl()).delete();
                    requireActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{modelArrayList.get(Selected_Position).getImageUrl()});
                    // Removing the item locally updates the grid at once; the rescan started below
                    // then replaces the whole list.
                    modelArrayList.remove(Selected_Position);
                    imageListAdapter.notifyDataSetChanged();
                    binding.swipeToRefresh.setRefreshing(false);
                    new ImageListLoaderTask().execute();
                }
            }

            @Override
            public void onCancelDialogButtonClicked() {

            }
        });
        // The window exists once the dialog has been constructed, so the animation style is set
        // before show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }


    /*get image list using Async Task*/
    private class ImageListLoaderTask extends AsyncTask<String, String, String> {

        private String status = "";
        /** Filled off the UI thread, then swapped into modelArrayList by onPostExecute. */
        private final ArrayList<ImageModel> images = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The grid is hidden and the loader shown while the scan runs; onPostExecute brings
            // back either the grid or the no-data text.
            binding.loaderLayout.setVisibility(View.VISIBLE);
            binding.myVideoRecycleview.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Cursor cursor = null;
            try {
                Uri mediaStoreUri;
                //get metadata of images from MediaStore
                mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                //set Projection for images
                String[] projection = {
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_MODIFIED,
                };

                String orderby = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

                // Null selection and selection arguments return every image row on external
                // storage, newest first.
                cursor = requireActivity().getContentResolver().query(mediaStoreUri, projection, null, null, orderby);
                if (cursor != null) {
                    int Index = 0;
                    while (cursor.moveToNext()) {
                        //get data from cursor
                        String path = cursor.getString(0);
                        // Column indexes 0 to 3 follow the projection order: path, size in bytes,
                        // display name, modification time.
                        String size = cursor.getString(1);
                        String imageName = cursor.getString(2);
                        String dateModified = cursor.getString(3);

                        // null entry reserves a slot for a native ad
                        if (Index % MyUtils.showNativeAdAfterItems == MyUtils.showNativeAdAfterInitialItem)
                            images.add(null);

                        ImageModel imageModel = new ImageModel();
                        imageModel.setImageUrl(path);
                        // Size is parsed from the column's string; a null or non-numeric value
                        // throws, which ends the scan through the outer catch while keeping the
                        // rows gathered so far.
                        imageModel.setImageSize(Utils.Kbsize(Double.parseDouble(size)));
                        imageModel.setImageName(imageName);
                        // The shown date comes from the file's own last-modified time in
                        // milliseconds, not from the column used for ordering; a file that no
                        // longer exists gives 0.
                        imageModel.setDate(Utils.convertmilisecondddmmyyy(new File(path).lastModified() + ""));
                        images.add(imageModel);

                        // Index counts real images only, so inserted nulls don't shift the
                        // pattern: with an interval of 10 and an offset of 3, a null goes before
                        // images 3, 13, 23 and so on. An empty cursor leaves the list empty, since
                        // a null is only added next to an image.
                        Index++;
                    }
                }
                status = "success";
            } catch (Exception e) {
                status = "failed";
            } finally {
                // Closed in finally so the cursor is released whether the loop finishes or throws.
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
            // Clearing and refilling in place keeps the adapter's reference valid, and
            // notifyDataSetChanged then redraws every row.
            modelArrayList.clear();
            modelArrayList.addAll(images);
            imageListAdapter.notifyDataSetChanged();
            // An empty list shows the no-data text.
            if (modelArrayList.size() == 0) {
                binding.myVideoRecycleview.setVisibility(View.GONE);
                binding.txtNodata.setVisibility(View.VISIBLE);
            } else {
                binding.txtNodata.setVisibility(View.GONE);
                binding.myVideoRecycleview.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showProgressDialog() {
        try {
            // Builds a non-cancelable dialog from popup_download and caches its views in fields
            // for FileSaveTask's progress updates; any failure is only printed, leaving the fields
            // as they were.
            cpDialog = new Dialog(requireActivity(), R.style.DialogTheme);
            cpDialog.setContentView(R.layout.popup_download);
            civProfile = cpDialog.findViewById(R.id.profile_image);
            cpProgress = cpDialog.findViewById(R.id.cpProgress);
            tvCounter = cpDialog.findViewById(R.id.tvCounter);
            tvPercentage = cpDialog.findViewById(R.id.tvPercentage);
            cpDialog.setCancelable(false);
            cpDialog.show();
            cpProgress.setProgress(0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // Exceptions are caught, so calling this when cpDialog was never created only prints a
            // stack trace.
            cpDialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Carries one progress step from doInBackground to onProgressUpdate: a whole percentage from 0
     * to 100 and the file name shown as the counter text.
     */
    private static class TaskProgress {
        final int percentage;
        final String message;

        TaskProgress(int percentage, String message) {
            this.percentage = percentage;
            this.message = message;
        }
    }

    /**
     * Copies the selected image into Constant.BACKUP_IMAGE_FOLDER under the same file name.
     * FileOutputStream truncates any file already there. A failed copy returns null.
     */
    @SuppressLint("StaticFieldLeak")
    private class FileSaveTask extends AsyncTask<Void, TaskProgress, File> {
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog's views exist before the
            // first progress update arrives.
            showProgressDialog();
        }

        @Override
        protected File doInBackground(Void... unused) {
            // The source file is taken from Selected_Position at the moment the background work
            // starts.
            File file = new File(modelArrayList.get(Selected_Position).getImageUrl());
            File dir = new File(Constant.BACKUP_IMAGE_FOLDER);
            if (!dir.exists())
                dir.mkdirs();
            File backupFile = new File(dir.getPath() + "/" + file.getName());
            try {
                backupFile.createNewFile();

                // total is the source length in bytes; for an empty file the first read returns
                // -1, so the loop body never runs and never divides by zero.
                long total = file.length();

                try (InputStream inStream = new FileInputStream(file);
                     OutputStream outStream = new FileOutputStream(backupFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    long progress = 0;
                    while ((length = inStream.read(buffer)) > 0) {
                        progress += length;
                        // Progress is cumulative and multiplied in long before the cast: for a
                        // 4096-byte file, after the second 1024-byte chunk progress is 2048 and
                        // the percentage is 2048 * 100 / 4096 = 50.
                        publishProgress(new TaskProgress((int) (progress * 100 / total), file.getName()));
                        outStream.write(buffer, 0, length);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Success returns the backup folder rather than the copied file; onPostExecute only
            // checks the result against null.
            return dir;
        }

        @Override
        protected void onProgressUpdate(TaskProgress... values) {
            // Only the first queued value is used; the percentage passes through a String to
            // become the float the progress bar takes.
            cpProgress.setProgress(Float.parseFloat(String.valueOf(values[0].percentage)));
            tvPercentage.setText(values[0].percentage + " %");
            tvCounter.setText("" + values[0].message);
            // The thumbnail is requested through Glide again on every update, which is once per
            // 1024-byte chunk.
            Glide.with(getActivity()).load(new File(modelArrayList.get(Selected_Position).getImageUrl())).into(civProfile);
        }

        @Override
        protected void onPostExecute(File file) {
            Log.d("tag", "completed");
            Utils.showToast(requireActivity(), file == null ? "Backup Failed" : "Backup Successfully");
            if (progress != null) {
                progress.dismiss();
            }
            dismissProgressDialog();
            // After 250 ms the current googleAds, which may be null if no ad has loaded yet, is
            // passed to MyUtils, after the progress dialog has already been dismissed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyUtils.showInterstitialAds(getActivity(), googleAds);
                }
            }, 250);
        }
    }

}
