/*
 * Shows the image files in Constant.BACKUP_IMAGE_FOLDER in a two-column grid, with share, open and
 * delete actions in a bottom sheet. A single adapter is built in init over imageArrayList.
 * ImageListLoaderTask scans the folder in the background, then refills that list and notifies the
 * adapter on the UI thread. The task runs on a visible resume, on pull-to-refresh and after a
 * delete. A grid tap stores its position in Selected_Position, which the delete dialog later uses
 * to find the file.
 */
package com.tallavik.shareapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.ImageListAdapter;
import com.tallavik.shareapp.callbacklistener.DeleteDialogListener;
import com.tallavik.shareapp.databinding.BottomSheetDialogVideoLayoutBinding;
import com.tallavik.shareapp.databinding.FragmentBackupImageListBinding;
import com.tallavik.shareapp.dialog.DeleteDialog;
import com.tallavik.shareapp.model.ImageModel;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class BackupImageListFragment extends Fragment {
    private FragmentBackupImageListBinding binding;
    private ImageListAdapter imageListAdapter;
    private ArrayList<ImageModel> imageArrayList = new ArrayList<>();
    /**
     * Index into imageArrayList of the last tapped item. It points at the right entry only while
     * the list is unchanged since that tap.
     */
    private int Selected_Position = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_backup_image_list, container, false);
        init();
        return binding.getRoot();
    }

    /**
     * The adapter is bound before the refresh listener, so the grid exists before any reload can
     * notify it.
     */
    private void init() {
        bindAdaterVideo();
        onclickevent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same paging case as in onResume: a page that becomes visible while already resumed would
        // otherwise never load.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!getUserVisibleHint()) {
            return;
        }
        // Runs only for the visible page, and each visible resume reloads the folder.
        new ImageListLoaderTask().execute();
    }

    private void onclickevent() {
        binding.swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is hidden at once because the loader overlay shows progress
                // while the task runs.
                binding.swipeToRefresh.setRefreshing(false);
                new ImageListLoaderTask().execute();
            }
        });
    }

    private void bindAdaterVideo() {
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        binding.myVideoRecycleview.setLayoutManager(layoutManager);
        // The adapter holds the same imageArrayList object that the loader clears and refills on
        // the UI thread. The field must never be reassigned, or the adapter would keep showing
        // the old list.
        imageListAdapter = new ImageListAdapter(requireActivity(), imageArrayList, position -> {
            Selected_Position = position;
            ShowBottomSheetDialog(position);
        });
        binding.myVideoRecycleview.setAdapter(imageListAdapter);
    }

    /**
     * The lambdas below capture position and call imageArrayList.get(position) when clicked, so
     * the entry they use is whatever sits at that index at click time.
     */
    private void ShowBottomSheetDialog(int position) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity());
        BottomSheetDialogVideoLayoutBinding layoutBinding = BottomSheetDialogVideoLayoutBinding.inflate(LayoutInflater.from(requireContext()));
        bottomSheetDialog.setContentView(layoutBinding.getRoot());
        // The backup button is hidden in this sheet.
        layoutBinding.btnBackupVideo.setVisibility(View.GONE);
        layoutBinding.name.setText(imageArrayList.get(position).getImageName());
        layoutBinding.length.setText(imageArrayList.get(position).getImageSize());
        layoutBinding.date.setText(imageArrayList.get(position).getDate());
        Glide.with(requireActivity()).load(
                new File(imageArrayList.get(position).getImageUrl())).into(layoutBinding.img);
        layoutBinding.btnShareVideo.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Wraps the image in a FileProvider content URI with a read grant. The chooser lets
            // the user pick the target app each time.
            Uri imageUri = FileProvider.getUriForFile(requireContext(), "com.tallavik.shareapp.provider",
                    new File(imageArrayList.get(position).getImageUrl()));
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));

        });
        layoutBinding.btnDeleteVideo.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            showDeleteDialog();
        });
        layoutBinding.btnOpenVideo.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the image through a content URI with a read grant, the same way sharing does.
            intent.setDataAndType(FileProvider.getUriForFile(requireContext(), "com.tallavik.shareapp.provider",
                    new File(imageArrayList.get(position).getImageUrl())
            ), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        });
        layoutBinding.btnBackupVideo.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // The toast appears only when copyFile returns true; a false result shows nothing.
            if (Utils.copyFile(imageArrayList.get(position).getImageUrl(), Constant.BACKUP_VIDEO_FOLDER)) {
                Toast.makeText(getContext(), "Backup Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        bottomSheetDialog.show();
    }


    /**
     * Builds the confirmation message from the name of the entry at Selected_Position.
     */
    private void showDeleteDialog() {
        String tempStrLabel = imageArrayList.get(Selected_Position).getImageName();
        DeleteDialog dialogs = new DeleteDialog(getContext(), "Are you sure you want to delete this " + tempStrLabel + " image file?", new DeleteDialogListener() {
            @Override
            public void onDeleteDialogButtonClicked() {

                // Nothing happens if the file is already gone. Otherwise the file is deleted and
                // its entry removed, so that with Selected_Position 3 the fourth entry goes, and
                // then the folder is rescanned.
                if (new File(imageArrayList.get(Selected_Position).getImageUrl()).exists()) {
                    new File(imageArrayList.get(Selected_Position).getImageUrl()).delete();
                    imageArrayList.remove(Selected_Position);
                    binding.swipeToRefresh.setRefreshing(false);
                    new ImageListLoaderTask().execute();
                }
            }

            @Override
            public void onCancelDialogButtonClicked() {

            }
        });
        dialogs.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogs.show();
    }


    /**
     * doInBackground fills a list of its own on a background thread. onPostExecute, on the UI
     * thread, puts it into the shared list and notifies the adapter.
     */
    private class ImageListLoaderTask extends AsyncTask<String, String, String> {
        /**
         * Set to "success" when the scan completes and to "failed" when it throws.
         */
        private String status = "";
        /**
         * Final and per instance, so each task fills its own list and never touches imageArrayList
         * off the UI thread.
         */
        private final ArrayList<ImageModel> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            binding.loaderLayout.setVisibility(View.VISIBLE);
            // The grid is hidden while loading and shown again in onPostExecute.
            binding.myVideoRecycleview.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {

            try {
                File f = new File(Constant.BACKUP_IMAGE_FOLDER);

                // A missing folder, or a path that is a plain file, leaves loaded empty, and
                // onPostExecute then shows the no-data text.
                if (f.exists() && f.isDirectory()) {

                    int incrementer = 0;
                    File[] list = f.listFiles();
                    // Newest first before the ad slots go in; the sort below cannot order around them.
                    Arrays.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                    for (File file : list) {
                        // null entries mark the slots used for native ads
                        if (incrementer % MyUtils.showNativeAdAfterItems == MyUtils.showNativeAdAfterInitialItem) {
                            loaded.add(null);
                        }

                        ImageModel imageModel = new ImageModel();
                        imageModel.setImageUrl(file.getPath());
                        // Size text comes from Utils.Kbsize applied to the file's byte length.
                        imageModel.setImageSize(Utils.Kbsize(Double.parseDouble("" + file.length())));
                        imageModel.setImageName(file.getName());
                        imageModel.setDate(Utils.convertmilisecondddmmyyy("" + new File(file.getPath()).lastModified()));
                        loaded.add(imageModel);
                        incrementer++;
                    }
                }
                // Runs only when no null ad slot was added, because the comparator calls
                // getImageUrl on every entry. With any null in the list, the order from
                // Arrays.sort is kept.
                if (loaded.size() > 0 && !loaded.contains(null)) {
                    // Sorts in descending order of lastModified because the comparison is
                    // secondModified.compareTo(firstModified). Files stamped 200 and 100 come out as 200, then 100.
                    Collections.sort(loaded, new Comparator<ImageModel>() {
                        public int compare(ImageModel o1, ImageModel o2) {
                            File first = new File(o1.getImageUrl());
                            Long firstModified = first.lastModified();
                            File second = new File(o2.getImageUrl());
                            Long secondModified = second.lastModified();
                            return secondModified.compareTo(firstModified);
                        }
                    });

                }
                status = "success";
            } catch (Exception e) {
                status = "failed";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Clearing and refilling keeps the same list object that the adapter was given in
            // bindAdaterVideo.
            imageArrayList.clear();
            imageArrayList.addAll(loaded);
            // Null ad slots count toward the size here.
            if (imageArrayList.size() <= 0) {
                binding.txtNodata.setVisibility(View.VISIBLE);
            } else {
                binding.txtNodata.setVisibility(View.GONE);
            }
            binding.loaderLayout.setVisibility(View.GONE);
            // The grid is shown and the adapter notified whether the scan succeeded or failed.
            binding.myVideoRecycleview.setVisibility(View.VISIBLE);
            binding.swipeToRefresh.setRefreshing(false);
            imageListAdapter.notifyDataSetChanged();
        }
    }
}
