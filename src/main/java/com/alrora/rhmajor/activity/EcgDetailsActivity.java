/*
 * Shows one ECG record. initData reads the record id from the intent extras, and getInfo posts uid
 * and id to "ecg/info". On success, res is parsed into an EcgEntity and message into a UserEntity.
 * Handler message 0 then runs setDataView on the main looper, which fills in the user's details,
 * the time, heart rate, result text and waveform.
 */
package com.alrora.rhmajor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityEcgDetailsBinding;
import com.alrora.rhmajor.entity.EcgEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Describe:心电图详情
 */
public class EcgDetailsActivity extends BaseActivity<ActivityEcgDetailsBinding> {

    /**
     * 数据
     */
    private EcgEntity info;
    /**
     * Parsed from the message string of the same "ecg/info" response that fills info.
     */
    private UserEntity user;

    /**
     * ID
     */
    private int id;

    /**
     * 刷新UI消息
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // The handler runs on the main looper, so setDataView touches views on the main thread
        // whatever thread posts message 0.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setDataView();
            }
        }
    };

    @Override
    protected void initData() {
        // Callers must pass extras containing "id"; if the key is missing, getInt returns 0.
        id = getIntent().getExtras().getInt("id");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        getInfo();
    }

    /**
     * 刷新UI
     */
    private void setDataView() {
        // Returns without drawing until the record has been parsed.
        if (info == null)
            return;
        binding.fullname.setText(user.getFullname());
        binding.sex.setText(user.getSexCn());
        binding.birthday.setText(user.getBirthday());
        binding.stature.setText(String.valueOf(user.getStature()));
        binding.weight.setText(String.valueOf(user.getWeight()));
        binding.time.setText(info.getTime());
        binding.hr.setText(String.valueOf(info.getHr()));
        binding.result.setText(info.getResultCn());
        // The waveform is stored as comma-separated integers: "2048,2052,2049" becomes [2048,
        // 2052, 2049]. A piece that is not a number makes parseInt throw.
        binding.drawRunable.setData(Stream.of(info.getValue().split(",")).map(s -> Integer.parseInt(s)).collect(Collectors.toList()));
    }

    /**
     * 获取详情
     */
    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("id", id);
        Api.config(mContext, "ecg/info", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The server must put the user JSON in message and the record JSON in res; both
                // are parsed before the UI refresh is posted.
                user = new Gson().fromJson(message, UserEntity.class);
                info = new Gson().fromJson(res, EcgEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception e) {
                // Network errors show a toast; onFail shows the server message.
                showToastSync(getString(R.string.network_anomaly));
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }
        }, true, getString(R.string.loading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
