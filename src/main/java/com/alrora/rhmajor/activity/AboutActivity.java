/*
 * Shows a read-only rich-text page whose HTML comes either from the launching intent or from the
 * server. initData reads the extras and sets up the editor. When no html extra is given, getInfo
 * picks an endpoint from type, sends id, parses the reply into info and signals the main-looper
 * handler. The handler sets the title from the entity name and calls setViewData. setViewData adds
 * an inline style to every img tag before loading the HTML, so info must hold a non-null desc by
 * then.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityAboutBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {
    /**
     * These defaults apply only when there is no extras bundle. With a bundle, a missing id extra
     * reads as 0 because getInt is called without a default.
     */
    private int id = 2;
    private ItemEntity info;
    private String type = "about";
    private String title;
    private String html;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            type = bundle.getString("type", "about");
            title = bundle.getString("title");
            html = bundle.getString("html");
            // The layout's own title is kept unless a non-empty one was passed.
            if (!StringUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.editor.setPadding(10, 0, 10, 0);
        binding.editor.setEditorFontColor(getColor(R.color.black_2c));
        // Input is disabled so the editor only displays content.
        binding.editor.setInputEnabled(false);

        // A passed html string skips the network entirely; info is built locally and the title
        // stays as taken from the extras.
        if (StringUtils.isEmpty(html)) {
            getInfo();
        } else {
            info = new ItemEntity();
            info.setDesc(html);
            setViewData();
        }
    }

    private void getInfo() {
        String url = "";
        // Example mapping: about goes to index/about, agreementdtl goes to login/agreementdtl, and
        // any other type falls back to index/banner; id is sent with every one of them.
        switch (type) {
            case "about":
                url = "index/about";
                break;
            case "agreementdtl":
                url = "login/agreementdtl";
                break;
            default:
                url = "index/banner";
                break;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Api.config(this, url, map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                info = new Gson().fromJson(res, ItemEntity.class);
                // View work is handed to the main-looper handler rather than done inside the
                // callback; the handler does not inspect the what value 1.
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

    /**
     * Handler bound to the main looper so the title and editor are updated on the UI thread; it
     * relies on info having been set in onSuccess just before.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            binding.titleBar.setTitle(info.getName());
            setViewData();
        }
    };

    private void setViewData() {
        // Example: <img src="a.png"> becomes <img
        // style="min-width:100%;max-width:100%;height:auto;vertical-align:bottom;" src="a.png">,
        // so each image fills the editor width with proportional height.
        info.setDesc(info.getDesc().replace("<img", "<img style=\"min-width:100%;max-width:100%;height:auto;vertical-align:bottom;\""));
        binding.editor.setHtml(info.getDesc());
    }
}
