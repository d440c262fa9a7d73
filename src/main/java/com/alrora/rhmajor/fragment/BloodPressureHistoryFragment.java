/*
 * Shows the current member's blood pressure history as a paged list. A pull to refresh resets to
 * page 1 and a load-more moves to the next page. getList snapshots the mode and page and sends the
 * result to the handler, which replaces or extends the list and closes the matching indicator. The
 * request carries only uid, page and page size. The date row is hidden, but picking a date still
 * reloads the first page.
 */
package com.alrora.rhmajor.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.BloodPressureHistoryAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.entity.BloodPressureResponse;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.view.SpacesItemDecoration;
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

public class BloodPressureHistoryFragment extends BaseFragment<FragmentHistoryBinding> {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * calendar is the start of the range and endCalendar the end; initDate moves them to the first
     * and last day of the current month.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private BloodPressureHistoryAdapter adapter;
    /**
     * True while the latest request is a refresh, false for a load-more; it decides whether
     * results replace or extend datas and which indicator is closed.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    private List<BloodPressureEntity> datas = new ArrayList<>();

    public BloodPressureHistoryFragment() {
    }

    public BloodPressureHistoryFragment(Context context) {
    }

    public static BloodPressureHistoryFragment newInstance(Context context) {
        return new BloodPressureHistoryFragment(context);
    }

    @Override
    protected void initData() {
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
                pageNum++;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));

        adapter = new BloodPressureHistoryAdapter(context);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        initDate();
        getList();
    }

    private void initDate() {
        // The date row is hidden, but its labels and pickers are still set up below.
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // getActualMaximum gives the month's real length, so in a 30-day month the end date is day
        // 30.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DATE));

        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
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
            // The start date can range from the first day of 2010 up to the current end date.
            datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
            datePicker.setMaxDate(endCalendar.getTimeInMillis());
            dialog.show();
        });
        binding.endDate.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                    endCalendar.set(Calendar.YEAR, year);
                    endCalendar.set(Calendar.MONTH, month);
                    endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    binding.endDate.setText(format.format(endCalendar.getTime()));
                    isRef = true;
                    pageNum = 1;
                    getList();
                }
            }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
            // The end picker can't go before the chosen start date.
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            dialog.show();
        });
    }

    private void getList() {
        // Snapshots the mode and page, because isRef and pageNum can change again before the
        // callback runs.
        final boolean ref = isRef;
        final int page = pageNum;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("page", pageNum);
        params.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(context, "blood_pressure/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<BloodPressureEntity> data = new Gson().fromJson(res, BloodPressureResponse.class).getData();
                // Views and the list are touched only in the handler on the main looper; arg1
                // carries ref.
                handler.obtainMessage(0, ref ? 1 : 0, 0, data).sendToTarget();
            }

            @Override
            public void onFail(String msg) {
                // A failed load-more gives its page back only if nothing changed since: going from
                // 2 to 3 and failing returns pageNum to 2, so the next load-more asks for 3 again.
                // After a refresh, pageNum no longer matches and is left alone.
                if (!ref && pageNum == page) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!ref && pageNum == page) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    private void isRefresh() {
        // Closes whichever indicator matches the current mode, which may be a newer mode than the
        // one the answered request was sent with.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Nothing is done once emptyCxt() reports true, so no view is touched after that
            // point.
            if (emptyCxt()) return;
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<BloodPressureEntity> data = (List<BloodPressureEntity>) msg.obj;
                    // A refresh swaps the list reference; a load-more grows the existing list,
                    // unless a refresh started since it was sent.
                    if (msg.arg1 == 1) {
                        datas = data;
                    } else if (!isRef) {
                        datas.addAll(data);
                    }
                    isRefresh();
                    // The adapter gets the same list object that later load-mores append to.
                    adapter.setDatas(datas);
                    break;
                case 1:
                    isRefresh();
                    break;
                // Lets other code reload the first page by sending message 2, since the handler is
                // public.
                case 2:
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };
}
