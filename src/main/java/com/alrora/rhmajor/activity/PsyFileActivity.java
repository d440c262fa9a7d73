/*
 * Shows a paged list of records from "psy_consult/index" with pull-to-refresh, load-more, opening
 * an item, and delete or status change. getList sends the filter and paging parameters, and every
 * callback reports through a main-looper handler: message 0 carries a page (or null after a
 * delete), 1 reports a failed load, and 3 redraws after a status change. isRef and pageNum are
 * shared by these paths: refresh resets to page 1 and replaces datas, load-more advances the page
 * and appends, and a failed load-more steps the page back. Opening an item goes through launcher,
 * and the list reloads from page 1 when the detail screen reports "refresh".
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.PsyFileAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;
import com.alrora.rhmajor.entity.PsyFileEntity;
import com.alrora.rhmajor.entity.PsyFileResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PsyFileActivity extends BaseActivity<ActivityMedRecordBinding> {

    private PsyFileAdapter adapter;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Filter values read from the extras; type 0 is sent to the server as "mmpt" and any other
     * value as "psy".
     */
    public int uid = 0;
    public int type = 0;

    /**
     * Sent as "area_type"; stays 1 unless the intent supplies another value.
     */
    private int areaType = 1;

    // refresh layout
    private boolean isRef = true;
    /**
     * 1-based page number sent with each list request; isRef records whether the last request was
     * a refresh (true) or a load-more (false).
     */
    private int pageNum = 1;

    private String title;

    /**
     * Backing list for the adapter. A refresh replaces it with the new list object, which is why
     * every change is followed by adapter.setDatas(datas).
     */
    private List<PsyFileEntity> datas = new ArrayList<>();
    @Override
    protected void initData() {
        // get bundle data
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            title = extras.getString("title");
            uid = extras.getInt("uid", uid);
            type = extras.getInt("type", type);
            areaType = extras.getInt("areaType", areaType);
        }

        binding.titleBar.setTitle(StringUtils.isEmpty(title) ? getString(R.string.psy_file) : title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        binding.recyclerView.setLayoutManager(manager);
        adapter = new PsyFileAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped entity is the contract input; createIntent decides which screen opens
                // for it.
                launcher.launch(datas.get(position));
            }
        });

        adapter.setOnItemDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getStatus() is an Integer and may be null. Status 2 offers a release
                // (updateStatus to 1) instead of deletion; null or any other value offers
                // deletion.
                Integer status = datas.get(position).getStatus();
                if(status != null && status == 2) {
                    releaseMessageDialog(position);
                } else {
                    deleteMessageDialog(position);
                }
            }
        });

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // These flags are reset before the request so that handler message 0 replaces
                // datas rather than appending to it.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If it fails, message 1 steps it back,
                // e.g. a failed load of page 3 returns pageNum to 2, so the next load-more asks
                // for page 3 again.
                isRef = false;
                pageNum++;
                getList();
            }
        });

        getList();
    }

    /**
     * Confirms the release, then changes the item's status to 1 on the server.
     */
    private void releaseMessageDialog(int position) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_release))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        updateStatus(position, 1);
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Confirms the deletion, then removes the item on the server and locally.
     */
    private void deleteMessageDialog(int position) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_delete))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        delete(position);
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Requests one page of ApiConfig.PAGE_SIZE records for the current filters; the page is
     * delivered to the handler rather than applied here.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("type", type == 0 ? "mmpt" : "psy");
        map.put("area_type", areaType);
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);

        Api.config(this, "psy_consult/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                PsyFileResponse obj = new Gson().fromJson(res, PsyFileResponse.class);

                List<PsyFileEntity> list = obj.getData();

                // The page travels as msg.obj to the main looper; it may be null if the response
                // has no data, which case 0 tolerates.
                handler.obtainMessage(0, list).sendToTarget();
            }

            @Override
            public void onFail(String msg) {
                // Message 1 stops the refresh or load-more indicator and undoes a load-more page
                // increment.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void updateStatus(int position, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", datas.get(position).getId());
        map.put("status", status);

        Api.config(this, "psy_consult/updateStatus", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The local status changes only after the server accepts it; message 3 then
                // redraws without touching the paging state.
                datas.get(position).setStatus(status);
                handler.sendEmptyMessage(3);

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

    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        // The entity is captured here so the success callback removes this object itself rather
        // than whatever sits at position when the response arrives.
        PsyFileEntity item = datas.get(position);
        map.put("id", item.getId());

        Api.config(this, "psy_consult/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.remove(item);
                // Message 0 with no list leaves datas as already edited, then ends the indicator,
                // updates the empty view and redraws.
                handler.sendEmptyMessage(0);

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

    /**
     * Stops whichever indicator matches the last request and shows the empty view exactly when
     * datas has no items.
     */
    private void isRefresh() {
        if(isRef) binding.refresh.finishRefresh(true);
        else binding.refresh.finishLoadMore(true);

        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    class ResultContract extends ActivityResultContract<PsyFileEntity, Boolean> {
        @Override
        public Intent createIntent(@NonNull Context context, PsyFileEntity input) {
            Intent intent;
            // psy_consult or mmpt
            if(input.getQuestionAreaId() == 0) {
                intent = new Intent(mContext, PsyConsultDetailsActivity.class);
            } else {
                intent = new Intent(mContext, MmptQuesActivity.class);
                intent.putExtra("title", title);
            }
            // Both screens get the question id as "id" and this record's own id as "esid", the
            // value PsyConsultDetailsActivity deletes by.
            intent.putExtra("id", input.getQuestionId()); // question id
            intent.putExtra("esid", input.getId());

            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // The result intent is null when the detail screen finishes without calling setResult,
            // e.g. via its back arrow, so no reload happens.
            if(intent == null){
                return false;
            }
            return intent.getBooleanExtra("refresh", false);
        }
    }

    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isOk) {
            // parseResult never returns null, so unboxing here is sound; a false result leaves the
            // list as it is.
            if (!isOk) return;

            isRef = true;
            pageNum = 1;
            getList();
        }
    });

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<PsyFileEntity> list = (List<PsyFileEntity>) msg.obj;
                    if (list != null) {
                        // A refresh replaces datas with the new page; a load-more appends, e.g. 10
                        // items plus a full page of 10 gives 20.
                        if(isRef) datas = list;
                        else datas.addAll(list);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // Only a load-more advanced pageNum, so only that case is undone.
                    if(!isRef) pageNum--;
                    isRefresh();
                    break;
                // Status changes edit an item in place, so redrawing is enough.
                case 3:
                    adapter.setDatas(datas);
                    break;
            }
        }
    };
}
