/*
 * Shows a service's HTML description read-only and lets the user start a work request for it from
 * the title bar's dispatch button. The first tap checks eligibility through work/is. A success
 * sets check, so later taps go straight to WorkAddActivity. A failure stores the server message in
 * workMsg, and later taps show that message again without a new request.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityAboutBinding;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

public class ServiceDetailsActivity extends BaseActivity<ActivityAboutBinding> {
    private int id;
    private String name, html, workMsg;
    /**
     * Set after the first successful eligibility check and never cleared while the screen lives.
     */
    private boolean check = false;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen is left unconfigured: no title, back handler, dispatch button
        // or content.
        if (bundle == null)
            return;
        id = bundle.getInt("id", 0);
        name = bundle.getString("name");
        html = bundle.getString("html", "");
        if (!StringUtils.isEmpty(name))
            binding.titleBar.setTitle(name);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.dispatch));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check) {
                    add();
                } else {
                    // An empty workMsg means no check has failed yet, so the server is asked.
                    if (StringUtils.isEmpty(workMsg)) {
                        getWorkCheck();
                    } else {
                        showToast(workMsg);
                    }
                }
            }
        });
        binding.editor.setPadding(10, 0, 10, 0);
        binding.editor.setEditorFontColor(getColor(R.color.black_2c));
        binding.editor.setInputEnabled(false);
        setViewData();
    }

    private void add() {
        Bundle bundle = new Bundle();
        // The service id is passed as work_id for the new request.
        bundle.putInt("work_id", id);
        bundle.putString("name", name);
        navigateToWithBundle(WorkAddActivity.class, bundle);
    }

    private void setViewData() {
        // Every "<img" tag gets an inline style that makes images fill the width and scale their
        // height, e.g. "<img src=a>" becomes "<img style=\"…\" src=a>".
        html = html.replace("<img", "<img style=\"min-width:100%;max-width:100%;height:auto;vertical-align:bottom;\"");
        binding.editor.setHtml(html);
    }

    private void getWorkCheck() {
        Api.config(mContext, "work/is", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // check is set before navigating so later taps skip the request.
                check = true;
                add();
            }

            @Override
            public void onFail(String msg) {
                workMsg = msg;
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
