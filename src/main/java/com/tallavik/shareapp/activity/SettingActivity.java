package com.tallavik.shareapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tallavik.shareapp.BuildConfig;
import com.tallavik.shareapp.R;
import com.tallavik.shareapp.databinding.ActivitySettingBinding;
import com.tallavik.shareapp.utill.SharedUtils;

/**
 * Whether the Apps tab lists system apps, and the version of the app.
 */
public class SettingActivity extends AppCompatActivity {

    ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        binding.imgBack.setOnClickListener(view -> finish());
        // ApkFragment hides system apps only when the setting reads "false"
        binding.chkSystemApp.setChecked(!SharedUtils.get(SharedUtils.System_app).equalsIgnoreCase("false"));
        binding.chkSystemApp.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedUtils.set(SharedUtils.System_app, String.valueOf(isChecked)));
        binding.txtVersion.setText("Version " + BuildConfig.VERSION_NAME);
    }
}
