/*
 * Shows the device's installed apps in a swipe-to-refresh list and offers actions on one app from
 * a bottom sheet: info, store page, open, uninstall, share a link, back up the APK, or back it up
 * and share it. AppListLoaderTask reads and sorts the packages into its own list off the UI
 * thread, inserts null ad slots, then swaps the result into app_list, which is the list the
 * adapter shows. FileSaveTask copies the chosen app's APK into the backup folder behind a progress
 * dialog, and then calls Share_Apk if isOnlyShare is false. A broadcast receiver for package add
 * and remove and a custom update action can start a reload. An interstitial ad is loaded up front,
 * reloaded after each dismissal, and shown shortly after each save.
 */
package com.tallavik.shareapp.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.MyAdapter;
import com.tallavik.shareapp.databinding.FragmentApkBinding;
import com.tallavik.shareapp.model.AppDataModel;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.SharedUtils;
import com.tallavik.shareapp.utill.Utils;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApkFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MyAdapter.ApkIconClick, View.OnClickListener {

    /**
     * The list the adapter displays; a null entry is an ad slot, not an app.
     */
    private final ArrayList<AppDataModel> app_list = new ArrayList<AppDataModel>();
    /**
     * Static, so it is shared by every instance; when true, RefreshList clears the adapter's
     * filter before reloading.
     */
    public static boolean isSerach = false;
    private FragmentApkBinding binding;
    private MyAdapter myAdapter;
    private PackageManager pm;
    /**
     * Set by the receiver when it first reloads the list.
     */
    private boolean isDeleted = false;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Static, true from the loader task's onPreExecute until its onPostExecute.
     */
    public static boolean taskRunning = false;
    /**
     * Set by apkIconClick and read by onClick, Share_Apk and FileSaveTask, so a sheet button works
     * on the last app tapped.
     */
    private AppDataModel selectedAppItem;
    /**
     * True means a save only backs up; false makes the next successful save also share the file.
     */
    private boolean isOnlyShare = true;
    /**
     * Holds a loaded ad, or null before loading finishes, after a failed load, or once the ad has
     * been shown.
     */
    private InterstitialAd googleAds;
    private Dialog cpDialog;
    private CircularProgressBar cpProgress;
    private CircleImageView civProfile;
    private TextView tvCounter;
    private TextView tvPercentage;
    private int PERFOMACTION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding is assigned before init because init reads its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apk, container, false);
        init();
        return binding.getRoot();
    }

    /**
     * Drops both registrations made in init, so a recreated view registers the receiver once
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().unregisterReceiver(broadcastReceiver);
    }

    private void init() {

        initializeAds();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
        filter.addDataScheme("package");
        requireActivity().registerReceiver(broadcastReceiver, filter);

        // A filter that has a data scheme does not match an intent without data, so the custom
        // action gets its own filter.
        IntentFilter intentFilter = new IntentFilter("action.intent.UPDATE_LIST");
        requireActivity().registerReceiver(broadcastReceiver, intentFilter);

        binding.swipeToRefresh.setOnRefreshListener(this);
        pm = requireActivity().getApplicationContext().getPackageManager();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        binding.recycleview.setLayoutManager(layoutManager);

        // The adapter holds app_list itself, so every clear or add on that list must be made on
        // the UI thread and followed by notifyDataSetChanged.
        myAdapter = new MyAdapter(requireActivity(), app_list, this);
        binding.recycleview.setAdapter(myAdapter);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //refresh tab
        if (isVisibleToUser) {
            // Calling onResume by hand makes the list reload when the tab becomes visible while
            // the fragment is already resumed.
            if (isResumed()) onResume();
        }
    }

    public void onResume() {
        super.onResume();
        // Reloads only for the visible tab, so hidden tabs do no package scan on resume.
        if (getUserVisibleHint()) {
            OnRefreshApkList();
        }
    }

    /**
     * Unlike OnRefreshApkList, this leaves the list view visible and also resets any active search
     * filter.
     */
    private void RefreshList() {
        binding.loaderLayout.setVisibility(View.VISIBLE);
        PERFOMACTION = 0;
        app_list.clear();
        myAdapter.notifyDataSetChanged();
        if (isSerach) {
            // An empty query clears the adapter's filter so the reloaded rows are not hidden by an
            // old search.
            myAdapter.getFilter().filter("");
        }
        // AsyncTask.execute runs tasks one after another, so a second reload waits for the first
        // to finish.
        new AppListLoaderTask().execute();
        Search_disable();
    }

    public void initializeAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from SharedUtils; the callback fills googleAds asynchronously.
        InterstitialAd.load(getActivity(), SharedUtils.get(SharedUtils.interstital_ads_app_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        googleAds = interstitialAd;
                        googleAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Loads the next ad as soon as one is dismissed, so one can be
                                // ready for the next save.
                                initializeAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the reference once shown keeps the same ad from being
                                // passed on again.
                                googleAds = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        googleAds = null;
                    }
                });
    }

    @Override
    public void onRefresh() {
        OnRefreshApkList();
    }

    /**
     * Hides both the list and the no-data text; onPostExecute decides which one to show again.
     */
    private void OnRefreshApkList() {
        binding.recycleview.setVisibility(View.GONE);
        binding.txtNodata.setVisibility(View.GONE);
        binding.loaderLayout.setVisibility(View.VISIBLE);
        app_list.clear();
        myAdapter.notifyDataSetChanged();
        new AppListLoaderTask().execute();
    }

    @Override
    public void apkIconClick(boolean isHold, int position, AppDataModel appDataModel) {
        // Kept in a field because the button handlers run later, after this method has returned.
        this.selectedAppItem = appDataModel;
        // A new sheet is built on each tap, and the field then points to the latest one, which
        // dismissBottomSheetDialog closes.
        bottomSheetDialog = new BottomSheetDialog(requireActivity());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout);

        TextView tvAppName = bottomSheetDialog.findViewById(R.id.name);
        TextView version = bottomSheetDialog.findViewById(R.id.version);
        TextView size = bottomSheetDialog.findViewById(R.id.size);
        ImageView img = bottomSheetDialog.findViewById(R.id.img);
        tvAppName.setText(appDataModel.getApp_name());
        version.setText(appDataModel.getVersion_name());
        size.setText(Formatter.formatFileSize(getActivity(), appDataModel.getApp_memory()));
        img.setImageDrawable(appDataModel.getApp_icon());

        // All seven buttons send their clicks to this fragment's onClick, which tells them apart
        // by view id.
        bottomSheetDialog.findViewById(R.id.btnBackUpApk).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.btnShareApk).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.btnShareApkLink).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.btnUninstallApk).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.btnApkInfo).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.btnViewInPlay).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.btnOpenApp).setOnClickListener(this);
        bottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each case dismisses the sheet first, so the sheet is gone before any new screen, dialog
        // or task shows.
        switch (v.getId()) {
            case R.id.btnApkInfo:
                dismissBottomSheetDialog();
                Utils.ViewAppInformation(requireActivity(), selectedAppItem);
                break;
            case R.id.btnViewInPlay:
                dismissBottomSheetDialog();
                Utils.OpenAppInPlayStore(requireActivity(), selectedAppItem.getPackgae_name());
                break;
            case R.id.btnOpenApp:
                dismissBottomSheetDialog();
                Utils.OpenAppDirectly(requireActivity(), selectedAppItem.getPackgae_name());
                break;
            case R.id.btnBackUpApk:
                dismissBottomSheetDialog();
                // Backs up only; it shares afterwards only if isOnlyShare was already false.
                new FileSaveTask().execute();
                break;
            case R.id.btnShareApk:
                dismissBottomSheetDialog();
                // When false, FileSaveTask.onPostExecute calls Share_Apk after a successful copy.
                // btnBackUpApk leaves the flag as it is.
                isOnlyShare = false;
                new FileSaveTask().execute();
                break;
            case R.id.btnShareApkLink:
                dismissBottomSheetDialog();
                Utils.Share_Link(requireActivity(), selectedAppItem.getApp_name(), selectedAppItem.getPackgae_name());
                break;
            case R.id.btnUninstallApk:
                dismissBottomSheetDialog();
                Utils.deleteApp(requireActivity(), selectedAppItem.getPackgae_name());
                break;
        }
    }

    private void Share_Apk() {
        // Reset first, so a later backup-only save does not share, even when the early return
        // below is taken.
        isOnlyShare = true;
        // Must be built the same way as in FileSaveTask to find the copy, e.g. app "Notes" at
        // version "2.1" gives "Notes_2.1.apk".
        String apkName = selectedAppItem.getApp_name() + "_" + selectedAppItem.getVersion_name() + ".apk";
        File directory = new File(Constant.BACKUP_APK_FOLDER);
        File outFile = new File(directory.getPath() + File.separator + apkName);
        // With no backup copy present, nothing is shared and nothing is shown.
        if (!outFile.exists()) {
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The authority must equal the one the FileProvider is registered under, or getUriForFile
        // throws IllegalArgumentException.
        Uri apkUri = FileProvider.getUriForFile(requireActivity(), "com.tallavik.shareapp.provider", outFile);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
        sharingIntent.setType("*/*");
        // Lets the receiving app read the content URI without storage permission.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(sharingIntent);
    }

    //<editor-fold desc="AppListLoader">
    private class AppListLoaderTask extends AsyncTask<String, String, String> {
        /**
         * Set to "success" or "failed" by doInBackground.
         */
        private String status;
        /**
         * Unsorted apps gathered in doInBackground; it is created in onPreExecute so each run
         * starts empty.
         */
        ArrayList<AppDataModel> myappList;
        /** The rows with their ad slots, filled off the UI thread; onPostExecute swaps them in. */
        private final ArrayList<AppDataModel> rows = new ArrayList<>();

        AppListLoaderTask() {
            this.status = "";
        }

        @Override
        protected void onPreExecute() {
            taskRunning = true;
            // Runs on the UI thread before the scan starts.
            app_list.clear();
            myappList = new ArrayList<>();
            super.onPreExecute();

        }

        protected String doInBackground(String... strings) {

            try {
                // system apps are hidden only when the setting is explicitly "false"
                boolean hideSystemApps = SharedUtils.get(SharedUtils.System_app).equalsIgnoreCase("false");
                // requireActivity throws IllegalStateException once the fragment is detached; the
                // catch below then marks the run as failed.
                PackageManager packageManager = requireActivity().getPackageManager();
                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                for (int i = 0; i < packageInfoList.size(); i++) {
                    PackageInfo packageInfo = packageInfoList.get(i);

                    // Tests the FLAG_SYSTEM bit, so an app marked as a system app is dropped only
                    // when hiding is on.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && hideSystemApps) {
                        continue;
                    }

                    AppDataModel appDataModel = new AppDataModel();
                    appDataModel.setApp_name(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                    appDataModel.setPackgae_name(packageInfo.packageName);
                    appDataModel.setVersion_name(packageInfo.versionName);
                    appDataModel.setVersion_code(packageInfo.versionCode);
                    appDataModel.setApp_icon(packageInfo.applicationInfo.loadIcon(packageManager));
                    // publicSourceDir is the readable APK path; FileSaveTask later copies from
                    // this File.
                    appDataModel.setFile(new File(packageInfo.applicationInfo.publicSourceDir));

                    myappList.add(appDataModel);
                }

                if (myappList.size() > 0) {
                    Collections.sort(myappList, new Comparator<AppDataModel>() {
                        @Override
                        public int compare(AppDataModel o1, AppDataModel o2) {
                            // Lower-casing both names makes the order ignore case, e.g. "alpha"
                            // sorts before "Beta".
                            return o1.getApp_name().toLowerCase().compareTo(o2.getApp_name().toLowerCase());
                        }
                    });
                    int counter = 0;
                    for (int i = 0; i < myappList.size(); i++) {
                        // counter equals i, so a null goes before every app whose index modulo
                        // showNativeAdAfterItems equals showNativeAdAfterInitialItem; with 5 and
                        // 2, ads go before the 3rd, 8th and 13th apps.
                        if (counter % MyUtils.showNativeAdAfterItems == MyUtils.showNativeAdAfterInitialItem) {
                            rows.add(null);
                        }
                        rows.add(myappList.get(i));
                        counter++;
                    }
                }
                this.status = "success";

            } catch (Exception e) {
                this.status = "failed";
            }
            // Sent with no values; onProgressUpdate only passes them to super.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            binding.loaderLayout.setVisibility(View.GONE);
            binding.swipeToRefresh.setRefreshing(false);
            // The finished rows replace the list contents on the UI thread in a single step.
            app_list.clear();
            app_list.addAll(rows);
            myAdapter.notifyDataSetChanged();
            // Nulls are only added next to apps, so an empty list means no apps were found or
            // loading failed.
            if (app_list.size() == 0) {
                binding.recycleview.setVisibility(View.GONE);
                binding.txtNodata.setVisibility(View.VISIBLE);
            } else {
                binding.txtNodata.setVisibility(View.GONE);
                binding.recycleview.setVisibility(View.VISIBLE);
            }
            taskRunning = false;
        }
    }

    public void Search_disable() {

    }
    //</editor-fold>

    //<editor-fold desc="Withprogressbar with file data">
    public void dismissBottomSheetDialog() {
        // The field is null until a sheet has been shown; the resulting exception is caught and
        // printed.
        try {
            bottomSheetDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // cpDialog is null if no save has started, and that exception is caught here too.
            cpDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog() {
        try {
            // A new dialog is made for each save; the view fields below then point into it for
            // onProgressUpdate.
            cpDialog = new Dialog(requireActivity(), R.style.DialogTheme);
            cpDialog.setContentView(R.layout.popup_download);
            civProfile = cpDialog.findViewById(R.id.profile_image);
            cpProgress = cpDialog.findViewById(R.id.cpProgress);
            tvCounter = (TextView) cpDialog.findViewById(R.id.tvCounter);
            tvPercentage = (TextView) cpDialog.findViewById(R.id.tvPercentage);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            cpDialog.setCancelable(false);
            cpDialog.show();
            cpProgress.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class FileSaveTask extends AsyncTask<Void, TaskProgress, File> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected File doInBackground(Void... voids) {
            String apkName = selectedAppItem.getApp_name() + "_" + selectedAppItem.getVersion_name() + ".apk";
            File dir = new File(Constant.BACKUP_APK_FOLDER);
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the folder cannot be made, opening the
                // output stream throws FileNotFoundException, which returns null.
                dir.mkdirs();
            }

            File apkFile = new File(dir.getPath() + "/" + apkName);

            try {
                // Its result is ignored; an existing copy of the same name is overwritten because
                // FileOutputStream truncates it.
                apkFile.createNewFile();
                // The source size is the base for the percentage below.
                long fileSize = selectedAppItem.getFile().length();
                try (InputStream is = new FileInputStream(selectedAppItem.getFile());
                     OutputStream os = new FileOutputStream(apkFile)) {
                    byte[] buff = new byte[1024];
                    int size = 0;
                    long total = 0;
                    while ((size = is.read(buff)) > 0) {
                        total += size;
                        // Multiplying before dividing in long keeps whole percents, e.g. a
                        // 4096-byte file after one 1024-byte read gives 102400 / 4096 = 25; an
                        // empty source never enters the loop, so it never divides.
                        int progress = (int) ((total * 100) / fileSize);
                        // One update is posted for each chunk read, before that chunk is written.
                        publishProgress(new TaskProgress(progress, selectedAppItem.getApp_name()));
                        os.write(buff, 0, size);
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The folder is returned rather than the file, and null when the copy failed;
            // onPostExecute only checks it for null.
            return dir;
        }

        @Override
        protected void onProgressUpdate(TaskProgress... values) {
            // The integer percent is turned into a float for the progress bar's setProgress.
            cpProgress.setProgress(Float.parseFloat(String.valueOf(values[0].percentage)));
            tvPercentage.setText(values[0].percentage + " %");
            tvCounter.setText("" + values[0].message);
            civProfile.setImageDrawable(selectedAppItem.getApp_icon());
        }

        @Override
        protected void onPostExecute(File file) {
            Log.d("tag", "completed");
            // A null result means the copy threw, so the toast reports failure.
            Utils.showToast(requireActivity(), file == null ? "Backup Failed" : "Backup Completed");
            if (progress != null) {
                progress.dismiss();
            }
            // Closes the copy dialog made in onPreExecute.
            dismissProgressDialog();
            // A failed copy is not shared, and the flag goes back to backup-only.
            if (file == null)
                isOnlyShare = true;
            else if (!isOnlyShare)
                Share_Apk();

            // new Handler() uses the main looper here because onPostExecute runs on the UI thread;
            // the ad shows 250 ms after the dialogs close.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyUtils.showInterstitialAds(getActivity(), googleAds);
                }
            }, 250);
        }

        private ProgressDialog progress;
    }

    /**
     * Carries the percent and the app name from the worker thread to onProgressUpdate.
     */
    private static class TaskProgress {
        final int percentage;
        final String message;

        TaskProgress(int percentage, String message) {
            this.percentage = percentage;
            this.message = message;
        }
    }
    //</editor-fold>

    private int imageIndex = -1;
    /**
     * Reacts the same way to package added, package removed and the custom update action.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first broadcast reloads; later ones on this instance do nothing, since
            // nothing here sets isDeleted back to false.
            if (!isDeleted) {
                isDeleted = true;
                user_list.clear();
                RefreshList();
            }
        }
    };
    private final ArrayList<AppDataModel> user_list = new ArrayList<AppDataModel>();
}
