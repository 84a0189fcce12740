/*
 * Shows a privacy policy web page in a WebView, keeps a loader layout visible until the page
 * reports full progress, and leaves through the back button.
 */
package com.tallavik.shareapp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.databinding.ActivityPrivacyPolicyBinding;

public class PrivacyPolicy extends AppCompatActivity {

    ActivityPrivacyPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this ,R.layout.activity_privacy_policy);

        init();
    }

    private void init(){

        final WebSettings webSetting = binding.webview.getSettings();
        webSetting.setJavaScriptEnabled(true);


        // The loader is shown before loading starts and is hidden only by the page-finished
        // callback below.
        binding.loaderLayout.setVisibility(View.VISIBLE);
        binding.webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Log.d("tag", "page started");
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("tag", "page finshed");
                // onPageFinished can fire while progress is still below 100. In that case the
                // loader stays visible until a later call reaches 100.
                if(view.getProgress() == 100){
                binding.loaderLayout.setVisibility(View.GONE);

                    binding.webview.setVisibility(View.VISIBLE);

                }
            }

        });
        binding.webview.loadUrl("https://policy.example/home");

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the normal back handling rather than finish(), so any back behaviour the
                // activity has still applies.
                onBackPressed();
            }
        });

    }
}
