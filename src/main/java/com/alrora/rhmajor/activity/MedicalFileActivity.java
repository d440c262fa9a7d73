/*
 * Shows a paged list of medical file records for one member and lets the user open, add or delete
 * them. initData reads the extras, wires the title bar, list adapter and pull-to-refresh, then
 * loads page 1. getList and delete run network requests whose callbacks post to a main-looper
 * Handler, which replaces or appends the list and ends the refresh indicator. The fields isRef and
 * pageNum are shared by the refresh listeners, getList's failure paths, the handler and the
 * launcher callback. The add and details screens are started through ResultContract, and the list
 * reloads from page 1 when the child screen returns a "refresh" flag set to true.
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
import com.alrora.rhmajor.adapter.MedicalFileAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;
import com.alrora.rhmajor.entity.MedicalFileEntity;
import com.alrora.rhmajor.entity.MedicalFileResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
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

/**
 * 健康管理，显示调理/医疗列表
 */
public class MedicalFileActivity extends BaseActivity<ActivityMedRecordBinding> {
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Stays 0 when the intent has no "uid" extra, and is sent as the "uid" query parameter in
     * getList.
     */
    public int uid = 0; //指定查看哪个会员的信息
    private int type = 1; //1医疗，2调理
    private String title;
    /**
     * True when the next result replaces the list (first load, pull-to-refresh, return from a
     * child screen) and false for load-more. The handler and isRefresh read it to choose between
     * replacing and appending, and which indicator to close.
     */
    private boolean isRef = true;
    /**
     * Page numbers start at 1. Load-more increments this before the request, and getList steps it
     * back if that request fails.
     */
    private int pageNum = 1;
    private List<MedicalFileEntity> datas = new ArrayList<>();
    private MedicalFileAdapter adapter;

    @Override
    protected void initData() {
        // Extras are optional, and any missing key keeps the field's default shown above.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid", uid);
            type = bundle.getInt("type", type);
            title = bundle.getString("title");
        }

        // A title passed by the caller wins. Otherwise type 1 gets the medical label and every
        // other type gets the conditioning label.
        if (!StringUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        } else {
            binding.titleBar.setTitle(type == 1 ? "医疗管理" : "调理管理");
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // The add icon appears only for type 6 while MemberUtils.isEntry is set. Type can only be
        // 6 if it came from the extras, so bundle is non-null inside this listener.
        if (type == 6 && MemberUtils.isEntry) {
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加档案
                    MedicalFileEntity fileEntity = new MedicalFileEntity();
                    // An id of 0 makes ResultContract open the add screen instead of the details
                    // screen.
                    fileEntity.setId(0);
                    fileEntity.setType(type);
                    fileEntity.setUid(bundle.getInt("uid", 0));
                    fileEntity.setFullname(bundle.getString("fullname", ""));
                    launcher.launch(fileEntity);
                }
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20, 0, 20, 0);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new MedicalFileAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        // A tapped row hands its own entity to the launcher. ResultContract sends it to the
        // details screen unless its id is 0.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //档案详情
                launcher.launch(datas.get(position));
            }
        });
        adapter.setOnItemDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //删除档案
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
                                // Position is the row index captured when the delete icon was
                                // tapped. delete() removes that row only after the server
                                // confirms.
                                delete(position);
                            }
                        })
                        .create(mCurrentDialogStyle).show();
            }
        });

        // Pull-to-refresh goes back to page 1 and replaces the whole list.
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        // Load-more asks for the next page and appends it. For example, after pages 1 and 2 it
        // requests page 3.
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                pageNum++;
                getList();
            }
        });
        // The first load uses the initial values isRef = true and pageNum = 1.
        getList();
    }

    /**
     * Network callbacks post here, so list changes and view updates run on the main thread. what 0
     * carries a page of data, or null after a delete. what 1 means the request failed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // If obj is null, as sent by delete, datas is kept as it is and only redrawn. A
                // refresh swaps in the new list object, and a load-more appends to the current
                // one. For example, 10 rows plus a page of 5 gives 15.
                case 0:
                    @SuppressWarnings("unchecked")
                    List<MedicalFileEntity> tempList = (List<MedicalFileEntity>) msg.obj;
                    if (tempList != null) {
                        if (isRef) {
                            datas = tempList;
                        } else {
                            datas.addAll(tempList);
                        }
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                // On failure the indicator closes and the empty view is updated, but the data is
                // left untouched.
                case 1:
                    isRefresh();
                    break;
            }
        }
    };

    /**
     * Asks for one page of this member's records of the current type, with ApiConfig.PAGE_SIZE
     * items per page.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("type", type);
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);

        Api.config(this, "medical_file/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                MedicalFileResponse response = gson.fromJson(res, MedicalFileResponse.class);
                // getData may return null. The handler then keeps the existing rows.
                List<MedicalFileEntity> tempList = response.getData();
                handler.obtainMessage(0, tempList).sendToTarget();
            }

            @Override
            public void onFail(String err) {
                // This undoes the increment from load-more, so the next attempt asks for the same
                // page again. For example, a failed page 3 sets pageNum back to 2.
                if (!isRef) {
                    pageNum--;
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) {
                    pageNum--;
                }
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * position must still index datas when this runs, because the entity is read from it before
     * the request is sent.
     */
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        // The entity is captured here so that onSuccess removes it by object rather than by a row
        // index that may have changed.
        MedicalFileEntity entity = datas.get(position);
        map.put("id", entity.getId());

        Api.config(this, "medical_file/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Removing the deleted entry updates the list without refetching, and the handler
                // redraws it.
                datas.remove(entity);
                handler.sendEmptyMessage(0);
                showToastSync(msg);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Only the indicator matching the current mode is finished. The empty placeholder shows
     * whenever datas has no rows.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles results from both the add and the details screens. A true result reloads page 1, and
     * false leaves the list as it is.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(@NonNull Boolean result) {
                    if (!result) {
                        return;
                    }
                    isRef = true;
                    pageNum = 1;
                    getList();
                }
            });

    /**
     * Turns an entity into the intent for the add or details screen, and reads back whether the
     * list should reload.
     */
    class ResultContract extends ActivityResultContract<MedicalFileEntity, Boolean> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, MedicalFileEntity fileEntity) {
            Intent intent;
            if (fileEntity.getId() == 0) {
                //添加档案
                intent = new Intent(mContext, MedicalFileAddActivity.class);
            } else {
                //档案详情
                intent = new Intent(mContext, MedicalFileDetailsActivity.class);
            }
            // Passes the caller's title through so the child screen can show the same heading.
            if (!StringUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            // A new record carries only uid, type and fullname. An existing record is passed whole
            // as "data", which the details screen reads with getSerializable.
            if (fileEntity.getId() == 0) {
                intent.putExtra("uid", fileEntity.getUid());
                intent.putExtra("type", fileEntity.getType());
                intent.putExtra("fullname", fileEntity.getFullname());
            } else {
                intent.putExtra("data", fileEntity);
            }
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // A null intent, such as when the child finishes without setResult, counts as no
            // refresh. The result code is not checked, only the "refresh" extra.
            if (intent == null) {
                return false;
            }
            return intent.getBooleanExtra("refresh", false);
        }
    }
}
