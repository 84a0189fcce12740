/*
 * Lists backup APK files in a swipe-to-refresh list and offers share, delete and install actions
 * for a tapped item. Loading runs through the GetFile task, which starts on a visible resume, on
 * pull-to-refresh and after a delete. Its result replaces the contents of apkList on the UI
 * thread. Tapping an icon calls apkIconClick, which stores the item in selectedAppItem and opens a
 * bottom sheet. Every action reads that field, so it must be set before Share_Apk,
 * showDeleteDialog or InstallApk runs, and each non-empty load builds a new FileAdapter over
 * apkList.
 */
package com.tallavik.shareapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.FileAdapter;
import com.tallavik.shareapp.callbacklistener.DeleteDialogListener;
import com.tallavik.shareapp.databinding.BottomSheetDialogBackupApkLayoutBinding;
import com.tallavik.shareapp.databinding.FragementBackupApkListBinding;
import com.tallavik.shareapp.dialog.DeleteDialog;
import com.tallavik.shareapp.model.BackupModel;
import com.tallavik.shareapp.utill.Utils;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BackupApkListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, FileAdapter.ApkIconClick {

    /**
     * Set in onCreateView. init, the dialogs and both task callbacks read it, so the view must be
     * created before any of them runs.
     */
    FragementBackupApkListBinding binding;
    /**
     * Null until the first non-empty load, then replaced by a new adapter on each later non-empty
     * load; the delete path checks it for null.
     */
    private FileAdapter backupAdapter;
    private PackageManager pm;
    /**
     * Every FileAdapter gets this same list object, and the task clears and refills it instead of
     * reassigning it, so the current adapter sees each change.
     */
    private ArrayList<BackupModel> apkList = new ArrayList<>();
    /**
     * Written only by apkIconClick; the share, delete and install actions all act on the file it
     * holds.
     */
    private BackupModel selectedAppItem;
    private BottomSheetDialog bottomSheetDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragement_backup_apk_list, container, false);
        init();
        return binding.getRoot();
    }

    /**
     * Wires the refresh listener, a vertical list and the loading spinner; it uses getActivity, so
     * the fragment must be attached to its activity.
     */
    private void init() {
        binding.refreshLayout.setOnRefreshListener(this);
        pm = getActivity().getPackageManager();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.myRecyclerView.setLayoutManager(manager);
        Wave wave = new Wave();
        wave.setBounds(0, 0, 100, 100);
        binding.spinKit.setIndeterminateDrawable(wave);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can make a page visible after it is already resumed, and the framework does not
        // call onResume again then, so it is called here to trigger the load.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden pages skip loading, and each visible resume starts a fresh task, so the list
        // reloads every time the page comes back into view.
        if (!getUserVisibleHint()) {
            return;
        }
        new GetFile().execute();
    }

    @Override
    public void apkIconClick(boolean isApkIconClick, int position, BackupModel selectedAppItem) {
        // The parameter has the same name as the field, so the field is assigned explicitly; the
        // install button's lambda and the other actions read the field.
        this.selectedAppItem = selectedAppItem;
        bottomSheetDialog = new BottomSheetDialog(requireActivity());
        BottomSheetDialogBackupApkLayoutBinding layoutBinding = BottomSheetDialogBackupApkLayoutBinding.inflate(LayoutInflater.from(requireContext()));
        bottomSheetDialog.setContentView(layoutBinding.getRoot());
        layoutBinding.name.setText(selectedAppItem.getName());
        layoutBinding.version.setText(selectedAppItem.getVersion());
        // Formats the byte count for display; for example, 1536 bytes shows as roughly "1.5 kB".
        layoutBinding.size.setText(Formatter.formatFileSize(getActivity(), selectedAppItem.getApp_memory()));
        layoutBinding.img.setImageDrawable(selectedAppItem.getIcon());
        // Each button dismisses the sheet first and then runs its action.
        layoutBinding.btnShareApk.setOnClickListener(view -> {
            dismissBottomSheetDialog();
            Share_Apk();
        });
        layoutBinding.btnDeleteApk.setOnClickListener(view -> {
            dismissBottomSheetDialog();
            showDeleteDialog();
        });
        layoutBinding.btnInstallApk.setOnClickListener(view -> {
            dismissBottomSheetDialog();
            InstallApk(this.selectedAppItem);
        });
        bottomSheetDialog.show();
    }

    /**
     * Wraps the file in a content URI from the FileProvider with this authority, and the read
     * grant lets the receiving app open it. getUriForFile throws IllegalArgumentException if the
     * file lies outside the provider's configured paths.
     */
    private void Share_Apk() {
        Intent shareInstaller = new Intent(Intent.ACTION_SEND);
        Uri apkURI = FileProvider.getUriForFile(requireActivity(),
                "com.tallavik.shareapp.provider",
                selectedAppItem.getFile());
        shareInstaller.putExtra(Intent.EXTRA_STREAM, apkURI);
        shareInstaller.setType("*/*");
        shareInstaller.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(shareInstaller);
    }

    /**
     * Builds a full-window custom dialog that deletes selectedAppItem's file on confirm and then
     * reloads the list.
     */
    private void DeleteAlert() {
        Dialog dialog = new Dialog(requireActivity(), R.style.AlertDialogCustomTheme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_delete_alert);
        ImageView imgCloseDialog = (ImageView) dialog.findViewById(R.id.imgCloseDialog);
        TextView txt_done = (TextView) dialog.findViewById(R.id.txtDone);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes only if the file is still on disk. notifyDataSetChanged redraws the
                // current rows, and the refreshed list arrives later in GetFile.onPostExecute.
                if (selectedAppItem.getFile().exists()) {
                    selectedAppItem.getFile().delete();
                }
                if (backupAdapter != null) {
                    backupAdapter.notifyDataSetChanged();
                }
                new GetFile().execute();
                dialog.dismiss();
            }
        });
        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = dialog.getWindow();
        // This second setLayout overrides the one above, so the window ends up full width with its
        // height wrapping the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.dimAmount = (float) 0.7;
        // This assignment replaces any existing window flags with dim-behind alone, and the 0.7
        // dimAmount darkens the screen behind the dialog.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Asks for confirmation with the file name in the message, for example "... delete this
     * app.apk file?".
     */
    private void showDeleteDialog() {
        String tempStrLabel = selectedAppItem.getFile().getName();
        DeleteDialog dialogs = new DeleteDialog(getContext(), "Are you sure you want to delete this " + tempStrLabel + " file?", new DeleteDialogListener() {
            @Override
            public void onDeleteDialogButtonClicked() {
                if (selectedAppItem.getFile().exists()) {
                    selectedAppItem.getFile().delete();
                }
                // apkIconClick is a FileAdapter callback, so an adapter normally exists by the
                // time this runs. The reload happens only inside this check.
                if (backupAdapter != null) {
                    backupAdapter.notifyDataSetChanged();
                    new GetFile().execute();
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
     * Opens the backup APK with the system's package-archive viewer.
     */
    private void InstallApk(BackupModel backupModel) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkurl;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkurl = FileProvider.getUriForFile(requireActivity(), "com.tallavik.shareapp.provider",
                        backupModel.getFile());
                Context context = getActivity().getApplicationContext();
                // The query runs on the intent before its data and type are set. Each package it
                // returns is granted read and write access to the URI.
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, apkurl, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                apkurl = Uri.fromFile(backupModel.getFile());
            }
            intent.setDataAndType(apkurl, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(requireActivity(), "Something went to wrong", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any exception from dismiss is only printed, so the caller's share, delete or install step
     * still runs.
     */
    private void dismissBottomSheetDialog() {
        try {
            bottomSheetDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The refresh spinner is stopped in GetFile.onPostExecute, not here.
     */
    @Override
    public void onRefresh() {
        new GetFile().execute();
    }

    /**
     * Reads the backup APK list off the UI thread and then swaps it into apkList and the adapter
     * on the UI thread.
     */
    private class GetFile extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; each task instance has its own.
         */
        private ArrayList<BackupModel> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loader overlay stays visible until onPostExecute hides it.
            binding.loaderLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Loads into a list of its own; onPostExecute puts it into apkList on the UI thread.
            loaded = Utils.loadBackupAPK(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            binding.loaderLayout.setVisibility(View.GONE);
            // Stops the pull-to-refresh spinner in both the empty and non-empty cases.
            binding.refreshLayout.setRefreshing(false);
            apkList.clear();
            apkList.addAll(loaded);
            // An empty result shows the no-data text and empties the current adapter's rows.
            if (apkList.size() == 0) {
                binding.txtNodata.setVisibility(View.VISIBLE);
                if (backupAdapter != null) {
                    backupAdapter.notifyDataSetChanged();
                }
            } else {
                binding.txtNodata.setVisibility(View.GONE);
                // Passes this fragment as the ApkIconClick listener, so icon taps come back to
                // apkIconClick.
                backupAdapter = new FileAdapter(getActivity(), apkList, BackupApkListFragment.this);
                binding.myRecyclerView.setAdapter(backupAdapter);
            }
        }
    }


}
