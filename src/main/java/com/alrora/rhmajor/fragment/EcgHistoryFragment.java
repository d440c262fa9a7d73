/*
 * Lists the selected member's uploaded ECG records page by page, with pull-to-refresh and
 * load-more both driving getList. Each request reads uid from MemberUtils and the shared pageNum,
 * and its callbacks post to a main-looper Handler. Depending on isRef, the handler either replaces
 * or appends to datas, then ends the matching refresh or load-more animation. Tapping a row opens
 * EcgDetailsActivity with that record's id, so datas must stay in step with what the adapter
 * shows. A hidden date bar starts as the current month, and picking either date restarts from page
 * 1.
 */
package com.alrora.rhmajor.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.EcgDetailsActivity;
import com.alrora.rhmajor.adapter.EcgHistoryAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.EcgEntity;
import com.alrora.rhmajor.entity.EcgResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EcgHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    private EcgHistoryAdapter adapter;
    /**
     * Formats both date labels; shared by the pickers, which run on the UI thread.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start of the date range, moved to day 1 of the month in initDate.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the date range, moved to the month's last day in initDate.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    //是否刷新数据
    private boolean isRef = true;
    /**
     * 1-based page number of the last requested page.
     */
    private int pageNum = 1;
    /**
     * The same list the adapter is given, so item clicks resolve positions against it.
     */
    private List<EcgEntity> datas = new ArrayList<>();

    public EcgHistoryFragment() {
    }

    public EcgHistoryFragment(Context context) {

    }

    public static EcgHistoryFragment newInstance(Context context) {
        return new EcgHistoryFragment(context);
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If emptyCxt() is true the message is dropped, so a late callback never touches
            // views.
            if (emptyCxt()) return;
            switch (msg.what) {
                // 0 finishes the animation and shows datas, 1 finishes the animation and steps a
                // failed load-more back to the previous page, 2 reloads the first page.
                case 0:
                    // A null obj, as sent after a delete, only redisplays datas; a list replaces
                    // datas on refresh or is appended on load-more.
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<EcgEntity> entities = (List<EcgEntity>) msg.obj;
                        if (isRef) {
                            datas = entities;
                        } else {
                            datas.addAll(entities);
                        }
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    isRefresh();
                    // A failed load-more rolls the page back, e.g. page 3 failing leaves pageNum 2
                    // so the next load-more asks for 3 again.
                    if (!isRef && pageNum > 1) {
                        pageNum = pageNum - 1;
                    }
                    break;
                case 2:
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Pull-to-refresh restarts from page 1 and replaces the list.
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
                // Load-more advances the page and appends; the failure branch in the handler
                // undoes the increment.
                isRef = false;
                pageNum = pageNum + 1;
                getList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new EcgHistoryAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The id comes from datas, not the adapter, so it relies on both holding the same
                // order.
                bundle.putInt("id", datas.get(position).getId());
                navigateToWithBundle(EcgDetailsActivity.class, bundle);
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        initDate();
        getList();
    }

    private void initDate() {
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        // Only the day changes, e.g. in a 30-day month the range runs from day 1 to day 30.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DATE));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a start date caps it at the end date and reloads from page 1.
                DatePickerDialog dialog = new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());//设置最小日期
                datePicker.setMaxDate(endCalendar.getTimeInMillis());//设置最大日期
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, month);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                // The end picker cannot go before the start date, so the range stays ordered.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    /**
     * 列表
     */
    private void getList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", MemberUtils.uid);
        param.put("page", pageNum);
        // The request carries only uid, page and the configured page size.
        param.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(context, "ecg/index", param)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        // The parsed list is handed to the handler as obj, which replaces or
                        // appends it by isRef.
                        List<EcgEntity> entities = new Gson().fromJson(res, EcgResponse.class).getData();
                        handler.obtainMessage(0, entities).sendToTarget();
                    }

                    @Override
                    public void onFail(String msg) {
                        // Both failure paths send message 1 so the spinner stops and a failed
                        // load-more steps back a page.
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
     * 删除
     *
     * @param position
     */
    private void delete(int position) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", MemberUtils.uid);
        // The entry is captured now, so the later remove drops that object even if positions
        // shift.
        EcgEntity item = datas.get(position);
        param.put("id", item.getId());
        Api.config(context, "ecg/delete", param)
                .postRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        datas.remove(item);
                        // Message 0 with no obj just pushes the shortened datas back to the
                        // adapter.
                        handler.sendEmptyMessage(0);
                        showToastSync(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        showToastSync(msg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(R.string.network_anomaly);
                    }
                });
    }

    /**
     * isRef decides which animation to end: the refresh after a first-page load, or the footer
     * after load-more.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}
