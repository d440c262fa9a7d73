/*
 * Shows a two-column grid of service shortcuts and, below it, a drill-down list of hospital
 * service entries fetched from the "hospital/serve" endpoint. The top level is fetched once when
 * the screen opens. Deeper levels are either already held in each entry's children or fetched
 * lazily by parent id when the entry is tapped. Network callbacks hand adapter updates to a
 * main-looper Handler by message code. The level counter and posList together record the path
 * taken, so the back button can climb up one level at a time before leaving the screen.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.HealthServicesAdapter;
import com.alrora.rhmajor.adapter.MedicalNursingAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMedicalNursingServiceBinding;
import com.alrora.rhmajor.entity.HospitalEntity;
import com.alrora.rhmajor.entity.HospitalResponse;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.alrora.rhmajor.wxapi.WXApi;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalNursingServiceActivity extends BaseActivity<ActivityMedicalNursingServiceBinding> {
    private String title;
    private String[] tab;
    private TypedArray icon, color;
    /**
     * Style applied when the QMUI message dialogs are created in showMessagePositiveDialog.
     */
    private int mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog;
    //此类型的条目不再加载子项
    private int LOAD_TYPE = 41;
    /**
     * Depth of the list currently shown, where 0 is the top-level datas; it always equals
     * posList.size().
     */
    private int level = 0;

    /**
     * Cached result of the "work/is" check. Once true, the menu goes straight to WorkAddActivity
     * without asking the server again.
     */
    private boolean workCheck = false;
    /**
     * Failure message from the last "work/is" check; while it is set, the menu shows it instead of
     * re-requesting.
     */
    private String workMsg;

    /**
     * datas is the top-level list and the root that back navigation walks from; select is the
     * child list most recently opened.
     */
    private List<HospitalEntity> datas = new ArrayList<>(), select;
    /**
     * Parent ids whose children have already been requested successfully. An id is added even when
     * the response was empty, so a second tap shows the hint dialog instead of requesting again.
     */
    private List<Integer> loadId = new ArrayList<>();
    /**
     * Index tapped at each level, from the top down. Following these indexes through getChildren()
     * from datas rebuilds the list shown at the current level.
     */
    private List<Integer> posList = new ArrayList<>();
    private MedicalNursingAdapter adapter;
    /**
     * Runs adapter updates and dialogs on the main looper, whatever thread the API callbacks run
     * on: 0 shows the top list, 1 shows select, and 404 reports an empty child load.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    adapter.setDatas(datas);
                    break;
                case 1:
                    adapter.setDatas(select);
                    break;
                case 404:
                    showMessagePositiveDialog(R.string.anticipate_hint, -1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            title = bundle.getString("title");

            if (!StringUtils.isEmpty(title))
                binding.titleBar.setTitle(title);
        }

        // The title is set from the extras but the title bar view is hidden, so the text is only
        // held by the widget.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        initMenu();
        initList();
        // initList must run before getList, because the handler's message 0 uses the adapter that
        // initList creates.
        getList();
    }

    @Override
    public void onBackPressed() {
        // At level 1 the top list is restored; deeper levels drop the last index and show the
        // list that the remaining indexes lead to from the top.
        if (level > 0) {
            if (level > 1) {
                // For example, with posList [2,0,3] this leaves [2,0], and the loop below shows
                // datas[2].children[0].children.
                posList.remove(posList.size() - 1);

                List<HospitalEntity> list = datas;
                for (int pos : posList)
                    list = list.get(pos).getChildren();
                adapter.setDatas(list);
            } else {
                posList.clear();
                adapter.setDatas(datas);
            }
            --level;
        } else {
            super.onBackPressed();
        }
    }

    private void initMenu() {
        tab = getResources().getStringArray(R.array.menu_medical_nursing);
        // Each TypedArray is read by index alongside tab, so the three arrays are expected to have
        // the same length; a missing resource id reads as 0.
        icon = getResources().obtainTypedArray(R.array.menu_medical_nursing_ic);
        color = getResources().obtainTypedArray(R.array.menu_medical_nursing_color);

        List<ItemEntity> mLists = new ArrayList<>();

        for (int i = 0; i < tab.length; i++) {
            mLists.add(new ItemEntity(i, tab[i], icon.getResourceId(i, 0), color.getResourceId(i, 0)));
        }
        // The TypedArrays are released once the ids are copied into the ItemEntity list, so they
        // must not be read after this point.
        icon.recycle();
        color.recycle();

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        HealthServicesAdapter adapter = new HealthServicesAdapter(mContext, mLists);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Every menu entry requires a logged-in user id, including the default "under
                // development" case.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                Bundle bundle = new Bundle();

                switch (position) {
                    case 0:
                        bundle.putString("title", tab[position]);
                        navigateToWithBundle(FriendActivity.class, bundle);
                        break;
                    case 1:
                        if (workCheck)
                            navigateTo(WorkAddActivity.class);
                        else {
                            if (StringUtils.isEmpty(workMsg))
                                getWorkCheck();
                            else
                                showToast(workMsg);
                        }
                        break;
                    case 2:
                        navigateTo(WorkActivity.class);
                        break;
                    case 3:
                        bundle.putString("title", tab[position]);
                        // Status filter passed to WorkActivity, unlike the plain launch at
                        // position 2.
                        bundle.putString("status", "2,3");
                        navigateToWithBundle(WorkActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }

        });

        binding.recycler.setNestedScrollingEnabled(false);
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new MedicalNursingAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Entries whose children are already known, whether from the server or from an
                // earlier loadData, open locally without a request.
                select = adapter.getDatas().get(position).getChildren();

                if (select != null && !select.isEmpty()) {
                    ++level;
                    posList.add(position);
                    adapter.setDatas(select);
                } else {
                    HospitalEntity entity = adapter.getDatas().get(position);

                    if (!StringUtils.isEmpty(entity.getMiniId()) || !StringUtils.isEmpty(entity.getPath())) {
                        //有路径或小程序时提示打开
                        showMessagePositiveDialog(R.string.small_hint, position);
                        return;
                    }

                    if (!StringUtils.isEmpty(entity.getContent())) {
                        //没有小程序和路径，加载html文件
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", entity.getId());
                        bundle.putString("name", entity.getName());
                        bundle.putString("html", entity.getContent());
                        navigateToWithBundle(ServiceDetailsActivity.class, bundle);
                        return;
                    }

                    // Fetches children only for entries whose type is not LOAD_TYPE (a null type
                    // counts as loadable) and whose id has not already been fetched.
                    if ((entity.getType() == null || entity.getType() != LOAD_TYPE) &&
                            !loadId.contains(entity.getId()))
                        loadData(position, entity.getId());
                    else//已加载过或此类型不加载
                        showMessagePositiveDialog(R.string.anticipate_hint, -1);
                }
            }

        });

        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * A negative position shows an information-only dialog whose OK simply dismisses it. A
     * position of 0 or more refers to the entry at that index in the adapter's current list when
     * OK is pressed, and OK opens its mini program, its path, or both.
     */
    private void showMessagePositiveDialog(int msg, int position) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(msg))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        if (position >= 0) {
                            if (StringUtils.isEmpty(adapter.getDatas().get(position).getPath()))
                                //没路径只能打开小程序
                                WXApi.openMiniProgram(adapter.getDatas().get(position).getMiniId());
                            else if (StringUtils.isEmpty(adapter.getDatas().get(position).getMiniId())) {
                                //没有小程序能打开路径
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(adapter.getDatas().get(position).getPath());
                                intent.setData(uri);
                                startActivity(intent);
                            } else//小程序和路径都有打开小程序的路径
                                WXApi.openMiniProgram(adapter.getDatas().get(position).getMiniId(), adapter.getDatas().get(position).getPath());
                        }

                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    private void getList() {
        HashMap<String, Object> mLoginData = new HashMap<>();
        // Type 4 selects this screen's top-level catalogue; child levels are requested with "pid"
        // instead, in loadData.
        mLoginData.put("type", 4);
        Api.config(mContext, "hospital/serve", mLoginData).getRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String msg) {
                HospitalResponse response = new Gson().fromJson(res,
                        HospitalResponse.class);
                // Replaces the root list. Any children attached by later loads live on these
                // entries, so back navigation can find them.
                datas = response.getData();

                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {

            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

        });
    }

    /**
     * position is the tapped index in the list shown when the request was made. The children are
     * attached to the entry at that index in the adapter's list when the response arrives, and the
     * level and path are advanced just as for a local drill-down.
     */
    private void loadData(int position, int pid) {
        HashMap<String, Object> mData = new HashMap<>();
        mData.put("pid", pid);
        Api.config(mContext, "hospital/serve", mData).postRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String msg) {
                // Recorded before the emptiness check, so an empty result also marks the id as
                // loaded.
                loadId.add(pid);

                HospitalResponse response = new Gson().fromJson(res, HospitalResponse.class);

                if (response.getData() != null && response.getData().size() != 0) {
                    adapter.getDatas().get(position).setChildren(response.getData());
                    select = adapter.getDatas().get(position).getChildren();
                    ++level;
                    posList.add(position);
                    handler.sendEmptyMessage(1);
                } else
                    handler.sendEmptyMessage(404);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

        }, true, getString(R.string.loading));
    }

    /**
     * On success the flag is cached and the add-work screen opens at once. A server rejection
     * caches its message so later taps show it without another request, while a network failure
     * caches nothing and the next tap retries.
     */
    private void getWorkCheck() {
        Api.config(mContext, "work/is", null).getRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String msg) {
                workCheck = true;
                navigateTo(WorkAddActivity.class);
            }

            @Override
            public void onFail(String err) {
                workMsg = err;
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

        });
    }

}
