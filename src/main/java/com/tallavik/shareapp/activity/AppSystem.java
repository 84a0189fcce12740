/*
 * Lists the installed packages flagged as system apps, sorted by label, and acts on whichever of
 * them the user selects. The list is loaded by AppListLoaderTask and shown through MyAdapter.
 * MyAdapter reports selections back through apkIconClick, which fills user_list and chooses which
 * floating action buttons to show. Each button handler reads user_list and then either launches
 * another activity (share, store page, app details, launch, uninstall) or copies the selected APK
 * files with FileSaveTask. After a copy, a separate step either shares the copies or confirms the
 * backup. Most paths end by clearing user_list and calling RefreshList, which reloads the list and
 * collapses search; an update broadcast also triggers one reload after an uninstall.
 */
package com.tallavik.shareapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.MyAdapter;
import com.tallavik.shareapp.model.AppDataModel;
import com.tallavik.shareapp.utill.BoldFont;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.Utils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSystem extends AppCompatActivity implements MyAdapter.ApkIconClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static so the adapter side can read it. It is true while the search query has non-blank
     * text, and RefreshList uses it to decide whether the adapter filter must be reset.
     */
    public static boolean isSerach;
    /**
     * Set for the lifetime of an AppListLoaderTask, from onPreExecute to onPostExecute; while it
     * is true, query changes do not reach the adapter filter.
     */
    public static boolean taskRunning;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_loader)
    RelativeLayout mainLoader;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.menu_fab)
    FloatingActionMenu menuFab;
    @BindView(R.id.fab_share_link)
    FloatingActionButton fabShareLink;
    @BindView(R.id.fab_backup)
    FloatingActionButton fabBackup;
    @BindView(R.id.fab_delete)
    FloatingActionButton fabDelete;
    @BindView(R.id.fab_open_playstore)
    FloatingActionButton fabOpenPlaystore;
    @BindView(R.id.fab_share_apk)
    FloatingActionButton fabShareApk;
    @BindView(R.id.fab_open_app)
    FloatingActionButton fabOpenApp;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.fab_app_info)
    FloatingActionButton fabAppInfo;
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.ad_layout)
    LinearLayout adLayout;
    @BindView(R.id.fab_app_move)
    FloatingActionButton fabAppMove;

    //For Progress Bar Layout
    private Dialog cpDialog;
    CircularProgressBar cpProgress;
    BoldFont tvCounter, tvPercentage;
    CircleImageView civProfile;
    ImageView civBgImage;


    private MyAdapter myAdapter;
    /**
     * Action code set by each button: 11 backup, 12 share APK, 13 share link, 14 delete, 15 info
     * and move, 16 store page, 17 open. It is only compared, against 12, in
     * FileSaveTask.onPostExecute, and RefreshList resets it to 0.
     */
    private int PERFOMACTION;
    private final int REQUEST_ID_MULTIPLE_PERMISSIONS = 200;
    private PackageManager pm;
    private SearchView searchView;
    /**
     * Backing list handed to MyAdapter. It is cleared and refilled in place, so the adapter keeps
     * the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<AppDataModel> app_list = new ArrayList<>();
    /**
     * Current selection, added to and removed from in apkIconClick. Action handlers read index 0
     * as the single selected app, and most of them clear the list when they finish.
     */
    private ArrayList<AppDataModel> user_list = new ArrayList<>();
    private ArrayList<String> Idies = new ArrayList<>();
    private AdManagerInterstitialAd mAdManagerInterstitialAd;
    // whether the search view has focus
    private boolean isOpen = false;
    /**
     * Lets the update broadcast trigger only one reload. deleteApp sets it back to false just
     * before starting an uninstall, and the first broadcast after that sets it to true.
     */
    private boolean isDeleted = false;

    /**
     * Clears the selection and reloads the list when "action.intent.UPDATE_LIST" arrives, but only
     * while isDeleted is false, so further broadcasts are ignored until the next uninstall.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("tag", " on recieve ;: call in dashboard");
            Log.d("tag", " on recieve ;: call in dashboard" + isDeleted);
            if (!isDeleted) {
                isDeleted = true;
                user_list.clear();
                RefreshList();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the exception is caught and logged rather than crashing teardown.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Binding has to happen before init and fabInit, because both of them dereference the
        // bound views.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
        // Counts creations of this screen across the whole process; ShowBigAd reads the count
        // right after this increment.
        Constant.AdCounter++;

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("System-App");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        init();
        fabInit();
        new AppListLoaderTask().execute();
        ShowBigAd();

    }

    private void ShowBigAd() {
        Log.d("tag", "ad counter : " + Constant.AdCounter);
        // With the counter starting at 0, the 4th and the 10th creation load and show an
        // interstitial. The 10th also resets the counter to 0, so the 14th creation is the next
        // one that shows an ad.
        if (Constant.AdCounter == 4 || Constant.AdCounter == 10) {
            if (mAdManagerInterstitialAd == null) {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                AdManagerInterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                        new AdManagerInterstitialAdLoadCallback() {

                            @Override
                            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                                // The mAdManagerInterstitialAd reference will be null until
                                // an ad is loaded.
                                mAdManagerInterstitialAd = interstitialAd;
                                Log.d("TAG", "onAdLoaded");
                                if (mAdManagerInterstitialAd != null) {
                                    mAdManagerInterstitialAd.show(AppSystem.this);
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.d("TAG", loadAdError.getMessage());
                                mAdManagerInterstitialAd = null;
                            }
                        });
            }
            if (Constant.AdCounter == 10) {
                Constant.AdCounter = 0;
            }
        }

    }


    /**
     * Same load-and-show sequence as ShowBigAd, but without checking the counter. It only loads
     * when no interstitial is held.
     */
    private void LoadBigAd() {
        if (mAdManagerInterstitialAd == null) {
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                    new AdManagerInterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                            // The mAdManagerInterstitialAd reference will be null until
                            // an ad is loaded.
                            mAdManagerInterstitialAd = interstitialAd;
                            Log.d("TAG", "onAdLoaded");
                            if (mAdManagerInterstitialAd != null) {
                                mAdManagerInterstitialAd.show(AppSystem.this);
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");

                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d("TAG", loadAdError.getMessage());
                            mAdManagerInterstitialAd = null;
                        }
                    });
        }
    }

    private void init() {
        // Registered here and unregistered in onDestroy, so the receiver is active for as long as
        // the activity exists.
        registerReceiver(broadcastReceiver, new IntentFilter("action.intent.UPDATE_LIST"));
        refreshLayout.setOnRefreshListener(this);
        pm = getApplicationContext().getPackageManager();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter(this, app_list, this);
        myRecyclerView.setAdapter(myAdapter);

        // The banner is only made visible and loaded when a network is available; otherwise adView
        // keeps the visibility set in the layout.
        if (Utils.isNetworkAvailable(this)) {
            adView.setVisibility(View.VISIBLE);
            new Utils().LoadAdBanner(adView);
        }
    }

    private void fabInit() {
        // The menu stays hidden until apkIconClick finds at least one selected app.
        menuFab.setVisibility(View.GONE);
        menuFab.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (!opened) {
                    fabShareLink.setVisibility(View.GONE);
                    fabBackup.setVisibility(View.GONE);
                    fabDelete.setVisibility(View.GONE);
                    fabOpenPlaystore.setVisibility(View.GONE);
                    fabOpenApp.setVisibility(View.GONE);
                    fabAppInfo.setVisibility(View.GONE);
                    fabShareApk.setVisibility(View.GONE);
                    fabAppMove.setVisibility(View.GONE);

                } else {
                    // When more than one app is selected, only the actions that loop over
                    // user_list stay visible (share APK, share link, backup). Single-app actions
                    // use user_list.get(0) and would ignore the other selections.
                    if (user_list.size() > 1) {
                        fabDelete.setVisibility(View.GONE);
                        fabOpenPlaystore.setVisibility(View.GONE);
                        fabOpenApp.setVisibility(View.GONE);
                        fabAppInfo.setVisibility(View.GONE);
                        fabAppMove.setVisibility(View.GONE);
                        fabShareApk.setVisibility(View.VISIBLE);
                        fabShareLink.setVisibility(View.VISIBLE);
                        fabBackup.setVisibility(View.VISIBLE);

                    } else {
                        fabShareLink.setVisibility(View.VISIBLE);
                        fabBackup.setVisibility(View.VISIBLE);
                        fabDelete.setVisibility(View.VISIBLE);
                        fabOpenPlaystore.setVisibility(View.VISIBLE);
                        fabOpenApp.setVisibility(View.VISIBLE);
                        fabAppInfo.setVisibility(View.VISIBLE);
                        fabShareApk.setVisibility(View.VISIBLE);
                        fabAppMove.setVisibility(View.VISIBLE);

                    }

                }
            }
        });
        menuFab.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuOpenClose();
            }
        });
    }

    private void setMenuOpenClose() {
        if (menuFab.isOpened()) {
            menuFab.close(true);
        } else {
            menuFab.open(true);
        }
    }

    private void Loader_Visible() {
        mainLoader.setVisibility(View.VISIBLE);
        loaderLayout.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
    }

    private void Error_Visible() {
        mainLoader.setVisibility(View.GONE);
        loaderLayout.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    private void Loader_Hide() {
        mainLoader.setVisibility(View.GONE);
    }

    /**
     * Callback from MyAdapter when an app's selection changes. It keeps user_list in step with the
     * checkboxes, closes an open menu so its buttons are re-filtered on the next open, and shows
     * the menu only while something is selected.
     */
    @Override
    public void apkIconClick(boolean checked, int position, AppDataModel appDataModel) {
        Log.d("tag", "isSerach :: " + isSerach);
        Log.d("tag", "isOpen :: " + isOpen);
        if (checked) {
            user_list.add(appDataModel);
        } else {
            user_list.remove(appDataModel);
        }

        if (menuFab.isOpened()) {
            menuFab.close(true);
        }

        // An empty selection hides the whole menu. A non-empty one shows it, and the onMenuToggle
        // listener decides which buttons appear.
        if (user_list.size() <= 0) {
            menuFab.setVisibility(View.GONE);
        } else {
            menuFab.setVisibility(View.VISIBLE);

            // Hides the single-app buttons right away as well, so buttons left visible from an
            // earlier single selection are not shown while several apps are selected.
            if (user_list.size() > 1) {
                fabDelete.setVisibility(View.GONE);
                fabOpenPlaystore.setVisibility(View.GONE);
                fabOpenApp.setVisibility(View.GONE);
                fabAppInfo.setVisibility(View.GONE);
                fabAppMove.setVisibility(View.GONE);
            }
        }
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @OnClick({R.id.fab_app_info, R.id.fab_share_link, R.id.fab_backup,
            R.id.fab_delete, R.id.fab_share_apk, R.id.fab_open_playstore, R.id.fab_open_app, R.id.fab_app_move})
    public void onViewClicked(View view) {
        // RefreshList reloads the list, resets PERFOMACTION to 0 and collapses search, but it does
        // not touch user_list. That is why user_list.get(0) is still valid in the calls that
        // follow it.
        switch (view.getId()) {
            case R.id.fab_share_link:
                setMenuOpenClose();
                PERFOMACTION = 13;
                RefreshList();
                Share_Link();
                break;
            case R.id.fab_delete:
                PERFOMACTION = 14;
                setMenuOpenClose();
                RefreshList();
                deleteApp(user_list.get(0));
                break;
            case R.id.fab_backup:
                setMenuOpenClose();
                PERFOMACTION = 11;
                // If the storage permissions are missing, checkAndRequestPermissions asks for them
                // and returns false. The backup then starts later from onRequestPermissionsResult,
                // with PERFOMACTION still 11 or 12.
                if (checkAndRequestPermissions()) {
                    takeBackup();
                }
                break;
            case R.id.fab_open_playstore:
                PERFOMACTION = 16;
                setMenuOpenClose();
                RefreshList();
                OpenApp(user_list.get(0));
                break;
            case R.id.fab_share_apk:
                setMenuOpenClose();
                PERFOMACTION = 12;
                if (checkAndRequestPermissions()) {
                    takeBackup();
                }
                break;
            case R.id.fab_open_app:
                PERFOMACTION = 17;
                setMenuOpenClose();
                RefreshList();
                OpenAppDirectly(user_list.get(0));
                break;

            case R.id.fab_app_info:
                PERFOMACTION = 15;
                setMenuOpenClose();
                RefreshList();
                appInfo(user_list.get(0));
                break;
            // Sets the same code and opens the same application details screen as fab_app_info.
            case R.id.fab_app_move:
                PERFOMACTION = 15;
                setMenuOpenClose();
                RefreshList();
                appInfo(user_list.get(0));
                break;
        }
    }

    private void OpenAppDirectly(AppDataModel model) {
        try {
            // Any exception thrown while getting or starting the launch intent is caught below.
            // Both paths clear the selection, so the menu does not keep acting on a stale app.
            Intent LaunchIntent = getPackageManager()
                    .getLaunchIntentForPackage(model.getPackgae_name());
            user_list.clear();
            startActivity(LaunchIntent);
        } catch (Exception e) {
            user_list.clear();
            e.printStackTrace();
        }
    }

    private void OpenApp(AppDataModel model) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + model.getPackgae_name())));
            user_list.clear();
        } catch (Exception e) {
            user_list.clear();
            Utils.showToast(this, "play store app not found !!! please install play store app !!!");
        }
    }

    private void appInfo(AppDataModel model) {
        String packageName = model.getPackgae_name();
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // API 9 and later open the standard application details screen, addressed by a package:
        // URI.
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            // On older releases an explicit settings component is started instead. The extra key
            // holding the package name is "pkg" on API 8 and
            // "com.android.settings.ApplicationPkgName" below that.
            final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");

            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        startActivity(intent);
        user_list.clear();
    }

    private void deleteApp(AppDataModel model) {
        try {
            // getPackageInfo throws when the package is no longer installed; the catch turns that
            // into a retry toast. Only packages without FLAG_SYSTEM are sent to the uninstall
            // screen.
            if (!isSystemPackage(getPackageManager().getPackageInfo(model.getPackgae_name(), 0))) {
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + model.getPackgae_name()));
                // Re-arms the broadcast receiver so that the list update following this uninstall
                // causes exactly one reload.
                isDeleted = false;
                user_list.clear();
                startActivity(intent);
            } else {
                user_list.clear();
                Utils.showToast(this, "You can't uninstall system default app.");
            }


        } catch (Exception e) {
            user_list.clear();
            Utils.showToast(this, "Can't Uninstall now !! please try again later");
        }
    }

    /**
     * Tests the FLAG_SYSTEM bit, which is the same test AppListLoaderTask uses to choose which
     * packages are listed.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private void Share_Link() {
        // With nothing selected, no share chooser is opened and user_list is left untouched.
        if (user_list.size() <= 0)
            return;
        String s = "";
        for (int i = 0; i < user_list.size(); i++) {
            // Builds one text block per selected app, each holding its label and a Play Store
            // details URL built from its package name. For example, two selected apps give two
            // blocks in selection order.
            s += "Download :: " + user_list.get(i).getApp_name() + " from market and enjoy \nBelow is installation link \n\n" + "http://play.google.com/store/apps/details?id=" + user_list.get(i).getPackgae_name() + "\n";
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        intent.putExtra(Intent.EXTRA_TEXT, s);

        // The selection is cleared right after the chooser is started, whether or not the user
        // finishes sharing.
        startActivity(Intent.createChooser(intent, "Share via....."));
        user_list.clear();
    }

    public void showProgressDialog() {
        try {
            // Creates the dialog and looks up the view fields that FileSaveTask.onProgressUpdate
            // writes to. It has to run before the first progress update, which is why it is called
            // from onPreExecute.
            cpDialog = new Dialog(this, R.style.DialogTheme);
            cpDialog.setContentView(R.layout.popup_download);
            civProfile = (CircleImageView) cpDialog.findViewById(R.id.profile_image);
            cpProgress = (CircularProgressBar) cpDialog.findViewById(R.id.cpProgress);
            civBgImage = (ImageView) cpDialog.findViewById(R.id.ivBg);
            tvCounter = (BoldFont) cpDialog.findViewById(R.id.tvCounter);
            tvPercentage = (BoldFont) cpDialog.findViewById(R.id.tvPercentage);

            // The dialog cannot be cancelled, so it stays up until dismissProgressDialog runs in
            // onPostExecute.
            cpDialog.setCancelable(false);
            cpDialog.show();
            cpProgress.setProgress(0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // If cpDialog is still null because showProgressDialog failed, the resulting
            // NullPointerException is caught and logged.
            cpDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads installed packages on a background thread into its own list, then moves them into
     * app_list on the UI thread. A new instance is created for each load, because an AsyncTask can
     * only be executed once.
     */
    private class AppListLoaderTask extends AsyncTask<String, String, String> {
        private String status = "";
        private final ArrayList<AppDataModel> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            taskRunning = true;
            // Cleared on the UI thread before the load, so a reload never appends to the old list.
            app_list.clear();
            Loader_Visible();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Flags 0 requests basic PackageInfo only. Labels and icons are loaded separately
                // for each matching package through pm.
                List<PackageInfo> packList = pm.getInstalledPackages(0);
                for (int i = 0; i < packList.size(); i++) {
                    PackageInfo packageInfo = packList.get(i);
                    // Only packages with the FLAG_SYSTEM bit set are kept; all other installed
                    // packages are skipped.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        AppDataModel dataModel = new AppDataModel();
                        dataModel.setApp_name(packageInfo.applicationInfo.loadLabel(pm).toString());
                        dataModel.setPackgae_name(packageInfo.packageName);
                        dataModel.setVersion_name(packageInfo.versionName);
                        dataModel.setVersion_code(packageInfo.versionCode);
                        dataModel.setApp_icon(packageInfo.applicationInfo.loadIcon(pm));
                        dataModel.setFile(new File(packageInfo.applicationInfo.publicSourceDir));
                        loaded.add(dataModel);
                    }
                }
                status = "success";
            } catch (Exception e) {
                status = "failed";
            }
            // Progress is published once, after the loop. Filling app_list, sorting and the adapter
            // update then run on the UI thread.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // On failure, app_list stays as it was cleared in onPreExecute. That leaves it empty,
            // so onPostExecute shows the error layout.
            if (status.equals("success")) {
                app_list.clear();
                app_list.addAll(loaded);
                Collections.sort(app_list, new Comparator<AppDataModel>() {
                    @Override
                    public int compare(AppDataModel lhs, AppDataModel rhs) {
                        // Compares labels in lower case so the order ignores letter case; for
                        // example "camera" sorts before "Clock".
                        return lhs.getApp_name().toLowerCase().compareTo(rhs.getApp_name().toLowerCase());
                    }
                });
                myAdapter.notifyDataSetChanged();
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            refreshLayout.setRefreshing(false);
            taskRunning = false;
            // The outcome is judged by the list size rather than by status, so a successful scan
            // that found no system packages also shows the error layout.
            if (app_list.size() > 0) {
                Loader_Hide();
            } else {
                Error_Visible();
            }
        }
    }

    /**
     * Passes user_list itself, not a copy. The task therefore reads whatever that list holds at
     * each step until onPostExecute clears it.
     */
    private void takeBackup() {
        new FileSaveTask(user_list).execute();
    }

    /**
     * Carries a percentage and a label from doInBackground to onProgressUpdate in one
     * publishProgress call.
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
     * Copies each selected app's APK file into Constant.BACKUP_FOLDER, shows per-file progress in
     * the dialog from showProgressDialog, and records in failed whether any copy threw.
     */
    private class FileSaveTask extends AsyncTask<Void, TaskProgress, File> {
        private ProgressDialog progress;
        private List<AppDataModel> selected_app;
        private int progressIndex = 0;
        private boolean failed = false;

        public FileSaveTask(List<AppDataModel> selected_app) {
            this.selected_app = selected_app;
        }


        @Override
        protected void onPreExecute() {
            showProgressDialog();

        }

        @Override
        protected File doInBackground(Void... voids) {
            File file = null;
            // Processes the apps in list order. progressIndex is 1-based, so onProgressUpdate can
            // show "2/3" and read the icon at progressIndex - 1.
            for (int i = 0; selected_app.size() > i; i++) {
                progressIndex = i + 1;

                // The target name is "<label>_<versionName>.apk". PerfomAction12 rebuilds the same
                // name to find the copies, so the two must be changed together.
                String backupFileName = "" + selected_app.get(i).getApp_name() + "_" + selected_app.get(i).getVersion_name() + ".apk";
                String folder_main = Constant.BACKUP_FOLDER;
                file = new File(folder_main);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String charPath = file.getPath() + "/" + backupFileName;
                File outFile = new File(charPath);

                // Try-with-resources closes both streams even when a read or write fails, and a
                // failure on one app does not stop the loop from going on to the next app.
                try (InputStream in = new FileInputStream(selected_app.get(i).getFile());
                     OutputStream out = new FileOutputStream(outFile)) {
                    outFile.createNewFile();
                    long fileSize = selected_app.get(i).getFile().length();

                    byte[] buf = new byte[1024];
                    int len;
                    long progress = 0;

                    // read returns -1 at end of stream, so an empty source file skips the loop and
                    // the percentage division by fileSize is never reached.
                    while ((len = in.read(buf)) > 0) {
                        progress += len;
                        // progress is a long, so progress * 100 does not overflow on large files.
                        // For example, a 2048-byte file reports 50 after its first 1024-byte read
                        // and 100 after its second.
                        publishProgress(new TaskProgress((int) ((progress * 100) / fileSize), selected_app.get(i).getApp_name() + " " + progressIndex + "/" + selected_app.size()));
                        out.write(buf, 0, len);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Marks the whole batch as failed, even if other apps were copied
                    // successfully; onPostExecute then shows only the failure toast.
                    failed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
            // Returns the backup folder, or null when selected_app is empty. onPostExecute does
            // not use it; it reads failed instead.
            return file;
        }

        @Override
        protected void onProgressUpdate(TaskProgress... values) {
            cpProgress.setProgress(Float.parseFloat(String.valueOf(values[0].percentage)));
            tvPercentage.setText(String.valueOf(values[0].percentage) + " %");
            tvCounter.setText("" + values[0].message);
            // The icon is only swapped when the task moves on to the next app, not on every chunk
            // of the same file.
            if (imageIndex != progressIndex) {
                imageIndex = progressIndex;
                civProfile.setImageDrawable(selected_app.get(progressIndex - 1).getApp_icon());
            }
        }

        /**
         * A failed copy clears the selection and only says so. Otherwise PERFOMACTION 12 shares
         * the copied files, which needs user_list, so it is cleared inside PerfomAction12
         * afterwards. Any other value clears the selection first and shows the done dialog.
         */
        @Override
        protected void onPostExecute(File file) {
            if (progress != null) {
                progress.dismiss();
            }
            dismissProgressDialog();
            // Resets the index so the first progress update of the next backup always sets that
            // backup's first icon.
            imageIndex = -1;
            if (failed) {
                user_list.clear();
                RefreshList();
                Utils.showToast(AppSystem.this, "Backup Failed");
            } else if (PERFOMACTION == 12) {
                RefreshList();
                PerfomAction12();
            } else {
                user_list.clear();
                RefreshList();
                doneBackup();
            }
        }
    }

    /**
     * Index of the app whose icon is shown in the progress dialog; -1 means no icon has been set
     * yet.
     */
    private int imageIndex = -1;

    /**
     * Reloads the app list from scratch. It is called after most actions and by the update
     * broadcast.
     */
    private void RefreshList() {
        Log.d("tag", "search :: " + isSerach);
        PERFOMACTION = 0;
        app_list.clear();
        if (isSerach) {
            // An active search filter is reset with an empty query so that the adapter shows the
            // full reloaded list.
            myAdapter.getFilter().filter("");
        }
        myAdapter.notifyDataSetChanged();
        AppListLoaderTask task = new AppListLoaderTask();
        task.execute();
        // The menu is hidden because the reload starts a new list. It reappears only when
        // apkIconClick records a selection again.
        menuFab.setVisibility(View.GONE);
        Search_disable();
    }

    private ArrayList<File> fList = new ArrayList<>();
    ArrayList<Uri> ufiles = new ArrayList<>();

    /**
     * Shares the backed-up APKs of the current selection through a single multi-file send, then
     * clears the selection.
     */
    private void PerfomAction12() {
        fList.clear();
        ufiles.clear();
        for (int i = 0; i < user_list.size(); i++) {
            String backupFileName = "" + user_list.get(i).getApp_name() + "_" + user_list.get(i).getVersion_name() + ".apk";
            File app_folder = new File(Constant.BACKUP_FOLDER);
            // Only copies that actually exist on disk are shared; an app whose copy is missing is
            // skipped without a message.
            File outFile = new File(app_folder.getPath() + "/" + backupFileName);
            Log.d("tag", "uis exist " + outFile.exists());
            if (outFile.exists())
                fList.add(outFile);
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        for (File f : fList) {
            // Files are exposed as content URIs through the app's FileProvider authority rather
            // than as file paths. That authority has to match the provider declared for the app.
            Uri uri = FileProvider.getUriForFile(this, "com.tallavik.shareapp.provider", f);
            ufiles.add(uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ufiles);
        intent.setType("*/*");
        // Lets the receiving app read the content URIs listed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        user_list.clear();
    }

    private void doneBackup() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustomTheme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_backup_done);

        ImageView imgCloseDialog = (ImageView) dialog.findViewById(R.id.imgCloseDialog);
        BoldFont txtDone = (BoldFont) dialog.findViewById(R.id.txtDone);

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        // This second setLayout replaces the MATCH_PARENT height set above with WRAP_CONTENT, and
        // the window is then centred.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dims whatever is behind the dialog to 70 percent.
        lp.dimAmount = 0.7f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    private boolean checkAndRequestPermissions() {
        // Below API 23 permissions are granted at install time, so the backup can start right
        // away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (read != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (write != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // Requests only the permissions that are missing. The false return makes the
                // caller wait for onRequestPermissionsResult, which starts the backup once both
                // are granted.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }

            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("tag", "Permission callback called-------");
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Both entries default to granted, so a permission left out of this request because it
            // was already held counts as granted when the results are checked.
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // An empty result array, as when the request is interrupted, changes nothing: no
            // backup starts and no dialog is shown.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("tag", "permission granted");
                    takeBackup();
                } else {
                    Log.d("tag", "Some permissions are not granted ask again ");
                    // If Android still allows a rationale, the user is offered another request.
                    // Otherwise the permission is treated as denied for good, and the app settings
                    // screen is offered instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDialogOK("Permission Must Be Required For Backup Apk or Delete Apk From Storage");
                    } else {
                        explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                    }
                }
            }
        }
    }

    private void showDialogOK(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks again through the same path, so a grant here continues into
                        // takeBackup from onRequestPermissionsResult.
                        checkAndRequestPermissions();
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.showToast(AppSystem.this, "Permission must be require for backup apk! please grant the permission");
            }
        });
        builder.create();
        builder.show();

    }

    private void explain(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(msg)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's own details screen in system settings, where
                                // the user can grant the permissions by hand.
                                startActivity(
                                        new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.parse("package:" + getPackageName())));
                            }
                        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.equals("")) {
                    Utils.showToast(AppSystem.this, "Please enter app name to search!");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // A blank or all-whitespace query counts as no search at all.
                if (query == null || query.trim().length() <= 0) {
                    isSerach = false;

                } else {
                    isSerach = true;
                }

                // Filtering is skipped while a load is running, because the adapter's data is
                // being replaced during that time.
                if (!taskRunning) {
                    myAdapter.getFilter().filter(query.toString());
                }
                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
            }
        });
        // Hides the systemapp menu entry on this screen.
        menu.findItem(R.id.systemapp).setVisible(false);

        return true;
    }

    public void Search_disable() {
        try {
            // Collapses the search view only when it is expanded. If the menu has not been created
            // yet, searchView is null and the exception is caught.
            if (!searchView.isIconified()) {
                // Setting an empty query also fires onQueryTextChange, which sets isSerach back to
                // false.
                searchView.setQuery("", true);
                searchView.onActionViewCollapsed();
                toolbar.collapseActionView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_backup:
                // Opens D_List with the same transition animation that this screen uses when it
                // opens.
                startActivity(new Intent(this, D_List.class));
                overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh spinner is stopped in AppListLoaderTask.onPostExecute. Unlike
        // RefreshList, this leaves the selection, the action code and the search view unchanged.
        app_list.clear();
        myAdapter.notifyDataSetChanged();
        AppListLoaderTask task = new AppListLoaderTask();
        task.execute();
    }
}
