/*
 * Lists the device's user-installed apps, lets the user check one or more, and runs an action on
 * the checked set from a floating action menu. AppListLoaderTask reads installed packages on a
 * background thread and refills app_list, the list the adapter shows. Each checkbox change arrives
 * in apkIconClick and updates user_list, which every action reads. Share APK and backup copy each
 * APK through FileSaveTask, and PERFOMACTION carries the button's code until the copy finishes.
 * RefreshList, the swipe gesture and package broadcasts all reload through the same task;
 * interstitial ads load on set values of a shared counter.
 */
package com.tallavik.shareapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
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
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.MyAdapter;
import com.tallavik.shareapp.model.AppDataModel;
import com.tallavik.shareapp.utill.BoldFont;
import com.tallavik.shareapp.utill.Constant;
import com.tallavik.shareapp.utill.PrefManager;
import com.tallavik.shareapp.utill.Utils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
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

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The activity serves as the adapter's selection callback and as the swipe-refresh listener. Both
 * feed the same reload path through AppListLoaderTask, so the list is only rebuilt in one place.
 */
public class Dashboard extends AppCompatActivity implements MyAdapter.ApkIconClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The views below are filled by ButterKnife.bind in onCreate and stay null until that call, so
     * nothing may touch them before it.
     */
    @BindView(R.id.fab_app_info)
    FloatingActionButton fabAppInfo;
    @BindView(R.id.fab_backup)
    FloatingActionButton fabBackup;
    @BindView(R.id.fab_delete)
    FloatingActionButton fabDelete;
    @BindView(R.id.fab_open_app)
    FloatingActionButton fabOpenApp;
    @BindView(R.id.fab_open_playstore)
    FloatingActionButton fabOpenPlaystore;
    @BindView(R.id.fab_share_apk)
    FloatingActionButton fabShareApk;
    @BindView(R.id.fab_share_link)
    FloatingActionButton fabShareLink;
    @BindView(R.id.fab_app_move)
    FloatingActionButton fabAppMove;
    /**
     * Hidden whenever nothing is checked. Its toggle listener in fabInit picks which child buttons
     * show from the size of user_list at the moment it opens.
     */
    @BindView(R.id.menu_fab)
    FloatingActionMenu menuFab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.main_loader)
    RelativeLayout mainLoader;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.ad_layout)
    LinearLayout adLayout;


    static {
        // Runs once when the class loads, before any instance exists, so vector resources can be
        // used by AppCompat views on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; the two places
     * must use the same value or the result is ignored.
     */
    private final int REQUEST_ID_MULTIPLE_PERMISSIONS = 200;
    private MyAdapter myAdapter;
    private SearchView searchView;
    /**
     * Action code set by each menu button: 11 backup, 12 share APK, 13 share link, 14 delete, 15
     * info or move, 16 store page, 17 open. Only FileSaveTask.onPostExecute reads it back, and
     * RefreshList resets it to 0, so RefreshList must not run between a share-APK tap and the end
     * of the copy.
     */
    private int PERFOMACTION;

    private PackageManager pm;
    /**
     * Content URIs handed to the share intent; PerfomAction12 clears and rebuilds it on every
     * call.
     */
    ArrayList<Uri> ufiles = new ArrayList<Uri>();
    /**
     * The adapter is built around this exact list object in init, so it is cleared and refilled in
     * place and never replaced; a new list would leave the adapter showing the old one.
     */
    private final ArrayList<AppDataModel> app_list = new ArrayList<>();
    /**
     * Apps currently checked, in the order they were checked. The single-app actions use element
     * 0; most actions clear the list once their intent has been launched.
     */
    private final ArrayList<AppDataModel> user_list = new ArrayList<>();
    private final ArrayList<String> Idies = new ArrayList<>();

    private PrefManager prefManager;
    private boolean isOpen = false;
    /**
     * Gate for broadcastReceiver: it reloads only while this is false and then sets it true, so a
     * burst of package broadcasts causes one reload. deleteApp sets it back to false just before
     * opening the uninstall screen.
     */
    private boolean isDeleted = false;

    /**
     * Views of the copy progress dialog, built in showProgressDialog and kept in fields so
     * FileSaveTask.onProgressUpdate can update them from the main thread.
     */
    private Dialog cpDialog;
    CircularProgressBar cpProgress;
    ImageView civBgImage;
    CircleImageView civProfile;
    BoldFont tvCounter, tvPercentage;
    /**
     * 1-based index of the app whose icon the progress dialog shows; -1 means none yet, so the
     * first progress update of a run always sets an icon.
     */
    private int imageIndex = -1;
    /**
     * Static, so the values are shared across instances. isSerach is true while the search text is
     * non-blank; taskRunning is true from the loader's onPreExecute to its onPostExecute, and
     * typed queries are not sent to the adapter filter during that time.
     */
    public static boolean isSerach, taskRunning;
    /**
     * Backup files that exist for the current selection, collected by PerfomAction12 before
     * sharing.
     */
    private final ArrayList<File> fList = new ArrayList<>();

    /**
     * Null until an interstitial load succeeds; set back to null when a load fails and in
     * onDestroy.
     */
    private AdManagerInterstitialAd mAdManagerInterstitialAd;
    private boolean backPressAdShown = false;

    /**
     * Registered twice in init, for package add/remove and for the action.intent.UPDATE_LIST
     * action, and unregistered in onDestroy. The selection is cleared before the reload so no
     * later action runs on an app that may have been removed.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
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

    /**
     * Every resume may show an interstitial when the counter is 4 or 10; any exception from the ad
     * code is caught so it cannot stop the resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            LoadBigAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Dropping the ad reference stops it from holding this activity after it is destroyed.
            mAdManagerInterstitialAd = null;
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, for example when init did not finish, so it sits inside the try.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must come before init and fabInit, which read the bound views.
        ButterKnife.bind(this);

        // A VmPolicy built with no detection options replaces whatever policy the process had, so
        // no VM-level StrictMode check stays active after this call.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Counts dashboard creations. ShowBigAd resets it to 0 when it reaches 10, so ads are
        // tried on the 4th and 10th creation of each cycle: 1, 2, 3, 4 (ad), 5 … 10 (ad, reset),
        // then 1 again.
        Constant.AdCounter++;
        backPressAdShown = false;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because a toolbar was just installed as the
            // action bar.
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }
        prefManager = new PrefManager(this);

        // Order matters: init creates the adapter, which the loader task notifies in
        // onProgressUpdate, and fabInit hides the menu before any selection exists.
        init();
        fabInit();
        new AppListLoaderTask().execute();

        ShowBigAd();
        // Runs the button tour only on the first launch; initTapTarget clears the flag at once, so
        // a crash during the tour does not repeat it.
        if (prefManager.isFirstTimeTap())
            initTapTarget();
    }


    /**
     * Opens the menu while user_list is still empty; the toggle listener then takes its
     * one-or-none branch and shows all eight buttons, which the tour needs to point at. The tour
     * starts 500 ms later through the menu's message queue instead of right away.
     */
    private void initTapTarget() {
        menuFab.setVisibility(View.VISIBLE);
        setMenuOpenClose();

        prefManager.setFirstTimeTap(false);

        menuFab.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTapTarget();
            }
        }, 500);
    }


    /**
     * Called from onCreate. On counter 4 or 10 it starts a load only when no ad is held, and shows
     * the ad as soon as it arrives. The reset at 10 happens at once, not after the load, because
     * the load finishes asynchronously.
     */
    private void ShowBigAd() {
        Log.d("tag", "ad counter : " + Constant.AdCounter);
        if (Constant.AdCounter == 4 || Constant.AdCounter == 10) {

            if (mAdManagerInterstitialAd == null) {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                AdManagerInterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The mAdManagerInterstitialAd reference will be null until
                        // an ad is loaded.
                        mAdManagerInterstitialAd = interstitialAd;
                        Log.d("TAG", "onAdLoaded");

                        if (mAdManagerInterstitialAd != null) {
                            mAdManagerInterstitialAd.show(Dashboard.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("TAG", loadAdError.getMessage());
                        // A failed load leaves the field null, so the next qualifying call tries a
                        // fresh load.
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
     * Called from onResume. Same rule on the counter as ShowBigAd, but it also shows an ad that is
     * already held, and it never resets the counter.
     */
    private void LoadBigAd() {

        if (Constant.AdCounter == 4 || Constant.AdCounter == 10) {

            if (mAdManagerInterstitialAd == null) {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                AdManagerInterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The mAdManagerInterstitialAd reference will be null until
                        // an ad is loaded.
                        mAdManagerInterstitialAd = interstitialAd;
                        Log.d("TAG", "onAdLoaded");

                        if (mAdManagerInterstitialAd != null) {

                            mAdManagerInterstitialAd.show(Dashboard.this);

                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("TAG", loadAdError.getMessage());
                        mAdManagerInterstitialAd = null;
                    }
                });
            } else {
                // show is wrapped so a failure to display only logs and does not end the resume.
                try {
                    mAdManagerInterstitialAd.show(this);
                } catch (Exception error) {
                    Log.d("tag", "erroin loading ad");
                }
            }
        }
    }

    private void init() {

        // The receiver reloads the list whenever an app is installed or removed while this
        // activity is alive.
        IntentFilter intentFilter = new IntentFilter();
        // The package-removed and package-added broadcasts carry a "package:" data URI. A filter
        // with a data scheme only matches intents that have such data.
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");

        registerReceiver(broadcastReceiver, intentFilter);
        // Same receiver, second filter: any broadcast with this custom action string also triggers
        // a reload.
        registerReceiver(broadcastReceiver, new IntentFilter("action.intent.UPDATE_LIST"));


        refreshLayout.setOnRefreshListener(this);

        // Taken from the application context and used by AppListLoaderTask on its background
        // thread.
        pm = getApplicationContext().getPackageManager();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets app_list itself and this activity as its ApkIconClick callback.
        myAdapter = new MyAdapter(this, app_list, Dashboard.this);
        myRecyclerView.setAdapter(myAdapter);


        // The banner is requested only when a network is available; otherwise adView keeps the
        // visibility set in the layout.
        if (Utils.isNetworkAvailable(Dashboard.this)) {
            adView.setVisibility(View.VISIBLE);
            new Utils().LoadAdBanner(adView);
        }
    }


    private void fabInit() {

        // Hidden until apkIconClick reports a checked app.
        menuFab.setVisibility(View.GONE);
        menuFab.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Closing hides all eight children, so the next open always recomputes which ones
                // show.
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

                    // With two or more checked apps only the actions that loop over the whole list
                    // stay: share APK, share link and backup. The rest read only user_list.get(0),
                    // so they are hidden.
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
                        // One app or none checked: all eight actions are offered.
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
            public void onClick(View view) {
                // Toggling through setMenuOpenClose animates and fires the toggle listener above.
                setMenuOpenClose();
            }
        });

    }

    /**
     * Opens a closed menu and closes an open one, with animation. The button handlers call it to
     * close the menu after a choice, since the menu is open when a child is tapped.
     */
    private void setMenuOpenClose() {

        if (menuFab.isOpened()) {
            menuFab.close(true);
        } else {
            menuFab.open(true);
        }
    }

    /**
     * Loading state: the spinner shows and the error panel hides.
     */
    private void Loader_Visible() {
        mainLoader.setVisibility(View.VISIBLE);
        loaderLayout.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
    }

    /**
     * Shown by the loader task when it ends with no apps, whether the load failed or found none.
     */
    private void Error_Visible() {
        mainLoader.setVisibility(View.GONE);
        loaderLayout.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the outer container; loaderLayout keeps its visibility but cannot show inside a
     * gone parent.
     */
    private void Loader_Hide() {
        mainLoader.setVisibility(View.GONE);
    }

    @Override
    public void apkIconClick(boolean isChecked, int position, AppDataModel appDataModel) {

        Log.d("tag", "isSerach :: " + isSerach);
        Log.d("tag", "isOpen :: " + isOpen);
        if (isChecked) {
            user_list.add(appDataModel);
        } else {
            user_list.remove(appDataModel);
        }
        if (menuFab.isOpened()) {
            menuFab.close(true);
        }

        if (user_list.size() <= 0) {
            menuFab.setVisibility(View.GONE);
        } else {
            menuFab.setVisibility(View.VISIBLE);
            if (user_list.size() > 1) {
                fabDelete.setVisibility(View.GONE);
                fabOpenPlaystore.setVisibility(View.GONE);
                fabOpenApp.setVisibility(View.GONE);
                fabAppInfo.setVisibility(View.GONE);
                fabAppMove.setVisibility(View.GONE);
            }
        }
    }

    private void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.fab_app_info, R.id.fab_delete, R.id.fab_open_app, R.id.fab_open_playstore, R.id.fab_share_apk, R.id.fab_backup,
            R.id.fab_share_link, R.id.fab_app_move})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_app_info:
                PERFOMACTION = 15;
                setMenuOpenClose();
                RefreshList();
                try {
                    appInfo(user_list.get(0));
                } catch (Exception ex) {
                    user_list.clear();
                    RefreshList();
                    ex.printStackTrace();
                }
                break;
            case R.id.fab_app_move:
                // The move button opens the same app details screen as the info button, with the
                // same code 15.
                PERFOMACTION = 15;
                setMenuOpenClose();
                RefreshList();
                appInfo(user_list.get(0));
                break;
            case R.id.fab_delete:
                PERFOMACTION = 14;
                setMenuOpenClose();
                RefreshList();
                try {
                    deleteApp(user_list.get(0));
                } catch (Exception ex) {
                    user_list.clear();
                    RefreshList();
                    ex.printStackTrace();
                }
                break;
            case R.id.fab_open_app:
                PERFOMACTION = 17;
                setMenuOpenClose();
                RefreshList();
                OpenAppDirectly(user_list.get(0));
                break;
            case R.id.fab_open_playstore:
                PERFOMACTION = 16;
                setMenuOpenClose();
                RefreshList();
                OpenApp(user_list.get(0));
                break;
            case R.id.fab_share_apk:
                // Share APK and backup both copy APKs through takeBackup and differ only in the
                // PERFOMACTION value read when the copy ends. Neither branch calls RefreshList
                // first, so that value survives. If permissions are missing a request goes out and
                // false comes back; the copy then starts from onRequestPermissionsResult.
                setMenuOpenClose();
                PERFOMACTION = 12;
                if (checkAndRequestPermissions()) {
                    if (user_list.size() > 0) {
                        takeBackup();
                    } else {
                        user_list.clear();
                        RefreshList();
                        Toast.makeText(Dashboard.this, "Sorry Something Wrong happen ! please try again !!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.fab_backup:
                setMenuOpenClose();
                PERFOMACTION = 11;
                if (checkAndRequestPermissions()) {
                    if (user_list.size() > 0) {
                        takeBackup();
                    } else {
                        user_list.clear();
                        RefreshList();
                        Toast.makeText(Dashboard.this, "Sorry Something Wrong happen ! please try again !!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.fab_share_link:
                // RefreshList leaves user_list intact, so Share_Link still sees the selection
                // after the reload.
                setMenuOpenClose();
                PERFOMACTION = 13;
                RefreshList();
                Share_Link();
                break;
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launch activity. Any exception
     * from starting the intent is caught and only clears the selection.
     */
    private void OpenAppDirectly(AppDataModel appDataModel) {
        try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appDataModel.getPackgae_name());
            user_list.clear();
            startActivity(launchIntent);
        } catch (Exception ex) {
            user_list.clear();
            ex.printStackTrace();
        }

    }

    /**
     * Opens the store page through the market: scheme; when no installed app handles it,
     * startActivity throws and the user gets a toast instead.
     */
    private void OpenApp(AppDataModel appDataModel) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDataModel.getPackgae_name())));
            user_list.clear();
        } catch (Exception ex) {
            user_list.clear();
            Utils.showToast(Dashboard.this, "play store app not found !!! please install play store app !!!");
        }
    }

    /**
     * API 9 and later use the standard app details settings action with a package: URI. Older
     * versions address the settings component directly and pass the package under a key that
     * depends on the version, "pkg" on API 8. The selection is cleared after launching.
     */
    private void appInfo(AppDataModel appDataModel) {

        Intent i = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", appDataModel.getPackgae_name(), null));
        } else {
            final String appPkgName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            i.putExtra(appPkgName, appDataModel.getPackgae_name());
        }
        startActivity(i);
        user_list.clear();
    }

    /**
     * getPackageInfo throws NameNotFoundException if the package is already gone; that lands in
     * the catch, which clears the selection. System packages are refused with a toast and the
     * selection is kept.
     */
    private void deleteApp(AppDataModel appDataModel) {

        try {
            PackageInfo ai = getPackageManager().getPackageInfo(appDataModel.getPackgae_name(), 0);
            if (!isSystemPackage(ai)) {
                Uri packageUri = Uri.parse("package:" + appDataModel.getPackgae_name());
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                // Reset just before launching so the package-removed broadcast after a confirmed
                // uninstall triggers exactly one reload.
                isDeleted = false;
                startActivity(uninstallIntent);
                user_list.clear();
            } else {
                Utils.showToast(Dashboard.this, "You can't uninstall system default app.");
            }
        } catch (Exception e) {
            user_list.clear();
            Utils.showToast(Dashboard.this, "Can't Uninstall now !! please try again later");
        }
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // True when the FLAG_SYSTEM bit is set in the application flags; the same test keeps
        // system apps out of the loader task's results.
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Builds a single text block with one paragraph per checked app, each ending in a newline.
     * Example: two checked apps give two "Download :: …" paragraphs joined together, and one share
     * chooser sends both. An empty selection returns before any intent is built.
     */
    private void Share_Link() {
        if (user_list.size() <= 0) {
            return;
        }
        String link_text = "";
        for (int i = 0; i < user_list.size(); i++) {
            link_text += "Download :: " + user_list.get(i).getApp_name() + " from market and enjoy " + "\nBelow is installation link " + "\n\nhttp://play.google.com/store/apps/details?id=" + user_list.get(i).getPackgae_name() + "\n";
        }

        Intent sharingInt = new Intent(Intent.ACTION_SEND);
        sharingInt.setType("text/plain");
        sharingInt.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        sharingInt.putExtra(Intent.EXTRA_TEXT, link_text);
        startActivity(Intent.createChooser(sharingInt, "Share via....."));
        user_list.clear();
    }


    /**
     * Builds a fresh, non-cancelable dialog for each copy run and stores its views in fields for
     * FileSaveTask. The progress is reset to 0 because each run starts from zero. A failure is
     * only logged, and the fields then keep their earlier values.
     */
    public void showProgressDialog() {
        try {
            cpDialog = new Dialog(Dashboard.this, R.style.DialogTheme);
            cpDialog.setContentView(R.layout.popup_download);
            civProfile = cpDialog.findViewById(R.id.profile_image);
            cpProgress = cpDialog.findViewById(R.id.cpProgress);
            civBgImage = cpDialog.findViewById(R.id.ivBg);
            tvCounter = cpDialog.findViewById(R.id.tvCounter);
            tvPercentage = cpDialog.findViewById(R.id.tvPercentage);
            cpDialog.setCancelable(false);
            cpDialog.show();
            cpProgress.setProgress(0f);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * cpDialog is null if showProgressDialog never built it; the try absorbs that case.
     */
    public void dismissProgressDialog() {
        try {
            cpDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void takeBackup() {
        // The task receives user_list itself, not a copy, so the selection must stay untouched
        // until the copy ends; onPostExecute decides when to clear it.
        new FileSaveTask(user_list).execute();
    }


    /**
     * Dialog offering to open the given package's store page: Okay dismisses it and then
     * redirects, while Later and the close icon only dismiss.
     */
    private void Popup_App_Updates(String package_name) {

        final Dialog dialog = new Dialog(Dashboard.this, R.style.AlertDialogCustomTheme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_app_updates);
        ImageView imgCloseDialog = (ImageView) dialog.findViewById(R.id.imgCloseDialog);
        BoldFont txtOkay = dialog.findViewById(R.id.txtDone);
        BoldFont txtLater = dialog.findViewById(R.id.txtCancel);


        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                redirectStore(package_name);
            }
        });

        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The second setLayout call wins, so the window ends up full width and as tall as its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Edits the window's own attributes object before show(). Assigning flags replaces every
        // window flag with FLAG_DIM_BEHIND, which dimAmount 0.7 needs to darken what lies behind
        // the dialog.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Same market: lookup as OpenApp, with a toast when no installed app can open it.
     */
    private void redirectStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception ex) {
            Utils.showToast(Dashboard.this, "play store app not found !!! please install play store app !!!");
        }
    }

    /**
     * Resets PERFOMACTION to 0, empties the list and notifies at once so stale rows vanish, clears
     * an active filter, starts a new load, hides the menu and collapses the search. It never
     * clears user_list; callers that want the selection gone clear it themselves.
     */
    private void RefreshList() {
        Log.d("tag", "search :: " + isSerach);
        PERFOMACTION = 0;
        app_list.clear();
        myAdapter.notifyDataSetChanged();
        if (isSerach) {
            myAdapter.getFilter().filter("");
        }
        new AppListLoaderTask().execute();
        menuFab.setVisibility(View.GONE);
        Search_disable();
    }


    /**
     * Rebuilds each file name exactly as FileSaveTask wrote it, name_version.apk inside
     * Constant.BACKUP_FOLDER, and shares the files that exist. Example: app "Notes" at version 2.1
     * maps to Notes_2.1.apk. Missing files are skipped silently. It reads user_list, which
     * onPostExecute leaves intact for code 12, and clears it at the end.
     */
    private void PerfomAction12() {
        fList.clear();
        ufiles.clear();
        for (int itr = 0; itr < user_list.size(); itr++) {

            String app_name = user_list.get(itr).getApp_name() + "_" + user_list.get(itr).getVersion_name() + ".apk";
            String mPath = Constant.BACKUP_FOLDER;
            File dir = new File(mPath);
            File file = new File(dir.getPath() + "/" + app_name);
            Log.d("tag", "uis exist " + file.exists());
            if (file.exists()) {
                fList.add(file);
            }
        }
        Log.d("tag", "fList size " + fList.size());

        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        for (File file : fList) {
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(Dashboard.this, "com.tallavik.shareapp.provider", file);
            ufiles.add(contentUri);
        }
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ufiles);
        share.setType("*/*");
        // Lets the receiving app read the content URIs without holding any storage permission of
        // its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share);
        user_list.clear();
    }

    /**
     * Confirmation dialog after a backup with no share step; Okay and the close icon only dismiss
     * it.
     */
    private void doneBackup() {

        final Dialog dialog = new Dialog(Dashboard.this, R.style.AlertDialogCustomTheme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_backup_done);

        ImageView imgCloseDialog = (ImageView) dialog.findViewById(R.id.imgCloseDialog);
        BoldFont txtOkay = dialog.findViewById(R.id.txtDone);

        txtOkay.setOnClickListener(new View.OnClickListener() {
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
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

    }


    /**
     * Below API 23 permissions are granted at install, so it returns true. On 23 and later it
     * requests only the missing ones and returns false, which means the caller must wait for
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionReadExternal = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
            int permissionWriteExternal = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (permissionReadExternal != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
            if (permissionWriteExternal != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("tag", "Permission callback called-------");
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {

            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {
                    Log.d("tag", "permission granted");
                    if (user_list.size() > 0) {
                        takeBackup();
                    } else {
                        user_list.clear();
                        RefreshList();
                        Toast.makeText(Dashboard.this, "Sorry Something Wrong happen ! please try again !!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("tag", "Some permissions are not granted ask again ");
                    // permission is denied but may still be asked again, so explain the usage of permission
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                            ) {
                        showDialogOK("Permission Must Be Required For Backup Apk or Delete Apk From Storage");
                    }
                    // permission is denied and "never ask again" is checked
                    else {
                        explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                    }
                }
            }
        }
    }

    /**
     * OK asks again through checkAndRequestPermissions, whose result is then handled by
     * onRequestPermissionsResult once more; Cancel only shows a toast.
     */
    private void showDialogOK(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkAndRequestPermissions();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.showToast(Dashboard.this, "Permission must be require for backup apk! please grant the permission");
            }
        });
        builder.create();
        builder.show();

    }

    /**
     * Yes opens this app's own settings page, the only place a permission can be granted once the
     * system stops asking.
     */
    private void explain(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder
                .setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submitted query to SearchView's default handling.
                if (query.equals(""))
                    Utils.showToast(Dashboard.this, "Please enter app name to search!");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The trimmed text decides isSerach, so whitespace alone counts as not searching,
                // but the raw text still goes to the filter. While the loader runs, queries are
                // dropped so the filter does not act on a list being rebuilt.
                isSerach = newText != null && newText.trim().length() > 0;
                if (!taskRunning)
                    myAdapter.getFilter().filter(newText);

                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Records whether the search field has focus.
                isOpen = hasFocus;
            }
        });
        return true;
    }

    /**
     * Clears the query with submit set to true, so the filter receives the empty string, and then
     * collapses the view. Before onCreateOptionsMenu runs searchView is null, and the try catches
     * that case.
     */
    public void Search_disable() {
        try {
            if (!searchView.isIconified()) {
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
        switch (item.getItemId()) {

            case R.id.systemapp:
                startActivity(new Intent(Dashboard.this, AppSystem.class));
                overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
                break;

            case R.id.action_backup:
                startActivity(new Intent(Dashboard.this, D_List.class));
                overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
                break;

            case R.id.share:
                ShareApp();
                break;

            case R.id.rate:
                RateApp();
                break;

            case R.id.more:
                MoreApp();
                break;

            case R.id.p_policy:
                startActivity(new Intent(Dashboard.this, PrivacyPolicy.class));
                overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the developer's store listing in whatever app handles the https link.
     */
    private void MoreApp() {
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
    }

    /**
     * Tries the market: scheme first and falls back to the https page when no app handles market:.
     */
    private void RateApp() {
        String packageName = getPackageName();
        try {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Shares a fixed text with this app's store link through a chooser.
     */
    private void ShareApp() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, i just downlod Share-App from market to manage all apps. You can also download from below link " + "\nhttps://play.google.com/store/apps/details?id=com.tallavik.shareapp");
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onRefresh() {
        app_list.clear();
        myAdapter.notifyDataSetChanged();
        new AppListLoaderTask().execute();
    }


    /**
     * Builds results in its own loaded list on the background thread, so app_list, which the
     * adapter reads on the main thread, is only changed on the main thread. The status field
     * carries the outcome across threads.
     */
    private class AppListLoaderTask extends AsyncTask<String, String, String> {
        private String status = "";
        private final ArrayList<AppDataModel> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Raised before the load so search queries pause until onPostExecute lowers it.
            taskRunning = true;
            app_list.clear();
            Loader_Visible();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Flags 0 asks for no extra package details; versionName may be null and then
                // shows up as "null" in backup file names.
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {

                    PackageInfo ai = packages.get(i);
                    // Keeps only packages without the system flag.
                    if ((ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        AppDataModel appDataModel = new AppDataModel();
                        appDataModel.setApp_name(ai.applicationInfo.loadLabel(pm).toString());
                        appDataModel.setPackgae_name(ai.packageName);
                        appDataModel.setVersion_name(ai.versionName);
                        appDataModel.setVersion_code(ai.versionCode);
                        appDataModel.setApp_icon(ai.applicationInfo.loadIcon(pm));
                        // publicSourceDir is the path of the installed APK; FileSaveTask copies
                        // from this file.
                        appDataModel.setFile(new File(ai.applicationInfo.publicSourceDir));
                        loaded.add(appDataModel);
                    }
                }
                status = "success";
            } catch (Exception ex) {
                // Any failure leaves app_list empty, and onPostExecute then shows the error panel.
                status = "failed";
            }
            // publishProgress is called with no values. onProgressUpdate reads the status field
            // instead, and fills app_list with this load alone, sorts and refreshes the adapter on
            // the main thread.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

            if (status.equals("success")) {
                app_list.clear();
                app_list.addAll(loaded);
                Collections.sort(app_list, new Comparator<AppDataModel>() {
                    @Override
                    public int compare(AppDataModel one, AppDataModel other) {
                        // Case-insensitive by lowercased label, for example "alpha", "Beta",
                        // "charlie" in that order. toLowerCase uses the default locale.
                        return one.getApp_name().toLowerCase().compareTo(other.getApp_name().toLowerCase());
                    }
                });

                myAdapter.notifyDataSetChanged();
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stops the swipe spinner however the load was started.
            refreshLayout.setRefreshing(false);
            taskRunning = false;

            // An empty list shows the error panel, whether the load failed or no user apps exist.
            if (app_list.size() > 0)
                Loader_Hide();
            else
                Error_Visible();
        }
    }

    @Override
    public void onBackPressed() {
        ExitAler();
    }

    /**
     * Exit confirmation: Done dismisses and finishes the activity, while Cancel and the close icon
     * only dismiss.
     */
    private void ExitAler() {

        final Dialog dialog = new Dialog(Dashboard.this, R.style.AlertDialogCustomTheme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_exit_alert);


        ImageView imgCloseDialog = (ImageView) dialog.findViewById(R.id.imgCloseDialog);
        BoldFont txtDone = dialog.findViewById(R.id.txtDone);
        BoldFont txtCancel = dialog.findViewById(R.id.txtCancel);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Dashboard.this.finish();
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
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }


    /**
     * Copies each selected APK into the backup folder on a background thread, reports per-chunk
     * progress to the dialog, and on completion either shares the copies, confirms the backup or
     * reports failure.
     */
    private class FileSaveTask extends AsyncTask<Void, TaskProgress, File> {
        private final List<AppDataModel> selected_app;
        private ProgressDialog progress;
        /**
         * 1-based index of the app being copied. It is written on the background thread and read
         * in onProgressUpdate to choose the icon.
         */
        private int progressIndex = 0;
        /**
         * One I/O error marks the whole run failed, though later apps in the list are still
         * copied.
         */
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
            File dir = null;
            // dir is rebuilt each pass and the last one is returned; an empty selection skips the
            // loop, returns null and leaves failed false.
            for (int itr = 0; itr < selected_app.size(); itr++) {
                progressIndex = itr + 1;
                // The same app at the same version always maps to the same name, and
                // FileOutputStream truncates an existing file, so a repeat backup overwrites the
                // earlier copy.
                String app_name = selected_app.get(itr).getApp_name() + "_" + selected_app.get(itr).getVersion_name() + ".apk";
                String mPath = Constant.BACKUP_FOLDER;
                dir = new File(mPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir.getPath() + "/" + app_name);
                // try-with-resources closes both streams even when a read or write throws.
                try (InputStream in = new FileInputStream(selected_app.get(itr).getFile());
                     OutputStream out = new FileOutputStream(file)) {
                    file.createNewFile();
                    long fileSize = selected_app.get(itr).getFile().length();
                    byte[] buf = new byte[1024];
                    long total = 0;
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        total = total + len;
                        // Percent is computed in long and then cast: a 2048-byte APK read in
                        // 1024-byte chunks reports 50 and then 100, with a message such as "Notes
                        // 1/3". The body runs only after a positive read, so an empty file never
                        // reaches the division by fileSize.
                        TaskProgress taskProgress = new TaskProgress((int) ((total * 100) / fileSize), selected_app.get(itr).getApp_name() + " " + progressIndex + "/" + selected_app.size());
                        publishProgress(taskProgress);
                        out.write(buf, 0, len);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    failed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
            return dir;
        }

        @Override
        protected void onProgressUpdate(TaskProgress... values) {
            // The int percentage becomes a float through its string form.
            cpProgress.setProgress(Float.parseFloat(String.valueOf(values[0].percentage)));
            tvPercentage.setText(values[0].percentage + " %");
            tvCounter.setText("" + values[0].message);

            // show the icon of the app currently being copied
            if (imageIndex != progressIndex) {
                // progressIndex is 1-based, hence the -1 to reach the list index.
                imageIndex = progressIndex;
                civProfile.setImageDrawable(selected_app.get(progressIndex - 1).getApp_icon());
            }
        }

        @Override
        protected void onPostExecute(File dir) {
            if (progress != null) progress.dismiss();
            dismissProgressDialog();
            // Reset so the first update of the next run sets an icon again.
            imageIndex = -1;
            // A failed copy clears the selection and only says so. Otherwise PERFOMACTION must
            // still hold the value set by the button at this point. Only 12 (share APK) is told
            // apart here; every other value, including 11 (backup), ends in the backup-done
            // dialog. It is read before RefreshList, because RefreshList resets it to 0.
            if (failed) {
                // The failure path clears the selection and reloads, so no share or confirmation
                // follows.
                user_list.clear();
                RefreshList();
                Utils.showToast(Dashboard.this, "Backup Failed");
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
     * The last target is a rectangle twice the icon size whose top-left corner sits at the screen
     * center. It cannot be cancelled, so the tour ends only by finishing or by cancelling an
     * earlier step.
     */
    private void showTapTarget() {

        Display display = getWindowManager().getDefaultDisplay();
        Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_check_black_24dp, null);
        Rect target = new Rect(0, 0, drawable.getIntrinsicWidth() * 2, drawable.getIntrinsicHeight() * 2);
        target.offset(display.getWidth() / 2, display.getHeight() / 2);
        new TapTargetSequence(this)
                .targets(
                        TapTarget.forView(fabShareLink, "Share App Link", "Press this button to share application link to all your sharing apps.")
                                .dimColor(R.color.bgColorView1)
                                .outerCircleColor(R.color.bgColorView4)
                                .targetCircleColor(android.R.color.white)
                                .transparentTarget(true)
                                .textColor(android.R.color.white)
                                .id(1),


                        TapTarget.forView(fabShareApk, "Share Apk ", "Press this button to to share app to all you sharing apps")
                                .dimColor(R.color.bgColorView1)
                                .outerCircleColor(R.color.bgColorView4)
                                .targetCircleColor(R.color.white)
                                .transparentTarget(true)
                                .textColor(android.R.color.white)
                                .id(2),

                        TapTarget.forView(fabBackup, "BackUp Button", "Press this button to take backup of application in sdcard/Backup App Folder.")
                                .dimColor(R.color.bgColorView1)
                                .outerCircleColor(R.color.bgColorView4)
                                .targetCircleColor(R.color.white)
                                .transparentTarget(true)
                                .textColor(android.R.color.white)
                                .id(3),


                        TapTarget.forView(fabDelete, "Delete Button", "Press this button to uninstall app from phone.")
                                .dimColor(R.color.bgColorView1)
                                .outerCircleColor(R.color.bgColorView4)
                                .targetCircleColor(R.color.white)
                                .transparentTarget(true)
                                .textColor(android.R.color.white)
                                .id(4),

                        TapTarget.forView(fabAppInfo, "Info Button", "Press this button to show detail of the app. like cache , memory usage , permission etc ...")
                                .dimColor(R.color.bgColorView1)
                                .outerCircleColor(R.color.bgColorView4)
                                .targetCircleColor(R.color.white)
                                .transparentTarget(true)
                                .textColor(android.R.color.white)
                                .id(5),

                        TapTarget.forView(fabAppMove, "Move App", "Press this button to move your app to sdcard...")
                                .dimColor(R.color.bgColorView1)
                                .outerCircleColor(R.color.bgColorView4)
                                .targetCircleColor(R.color.white)
                                .transparentTarget(true)
                                .textColor(android.R.color.white)
                                .id(6),

                        TapTarget.forView(fabOpenPlaystore, "Play Button", "Press this button to open application in play store.")
                                .dimColor(R.color.bgColorView1)
                                .outerCircleColor(R.color.bgColorView4)
                                .targetCircleColor(R.color.white)
                                .transparentTarget(true)
                                .textColor(android.R.color.white)
                                .id(7),


                        TapTarget.forView(fabOpenApp, "Open Button", "Press this button to open this current application.")
                                .dimColor(R.color.bgColorView1)
                                .outerCircleColor(R.color.bgColorView4)
                                .targetCircleColor(R.color.white)
                                .transparentTarget(true)
                                .textColor(android.R.color.white)
                                .id(8),

                        TapTarget.forBounds(target, "Great !!!! ", " you are done now !! Enjoy the best app )")
                                .cancelable(false)
                                .icon(drawable)
                                .id(7))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        Log.d("tag", "onSequenceFinish");
                        // The menu was opened by initTapTarget, so this toggle closes it; hiding
                        // it restores the no-selection state.
                        setMenuOpenClose();
                        menuFab.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        Log.d("tag", "onSequenceStep");

                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                        Log.d("tag", "onSequenceCanceled");
                        // Cancelling ends in the same state as finishing: menu closed and hidden.
                        setMenuOpenClose();
                        menuFab.setVisibility(View.GONE);
                    }
                }).start();
    }

    /**
     * One progress report passed from doInBackground to onProgressUpdate: the percent of the
     * current file and the label "name index/total".
     */
    private static class TaskProgress {

        final int percentage;
        final String message;

        TaskProgress(int percentage, String message) {
            this.percentage = percentage;
            this.message = message;

        }
    }
}
