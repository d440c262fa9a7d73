/*
 * Shows one entry passed in from the list screen and refreshes its counts from the server. The
 * "data" extra is drawn first as received. getInfo then requests fresh values, stores them in info
 * and total, and posts message 0 so the main-looper handler rewrites the two counters. The button
 * carries the entry's id, name and image on to the question screen.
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
import com.alrora.rhmajor.databinding.ActivityMmptDetailsBinding;
import com.alrora.rhmajor.entity.MmptEntity;
import com.alrora.rhmajor.entity.MmptQuesResponse;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class MmptDetailsActivity extends BaseActivity<ActivityMmptDetailsBinding> {

    /**
     * title, uid and uname come from extras; uname is read but not passed on.
     */
    private String title, uname;
    /**
     * total stays 0 until a reply carries a non-null total.
     */
    private int uid, total = 0;

    /**
     * The entry passed as the "data" extra; getInfo overwrites its sum in place.
     */
    private MmptEntity info;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    binding.sum.setText("" + info.getSum());
                    binding.subject.setText("" + total);
                    break;
            }
        }
    };

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        // The extras bundle and the "data" entry are dereferenced without checks, so this screen
        // must be opened with both.
        title = bundle.getString("title");
        uid = bundle.getInt("uid", 0);
        uname = bundle.getString("uname", "");
        info = (MmptEntity) bundle.getSerializable("data");
        if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // The image is loaded only for a non-empty URL, so the icon keeps its layout default
        // otherwise.
        if (!StringUtils.isEmpty(info.getImgurl())) {
            Picasso.with(mContext).load(info.getImgurl()).into(binding.icon);
        }
        binding.name.setText(info.getName());
        // Shows the passed-in sum at once; message 0 replaces it with the fetched one.
        binding.sum.setText("" + info.getSum());

        binding.desc.setText(info.getDesc());

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("id", info.getId());
                bundle.putInt("uid", uid);
                bundle.putString("name", info.getName());
                bundle.putString("icon", info.getImgurl());
                // "sexcheck" is put only when the entity holds a value, so the receiver sees the
                // key as absent rather than false.
                if (info.getSexcheck() != null) {
                    bundle.putBoolean("sexcheck", info.getSexcheck());
                }
                navigateToWithBundle(MmptQuesActivity.class, bundle);
            }
        });

        getInfo();

    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // The request is keyed by the entry's id with type "no".
        params.put("type", "no");
        params.put("id", info.getId());
        Api.config(this, "mmpt_question/info", params)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        MmptQuesResponse response = new Gson().fromJson(res, MmptQuesResponse.class);
                        // Each field is applied only when the reply carries it. A missing sum
                        // keeps the passed value, and a missing total keeps the previous one,
                        // starting at 0.
                        if (response.getSum() != null) {
                            info.setSum(response.getSum());
                        }
                        if (response.getTotal() != null) {
                            total = response.getTotal();
                        }
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(getString(R.string.network_anomaly));
                    }

                    @Override
                    public void onFail(String err) {

                    }
                });
    }
}
