/*
 * Shows a two-column grid of reference standards for one body-data record. The record id comes
 * from the launching intent and goes, with the stored member uid, to the bmi/info request. The
 * request callback only parses the response into the shared info field and posts message 0. The
 * main-thread handler then reads that field, so info is always set before the message is sent.
 */
package com.alrora.rhmajor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.BmiAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityBmiDetailsBinding;
import com.alrora.rhmajor.entity.BmiEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;

/**
 * Name: BmiDetailsActivity
 * Description: 身体信息-详细参考标准
 */
public class BmiDetailsActivity extends BaseActivity<ActivityBmiDetailsBinding> {

    private int id;
    private BmiAdapter adapter;
    private BmiEntity info;

    /**
     * Runs the adapter update on the main looper rather than on whatever thread the API callback
     * uses; message 0 is the only case handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0 : {
                    adapter.setData(info.getStandard());
                    break;
                }
            }
        }
    };

    @Override
    protected void initData() {
        // Requires the launching intent to carry extras, because getExtras() returns null
        // otherwise and this line throws; a missing "id" key yields 0.
        id = getIntent().getExtras().getInt("id");

        binding.titleBar.setTitle(getString(R.string.body_fat));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));
        adapter = new BmiAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        getInfo();
    }

    private void getInfo() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", MemberUtils.uid);
        map.put("id", id);
        Api.config(mContext, "bmi/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // An empty response body leaves info untouched and the grid empty, because no
                // message is sent.
                if (StringUtils.isEmpty(res))
                    return;
                // Parsing happens on the callback thread; only the adapter call is deferred to the
                // handler.
                info = new Gson().fromJson(res, BmiEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {
                // Server-side errors show the server's own message as a toast, while transport
                // exceptions show the generic network string instead.
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
