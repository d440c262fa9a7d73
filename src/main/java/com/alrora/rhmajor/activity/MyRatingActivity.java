/*
 * Loads the user's rating summary from "user/rating" and shows its rate, sum and total. The API
 * callback stores the parsed entity in a field and then posts message 1. The main-looper handler
 * binds the views only on that message, so setViewData runs after the field is set. Two boxes on
 * the screen open the work list (type "my") and the rating details.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMyRatingBinding;
import com.alrora.rhmajor.entity.MyRatingEntity;
import com.alrora.rhmajor.view.TitleBar;

public class MyRatingActivity extends BaseActivity<ActivityMyRatingBinding> {

    private MyRatingEntity info;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 1 binds data; any other what value is ignored.
            if (msg.what == 1) setViewData();
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.sumBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "my");
                navigateToWithBundle(WorkActivity.class, bundle);
            }
        });

        binding.ratingBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(RatingDetailsActivity.class);
            }
        });

        getInfo();
    }

    private void setViewData() {
        // The rate is shown as a percentage by appending "%", so a rate of 85 displays as "85%".
        binding.rate.setText(info.getRate() + "%");
        binding.sum.setText(info.getSum() + "");
        binding.rating.setText(info.getTotal() + "");
    }

    private void getInfo() {
        Api.config(this, "user/rating", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                info = new Gson().fromJson(res, MyRatingEntity.class);
                handler.sendEmptyMessage(1);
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
}
