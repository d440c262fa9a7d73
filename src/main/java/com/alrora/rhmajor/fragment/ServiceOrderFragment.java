/*
 * Shows a paged list of service orders of one type, filtered by an order-status tab, and lets the
 * user accept or refuse orders in status 20. The initial status picks the first selected tab, and
 * each later tab choice maps back to the status filter that getList sends with the page request.
 * Replies go to a main-looper handler that replaces or extends datas according to isRef, ends the
 * refresh-layout animation and hands the list to the adapter. Status changes are posted to the
 * server and, on success, patched into the local entity before the same handler redraws.
 */
package com.alrora.rhmajor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.OrderAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.FragmentServiceOrderBinding;
import com.alrora.rhmajor.entity.OrderEntity;
import com.alrora.rhmajor.entity.OrderResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceOrderFragment extends BaseFragment<FragmentServiceOrderBinding> {
    private int type;
    private boolean isRef = true;
    private int pageNum = 1;
    /**
     * status is the filter sent to the server, either a single code or the comma-separated list
     * used by tab 0; mTab holds the tab labels.
     */
    private String status, mTab[];
    private OrderAdapter adapter;
    private List<OrderEntity> datas = new ArrayList<>();
    /**
     * Index of the tab shown first, derived from the initial status in initData.
     */
    private int current = 0;

    public ServiceOrderFragment() {
    }

    public ServiceOrderFragment(int type, String status) {
        this.type = type;
        this.status = status;
    }

    /**
     * Type and status go into the arguments so they are still there when the system recreates the
     * fragment through the no-argument constructor.
     */
    public static ServiceOrderFragment newInstance(int type, String status) {
        ServiceOrderFragment fragment = new ServiceOrderFragment(type, status);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Values in the arguments override those given to the constructor.
            type = getArguments().getInt("type");
            status = getArguments().getString("status");
        }
        // "20", "40" and "50" map to tabs 1 to 3. Any other value, including "20,30,40", stays on
        // tab 0.
        switch (status) {
            case "20":
                current = 1;
                break;
            case "40":
                current = 2;
                break;
            case "50":
                current = 3;
                break;
        }
        // The label order in the string array must match the position-to-status mapping in
        // onTabSelect.
        mTab = getResources().getStringArray(R.array.order_status_tab);
        binding.tabSegment.setTabData(mTab);
        // The tab is selected before the listener is attached, so this cannot start a request; the
        // one first load is the getList at the end of initData.
        binding.tabSegment.setCurrentTab(current);
        binding.tabSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A position outside 0 to 3 leaves status as it was and just reloads it from page
                // 1.
                switch (position) {
                    case 0:
                        status = "20,30,40";
                        break;
                    case 1:
                        status = "20";
                        break;
                    case 2:
                        status = "40";
                        break;
                    case 3:
                        status = "50";
                        break;
                }
                // Changing tab restarts paging at 1 and replaces the list with the new filter's
                // results. A load-more still running for the old tab ends here; its reply is
                // dropped.
                binding.refresh.finishLoadMore(true);
                isRef = true;
                pageNum = 1;
                getList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(15));
        adapter = new OrderAdapter(getContext());
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        adapter.setOnStatusClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only orders in status 20 react: this button moves them to 40 and the refuse
                // button to 30, and other statuses ignore the click.
                if (datas.get(position).getStatus() == 20) {
                    updateStatus(position, 40);
                }
            }
        });
        adapter.setOnRefuseClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (datas.get(position).getStatus() == 20) {
                    updateStatus(position, 30);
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
                // The page is advanced before the request; message 1 rolls it back if the request
                // fails.
                isRef = false;
                pageNum += 1;
                getList();
            }
        });
        getList();
    }

    /**
     * Posts the new status for the row's order id. On success a non-empty res becomes the expire
     * time and a non-empty msg the status display text, then message 0 without an object redraws
     * datas.
     */
    private void updateStatus(int position, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", datas.get(position).getOrderId());
        map.put("status", status);
        Api.config(getContext(), "order/updateServiceStatus", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The row stays in datas even when it no longer matches the tab's filter: on tab
                // "20", an accepted order shows status 40 until the next reload.
                datas.get(position).setStatus(status);
                if (!StringUtils.isEmpty(res)) {
                    datas.get(position).setExpiretime(res);
                }
                if (!StringUtils.isEmpty(msg)) {
                    datas.get(position).setStatusCn(msg);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        map.put("type", type);
        map.put("user_type", "doctor");
        // status is captured in asked before the call, so the callback compares it with the filter
        // current when the reply arrives; a request for "20" answered after switching to "40" is
        // ignored.
        final String asked = status;
        map.put("status", asked);
        Api.config(getContext(), "order/service", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // A reply for a tab the user has left is dropped.
                if (!asked.equals(status)) return;
                OrderResponse response = new Gson().fromJson(res, OrderResponse.class);
                List<OrderEntity> d = response.getData();
                handler.obtainMessage(0, d).sendToTarget();
                // An empty first page only clears the list, with no toast; an empty later page
                // reports that there is no more.
                if (d.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Ends the animation that matches the current request, chosen by isRef.
     */
    private void isRefresh() {
        if (isRef) binding.refresh.finishRefresh(true);
        else binding.refresh.finishLoadMore(true);
    }

    // 0: data changed, refresh the list; 1: request ended without new data
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The handler runs on the main looper, so list changes and adapter updates happen on
            // the UI thread.
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<OrderEntity> d = (List<OrderEntity>) msg.obj;
                        if (isRef) {
                            // The new page's list object becomes datas, and later pages are
                            // appended to it.
                            datas = d;
                        } else {
                            datas.addAll(d);
                        }
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) {
                        // Only load-more advanced pageNum, so only that case is rolled back; a
                        // failed refresh keeps page 1.
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };
}
