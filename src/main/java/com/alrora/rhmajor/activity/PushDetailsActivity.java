/*
 * Shows one pushed item passed in through extras and, while it is still pending, lets the user
 * approve or refuse it through "member/pushAudit".
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityPushDetailsBinding;
import com.alrora.rhmajor.util.StringUtils;

import java.util.HashMap;

public class PushDetailsActivity extends BaseActivity<ActivityPushDetailsBinding> {

    private int id;
    private String name;
    private String desc;
    private String time;


    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();

        this.id = extras.getInt("id", 0);
        this.name = extras.getString("name");
        this.desc = extras.getString("desc");
        this.time = extras.getString("time");
        String title = extras.getString("title");

        if(!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(() -> finish());
        // Refuse sends status 2 and agree sends status 1.
        binding.refuse.setOnClickListener(v -> audit(2));
        binding.agree.setOnClickListener(v -> audit(1));

        setViewData();
    }

    private void setViewData() {
        binding.name.setText(this.name);
        binding.desc.setText(this.desc);
        binding.time.setText(this.time);

        // A desc containing "?" keeps the audit buttons visible; any other desc, including null,
        // hides them.
        if(desc != null && desc.contains("?")) {
            // pending audit: keep the audit buttons
            return;
        } else {
            binding.butBox.setVisibility(View.GONE);
        }

        // Desc of the form "text,status" is split at its first comma, e.g. "Note,Done" shows
        // "Note" with the status "Done"; without a comma desc is shown whole and the status view
        // stays hidden.
        if(StringUtils.isEmpty(desc) || desc.indexOf(",") < 0) return;
        // cut status from desc
        binding.desc.setText(desc.substring(0, desc.indexOf(",")));

        String status = desc.substring(desc.indexOf(",") + 1);
        binding.status.setText(status);
        binding.status.setVisibility(View.VISIBLE);
    }

    private void audit(int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);

        Api.config(this, "member/pushAudit", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The screen closes on success without setting a result, so the caller gets no
                // refresh signal.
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
