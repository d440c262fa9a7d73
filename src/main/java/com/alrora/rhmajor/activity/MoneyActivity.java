/*
 * Shows the user's balance and withdrawal log, and opens the withdraw screen and the revenue and
 * expense details. getMoney and getList each fetch in the background, store the result in a field
 * and post a message. The main-looper handler then writes the balance and button state (message 1)
 * or refreshes the log (message 2). Both fetches run from initData and again on every onResume, so
 * the screen picks up changes after returning from withdrawing.
 */
package com.alrora.rhmajor.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.WithdrawalAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityMoneyBinding;
import com.alrora.rhmajor.entity.WithdrawalEntity;
import com.alrora.rhmajor.entity.WithdrawalResponse;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MoneyActivity extends BaseActivity<ActivityMoneyBinding> {

    private WithdrawalAdapter adapter;

    /**
     * Always two decimals with at least one integer digit and a dot in any locale, e.g. 12.5 becomes
     * "12.50" and 0 becomes "0.00", as WithdrawActivity parses it.
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * The formatted balance; it is null until the first successful getMoney reply.
     */
    private String money;

    /**
     * The layout's original withdraw-button background, saved so a disabled state can restore it
     * after the enabled state replaced it with a plain color.
     */
    private Drawable.ConstantState mWithdrawBg;

    private List<WithdrawalEntity> datas = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    binding.money.setText(money);
                    // Withdraw is enabled only for a nonzero balance. The test compares against
                    // the same format applied to zero, and a zero balance disables the button again.
                    if (!money.equals(mFormat.format(0))) {
                        binding.withdraw.setEnabled(true);
                        binding.withdraw.setBackgroundColor(getColor(R.color.main));
                    } else {
                        binding.withdraw.setEnabled(false);
                        if (mWithdrawBg != null) {
                            // Uses a new drawable from the saved state instead of the button's
                            // current background, which at this point may be the enabled color.
                            binding.withdraw.setBackground(mWithdrawBg.newDrawable(getResources()));
                        }
                    }
                    break;
                case 2:
                    adapter.setDatas(datas);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        getMoney();
        getList();
    }

    @Override
    protected void initData() {

        // Captured before the handler can change the background, so it holds the layout's own
        // drawable.
        if (binding.withdraw.getBackground() != null) {
            mWithdrawBg = binding.withdraw.getBackground().getConstantState();
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.setSubtitle(getString(R.string.revenue_expen_details));
        binding.titleBar.getSubtitle().setTextSize(14);
        binding.titleBar.getSubtitle().setTextColor(getColor(R.color.hint));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(CapitalActivity.class);
            }
        });

        binding.withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the formatted string as shown, for example "12.50", which
                // WithdrawActivity receives under "money".
                bundle.putString("money", money);
                navigateToWithBundle(WithdrawActivity.class, bundle);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        adapter = new WithdrawalAdapter(mContext, datas);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        // Turns off the list's own nested scrolling.
        binding.recyclerView.setNestedScrollingEnabled(false);

        getMoney();
        getList();

    }

    private void getMoney() {
        Api.config(this, "user/money", null)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        // The balance arrives in msg, not in res; an empty msg leaves the current
                        // balance and button unchanged.
                        if (StringUtils.isEmpty(msg)) return;
                        // Parsing and reformatting makes the value comparable with
                        // mFormat.format(0), for example "5" becomes "5.00" and "0" becomes
                        // "0.00", which disables withdraw.
                        money = mFormat.format(Double.parseDouble(msg));
                        handler.sendEmptyMessage(1);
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

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        // Only the limit is sent, so the reply is whatever single batch the server returns for
        // that size.
        params.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(mContext, "user/withdrawalLog", params)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        WithdrawalResponse response = new Gson().fromJson(res, WithdrawalResponse.class);
                        // Replaces the list object, so the handler must hand it to the adapter
                        // again; changing the original list would not be seen.
                        datas = response.getData();
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onFail(String err) {

                    }
                });
    }

}
