/*
 * Runs the startup gate, which picks the storage permissions that suit the device's Android
 * release, requests them and then fetches ad unit ids before opening MainActivity. On Android 11
 * and later, all-files access comes first. AllowDialog offers the system settings screen, and
 * request code 2296 ties OnOpenSettingButtonClicked to onActivityResult. Only when Dexter reports
 * every permission in permissionList granted does CheckApiCall run. It posts the app identity to
 * the server, stores the six returned ids in SharedUtils and, after 4.8 seconds, starts
 * MainActivity and finishes. Being offline or a failed request leaves an indefinite Snackbar whose
 * RETRY re-enters CheckApiCall.
 */
package com.tallavik.shareapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.callbacklistener.AllowDialogListener;
import com.tallavik.shareapp.databinding.ActivitySplashBinding;
import com.tallavik.shareapp.dialog.AllowDialog;
import com.tallavik.shareapp.model.GoogleAdsModel;
import com.tallavik.shareapp.retrofit.APIClient;
import com.tallavik.shareapp.utill.MyUtils;
import com.tallavik.shareapp.utill.SharedUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements AllowDialogListener {
    /**
     * Gives access to the progress bar and to the coordinator that both Snackbars attach to.
     */
    ActivitySplashBinding binding;
    /**
     * Filled once in onCreate according to the SDK level, and handed whole to Dexter by
     * runtimePermission.
     */
    private ArrayList<String> permissionList = new ArrayList<>();
    /**
     * Assigned only in AllowDialogShow, so both dialog callbacks depend on the dialog having been
     * shown first.
     */
    private AllowDialog allowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        // Android 13 and later split storage reads into per-media permissions. Older releases use
        // the read/write external storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            permissionList.add(Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // On Android 11 and later without all-files access, the permission request waits: it runs
        // from onActivityResult once access has been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                AllowDialogShow();
            } else {
                runtimePermission();
            }
        } else {
            Log.d("tag", "else");
            runtimePermission();
        }
    }

    /**
     * Passes this both as the Context and as the AllowDialogListener, so the dialog's buttons call
     * back into this activity.
     */
    private void AllowDialogShow() {
        allowDialog = new AllowDialog(this, this);
        allowDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2296 is the request code that OnOpenSettingButtonClicked uses, and results with any
        // other code are ignored.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // perform action when allow permission success
                    runtimePermission();
                } else {
                    // With access still missing, only a toast shows and no permission request
                    // follows.
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                }
            } else {
                runtimePermission();
            }
        }
    }

    /**
     * Asks for the whole permissionList in one request, and the all-granted check in the report is
     * the only way on to CheckApiCall.
     */
    private void runtimePermission() {
        Log.d("tag", "runtimePermissions" + permissionList.toString());
        Dexter.withContext(this)
                .withPermissions(permissionList)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        Log.d("tag", "onPermissionsChecked" + multiplePermissionsReport.areAllPermissionsGranted());
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            CheckApiCall();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        Log.d("tag", "on permission rational");
                        // Continuing the token lets Dexter go on to the system prompt. Without
                        // this call the request would stay pending.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Waits 4800 ms on the main thread. finish removes the splash from the back stack, so Back
     * from MainActivity does not return here.
     */
    private void DelaySplash() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 4800);
    }

    private void CheckApiCall() {
        // When offline, RETRY calls this same method again, so the check repeats until a
        // connection is found.
        if (MyUtils.isConnectingToInternet(this)) {
            CallGooglePropertiesApi();

        } else {
            binding.progressbar.setVisibility(View.GONE);
            Snackbar.make(binding.coordinator, "No Internet Connection...!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckApiCall();
                        }
                    })
                    .show();


        }
    }

    private void CallGooglePropertiesApi() {
        // The progress bar stays visible through a successful response until the activity
        // finishes, and it is hidden only on the failure path.
        binding.progressbar.setVisibility(View.VISIBLE);
        getAdsProperties();
    }

    /**
     * Sends the body {"application_id": 1, "app": "ShareApp"}. The ad ids are stored, and the
     * splash moves on, only when the response code string equals "200", ignoring case. Any other
     * answer, or none, hides the progress bar and offers a RETRY that re-runs CheckApiCall.
     */
    private void getAdsProperties() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("application_id", 1);
        jsonObject.addProperty("app", "ShareApp");
        // Runs asynchronously, and Retrofit on Android delivers these callbacks on the main
        // thread, where the views can be touched.
        Call<GoogleAdsModel> call = APIClient.getInterface().getGoolgeAdsProperties(jsonObject);
        call.enqueue(new Callback<GoogleAdsModel>() {
            @Override
            public void onResponse(Call<GoogleAdsModel> call, Response<GoogleAdsModel> response) {
                // The body is null-checked before getCode is read. For example, "200" or "200" in
                // any case passes, while "OK" or a missing body goes to onFailure.
                if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                    String adsAppId = response.body().getData().getApplicationId();
                    String bannerId = response.body().getData().getGoogleBanner();
                    String rewardId = response.body().getData().getGooglereward();
                    String appOpenId = response.body().getData().getGoogleOpenApp();
                    String interstitalId = response.body().getData().getGoogleInterstitial();
                    String NativeId = response.body().getData().getGoogleNative();

                    // These keys are read later when ads load, such as native_ads_app_id in the
                    // list adapters.
                    SharedUtils.set(SharedUtils.ads_app_id, adsAppId);
                    SharedUtils.set(SharedUtils.banner_ads_app_id, bannerId);
                    SharedUtils.set(SharedUtils.reward_ads_app_id, rewardId);
                    SharedUtils.set(SharedUtils.app_open_ads_app_id, appOpenId);
                    SharedUtils.set(SharedUtils.interstital_ads_app_id, interstitalId);
                    SharedUtils.set(SharedUtils.native_ads_app_id, NativeId);

                    DelaySplash();
                } else {
                    // Reuses the failure UI with a null Throwable, which onFailure never reads.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<GoogleAdsModel> call, Throwable t) {
                binding.progressbar.setVisibility(View.GONE);
                Snackbar.make(binding.coordinator, "Something went wrong...!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", v -> CheckApiCall())
                        .show();
            }
        });
    }

    @Override
    public void OnOpenSettingButtonClicked() {
        allowDialog.dismiss();
        // The action exists only from Android 11, and this path is reached only after the dialog
        // that is shown on that level.
        @SuppressLint("InlinedApi") Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI plus this app's package name opens the settings page for this app
        // itself.
        intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
        startActivityForResult(intent, 2296);
    }

    @Override
    public void OnNotNowButtonClicked() {
        // Only closes the dialog, with no permission request after it, so the splash stays on
        // screen.
        allowDialog.dismiss();
    }
}
