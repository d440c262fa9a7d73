/*
 * Lists one kind of archive record page by page for a single user and visit type, and previews any
 * image the user taps. initData reads the extras, wires the adapter and the refresh and load-more
 * gestures, then asks for the first page. getList requests the current pageNum. Its callback hands
 * the parsed list, or a failure, to a main-looper handler. The handler replaces or extends datas
 * depending on isRef, ends the matching refresh animation and shows or hides the empty view.
 * Subclasses supply only the endpoint and the adapter category.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MedAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.entity.MedEntity;
import com.alrora.rhmajor.listener.OnItemClickImageListener;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 门诊/住院档案下的一类记录（病历、用药、化验、影像、手术、转诊会诊）：ArchivesActivity 传入
 * uid、type（1 门诊 2 住院）、title，按 path() 分页列出，MedAdapter 按 category() 显示，点图片预览。
 * 布局都有 titleBar、refresh、recyclerView、emptyView；T 是各页自己的绑定类（BaseActivity 由它加载布局）。
 */
public abstract class ArchiveListActivity<T extends ViewBinding> extends BaseActivity<T> {

    /**
     * Stays 0 when the intent carries no extras, and is still sent as the uid parameter.
     */
    protected int uid = 0;
    protected int type;
    protected String title;
    protected TitleBar titleBar;
    private SmartRefreshLayout refresh;
    private View emptyView;
    private MedAdapter adapter;
    /**
     * True while the pending request is a reload from page 1, false for a load-more. The callback
     * and the handler read it to choose between replacing and appending, and to pick which
     * animation to finish.
     */
    private boolean isRef = true;
    /**
     * One-based page number sent as "page". Load-more raises it before requesting, and a network
     * failure during load-more lowers it again so the same page is asked for next time.
     */
    private int pageNum = 1;
    /**
     * Rows given to the adapter. A reload swaps in the parsed list object itself, and a load-more
     * appends to it.
     */
    private List<MedEntity> datas = new ArrayList<>();

    /** 列表接口，如 "medical/index" */
    protected abstract String path();

    /** MedAdapter 的标题样式 */
    protected abstract int category();

    @Override
    protected void initData() {
        titleBar = findViewById(R.id.titleBar);
        refresh = findViewById(R.id.refresh);
        emptyView = findViewById(R.id.emptyView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Without extras, uid and type stay 0 and setTitle is never called.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid");
            type = bundle.getInt("type");
            title = bundle.getString("title");
            titleBar.setTitle(title);
        }
        titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MedAdapter(this);
        adapter.setCategory(category());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(data);
                // The preview only views images, because its delete action is hidden.
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, 20);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reload();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The flag is cleared and the page advanced before getList reads them, so the
                // second swipe after a reload asks for page 3.
                isRef = false;
                pageNum++;
                getList();
            }
        });
        getList();
    }

    /** 从第一页重新加载 */
    protected void reload() {
        // Both are reset before getList, so the handler replaces datas instead of appending and
        // finishes the refresh animation rather than the load-more one.
        isRef = true;
        pageNum = 1;
        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("page", pageNum);
        params.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(this, path(), params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The body's "data" field is parsed as a JSON array of MedEntity. The callback may
                // run off the main thread, so the list is posted to the handler instead of
                // touching views here.
                List<MedEntity> data = new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                        new TypeToken<List<MedEntity>>() {}.getType());
                handler.obtainMessage(0, data).sendToTarget();
                // An empty page after a load-more means the list has ended. After a reload, the
                // empty view covers that case instead of a toast.
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String message) {
                // Message 1 carries no list, so the handler only stops the animation and re-checks
                // the empty view, leaving datas unchanged.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Message 0 brings a parsed page in obj, and message 1 signals failure. It runs on the main
     * looper, so it may update views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                @SuppressWarnings("unchecked")
                List<MedEntity> data = (List<MedEntity>) msg.obj;
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
            }
            if (isRef) {
                refresh.finishRefresh(true);
            } else {
                refresh.finishLoadMore(true);
            }
            // This tests the whole accumulated list, so a failed or empty load-more keeps the
            // empty view hidden when earlier rows exist.
            emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
            // The adapter is refreshed only when a new list arrived.
            if (msg.what == 0) adapter.setDatas(datas);
        }
    };
}
