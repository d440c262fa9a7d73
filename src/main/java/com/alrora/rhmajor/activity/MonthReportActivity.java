/*
 * Base for monthly report lists that page through the current member's records between two dates,
 * by default the whole previous month. Pull-to-refresh and date changes call reload() to fetch
 * page 1 again, and load-more fetches the next page. getList posts the parsed page, or a failure,
 * to a main-looper handler that replaces or appends datas, stops the matching indicator and passes
 * datas to the subclass through setDatas. Subclasses build the adapter and call confirmDelete with
 * a position; delete() removes the record after the server accepts it and redraws through the same
 * handler.
 */
package com.alrora.rhmajor.activity;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.util.MemberUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 一项指标的月报：两个日期之间的记录（默认上个月），按 path()+"index" 每页 20 条；
 * 能删的页点按时调 confirmDelete，确认后按 path()+"delete" 删除。
 * T 是 ActivityReportBinding（BaseActivity 由子类给出的它加载布局），E 是记录实体。
 */
public abstract class MonthReportActivity<T extends ActivityReportBinding, E> extends BaseActivity<T> {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * True while the pending request is a first page, which replaces datas; false while it is a
     * load-more, which appends.
     */
    private boolean isRef = true;
    /**
     * The page requested last: reset to 1 on reload, raised before each load-more and lowered
     * again if that page fails.
     */
    private int pageNum = 1;
    /**
     * All loaded pages in order; positions passed to confirmDelete index into this list.
     */
    protected List<E> datas = new ArrayList<>();

    protected abstract String title();

    /** 接口前缀，如 "blood_fat/" */
    protected abstract String path();

    protected abstract List<E> parse(String res);

    /**
     * The record id sent to the delete endpoint.
     */
    protected abstract int id(E entity);

    /** 列表的适配器（并设好点按） */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * Receives the full datas after every load or delete so the subclass can refresh its adapter.
     */
    protected abstract void setDatas(List<E> datas);

    @Override
    protected void initData() {
        binding.titleBar.setTitle(title());
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(() -> finish());
        binding.refresh.setOnRefreshListener(refreshLayout -> reload());
        // The page is advanced before the fetch; the handler rolls it back if the request fails.
        binding.refresh.setOnLoadMoreListener(refreshLayout -> {
            isRef = false;
            pageNum++;
            getList();
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // createAdapter is called only once, here, before the first fetch.
        binding.recycler.setAdapter(createAdapter());
        binding.recycler.setNestedScrollingEnabled(false);
        // initDate must set the range before the first getList reads it.
        initDate();
        getList();
    }

    /**
     * position indexes datas; nothing is deleted until the user picks the OK action.
     */
    protected void confirmDelete(int position) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_delete))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction(getString(R.string.cancel), (dialog, index) -> dialog.dismiss())
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    delete(position);
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void reload() {
        isRef = true;
        pageNum = 1;
        getList();
    }

    private void initDate() {
        // The start becomes the first day of the previous month.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.add(Calendar.MONTH, -1);
        // The end becomes the last day of the previous month. Stepping back from any day in March
        // lands in February, and getActualMaximum then gives the 28th or 29th.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, (DatePicker view, int year, int month, int day) -> {
                calendar.set(year, month, day);
                binding.startDate.setText(format.format(calendar.getTime()));
                // Changing either date starts again at page 1 and replaces the list.
                reload();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(new Date("2010/01/01 00:00:00").getTime());
            dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
            dialog.show();
        });
        binding.endDate.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, (DatePicker view, int year, int month, int day) -> {
                endCalendar.set(year, month, day);
                binding.endDate.setText(format.format(endCalendar.getTime()));
                reload();
            }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            dialog.show();
        });
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("page", pageNum);
        params.put("start_date", format.format(calendar.getTime()));
        params.put("end_date", format.format(endCalendar.getTime()));
        params.put("limit", ApiConfig.PAGE_SIZE);
        // path() is a prefix, so "blood_fat/" becomes "blood_fat/index" here and
        // "blood_fat/delete" for deletes.
        Api.config(mContext, path() + "index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<E> list = parse(res);
                // The parsed page travels in msg.obj, so the handler decides whether to replace or
                // append.
                handler.obtainMessage(0, list).sendToTarget();
            }

            @Override
            public void onFail(String msg) {
                // A business failure only stops the indicator through message 1, with no toast.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void delete(int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        // The item is taken now and later removed as an object rather than by index, so the
        // removal does not depend on its position at that time.
        E item = datas.get(position);
        params.put("id", id(item));
        Api.config(mContext, path() + "delete", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.remove(item);
                // Message 0 with no obj leaves datas as it is but still stops the indicator and
                // calls setDatas, so the list redraws without the record.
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

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 with a list is a fetched page; message 0 without one comes from a delete.
            if (msg.what == 0 && msg.obj != null) {
                @SuppressWarnings("unchecked")
                List<E> list = (List<E>) msg.obj;
                if (isRef) datas = list;
                else datas.addAll(list);
            }
            // The indicator that matches the pending request type is stopped, on success and on
            // failure alike.
            if (isRef) binding.refresh.finishRefresh(true);
            else binding.refresh.finishLoadMore(true);
            // A failed load-more undoes its page increment: if page 3 fails, pageNum returns to 2
            // and the next load-more asks for page 3 again.
            if (msg.what == 0) setDatas(datas);
            else if (!isRef) pageNum--;
        }
    };
}
