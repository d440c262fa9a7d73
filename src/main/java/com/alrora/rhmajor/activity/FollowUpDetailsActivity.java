/*
 * Shows one follow-up or appointment record in a read-only form, and setDataView shows agree and
 * refuse buttons when its status is 3. The record either arrives as a serialized FollowUpEntity in
 * the intent extras or is fetched from follow_up/info by id, after which the handler applies it to
 * the views. The status picks the labels and the radio menu: values up to 10 use the appointment
 * variant and larger values the follow-up variant. Agree and refuse post status 1 or 2 for the
 * stored id to follow_up/updateStatus and close the screen on success.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityFollowUpDetailsBinding;
import com.alrora.rhmajor.entity.FollowUpEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;

public class FollowUpDetailsActivity extends BaseActivity<ActivityFollowUpDetailsBinding> {

    private String title;
    /**
     * Zero means no record id yet; it also serves as the default when reading the id extra.
     */
    private int id = 0;
    private FollowUpEntity info = new FollowUpEntity();
    /**
     * Bound to the main looper so the view updates after a fetch run on the UI thread, whichever
     * thread the API callback uses.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one handled; it re-applies labels, tabs and fields once the
            // fetched record is in info.
            if (msg.what == 0) {
                initText();
                initTab();
                setDataView();
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // A passed entity takes precedence over an id extra; later updates then use the entity's
        // own id.
        if (bundle.getSerializable("data") != null) {
            info = (FollowUpEntity) bundle.getSerializable("data");
            // 同意/拒绝按 id 提交
            id = info.getId();
            initTab();
            setDataView();
        } else if (bundle.getInt("id", id) != id) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
            if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
            getInfo();
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The shared add-form layout is made read-only here: hints cleared, text fields
        // unfocusable, member picker and save button hidden.
        binding.content.setHint("");
        binding.remarkTitle.setText(getString(R.string.remarks, "").substring(0, 2));
        binding.remarks.setHint("");
        binding.content.setFocusable(false);
        binding.remarks.setFocusable(false);
        binding.add.setVisibility(View.GONE);
        binding.save.setVisibility(View.GONE);
        // For a fetched record the status is still null at this point, so appointment labels show
        // until the handler calls this again.
        initText();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save button acts as the agree button and sends status 1; refuse sends 2.
                updateStatus(1);
            }
        });
        binding.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateStatus(2);
            }
        });
    }

    private void initText() {
        // A null status is treated as an appointment.
        if (info.getStatus() == null || info.getStatus() <= 10) {// 预约
            binding.timeText.setText(getString(R.string.time));
            // Labels reuse prompt strings with a fixed-length prefix cut off: five characters in
            // this branch and three in the follow-up branch.
            binding.memberText.setText(getString(R.string.please_select_return_visit_member).substring(5));
            binding.typeText.setText(getString(R.string.please_select_return_visit_type).substring(5));
            binding.contentBox.setVisibility(View.GONE);
            binding.remarksBox.setVisibility(View.VISIBLE);
        } else {// 回访
            binding.timeText.setText(getString(R.string.please_select_return_visit_time).substring(3));
            binding.memberText.setText(getString(R.string.please_select_return_visit_member).substring(3));
            binding.typeText.setText(getString(R.string.please_select_return_visit_type).substring(3));
            binding.contentBox.setVisibility(View.VISIBLE);
            binding.remarksBox.setVisibility(View.GONE);
        }
    }

    private void initTab() {
        // A status above 10 selects the follow-up menu, otherwise the appointment menu; the
        // buttons are disabled, so the checked one only reflects the stored type.
        String[] tabs = getResources().getStringArray(info.getStatus() > 10 ? R.array.menu_follow_up : R.array.menu_appoin);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        for (int i = 0; i < tabs.length; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.tabmenu_radiobutton, null);
            radioButton.setText(tabs[i]);
            // The 1-based tag is what gets compared with the stored type below.
            radioButton.setTag(i + 1);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setEnabled(false);
            if (info.getType() != null && (info.getType() == Integer.parseInt(String.valueOf(radioButton.getTag()))))
                radioButton.setChecked(true);
            binding.radioGroup.addView(radioButton);
        }
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton button = radioGroup.findViewById(i);
                if (button == null) return;
                info.setType((Integer) button.getTag());
            }
        });
    }

    private void setDataView() {
        // Nothing is shown until a record with an id is present.
        if (info.getId() == null) return;
        binding.content.setText(info.getContent());
        // For an end string in yyyy-MM-dd HH:mm form, substring(11) drops the date and the space,
        // so the range reads start~HH:mm.
        binding.date.setText(info.getStartDate() + "~" + info.getEndDate().substring(11));
        binding.fullname.setText(info.getFullname());
        binding.remarks.setText(info.getRemarks());
        binding.status.setText(info.getStatusCn());
        // 状态文字颜色，待处理时显示同意/拒绝按钮
        switch (info.getStatus()) {
            case 1:
            case 11:
                binding.status.setTextColor(getColor(R.color.main));
                break;
            case 3:
                binding.status.setTextColor(getColor(R.color.hint));
                binding.save.setVisibility(View.VISIBLE);
                binding.refuse.setVisibility(View.VISIBLE);
                binding.save.setText(getString(R.string.agree));
                break;
            case 2:
            case 12:
                binding.status.setTextColor(getColor(R.color.read_dot_bg));
                break;
        }
    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        Api.config(this, "follow_up/info", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                // The parsed record replaces info, and the view work is handed to the handler.
                info = new Gson().fromJson(data, FollowUpEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void updateStatus(int status) {
        HashMap<String, Object> params = new HashMap<>();
        // The id field was set either from the passed entity or from the id extra.
        params.put("id", id);
        params.put("status", status);
        Log.e("params", params.toString());
        Api.config(this, "follow_up/updateStatus", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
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
        });
    }
}
