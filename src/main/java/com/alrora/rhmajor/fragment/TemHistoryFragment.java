/*
 * Pages the current member's temperature history from "tem/index" into a list, with
 * pull-to-refresh, load-more and delete on tap. The isRef and pageNum fields decide whether a
 * response replaces or extends datas, and the list itself is changed only in the main-looper
 * handler. Message 0 delivers a page, or a plain redraw after a delete. Message 1 closes the
 * indicator and undoes a failed load-more's page step. Message 2 restarts from page 1. The start
 * and end date pickers each reload the list from the first page.
 */
package com.alrora.rhmajor.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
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
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.TemEntity;
import com.alrora.rhmajor.entity.TemResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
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

public class TemHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    private TemHistoryAdapter adapter;
    /**
     * Formats the date labels shown for the start and end of the range.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start of the range; endCalendar is the end.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * True for the first load and pull-to-refresh, false for load-more; it picks both
     * replace-or-append and which indicator isRefresh closes.
     */
    private boolean isRef = true;
    /**
     * One-based page number. Load-more raises it before the request, and message 1 lowers it again
     * on failure, e.g. on page 3 a failed load-more goes 4 then back to 3.
     */
    private int pageNum = 1;
    private List<TemEntity> datas = new ArrayList<>();

    public TemHistoryFragment() {
    }

    public TemHistoryFragment(Context context) {
    }

    public static TemHistoryFragment newInstance(Context context) {
        return new TemHistoryFragment(context);
    }

    @Override
    protected void initData() {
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
                pageNum++;
                getList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(manager);
        adapter = new TemHistoryAdapter(context);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row position is captured at tap time and passed to delete only after the
                // user confirms with OK.
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_delete))
                        .setSkinManager(QMUISkinManager.defaultInstance(context))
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
        initDate();
        getList();
    }

    private void initDate() {
        // The date row and its divider are hidden. The range starts on the first day of the
        // current month and ends on that month's last day, taken from getActualMaximum, e.g. 30 in
        // a 30-day month.
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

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
                // The start can be picked from 2010-01-01 up to the current end date, so it cannot
                // pass the end.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());

                dialog.show();
            }
        });

        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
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

                DatePicker datePicker = dialog.getDatePicker();
                // The end cannot go before the start; no upper bound is set.
                datePicker.setMinDate(calendar.getTimeInMillis());

                dialog.show();
            }
        });
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends uid, page and limit; the page size comes from ApiConfig.
        map.put("uid", MemberUtils.uid);
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);

        Api api = Api.config(context, "tem/index", map);

        api.getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();

                List<TemEntity> data = gson.fromJson(res, TemResponse.class).getData();

                // The page is handed to the handler, which replaces or appends. A load-more that
                // returns no rows also shows the no-more toast.
                handler.obtainMessage(0, data).sendToTarget();

                // Checked after the handoff; isRef is read here on the callback's thread.
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String message) {
                // Both failure paths use message 1 to close the indicator and roll back pageNum.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MemberUtils.uid);
        // The record is read by position before the request, and the same record is removed
        // on success, so the list is updated locally without refetching.
        TemEntity item = datas.get(position);
        map.put("id", item.getId());
        Api api = Api.config(context, "tem/delete", map);

        api.postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                datas.remove(item);
                handler.sendEmptyMessage(0);
                showToastSync(message);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    private void isRefresh() {
        // Closes whichever indicator the current mode opened, reporting success even when called
        // from the failure path.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages are dropped when emptyCxt() is true, before any view or list is touched.
            if (emptyCxt()) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // A null obj comes from delete's message 0; that case only redraws the current
                    // datas.
                    if (msg.obj != null) {
                        @SuppressWarnings("unchecked")
                        List<TemEntity> data = (List<TemEntity>) msg.obj;
                        // On refresh the parsed list itself becomes datas; on load-more the page is
                        // appended.
                        if (isRef) {
                            // On refresh the datas field points at the list Gson returned, and
                            // later load-more pages are appended to that same list.
                            datas = data;
                        } else {
                            datas.addAll(data);
                        }
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;

                case 1:
                    // Only load-more had stepped pageNum forward, so only it is rolled back,
                    // letting a retry ask for the same page.
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;

                case 2:
                    // Resets to page 1 and reloads, as a pull-to-refresh does.
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };
}
