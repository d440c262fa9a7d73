/*
 * Lets the user create a follow-up record. The user picks a member on a separate screen, a start
 * time and then an end time in chained picker dialogs, and a type from radio buttons, then enters
 * content and remarks. Every choice is written into one FollowUpEntity, which save() validates and
 * posts to follow_up/save. The member comes back through an Activity Result contract whose
 * callback copies its id and name into that entity. Choosing a new start clears the end time, so
 * the end picker must be completed again before saving can succeed.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.alrora.rhmajor.databinding.ActivityFollowUpDetailsBinding;
import com.alrora.rhmajor.entity.FollowUpEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class FollowUpAddActivity extends BaseActivity<ActivityFollowUpDetailsBinding> {

    /**
     * format builds the full start and end strings stored on the entity and sent to the server;
     * timeFormat only renders the end hour and minute in the date label.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm"), timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * startCalendar begins at the current time and seeds both pickers; endCalendar holds the
     * accepted end time.
     */
    private Calendar startCalendar = Calendar.getInstance(Locale.CHINA), endCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Single holder of form state: the pickers, the radio listener and the member callback write
     * into it, and save() reads it.
     */
    private FollowUpEntity info = new FollowUpEntity();
    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires; the callback receives the member chosen on the other screen.
     */
    ActivityResultLauncher launcher = registerForActivityResult(new FollowUpAddActivity.ResultContract(), new ActivityResultCallback<UserEntity>() {
        @Override
        public void onActivityResult(UserEntity result) {
            // A null result, as when the member screen returns without a data extra, leaves the
            // current member unchanged.
            if (result == null) return;
            info.setUid(result.getUserId());
            info.setFullname(result.getFullname());
            binding.fullname.setText(info.getFullname());
        }
    });

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("measure", true);
                // The true argument becomes the measure extra in ResultContract.createIntent.
                launcher.launch(true);
            }
        });
        // Hints are built from the first three characters of the generic prompt plus a field
        // label, so that prompt resource needs at least three characters.
        binding.content.setHint(getString(R.string.please_enter_content).substring(0, 3) + getString(R.string.visit_member_reason));
        // Formats the remarks string with an empty argument and keeps its first two characters as
        // the section title, which the remarks hint below then reuses.
        binding.remarkTitle.setText(getString(R.string.remarks, "").substring(0, 2));
        binding.remarks.setHint(getString(R.string.please_enter_content).substring(0, 3) + binding.remarkTitle.getText().toString());
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        initDate();
        initTab();
    }

    private void initDate() {
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickDialog dialog = new DatePickDialog(mContext);
                dialog.setYearLimt(2);
                dialog.setTitle("选择开始时间");
                dialog.setType(DateType.TYPE_ALL);
                dialog.setStartDate(startCalendar.getTime());
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        Calendar cur = Calendar.getInstance(Locale.CHINA);
                        // Only strictly earlier moments are rejected; the same dialog instance is
                        // shown again so the user can pick again.
                        if (cur.getTime().getTime() > date.getTime()) {
                            showToast("不得小于当前时间");
                            dialog.show();
                            return;
                        }
                        startCalendar.setTime(date);
                        // A new start invalidates any earlier end: the end date is cleared and the
                        // label reset, so save() refuses until showEndTime completes.
                        info.setStartDate(format.format(startCalendar.getTime()));
                        info.setEndDate(null);
                        binding.date.setText("选择日期");
                        showEndTime();
                    }
                });
                dialog.show();
            }
        });
    }

    private void showEndTime() {
        DatePickDialog dialog = new DatePickDialog(mContext);
        dialog.setYearLimt(0);
        dialog.setTitle("选择结束时间");
        dialog.setType(DateType.TYPE_HM);
        dialog.setStartDate(startCalendar.getTime());
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The end must be more than ten minutes after the start: with a 09:00 start, 09:10
                // gives 09:00 <= 09:00 and is rejected, while 09:11 passes; on rejection this
                // method is called again to open a fresh dialog.
                if ((date.getTime() - 10 * 60 * 1000) <= startCalendar.getTime().getTime()) {
                    showToast("结束时间至少大于开始时间10分钟");
                    showEndTime();
                    return;
                }
                endCalendar.setTime(date);
                // The label shows the full start string followed by a tilde and only the HH:mm of
                // the end.
                binding.date.setText(info.getStartDate() + "~" + timeFormat.format(endCalendar.getTime()));
                info.setEndDate(format.format(endCalendar.getTime()));
            }
        });
        dialog.show();
    }

    private void initTab() {
        // Buttons can only be changed while the entity has no id.
        boolean enabled = info.getId() == null; // 是否可编辑
        String[] tabs = getResources().getStringArray(R.array.menu_follow_up);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        for (int i = 0; i < tabs.length; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.tabmenu_radiobutton, null);
            radioButton.setText(tabs[i]);
            // Tags are 1-based positions in the menu array and double as the type value sent to
            // the server, so the first entry maps to type 1.
            radioButton.setTag(i + 1);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setEnabled(enabled);
            // Pre-checks the button whose tag equals an existing type; a null type checks none.
            if (info.getType() != null && (info.getType() == Integer.parseInt(String.valueOf(radioButton.getTag()))))
                radioButton.setChecked(true);
            binding.radioGroup.addView(radioButton);
        }
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton button = radioGroup.findViewById(i);
                // A cleared group reports id -1, which finds no view, so the stored type is kept.
                if (button == null) return;
                info.setType((Integer) button.getTag());
            }
        });
    }

    private void save() {
        // Checks run in this order and stop at the first failure; an end date is only set after a
        // valid start has been picked, so this check also covers the start time.
        if (StringUtils.isEmpty(info.getEndDate())) {
            showToast(getString(R.string.please_select_time));
            return;
        }
        if (StringUtils.isEmpty(info.getFullname())) {
            showToast(getString(R.string.please_select_return_visit_member));
            return;
        }
        if (info.getType() == null) {
            showToast(getString(R.string.please_select_return_visit_type));
            return;
        }
        info.setContent(binding.content.getText().toString().trim());
        // Empty content shows the field's own hint as the toast text.
        if (StringUtils.isEmpty(info.getContent())) {
            showToast(binding.content.getHint().toString());
            return;
        }
        // Remarks are optional and may be sent as an empty string.
        info.setRemarks(binding.remarks.getText().toString().trim());
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", info.getContent());
        params.put("start_date", info.getStartDate());
        params.put("end_date", info.getEndDate());
        params.put("type", info.getType());
        params.put("uid", info.getUid());
        params.put("remarks", info.getRemarks());
        Api.config(this, "follow_up/save", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The result is set before finish() so the calling screen receives RESULT_OK with
                // a refresh flag.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                finish();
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
        }, true);
    }

    /**
     * Turns a Boolean measure flag into an intent for MemberManageActivity and reads the chosen
     * member back from its data extra.
     */
    class ResultContract extends ActivityResultContract<Boolean, UserEntity> {

        @Override
        public Intent createIntent(@NonNull Context context, Boolean measure) {
            // Opens the member list with current set to 1; the chosen member is read back as a
            // Serializable UserEntity.
            Intent intent = new Intent(mContext, MemberManageActivity.class);
            intent.putExtra("current", 1);
            intent.putExtra("measure", measure);
            return intent;
        }

        @Override
        public UserEntity parseResult(int i, @Nullable Intent intent) {
            // The result code is not checked: any returned intent is read, and a missing intent
            // yields null, which the launcher callback skips.
            if (intent == null) return null;
            return (UserEntity) intent.getSerializableExtra("data");
        }
    }
}
