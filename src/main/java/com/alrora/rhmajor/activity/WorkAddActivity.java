/*
 * Builds and submits a work record for one member: a date, the member, a doctor and eight
 * time-slot rows. initData reads the optional preset, wires the title bar and pickers, and creates
 * eight blank rows that are shared with WorkDataAdapter. The member and doctor are picked through
 * two result launchers, which write into `info`. When a row's picker needs deeper options, the
 * adapter calls back into loadData, which fetches child entries and answers the adapter's
 * PickerCallback through the main-thread handler. save checks `info` and the rows, turns the rows
 * into a JSON array string and posts it.
 */
package com.alrora.rhmajor.activity;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.RecyclerView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.WorkDataAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityWorkAddBinding;
import com.alrora.rhmajor.entity.HospitalEntity;
import com.alrora.rhmajor.entity.HospitalResponse;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.WorkDataEntity;
import com.alrora.rhmajor.entity.WorkEntity;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WorkAddActivity extends BaseActivity<ActivityWorkAddBinding> {

    private String name;
    /**
     * One pattern serves both the on-screen date and `info.date`, so the two always agree.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the chosen date; it starts as today and is replaced only by the date dialog.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Collects the selections (uid, did, names, date) that save sends.
     */
    private WorkEntity info = new WorkEntity();
    /**
     * The row list handed to the adapter and later read by save.
     */
    private List<WorkDataEntity> datas = new ArrayList<>();
    private WorkDataAdapter adapter;
    /**
     * The callback from the most recent option selection; handler messages 1 and 404 answer it
     * with true or false.
     */
    private WorkDataAdapter.PickerCallback pickerCallback;
    private List<HospitalEntity> options = new ArrayList<>();
    /**
     * Ids whose children have already been fetched; selecting one of them again answers false
     * without a request.
     */
    private List<Integer> loadId = new ArrayList<>();
    /**
     * Entries of this type are never queried for children.
     */
    private int LOAD_TYPE = 41;

    /**
     * 0 means no preset row; see the check in initData.
     */
    private int workId = 0;

    /**
     * Network callbacks post these codes so that adapter and picker updates run on the main
     * thread, whatever thread the callback uses.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 0 means options were loaded, 1 means children were attached, and 404 means the node
            // has no children.
            switch (msg.what) {
                case 0:
                    adapter.setOptions(options);
                    break;
                case 1:
                    if (pickerCallback != null) {
                        pickerCallback.callback(true);
                    }
                    break;
                case 404:
                    if (pickerCallback != null) {
                        pickerCallback.callback(false);
                    }
                    break;
            }
        }
    };

    /**
     * A null result leaves `info` unchanged; otherwise the picked member becomes the record's uid
     * and name.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<UserEntity>() {
        @Override
        public void onActivityResult(UserEntity entity) {
            if (entity == null) {
                return;
            }
            info.setUid(entity.getUserId());
            info.setFullname(entity.getFullname());
            binding.fullname.setText(info.getFullname());
        }
    });

    /**
     * Replaces the default doctor (the logged-in user set in setViewData) with the picked user.
     */
    private ActivityResultLauncher friendLauncher = registerForActivityResult(new FriendResultContract(), new ActivityResultCallback<UserEntity>() {
        @Override
        public void onActivityResult(UserEntity entity) {
            if (entity == null) {
                return;
            }
            info.setDid(entity.getUserId());
            info.setDoctorname(entity.getFullname());
            binding.doctorname.setText(info.getDoctorname());
        }
    });

    @Override
    protected void initData() {
        // Both extras are optional, and the preset fills row 0 only when work_id > 0 and name is
        // non-empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workId = bundle.getInt("work_id", workId);
            name = bundle.getString("name");
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.save));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.launch(true);
            }
        });
        binding.friendAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendLauncher.launch(true);
            }
        });
        // This seeds `info` with today's date and the logged-in user as doctor before the user can
        // change anything.
        initDate();
        setViewData();

        // Eight fixed rows; save skips rows without content or end time, so unused rows are not
        // sent.
        for (int i = 0; i < 8; i++) {
            datas.add(new WorkDataEntity());
        }
        // For example, work_id=5 with a name makes row 0 start with workId 5 and that name as its
        // content.
        if (workId > 0 && !StringUtils.isEmpty(name)) {
            datas.get(0).setWorkId(workId);
            datas.get(0).setContent(name);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new WorkDataAdapter(this, datas);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // The callback is stored before loadData runs, because loadData and the handler reply
        // through `pickerCallback`.
        adapter.setOnSelectListener(new WorkDataAdapter.OnSelectListener() {
            @Override
            public void onOptionsSelect(List<HospitalEntity> data, int options, WorkDataAdapter.PickerCallback callback) {
                pickerCallback = callback;
                loadData(data, options);
            }
        });
    }

    private void setViewData() {
        binding.fullname.setText(info.getFullname());
        // The doctor defaults to the logged-in user only when no doctor name is set yet.
        if (StringUtils.isEmpty(info.getDoctorname())) {
            info.setDid(Integer.valueOf(JWTUtils.uid));
            info.setDoctorname(JWTUtils.userName);
        }
        binding.doctorname.setText(info.getDoctorname());
    }

    private void initDate() {
        binding.date.setText(format.format(calendar.getTime()));
        info.setDate(format.format(calendar.getTime()));
        // Tapping the date group opens a year-month-day dialog, and confirming updates the
        // calendar, the label and `info` together.
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(mContext);
                dialog.setYearLimt(5);
                dialog.setTitle("选择日期");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setMessageFormat("yyyy-MM-dd");
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setDate(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Requests type-4 entries and hands them to the adapter through handler message 0.
     */
    private void getOption() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 4);
        Api.config(mContext, "hospital/serve", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                HospitalResponse response = new Gson().fromJson(res, HospitalResponse.class);
                options = response.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Lazily loads the children of the entry at `position` in `data` and reports through
     * `pickerCallback` whether there are any.
     */
    private void loadData(List<HospitalEntity> data, int position) {
        HospitalEntity entity = data.get(position);
        // The null check guards against unboxing a null type. Entries of LOAD_TYPE, or ones
        // already fetched, are answered false at once.
        if ((entity.getType() != null && entity.getType() == LOAD_TYPE) || loadId.contains(entity.getId())) {
            pickerCallback.callback(false);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", entity.getId());
        Api.config(mContext, "hospital/serve", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The id is recorded even when the reply is empty, so a node without children is
                // not requested again.
                loadId.add(entity.getId());
                HospitalResponse response = new Gson().fromJson(res, HospitalResponse.class);
                if (response.getData() == null || response.getData().size() == 0) {
                    handler.sendEmptyMessage(404);
                    return;
                }
                // Children are attached to the same entity object inside the adapter's list, and
                // message 1 tells the picker to go on.
                data.get(position).setChildren(response.getData());
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }
        }, true, getString(R.string.loading));

    }

    /**
     * Requires a chosen member and at least one row with both content and end time; otherwise it
     * shows a toast and stops.
     */
    private void save() {
        if (info.getUid() == null) {
            showToast(getString(R.string.please_select_member));
            return;
        }
        List<String> list = new ArrayList<>();
        for (WorkDataEntity data : datas) {
            // Only content and end time are checked, and the start time is used as it is.
            if (!StringUtils.isEmpty(data.getContent()) && !StringUtils.isEmpty(data.getEndTime())) {
                // Each row is written as JSON object text by hand. Backslashes are doubled first
                // so the escapes added afterwards are not doubled again. A double quote becomes a
                // full-width quote, and newline, CR and tab become \n, \r and \t escapes. For
                // example, content a"b plus a newline becomes a“b\n.
                list.add(String.format("{\"start_time\": \"%s\", \"end_time\": \"%s\", \"serve_id\": %d, \"content\": \"%s\"}", data.getStartTime(), data.getEndTime(), data.getWorkId(), data.getContent().replace("\\", "\\\\").replace("\"", "“").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")));
            }
        }
        if (list.isEmpty()) {
            showToast("请任填一项启止时间和内容");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The doctor id is sent only when set.
        if (info.getDid() != null) {
            params.put("did", info.getDid());
        }
        params.put("uid", info.getUid());
        params.put("date", info.getDate());
        // List.toString joins the objects with ", " inside brackets, giving JSON array text such
        // as [{...}, {...}].
        params.put("data", list.toString());
        Api.config(this, "work/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // On success the screen closes and the server message is shown.
                finish();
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
        }, true);
    }

    /**
     * Opens the member list with current=1, passing the Boolean input as "measure". parseResult
     * ignores the result code and reads a UserEntity from the "data" extra, or returns null when
     * no intent came back.
     */
    class ResultContract extends ActivityResultContract<Boolean, UserEntity> {
        @Override
        public Intent createIntent(@NonNull Context context, Boolean bln) {
            Intent intent = new Intent(mContext, MemberManageActivity.class);
            intent.putExtra("current", 1);
            intent.putExtra("measure", bln);
            return intent;
        }

        @Override
        public UserEntity parseResult(int i, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return (UserEntity) intent.getSerializableExtra("data");
        }
    }

    /**
     * Opens the friend list with the Boolean input as "measure" and reads the picked UserEntity
     * from the "data" extra in the same way.
     */
    class FriendResultContract extends ActivityResultContract<Boolean, UserEntity> {
        @Override
        public Intent createIntent(@NonNull Context context, Boolean bln) {
            Intent intent = new Intent(mContext, FriendActivity.class);
            intent.putExtra("measure", bln);
            return intent;
        }

        @Override
        public UserEntity parseResult(int i, @Nullable Intent intent) {
            if (intent == null) {
                return null;
            }
            return (UserEntity) intent.getSerializableExtra("data");
        }
    }
}
