/*
 * Collects a target for a skip session and returns it to the caller. Mode 1 takes a countdown as
 * minutes and seconds and returns the total in seconds; any other mode takes a count from 50 to
 * 9999. The value is returned under "result" with RESULT_OK. Invalid input shows a toast and keeps
 * the screen open.
 */
package com.alrora.rhmajor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrora.rhmajor.databinding.ActivitySkipModeSettingBinding;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

public class SkipModeSettingActivity extends BaseActivity<ActivitySkipModeSettingBinding> implements View.OnClickListener {

    /**
     * Used when the launch extras have no "mode" key, which selects the count input.
     */
    private Integer mode = 2;
    private Integer value = 0;

    @Override
    protected void initData() {
        Bundle bud = getIntent().getExtras();
        // Extras must be present, since getExtras is dereferenced directly.
        mode = bud.getInt("mode", mode);

        ((ActivitySkipModeSettingBinding)binding).titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Countdown mode hides the count field and shows the minute/second boxes with a matching
        // tip.
        if(mode == 1){
            ((ActivitySkipModeSettingBinding)binding).etCount.setVisibility(View.GONE);
            ((ActivitySkipModeSettingBinding)binding).tips.setText("输入倒计时1分-99分59秒");
            ((ActivitySkipModeSettingBinding)binding).timingBox.setVisibility(View.VISIBLE);
        }
        ((ActivitySkipModeSettingBinding)binding).btn.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        if(mode == 1){
            String minute = ((ActivitySkipModeSettingBinding)binding).etMinute.getText().toString();
            String second = ((ActivitySkipModeSettingBinding)binding).etSecond.getText().toString();
            if(StringUtils.isEmpty(minute) && StringUtils.isEmpty(second)){
                showToast("输入倒计时错误");
                return;
            }

            int minuteInt = StringUtils.isEmpty(minute) ? 0 : Integer.parseInt(minute);
            int secondInt = StringUtils.isEmpty(second) ? 0 : Integer.parseInt(second);
            // Accepts 0:01 through 99:59; both fields at zero, or a value past either limit, are
            // rejected.
            if(minuteInt > 99 || secondInt > 59 || (minuteInt == 0 && secondInt == 0)){
                showToast("输入倒计时错误");
                return;
            }
            // Worked example: 2 minutes and 30 seconds give 120 + 30 = 150 seconds; leaving
            // minutes empty with 45 seconds gives 45.
            if(minuteInt > 0){
                value = minuteInt * 60;
            }
            value += secondInt;
        }else {
            String count = ((ActivitySkipModeSettingBinding)binding).etCount.getText().toString();
            if(StringUtils.isEmpty(count)){
                showToast("输入倒计数错误");
                return;
            }
            value = Integer.valueOf(count);
            // Counts outside 50 to 9999 are rejected; for example, 49 shows the toast and 50 is
            // accepted.
            if(value < 50 || value > 9999){
                showToast("输入倒计数错误");
                return;
            }
        }
        // The caller receives the countdown in seconds or the raw count, depending on the mode it
        // passed in.
        setResult(Activity.RESULT_OK, new Intent().putExtra("result", value));
        finish();
    }
}
