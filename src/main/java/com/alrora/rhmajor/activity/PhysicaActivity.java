/*
 * Shows a paged list of records fetched from "physica/index" for the uid and type passed in the
 * extras, with pull-to-refresh and load-more. Tapping an item's images opens a preview, and
 * tapping an item opens its file URL in an external viewer. getList sends each request, and its
 * callbacks post the outcome to a main-thread handler, which replaces or appends datas and updates
 * the adapter and the empty view. isRef and pageNum are shared state: the refresh and load-more
 * listeners set them before each request, and the handler reads them again when the reply arrives.
 */
package com.alrora.rhmajor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Browser;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.PhysicaAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityAssayInspectBinding;
import com.alrora.rhmajor.entity.PhysicaEntity;
import com.alrora.rhmajor.entity.PhysicaResponse;
import com.alrora.rhmajor.listener.OnItemClickImageListener;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 理化检查
 */
public class PhysicaActivity extends BaseActivity<ActivityAssayInspectBinding> {

    private PhysicaAdapter adapter;
    /**
     * Bundle.getInt yields 0 when the extra is absent, and a uid of 0 also enables the add icon
     * below.
     */
    public int uid = 0;
    private String title;
    private int type;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; it decides whether
     * results replace or extend datas and which spinner is stopped.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    private List<PhysicaEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid");
            title = bundle.getString("title");
            type = bundle.getInt("type");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The add icon appears when uid is 0 or MemberUtils.isEntry is set; otherwise the right
        // icon is left as it is.
        if (uid == 0 || MemberUtils.isEntry) {
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putInt("type", type);
                    // Only title and type are passed to the add screen, not uid.
                    navigateToWithBundle(PhysicaAddActivity.class, bundle);
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PhysicaAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(data);
                // The preview opens at the tapped image with its delete menu hidden.
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, 20);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes datas directly, which matches the adapter because datas is
                // the list given to adapter.setDatas.
                Uri uri = Uri.parse(datas.get(position).getFileurl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, mContext.getPackageName());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("无法从外部打开" + uri.toString());
                }
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                // The page advances before the request; on failure the handler steps it back, so
                // page 2 moving to 3 and failing returns to 2 and the next load-more retries page
                // 3.
                pageNum += 1;
                getList();
            }
        });
        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("page", pageNum);
        params.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(PhysicaActivity.this, "physica/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // Parsed in the request callback and posted to the handler; an empty page toasts a
                // first-load message on refresh and a no-more message on load-more.
                List<PhysicaEntity> data = new Gson().fromJson(res, PhysicaResponse.class).getData();
                handler.obtainMessage(0, data).sendToTarget();
                if (data.size() == 0) {
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    } else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String message) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                // Both failure callbacks post message 1, but only a network exception also shows a
                // toast.
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Message 0 is a successful fetch and pushes datas to the adapter. Message 1 is a failure,
     * stops the spinner and steps back a load-more page. Both run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<PhysicaEntity> data = (List<PhysicaEntity>) msg.obj;
                    if (isRef) {
                        // A refresh replaces datas with the fetched list itself, so later
                        // load-more pages are appended into that same list.
                        datas = data;
                    } else {
                        datas.addAll(data);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) {
                        pageNum -= 1;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // The empty view shows whenever datas holds nothing, after successes and failures alike.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

}
