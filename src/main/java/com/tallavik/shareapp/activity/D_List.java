/*
 * Shows the user's saved APK backups in a list and lets them select entries to share, delete or
 * install. onCreate checks the storage permissions. Only once both are granted, either at once or
 * later in onRequestPermissionsResult, does init start the GetFile task and fabInit wire up the
 * floating menu. GetFile reloads apkList off the main thread and attaches a new FileAdapter, whose
 * checkbox callbacks build user_list, the current selection. Refresh, delete and the
 * empty-selection fallbacks all clear user_list and apkList, hide the floating menu and rerun
 * GetFile, so a selection never outlives the list it came from. A counter kept on Constant decides
 * when an interstitial ad is loaded and shown.
 */
package com.tallavik.shareapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.adapter.FileAdapter;
import com.tallavik.shareapp.model.BackupModel;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the adapter's checkbox callback and as the swipe-to-refresh listener. The BindView
 * fields are filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class D_List extends AppCompatActivity implements FileAdapter.ApkIconClick, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * GetFile replaces this list in doInBackground and then hands it to the adapter, so clearing
     * it also empties what the adapter shows.
     */
    private ArrayList<BackupModel> apkList = new ArrayList<>();
    @BindView(R.id.txtNodata)
    BoldFont txtNodata;
    private FileAdapter backupAdapter;
    @BindView(R.id.loader_layout)
    LinearLayout loaderLayout;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.main_loader)
    RelativeLayout mainLoader;
    @BindView(R.id.fab_share_apk)
    FloatingActionButton fabShareApk;
    @BindView(R.id.fab_delete)
    FloatingActionButton fabDelete;
    @BindView(R.id.fab_app_install)
    FloatingActionButton fabAppInstall;
    @BindView(R.id.menu_fab)
    FloatingActionMenu menuFab;
    /**
     * The current selection, in click order; install acts on its first entry, while share and
     * delete act on all of them.
     */
    private ArrayList<BackupModel> user_list = new ArrayList<>();
    private PackageManager pm;
    /**
     * Scratch lists for Share_Apk, emptied and rebuilt on each call.
     */
    private ArrayList<File> fList = new ArrayList<>();
    ArrayList<Uri> ufiles = new ArrayList<>();
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.ad_layout)
    LinearLayout adLayout;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int REQUEST_ID_MULTIPLE_PERMISSIONS = 200;
    /**
     * Starts as null in every new instance of this screen, so a load is attempted whenever the
     * counter matches.
     */
    private AdManagerInterstitialAd mAdManagerInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d__list);
        ButterKnife.bind(this);
        // Installs a VM policy built with no checks, which replaces any VM-level StrictMode checks
        // active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
        // Counts each creation of this screen across instances; ShowBigAd reads and resets it.
        Constant.AdCounter = Constant.AdCounter + 1;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("My Backup");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Returns false while a permission request is pending. In that case init and fabInit run
        // from onRequestPermissionsResult instead, so the list is never loaded without storage
        // access.
        if (checkAndRequestPermissions()) {
            init();
            fabInit();
        }

        // The ad check runs whether or not the permissions were granted.
        ShowBigAd();
    }

    private void ShowBigAd() {
        Log.d("tag", "ad counter : " + Constant.AdCounter);
        // Example: counter values 1 to 3 are skipped, 4 loads an ad, 5 to 9 are skipped, and 10
        // loads an ad and resets the counter to 0. The next creation then makes it 1, so ads come
        // on the 4th and 10th creation of every ten.
        if (Constant.AdCounter == 4 || Constant.AdCounter == 10) {

            if (mAdManagerInterstitialAd == null) {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                // The load is asynchronous, and the callback shows the ad over this activity as
                // soon as it arrives.
                AdManagerInterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                        new AdManagerInterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull AdManagerInterstitialAd adManagerInterstitialAd) {
                                // The mAdManagerInterstitialAd reference will be null until
                                // an ad is loaded.
                                mAdManagerInterstitialAd = adManagerInterstitialAd;
                                Log.d("TAG", "onAdLoaded");
                                if (mAdManagerInterstitialAd != null) {
                                    mAdManagerInterstitialAd.show(D_List.this);
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                Log.d("TAG", loadAdError.getMessage());
                                // Clearing the field lets a later call try loading again.
                                mAdManagerInterstitialAd = null;
                            }
                        });
            }

            // The reset happens as soon as the load is started, not after the ad is shown.
            if (Constant.AdCounter == 10) {
                Constant.AdCounter = 0;
            }
        }

    }

    //Init Method
    private void init() {
        // Swipe gestures on the list are routed to onRefresh.
        refreshLayout.setOnRefreshListener(this);
        pm = getApplicationContext().getPackageManager();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(D_List.this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts the first load; the loader stays visible until onPostExecute hides it.
        new GetFile().execute();
        //Load ADS when internet access
        if (Utils.isNetworkAvailable(D_List.this)) {
            adView.setVisibility(View.VISIBLE);
            new Utils().LoadAdBanner(adView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        // The selection and the old entries are cleared and the adapter notified before the
        // reload. GetFile then sets a new adapter when data arrives.
        user_list.clear();
        apkList.clear();
        if (backupAdapter != null) {
            backupAdapter.notifyDataSetChanged();
        }
        new GetFile().execute();
        // The menu is hidden because the selection is now empty; apkIconClick shows it again.
        menuFab.setVisibility(View.GONE);
    }

    @OnClick({R.id.fab_share_apk, R.id.fab_delete, R.id.fab_app_install})
    public void onViewClicked(View view) {
        // For each button, an empty selection makes the click reload the list and show a toast
        // instead of acting.
        switch (view.getId()) {
            case R.id.fab_share_apk:
                if (user_list.size() > 0) {
                    Share_Apk();
                } else {
                    //Reload again
                    user_list.clear();
                    apkList.clear();
                    if (backupAdapter != null) {
                        backupAdapter.notifyDataSetChanged();
                    }
                    new GetFile().execute();
                    menuFab.setVisibility(View.GONE);
                    Toast.makeText(D_List.this, "Sorry Something Wrong happen ! please try again !!", Toast.LENGTH_SHORT).show();
                }
                //Share multiple apk file here!
                break;

            case R.id.fab_delete:
                if (user_list.size() > 0) {
                    DeleteAlert();
                } else {
                    //Reload again
                    user_list.clear();
                    apkList.clear();
                    if (backupAdapter != null) {
                        backupAdapter.notifyDataSetChanged();
                    }
                    new GetFile().execute();
                    menuFab.setVisibility(View.GONE);
                    Toast.makeText(D_List.this, "Sorry Something Wrong happen ! please try again !!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fab_app_install:
                if (user_list.size() > 0) {
                    // Only the first selected file is installed; the install button is hidden
                    // whenever more than one file is selected.
                    InstallApk(user_list.get(0));
                } else {
                    //Reload again
                    user_list.clear();
                    apkList.clear();
                    if (backupAdapter != null) {
                        backupAdapter.notifyDataSetChanged();
                    }
                    new GetFile().execute();
                    menuFab.setVisibility(View.GONE);
                    Toast.makeText(D_List.this, "Sorry Something Wrong happen ! please try again !!", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    //Install Apk here!
    private void InstallApk(BackupModel backupModel) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri; // Declare the Uri

        // From Android N onward, the APK is passed as a content URI from the FileProvider whose
        // authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(
                    D_List.this, getPackageName() + ".provider", backupModel.getFile());
            final PackageManager packageManager = getPackageManager();

            // Each activity that resolves this intent gets read and write grants on the URI, on
            // top of the flags added to the intent below.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : list) {
                String packageName = resolveInfo.activityInfo.packageName;
                getApplicationContext().grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        } else { // For older versions
            // Older versions pass a plain file URI.
            apkUri = Uri.fromFile(backupModel.getFile()); // Convert the file into Uri
        }
        // The package-archive MIME type routes the intent to an installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(intent);
    }

    //Share Apk Here!
    private void Share_Apk() {
        // Start from an empty selection so earlier shares are not repeated
        fList.clear();
        ufiles.clear();
        // Files no longer on disk are skipped without notice; if none exist, the intent still goes
        // out with an empty stream list.
        for (int i = 0; i < user_list.size(); i++) {
            File backup_file = new File(user_list.get(i).getPath());
            if (backup_file.exists()) {
                fList.add(backup_file);
            }
        }

        Intent sentIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        for (File apkPath : fList) {
            // Each file becomes a content URI under the fixed provider authority; read access is
            // granted through the intent flag below.
            Uri apkUri = FileProvider.getUriForFile(D_List.this, "com.tallavik.shareapp.provider", apkPath);
            ufiles.add(apkUri);
        }

        sentIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ufiles);
        // A wildcard type is used because the selection may mix any files; receivers are matched
        // on ACTION_SEND_MULTIPLE.
        sentIntent.setType("*/*");
        sentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(sentIntent);
    }


    //Delete alert method here
    private void DeleteAlert() {
        final Dialog dialog = new Dialog(D_List.this, R.style.AlertDialogCustomTheme);
        // The back key does not close the dialog, but a tap outside it does; only Done triggers
        // the deletion.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_delete_alert);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgCloseDialog);
        BoldFont popDone = (BoldFont) dialog.findViewById(R.id.txtDone);
        BoldFont popCancel = (BoldFont) dialog.findViewById(R.id.txtCancel);
        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //Delete selected apk here
        popDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletes every selected entry and then reloads the list.
                deleteApkFiles(user_list);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = dialog.getWindow();
        // This second setLayout replaces the full-screen size set just above, giving full width
        // with a height that wraps the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        // The assignment replaces all window flags with dim-behind alone; together with dimAmount
        // 0.7, it darkens the activity behind the dialog by 70%.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }


    //Delete Apk Files Here!
    private void deleteApkFiles(List<BackupModel> apk_paths) {
        // Only files still present are deleted. A file that delete cannot remove is listed again
        // by the reload below.
        for (BackupModel backupModel : apk_paths) {
            if (backupModel.getFile().exists()) {
                backupModel.getFile().delete();
            }
        }
        // Same reset as onRefresh: the selection and list are cleared, the adapter is notified,
        // the list is reloaded and the menu is hidden.
        user_list.clear();
        apkList.clear();
        if (backupAdapter != null) {
            backupAdapter.notifyDataSetChanged();
        }
        new GetFile().execute();
        menuFab.setVisibility(View.GONE);
    }


    //Loader Layout Visible Here
    private void Loader_Visible() {
        // The error layout is hidden at the start of every load.
        mainLoader.setVisibility(View.VISIBLE);
        loaderLayout.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
    }

    //Loader Layout Hidden Here
    private void Loader_Hide() {
        // Only the outer container is hidden; the inner loader layout keeps its visibility until
        // the next load.
        mainLoader.setVisibility(View.GONE);
    }


    /**
     * Loads backups off the UI thread; onPreExecute and onPostExecute run on the UI thread and
     * update the views.
     */
    private class GetFile extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Loader_Visible();
            apkList.clear();
            txtNodata.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces the list object rather than filling it, so the adapter built in
            // onPostExecute holds this new list.
            apkList = Utils.loadBackupAPK(D_List.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            refreshLayout.setRefreshing(false);

            // On an empty result, any previously attached adapter stays in place, showing the list
            // the caller already cleared.
            if (apkList.size() == 0) {
                Loader_Hide();
                txtNodata.setVisibility(View.VISIBLE);
            } else {
                Loader_Hide();
                //Set Adapter
                backupAdapter = new FileAdapter(D_List.this, apkList, D_List.this);
                myRecyclerView.setAdapter(backupAdapter);
            }
        }
    }


    /**
     * Listening Open or Close Popup Menu
     */
    private void setMenuOpenClose() {
        // Opens or closes the menu with animation; onMenuToggle then decides which buttons appear.
        if (menuFab.isOpened()) {
            menuFab.close(true);
        } else {
            menuFab.open(true);
        }
    }

    private void fabInit() {

        /************ Fab Menu Code ********************/
        //default hidden
        menuFab.setVisibility(View.GONE);
        //Listening open or close OpenClose event for hidden background
        menuFab.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Closing hides all three action buttons. On each open they are chosen again from
                // the selection size: one item shows all three, and two or more leave out install,
                // since it acts on a single file.
                if (!opened) {
                    fabAppInstall.setVisibility(View.GONE);
                    fabDelete.setVisibility(View.GONE);
                    fabShareApk.setVisibility(View.GONE);
                } else {
                    if (user_list.size() > 1) {
                        //Display Delete and Share apk file here!
                        fabDelete.setVisibility(View.VISIBLE);
                        fabShareApk.setVisibility(View.VISIBLE);
                        fabAppInstall.setVisibility(View.GONE);

                    } else {
                        //Display Share,Delete and Install Apk File here!
                        fabDelete.setVisibility(View.VISIBLE);
                        fabShareApk.setVisibility(View.VISIBLE);
                        fabAppInstall.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //Button Click Listening
        menuFab.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuOpenClose();
            }
        });

    }


    //CHECKBOX Selection Code
    @Override
    public void apkIconClick(boolean selection, int position, BackupModel backupModel) {
        if (selection) {
            // Selecting appends to the list; deselecting removes the first entry that equals
            // backupModel.
            user_list.add(backupModel);
        } else {
            user_list.remove(backupModel);
        }
        // Any open menu closes without animation, so its buttons are chosen again from the new
        // selection on the next open.
        if (menuFab.isOpened()) {
            menuFab.close(false);
        }
        if (user_list.size() > 0) {
            menuFab.setVisibility(View.VISIBLE);
            // Install is hidden as soon as a second item is selected.
            if (user_list.size() > 1) {
                fabAppInstall.setVisibility(View.GONE);
            }
        } else {
            menuFab.setVisibility(View.GONE);

        }

    }


    //PERMISSION CHECKING CODE
    //Check And Ask for permission
    private boolean checkAndRequestPermissions() {
        // Below Android M, permissions are granted at install time, so true is returned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionREAD_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(D_List.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(D_List.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (permissionREAD_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);


            // Only the missing permissions are requested, in one prompt, and the caller must wait
            // for the callback.
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(D_List.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    //ASKING AND CHEKING PERMISSION
    // Receive the permissions request result
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("tag", "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Every tracked permission starts as granted, so one missing from the result
                // arrays counts as granted, and only the two storage entries decide. Example: if
                // the result holds only WRITE as denied, READ keeps its granted default and the
                // check fails on WRITE.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the permissions
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.REQUEST_INSTALL_PACKAGES, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                        Log.d("tag", "permission granted");
                        // process the normal flow
                        init();
                        fabInit();
                    } else {
                        Log.d("tag", "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(D_List.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(D_List.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("Permission Must Be Required For Backup Apk or Delete Apk From Storage",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    //ask for the permissions again
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        else {
                            // Otherwise the system will not show the prompt again, so the
                            // permissions can only be granted from the app settings page.
                            explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                        }
                    }
                }
            }
        }
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // Both buttons share one listener, which tells them apart by its which argument.
        new AlertDialog.Builder(D_List.this, R.style.AlertDialogTheme)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    private void explain(String msg) {
        final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(D_List.this, R.style.AlertDialogTheme);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Opens this app's details page in the system settings; this screen stays
                        // open behind it.
                        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Declining to open the settings closes this screen.
                        finish();
                    }
                });
        dialog.show();
    }


}
