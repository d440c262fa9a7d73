/*
 * Shows one article and, when the article belongs to a column, lets it be edited or newly
 * published. initData reads id and mid. When mid is above 0 the fields become editable, and when
 * id is above 0 a fetch runs. The fetch result is parsed in the network callback and drawn by a
 * main-looper handler. save checks both fields and posts them, closing the screen on success.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityArticleAddBinding;
import com.alrora.rhmajor.entity.ArticleEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;

/**
 * 文章：带 id 时读取（article/info）。栏目文章（带 mid）可编辑并保存到 article/save（新增不带 id），
 * 资讯（只带 id，mid 为 0）只读。
 */
public class ArticleAddActivity extends BaseActivity<ActivityArticleAddBinding> {

    /**
     * Both default to 0 when no extras arrive. An id of 0 means a new article, and a mid of 0
     * means read-only.
     */
    private int id, mid;
    private boolean editable;
    /**
     * getInfo's callback sets this before it sends message 0, so the handler never reads it as
     * null.
     */
    private ArticleEntity info;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                binding.name.setText(info.getTitle());
                String content = StringUtils.isEmpty(info.getContent()) ? "" : info.getContent();
                // Editable screens show the stored text raw so it saves back unchanged. Read-only
                // screens render it as compact HTML.
                binding.content.setText(editable ? content : Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            mid = bundle.getInt("mid");
        }
        // Only mid decides editability. id chooses the title and whether a fetch runs.
        editable = mid > 0;

        // The id test comes first: id 0 gives the publish title, otherwise editable gives the edit
        // title and the rest get the detail title.
        binding.titleBar.setTitle(id == 0 ? "发布文章" : editable ? "编辑文章" : "文章详情");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        if (!editable) {
            binding.name.setEnabled(false);
            binding.content.setEnabled(false);
            binding.save.setVisibility(View.GONE);
        }
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        if (id > 0) {
            getInfo();
        }
    }

    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Api.config(mContext, "article/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The whole response string is parsed as the article, unlike ArchiveListActivity,
                // which reads a "data" field.
                info = new Gson().fromJson(res, ArticleEntity.class);
                // When the parse yields null, no message is sent and the fields stay blank.
                if (info != null) handler.sendEmptyMessage(0);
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
        String title = binding.name.getText().toString().trim();
        String content = binding.content.getText().toString().trim();
        // Both fields were trimmed, so whitespace-only input is rejected here and no request is
        // made.
        if (StringUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            showToast(getString(R.string.please_enter_content));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // A new article sends no id key at all, only mid, title and content.
        if (id > 0) map.put("id", id);
        map.put("mid", mid);
        map.put("title", title);
        map.put("content", content);
        Api.config(mContext, "article/save", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The server's message is toasted after the screen is closed.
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
        }, true);
    }
}
