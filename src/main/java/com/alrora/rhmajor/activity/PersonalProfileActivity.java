/*
 * Shows and edits the signed-in user's profile text. On start it fetches user/info by
 * JWTUtils.uid, parses it with Gson into info, and posts message 1 to a main-looper handler that
 * fills the text field. Save reads the field, skips empty or unchanged text, posts user/update
 * with the new profile, and closes the screen on success. info stays null until the fetch
 * succeeds, and save copes with that.
 */
package com.alrora.rhmajor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityPersonalProfileBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;

public class PersonalProfileActivity extends BaseActivity<ActivityPersonalProfileBinding> {

    /**
     * Null until user/info succeeds; it is used both to fill the field and to detect an unchanged
     * profile.
     */
    private UserEntity info;
    private String profile;

    /**
     * Writes to the view through the main looper, because the fetch callback reaches it
     * indirectly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                binding.profile.setText(info.getProfile());
            }
        }
    };

    @Override
    protected void initData() {
        getInfo();

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile = binding.profile.getText().toString().trim();
                save();
            }
        });
    }

    private void getInfo() {
        // With no uid no request is made, so the field stays as laid out and info stays null.
        if (StringUtils.isEmpty(JWTUtils.uid))
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", JWTUtils.uid);
        Api.config(this, "user/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                // Gson maps the result JSON straight onto UserEntity.
                info = new Gson().fromJson(result, UserEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void save() {
        // Toast text is "请输入" followed by the profile label.
        if (StringUtils.isEmpty(profile)) {
            showToast("请输入" + getString(R.string.personal_profile));
            return;
        }
        // Returns silently, with no toast and no finish, when the text equals a non-empty stored
        // profile; if info is null or its profile is empty, the update is always sent.
        if (info != null && !StringUtils.isEmpty(info.getProfile()) && profile.equals(info.getProfile()))
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", JWTUtils.uid);
        map.put("profile", profile);
        Api.config(this, "user/update", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                // Closes the screen and then shows the server's message.
                finish();
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
