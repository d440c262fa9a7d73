/*
 * Shows one advice record read-only, or a form that creates a record and posts it to advice/save.
 * With a data extra, info comes from the extras and setDataView fills the fields, locks them and
 * hides the add and save buttons. Without it, initDate stamps the current time and lets a date
 * picker change it. The add button launches MemberManageActivity through ResultContract and stores
 * the chosen user's id and name on info. save then requires content and a chosen name, posts the
 * fields and returns a refresh flag to the caller; info is the shared state that the picker, the
 * member result and save all write into.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityAdviceDetailsBinding;
import com.alrora.rhmajor.entity.AdviceEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdviceDetailsActivity extends BaseActivity<ActivityAdviceDetailsBinding> {
    /**
     * The same formatter produces the shown date text and the start_date value, so both are
     * identical minute-precision strings.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private AdviceEntity info = new AdviceEntity();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Only the new-record path wires up the date picker; a passed record keeps its date fixed.
        if (bundle != null && bundle.getSerializable("data") != null) {
            info = (AdviceEntity) bundle.getSerializable("data");
        } else {
            initDate();
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("measure", true);
                launcher.launch(true);
            }
        });
        // Both texts are cut from string resources by fixed character counts, so those resources
        // must be at least 2 and 3 characters long or substring throws.
        binding.remarkTitle.setText(getString(R.string.remarks, "").substring(0, 2));
        binding.remarks.setHint(getString(R.string.please_enter_content).substring(0, 3) + binding.remarkTitle.getText().toString());
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        setDataView();
    }


    private void initDate() {
        binding.date.setText(format.format(calendar.getTime()));
        // The date is seeded here so a record saved without opening the picker still has a start
        // date.
        info.setStartDate(format.format(calendar.getTime()));

        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap; it is not pre-set to the time currently held
                // in calendar.
                DatePickDialog dialog = new DatePickDialog(mContext);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_ALL);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The text view and info are updated from the same formatted value.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                        info.setStartDate(format.format(calendar.getTime()));
                    }
                });
                //显示
                dialog.show();
            }
        });
    }

    private void setDataView() {
        // A new record has no id, so the form stays editable and the add and save buttons stay
        // visible.
        if (info.getId() == null)
            return;
        binding.content.setText(info.getContent());
        binding.date.setText(info.getStartDate());
        binding.fullname.setText(info.getFullname());
        binding.remarks.setText(info.getRemarks());
        binding.content.setFocusable(false);
        binding.remarks.setFocusable(false);

        binding.add.setVisibility(View.GONE);
        binding.save.setVisibility(View.GONE);
    }

    private void save() {
        info.setContent(binding.content.getText().toString().trim());
        // Content is trimmed first, so input made only of whitespace counts as empty.
        if (StringUtils.isEmpty(info.getContent())) {
            showToast(getString(R.string.please_enter_content));
            return;
        }
        // fullname is set only by the member picker result, so this checks that a target was
        // chosen before saving.
        if (StringUtils.isEmpty(info.getFullname())) {
            showToast(getString(R.string.please_select_measure_target));
            return;
        }
        info.setRemarks(binding.remarks.getText().toString().trim());

        Map<String, Object> map = new HashMap<>();
        map.put("content", info.getContent());
        map.put("start_date", info.getStartDate());
        map.put("uid", info.getUid());
        map.put("remarks", info.getRemarks());
        Api.config(this, "advice/save", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // AdviceActivity's ResultContract reads this flag and reloads its list from page
                // 1.
                AdviceDetailsActivity.this.setResult(RESULT_OK, new Intent().putExtra("refresh", true));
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
     * A null result, from a missing intent or no data extra, leaves the current choice unchanged.
     */
    ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<UserEntity>() {
        @Override
        public void onActivityResult(UserEntity result) {
            if (result == null)
                return;
            info.setUid(result.getUserId());
            info.setFullname(result.getFullname());
            binding.fullname.setText(info.getFullname());
        }
    });

    class ResultContract extends ActivityResultContract<Boolean, UserEntity> {
        @Override
        public Intent createIntent(@NonNull Context context, Boolean isMe) {
            Intent intent = new Intent(AdviceDetailsActivity.this, MemberManageActivity.class);
            // MemberManageActivity reads the current and measure extras; the add button always
            // passes true for measure.
            intent.putExtra("current", 1);
            intent.putExtra("measure", isMe);
            return intent;
        }

        @Override
        public UserEntity parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null)
                return null;
            return (UserEntity) intent.getSerializableExtra("data");
        }
    }
}
