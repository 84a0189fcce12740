/*
 * Shows one installed app, taken from AppController.getAppDataModel(). The screen lists its name,
 * version, size, install and update times, icon, and each requested permission marked Allowed or
 * Denied. A floating action menu offers these actions: copy the app's file into
 * Constant.BACKUP_FOLDER, share that copy or a store link, uninstall, open its settings page or
 * store page, and launch it. The copy and share actions first pass a storage-permission check;
 * when a request has to be shown, the copy starts later from onRequestPermissionsResult, and
 * PERFOMACTION carries whether the copy is shared afterwards. A package-removal receiver
 * registered in init closes the screen when the shown app goes away, and onDestroy unregisters it.
 */
package com.tallavik.shareapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.os.StrictMode;
import android.provider.Settings;
import android.text.format.Formatter;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.shareapp.AppController;
import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.PermissionAdapter;
import com.tallavik.shareapp.model.AppDataModel;
import com.tallavik.shareapp.model.Perm;
import com.tallavik.shareapp.utill.AppsManager;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * applicationBean is read once in init and is the app that every menu action and the header below
 * work on; it is never replaced while the screen lives.
 */
public class Info extends AppCompatActivity {

    @BindView(R.id.menu_fab)
    FloatingActionMenu menuFab;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.app_name)
    BoldFont appName;
    @BindView(R.id.app_version)
    BoldFont appVersion;
    @BindView(R.id.app_size)
    BoldFont appSize;
    @BindView(R.id.app_installl_date)
    BoldFont appInstalllDate;
    @BindView(R.id.app_update_date)
    BoldFont appUpdateDate;
    @BindView(R.id.fab_backup)
    FloatingActionButton fabBackup;
    @BindView(R.id.fab_share_link)
    FloatingActionButton fabShareLink;
    @BindView(R.id.fab_share_apk)
    FloatingActionButton fabShareApk;
    @BindView(R.id.fab_open_playstore)
    FloatingActionButton fabOpenPlaystore;
    @BindView(R.id.fab_app_info)
    FloatingActionButton fabAppInfo;
    @BindView(R.id.fab_delete)
    FloatingActionButton fabDelete;
    @BindView(R.id.fab_app_move)
    FloatingActionButton fabAppMove;
    @BindView(R.id.fab_open_app)
    FloatingActionButton fabOpenApp;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.nestedScroll)
    NestedScrollView scrollView;
    @BindView(R.id.ad_layout)
    LinearLayout adLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The banner is made visible and loaded only by init, and only when Utils reports a network;
     * otherwise it keeps the visibility set in the layout.
     */
    @BindView(R.id.ad_view)
    com.google.android.gms.ads.AdView adView;

    /**
     * Null, or a model with an empty package name, makes init show a toast and finish the activity
     * before any view is filled.
     */
    private AppDataModel applicationBean;

    /**
     * Request code passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult to recognise the storage request.
     */
    private final int REQUEST_ID_MULTIPLE_PERMISSIONS = 200;
    private int PERFOMACTION;

    /**
     * The filter sets only the action and the "package" scheme, so every removal arrives here;
     * only the removal of the package shown closes this screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("tag", "remove app  :: ");
            // For a "package:com.example.notes" data URI, getSchemeSpecificPart yields
            // "com.example.notes", which is compared with the shown package. The null check covers
            // a broadcast that arrives after init registered the receiver but found no model.
            if (applicationBean != null && applicationBean.getPackgae_name().equals(intent.getData().getSchemeSpecificPart())) {
                finish();
            }
        }

    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes the screen, and the backup menu item opens D_List with the
        // same animation used on entry; both cases still fall through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_backup) {
            startActivity(new Intent(this, D_List.class));
            overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);  //Open Animation
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The catch keeps a failing unregister, such as for a receiver that is not registered,
        // from crashing teardown after super.onDestroy has already run.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);

        // Installs a VM policy built with no detections enabled, which replaces any StrictMode VM
        // policy set earlier in the process, so no VM violations are reported from here on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);  //Open Animation

        // The static counter rises on every creation of this screen, before ShowBigAd reads it, so
        // the count spans visits and survives the activity.
        Constant.AdCounter++;
        InitToolbar();

        // init must run first because it registers the receiver and sets applicationBean, which
        // fabInit's actions and setUPData dereference.
        init();
        // init finishes the screen when there is no app to show; nothing below can run then.
        if (isFinishing()) {
            return;
        }
        fabInit();
        setUPData();

        ShowBigAd();
    }

    private void InitToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("App-Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * An interstitial is requested only when the counter is exactly 4 or 10. Counting from 0,
     * visits 4 and 10 trigger a load; at 10 the counter is reset to 0, so the next visit counts as
     * 1 and the pattern repeats every ten visits.
     */
    private void ShowBigAd() {
        Log.d("tag", "ad counter : " + Constant.AdCounter);
        if (Constant.AdCounter == 4 || Constant.AdCounter == 10) {
            // A load starts only when this activity holds no ad yet; a failed load sets the field
            // back to null.
            if (mAdManagerInterstitialAd == null) {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                AdManagerInterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                        new AdManagerInterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                                // The mAdManagerInterstitialAd reference will be null until
                                // an ad is loaded.
                                mAdManagerInterstitialAd = interstitialAd;
                                Log.d("TAG", "onAdLoaded");
                                if (mAdManagerInterstitialAd != null) {
                                    // The ad is shown as soon as it loads, on top of this screen,
                                    // with no wait for a user action.
                                    mAdManagerInterstitialAd.show(Info.this);
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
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

    private void init() {
        // Only the action and the "package" data scheme are set, which is what lets
        // ACTION_PACKAGE_REMOVED broadcasts, whose data is a package URI, match this filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(broadcastReceiver, filter);

        applicationBean = AppController.getAppDataModel();

        if (applicationBean != null) {
            // An empty package name is handled exactly like a missing model: a toast, then finish,
            // which onCreate checks with isFinishing.
            if (applicationBean.getPackgae_name().equals("") || applicationBean.getPackgae_name().length() < 0) {
                Log.d("tag", "finish data");
                Utils.showToast(this, "Encounterd problem please try again  !!!");
                finish();
            } else {
                if (Utils.isNetworkAvailable(this)) {
                    adView.setVisibility(View.VISIBLE);
                    new Utils().LoadAdBanner(adView);
                }
            }
        } else {
            Log.d("tag", "finish data");
            Utils.showToast(this, "Encounterd problem please try again  !!!");
            finish();
        }
    }

    /**
     * Opening the menu shows all eight child buttons, and closing it sets them to GONE, so hidden
     * buttons take no layout space and can't receive taps.
     */
    private void fabInit() {
        menuFab.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    fabShareLink.setVisibility(View.VISIBLE);
                    fabBackup.setVisibility(View.VISIBLE);
                    fabDelete.setVisibility(View.VISIBLE);
                    fabOpenPlaystore.setVisibility(View.VISIBLE);
                    fabOpenApp.setVisibility(View.VISIBLE);

                    fabAppInfo.setVisibility(View.VISIBLE);
                    fabShareApk.setVisibility(View.VISIBLE);
                    fabAppMove.setVisibility(View.VISIBLE);
                } else {
                    fabShareLink.setVisibility(View.GONE);
                    fabBackup.setVisibility(View.GONE);
                    fabDelete.setVisibility(View.GONE);
                    fabOpenPlaystore.setVisibility(View.GONE);
                    fabOpenApp.setVisibility(View.GONE);

                    fabAppInfo.setVisibility(View.GONE);
                    fabShareApk.setVisibility(View.GONE);
                    fabAppMove.setVisibility(View.GONE);
                }
            }
        });

        // The main button goes through setMenuOpenClose, so tapping it toggles with the same
        // animation that the action handlers use to close the menu.
        menuFab.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuOpenClose();
            }
        });
    }

    /**
     * Every action in onViewClicked calls this while the menu is open, so in practice it closes
     * the menu before the action runs.
     */
    private void setMenuOpenClose() {
        if (menuFab.isOpened()) {
            menuFab.close(true);
        } else {
            menuFab.open(true);
        }
    }


    /**
     * The header fields are set in one try block. If any step throws, for example the install-time
     * lookup, the fields after it stay empty, but the permission list below is still built.
     */
    private void setUPData() {
        AppsManager appsManager = new AppsManager(getApplicationContext());

        try {
            appName.setText(applicationBean.getApp_name());
            appVersion.setText("Version : " + applicationBean.getVersion_name());
            appSize.setText("Size : " + Formatter.formatFileSize(this, applicationBean.getApp_memory()));
            appInstalllDate.setText("Install Time : " + appsManager.installTimeFromPackageManager(applicationBean.getPackgae_name()).toString());
            appUpdateDate.setText("Update Time : " + appsManager.lastUpdateTimeFromPackageManager(applicationBean.getPackgae_name()).toString());
            icon2.setImageDrawable(applicationBean.getApp_icon());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fetchDetail refills the two public lists for this package. The map then collapses
        // repeated names, and because denied entries are put second, a name found in both lists
        // ends as "Denied".
        fetchDetail(applicationBean.getPackgae_name());
        HashMap<String, String> mp = new HashMap();
        for (int i = 0; i < grantedPermissionList.size(); i++) {
            mp.put(grantedPermissionList.get(i), "Allowed");
        }
        for (int i = 0; i < deniedPermissionList.size(); i++) {
            mp.put(deniedPermissionList.get(i), "Denied");
        }
        // HashMap iteration order is unspecified, so rows do not follow the order in which the app
        // requested its permissions.
        Iterator<HashMap.Entry<String, String>> iterator = mp.entrySet().iterator();
        ArrayList<Perm> itemList = new ArrayList<>();
        Perm item;
        while (iterator.hasNext()) {
            HashMap.Entry<String, String> entry = iterator.next();
            item = new Perm();
            item.setPermName(entry.getKey());
            item.setPermMessage(entry.getValue());
            itemList.add(item);
        }


        // reverseLayout is true, so adapter position 0 sits at the bottom and later items stack
        // upward. Nested scrolling is off so the list moves with the surrounding NestedScrollView
        // instead of scrolling on its own.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Info.this, LinearLayoutManager.VERTICAL, true);
        myRecyclerView.setLayoutManager(mLayoutManager);
        PermissionAdapter mAdapter = new PermissionAdapter(Info.this, itemList);
        myRecyclerView.setAdapter(mAdapter);
        myRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Public and refilled by each fetchDetail call: clear() empties them first, so results never
     * accumulate across calls.
     */
    public ArrayList<String> grantedPermissionList = new ArrayList<>();
    public ArrayList<String> deniedPermissionList = new ArrayList<>();

    /**
     * Reads the package with GET_PERMISSIONS and splits requestedPermissions by the flag at the
     * same index. For example, a flag with REQUESTED_PERMISSION_GRANTED set puts that name in the
     * granted list, and any other value puts it in the denied list. An unknown package or an app
     * that requests nothing leaves both lists empty.
     */
    public void fetchDetail(String packageName) {
        grantedPermissionList.clear();
        deniedPermissionList.clear();
        PackageManager pm = getPackageManager();

        try {
            PackageInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_META_DATA
                            | PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    for (int i = 0; i < info.requestedPermissions.length; i++) {
                        if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                            grantedPermissionList.add(info.requestedPermissions[i]);
                        } else {
                            deniedPermissionList.add(info.requestedPermissions[i]);
                        }
                    }
                } else {
                    // Below API 21 the per-permission flags are not consulted: every requested
                    // name counts as granted, and the field is replaced by a new list rather than
                    // filled.
                    grantedPermissionList = new ArrayList<String>(Arrays.asList(info.requestedPermissions));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * PERFOMACTION is set before any permission request so it still holds when
     * onRequestPermissionsResult calls takeBackup later. Only the value 12 is
     * read back, in onPostExecute, to choose sharing over the done dialog.
     */
    @OnClick({R.id.fab_backup, R.id.fab_delete, R.id.fab_app_info, R.id.fab_open_app, R.id.fab_open_playstore, R.id.fab_share_apk, R.id.fab_share_link, R.id.fab_app_move})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Backup (11) and APK sharing (12) both run the same copy task and differ only in what
            // onPostExecute does with the result. The app-move and app-info buttons both open the
            // system settings page for the app.
            case R.id.fab_backup:
                setMenuOpenClose();
                PERFOMACTION = 11;
                // True means storage access is already available and the copy starts now. False
                // means a permission request is on screen, and the copy is started later from
                // onRequestPermissionsResult if it is granted.
                if (checkAndRequestPermissions()) {
                    takeBackup();
                }
                break;
            case R.id.fab_share_link:
                PERFOMACTION = 13;
                setMenuOpenClose();
                Share_Link();
                break;
            case R.id.fab_delete:
                PERFOMACTION = 14;
                setMenuOpenClose();
                deleteApp(applicationBean);
                break;
            case R.id.fab_app_move:
                PERFOMACTION = 15;
                setMenuOpenClose();
                appInfo(applicationBean);
                break;
            case R.id.fab_app_info:
                PERFOMACTION = 15;
                setMenuOpenClose();
                appInfo(applicationBean);
                break;
            case R.id.fab_open_playstore:
                PERFOMACTION = 16;
                setMenuOpenClose();
                OpenApp(applicationBean);
                break;
            case R.id.fab_open_app:
                PERFOMACTION = 17;
                setMenuOpenClose();
                OpenAppDirectly(applicationBean);
                break;
            case R.id.fab_share_apk:
                setMenuOpenClose();
                PERFOMACTION = 12;
                if (checkAndRequestPermissions()) {
                    takeBackup();
                }
                break;
        }
    }

    /**
     * Builds a plain-text message containing a store web link made from the package name, and lets
     * the user pick the target app through a chooser.
     */
    private void Share_Link() {
        String tmp = "Download :: " + applicationBean.getApp_name() + " from market and enjoy \n" +
                "Below is installation link \n" +
                "\n" +
                "http://play.google.com/store/apps/details?id=" + applicationBean.getPackgae_name() + "\n";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, tmp);
        startActivity(Intent.createChooser(sharingIntent, "Share via....."));
    }

    /**
     * Looks the package up with flags 0 only to read its application flags. System apps get a
     * toast; others are handed to the system uninstall screen through ACTION_DELETE. If that
     * uninstall completes, the removal receiver closes this screen. Any exception, including an
     * unknown package, shows the retry toast.
     */
    private void deleteApp(AppDataModel model) {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(model.getPackgae_name(), 0);
            if (!isSystemPackage(packageInfo)) {
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + model.getPackgae_name()));
                startActivity(intent);
            } else {
                Utils.showToast(this, "You can't uninstall system default app.");
            }
        } catch (Exception e) {
            Utils.showToast(this, "Can't Uninstall now !! please try again later");
        }

    }

    /**
     * From API 9 the standard details-settings action is used with a package URI. Older systems
     * address the settings component directly and pass the package as an extra, keyed "pkg" on API
     * 8 and by the longer key otherwise.
     */
    private void appInfo(AppDataModel model) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", model.getPackgae_name(), null));
        } else {
            final String appPackageName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");

            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPackageName, model.getPackgae_name());
        }
        startActivity(intent);
    }

    /**
     * FLAG_SYSTEM is set for apps installed on the system image, including ones that have received
     * updates since, so these are all refused by deleteApp.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * The market: URI opens the store listing. Without an app that handles it, startActivity
     * throws ActivityNotFoundException, which becomes the toast.
     */
    private void OpenApp(AppDataModel model) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + model.getPackgae_name()));
            startActivity(intent);
        } catch (Exception e) {
            Utils.showToast(this, "play store app not found !!! please install play store app !!!");
        }
    }

    /**
     * Launches the app's launcher entry. Any exception from the lookup or the launch is only
     * logged, so nothing visible happens when the app can't be opened.
     */
    private void OpenAppDirectly(AppDataModel model) {
        try {
            Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(model.getPackgae_name());
            startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call starts a new FileSaveTask on the current applicationBean; PERFOMACTION is read
     * only when that task finishes.
     */
    private void takeBackup() {
        new FileSaveTask(applicationBean).execute();
    }

    /**
     * Both lists are cleared and rebuilt by PerfomAction12 on each share, so they hold at most the
     * one copied file.
     */
    ArrayList<Uri> ufiles = new ArrayList<>();
    private ArrayList<File> fList = new ArrayList<>();
    /**
     * Records which progressIndex the dialog icon was last set for, so the icon drawable is
     * assigned once per task. onPostExecute resets it to -1 so the next task sets the icon again.
     */
    private int imageIndex = -1;

    /**
     * The dialog and the views below are created by showProgressDialog, then updated by
     * onProgressUpdate and closed by dismissProgressDialog.
     */
    private Dialog cpDialog;
    CircleImageView civProfile;
    CircularProgressBar cpProgress;
    ImageView civBgImage;
    BoldFont tvPercentage, tvCounter;
    private com.google.android.gms.ads.admanager.AdManagerInterstitialAd mAdManagerInterstitialAd;

    /**
     * Builds a new non-cancelable progress dialog for each copy and starts it at zero. Any
     * exception is only logged, which can leave the view fields unset.
     */
    public void showProgressDialog() {
        try {
            cpDialog = new Dialog(Info.this, R.style.DialogTheme);
            cpDialog.setContentView(R.layout.popup_download);
            civProfile = cpDialog.findViewById(R.id.profile_image);
            cpProgress = cpDialog.findViewById(R.id.cpProgress);
            civBgImage = cpDialog.findViewById(R.id.ivBg);
            tvCounter = cpDialog.findViewById(R.id.tvCounter);
            tvPercentage = cpDialog.findViewById(R.id.tvPercentage);
            cpDialog.setCancelable(false);
            cpDialog.show();
            cpProgress.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            cpDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Immutable pair handed from the background thread to onProgressUpdate on the UI thread
     * through publishProgress.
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
     * Copies the selected app's file into Constant.BACKUP_FOLDER as "<app name>_<version>.apk". A
     * file of the same name is truncated and overwritten. The result is the folder, not the copied
     * file, or null when the copy failed.
     */
    private class FileSaveTask extends AsyncTask<Void, TaskProgress, File> {
        /**
         * Fixed at 1 because the task copies a single file, which gives counter text such as
         * "Notes 1/1".
         */
        private int progressIndex = 0;
        private ProgressDialog progress;
        private AppDataModel selectedApp;

        public FileSaveTask(AppDataModel selectedApp) {
            this.selectedApp = selectedApp;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected File doInBackground(Void... params) {

            progressIndex = 1;
            String fileName = selectedApp.getApp_name() + "_" + selectedApp.getVersion_name() + ".apk";
            // The result of mkdirs is not checked. If the folder can't be created, opening the
            // output stream fails with FileNotFoundException, and the task returns null.
            File output = new File(Constant.BACKUP_FOLDER);
            if (!output.exists()) {
                output.mkdirs();
            }
            File dest = new File(output.getPath() + "/" + fileName);

            // try-with-resources closes both streams whether the copy finishes or throws. The
            // output stream creates or truncates dest when it opens.
            try (InputStream in = new FileInputStream(selectedApp.getFile());
                 OutputStream out = new FileOutputStream(dest)) {
                dest.createNewFile();
                long total = selectedApp.getFile().length();
                byte[] buffer = new byte[1024];
                long read = 0;
                int count;

                // The file is copied in 1024-byte chunks, with the percentage published before
                // each write. For example, with total 10240 and three chunks read, read is 3072,
                // and 3072*100/10240 gives 30. The product is formed in long, so large files do
                // not overflow before the cast to int.
                while ((count = in.read(buffer)) > 0) {
                    read += count;
                    publishProgress(new TaskProgress((int) (read * 100 / total), (selectedApp.getApp_name() + " " + progressIndex + "/1")));
                    out.write(buffer, 0, count);
                }

            } catch (FileNotFoundException fnfe1) {
                fnfe1.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The folder is returned as the success marker; PerfomAction12 rebuilds the file path
            // itself from the same name and version.
            return output;
        }

        @Override
        protected void onProgressUpdate(TaskProgress... values) {

            // The int percentage is turned into a float for the progress bar's setter; this and
            // the text updates run on the UI thread.
            cpProgress.setProgress(Float.parseFloat(String.valueOf(values[0].percentage)));
            tvPercentage.setText(String.valueOf(values[0].percentage) + " %");
            tvCounter.setText("" + values[0].message);
            if (imageIndex != progressIndex) {
                imageIndex = progressIndex;
                civProfile.setImageDrawable(selectedApp.getApp_icon());
            }
        }

        @Override
        protected void onPostExecute(File result) {
            if (progress != null) {
                progress.dismiss();
            }
            // The progress dialog is closed before the outcome is handled, so the share chooser or
            // the done dialog never appears under it.
            dismissProgressDialog();
            imageIndex = -1;
            // Null means the copy failed. A PERFOMACTION of 12 came from the share-APK button;
            // anything else, in practice 11 from backup, shows the completion dialog.
            if (result == null) {
                Utils.showToast(Info.this, "Backup Failed");
            } else if (PERFOMACTION == 12) {
                PerfomAction12();
            } else {
                doneBackup();
            }
        }
    }


    /**
     * Rebuilds the same path the copy task wrote and attaches it only if the file exists;
     * otherwise the share intent carries an empty stream list. getUriForFile throws unless this
     * authority and folder are set up for the FileProvider. The read grant lets the receiving app
     * open the content URI.
     */
    private void PerfomAction12() {
        fList.clear();
        ufiles.clear();
        String fileName = applicationBean.getApp_name() + "_" + applicationBean.getVersion_name() + ".apk";
        File output = new File(Constant.BACKUP_FOLDER);
        File dest = new File(output.getPath() + "/" + fileName);
        if (dest.exists()) {
            fList.add(dest);
        }
        Intent share_Intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        for (File file : fList) {
            Uri uri = FileProvider.getUriForFile(this, "com.tallavik.shareapp.provider", file);
            ufiles.add(uri);
        }
        share_Intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ufiles);
        share_Intent.setType("*/*");
        share_Intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share_Intent);

    }


    /**
     * Shows a full-width completion popup that closes from its Done text, its close icon, or a
     * touch outside.
     */
    private void doneBackup() {

        final Dialog dialog = new Dialog(Info.this, R.style.AlertDialogCustomTheme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_backup_done);

        ImageView imgCloseDialog = dialog.findViewById(R.id.imgCloseDialog);
        BoldFont txtDone = dialog.findViewById(R.id.txtDone);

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

        // The layout is set twice; the second call, with WRAP_CONTENT height, is the one in effect
        // when the dialog is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);

        // The attributes object is changed before show, when the window is added with them.
        // Assigning flags replaces every existing flag with FLAG_DIM_BEHIND, and 0.7 is the dim
        // level behind the popup.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = .7f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Below API 23, storage permissions are granted at install time, so the method returns true.
     * From API 23 it requests only the missing ones. For example, if read is granted but write is
     * not, just WRITE_EXTERNAL_STORAGE is requested and false is returned.
     */
    private boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            }
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                        (new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both entries start as GRANTED, so a permission that was not part of this request,
        // because it was already held, counts as granted. For example, if only write was asked and
        // allowed, both checks pass and the copy starts. An empty grantResults, from an
        // interrupted request, leaves everything unchanged.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for both permissions
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("tag", "permission granted");
                    takeBackup();
                } else {
                    Log.d("tag", "Some permissions are not granted ask again ");
                    // If a rationale can be shown, ask again explaining the usage of the permission,
                    // otherwise offer to open the app settings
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

    /**
     * OK asks again through checkAndRequestPermissions. Its answer returns to
     * onRequestPermissionsResult, and PERFOMACTION is unchanged, so a grant still leads to backup
     * or sharing as first chosen. Cancel only shows a toast.
     */
    private void showDialogOK(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                checkAndRequestPermissions();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utils.showToast(Info.this, "Permission must be require for backup apk! please grant the permission");

            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Yes opens the settings page of this app itself, not of the app being shown, where storage
     * access can be granted by hand. The copy then has to be started again from the menu.
     */
    private void explain(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
                    }
                });
        dialog.show();
    }

}
