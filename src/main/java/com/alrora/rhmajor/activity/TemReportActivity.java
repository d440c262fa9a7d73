/*
 * Shows a paged list of temperature records between a start date and an end date, which default to
 * the previous calendar month. getList requests "tem/index" with uid, page, both dates and a page
 * size, and passes the parsed list to a main-looper handler. isRef decides whether results replace
 * or extend datas. Pull-to-refresh resets to page 1, and load-more advances pageNum, which the
 * handler steps back on failure. Tapping an item opens a confirm dialog, then posts "tem/delete"
 * and removes the entry from the list shown.
 */
package com.alrora.rhmajor.activity;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.TemHistoryAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.entity.TemEntity;
import com.alrora.rhmajor.entity.TemResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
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

public class TemReportActivity extends BaseActivity<ActivityReportBinding> {

    /**
     * The same yyyy-MM-dd pattern formats the date labels and the request parameters, so the dates
     * shown are the dates sent.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start of the range; the start picker edits it in place and getList reads it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the range, edited in place by the end picker.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private TemHistoryAdapter adapter;
    /**
     * true means the next result replaces datas and ends the refresh animation; false means it is
     * appended and ends the load-more animation.
     */
    private boolean isRef = true;
    /**
     * 1-based page number sent as "page".
     */
    private int pageNum = 1;
    private List<TemEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.temperature) + getString(R.string.monthly_report));
        // The title is set but the bar itself is hidden.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                // Advanced before the request; a failure handled as message 1 takes it back.
                pageNum += 1;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        adapter = new TemHistoryAdapter(mContext);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The position is captured now; deletion runs only if the user confirms.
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
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // Must come before getList, which reads both calendars to build its date parameters.
        initDate();
        getList();
    }

    private void initDate() {
        // Start becomes the 1st of last month; from any day in March it becomes 1 February, and
        // add clamps a 31st before the day is reset.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // End becomes the last day of last month; from any day in March it becomes 28 or 29
        // February, depending on the year.
        endCalendar.add(Calendar.MONTH, -1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog pickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only year, month and day are replaced, and the time of day stays as it
                        // was; the list then reloads from page 1.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = pickerDialog.getDatePicker();
                // Earliest start is 2010/01/01 at midnight local time, parsed with the
                // Date(String) constructor.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                // The start cannot be set past the end date held when the picker opens.
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                pickerDialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog pickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, month);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = pickerDialog.getDatePicker();
                // The end cannot be set before the current start; no upper bound is set.
                datePicker.setMinDate(calendar.getTimeInMillis());
                pickerDialog.show();
            }
        });

    }

    private void getList() {
        // Built fresh for each call from the current page and the current dates.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", MemberUtils.uid);
        hashMap.put("page", pageNum);
        hashMap.put("start_date", format.format(calendar.getTime()));
        hashMap.put("end_date", format.format(endCalendar.getTime()));
        hashMap.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(TemReportActivity.this, "tem/index", hashMap).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                // The response is parsed with Gson; a null data list is tolerated by handler case
                // 0.
                TemResponse data = gson.fromJson(res, TemResponse.class);
                List<TemEntity> list = data.getData();
                // The list is sent as message 0's obj, so datas is updated only on the main
                // looper.
                handler.obtainMessage(0, list).sendToTarget();
            }

            @Override
            public void onFail(String msg) {
                // Both the fail and exception paths send message 1, so a failed load-more page
                // number is rolled back.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void delete(final int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", MemberUtils.uid);
        // The entry object is taken before the request, so the later remove drops that entry even
        // if the list has since changed.
        TemEntity item = datas.get(position);
        hashMap.put("id", item.getId());
        Api.config(TemReportActivity.this, "tem/delete", hashMap).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.remove(item);
                // Message 0 with a null obj leaves datas as it is, ends the animation for the
                // current mode and gives the adapter the list without the deleted entry.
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
     * 0: end the animation and show datas; 1: end the animation and step back a failed load-more
     * page; 2: reload from page 1.
     * Nothing in this class sends 2.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<TemEntity> list = (List<TemEntity>) msg.obj;
                    // A null list changes nothing, and the adapter is given the current datas
                    // again.
                    if (list != null) {
                        // On refresh, datas becomes the received list object; on load-more, the
                        // new page is appended to it.
                        if (isRef)
                            datas = list;
                        else
                            datas.addAll(list);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // Rolls back a failed load-more; if page 3 fails, pageNum returns to 2 and the
                    // next load-more requests 3 again.
                    if (!isRef)
                        pageNum -= 1;
                    isRefresh();
                    break;
                case 2:
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };

    private void isRefresh() {
        // Ends whichever animation isRef says is running, and passes success true on the failure
        // path as well.
        if (isRef)
            binding.refresh.finishRefresh(true);
        else
            binding.refresh.finishLoadMore(true);
    }
}
