/*
 * Lets the user enter a withdrawal amount against the balance passed in the "money" extra, then
 * submits it. Every edit trims the amount to two decimals and checks it again through
 * ifCanChargeMoney, which enables and colours the button only for a valid amount. The button sends
 * witMoney, the last text the watcher saw, to user/withdrawal and closes the screen on success.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityWithdrawBinding;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity<ActivityWithdrawBinding> {

    private String money;
    /**
     * Latest text of the amount field. It is updated on each edit and read by both the validation
     * and the request.
     */
    private String witMoney;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        money = bundle.getString("money");
        binding.balance.setText(money);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                witMoney = editable.toString();
                int posDot = witMoney.indexOf(".");
                if (posDot > 0) {
                    // More than two digits after the dot removes the third one. For "12.345":
                    // posDot is 2, 6 - 2 - 1 = 3 > 2, and delete(5, 6) leaves "12.34". The
                    // deletion fires afterTextChanged again with the shorter text. A dot at index
                    // 0 is not trimmed, because posDot must be above 0.
                    if (witMoney.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }
                }

                // 根据金额是否有效切换按钮状态
                if (ifCanChargeMoney()) {
                    binding.withdraw.setEnabled(true);
                    binding.withdraw.setBackgroundColor(getColor(R.color.main));
                } else {
                    binding.withdraw.setEnabled(false);
                    binding.withdraw.setBackgroundColor(getColor(R.color.hint));
                }
            }
        });
        binding.withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawal();
            }
        });
    }

    // 判断提现金额是否有效
    private boolean ifCanChargeMoney() {
        if (StringUtils.isEmpty(witMoney)) {
            return false;
        }
        // Accepts an integer not starting with zero with up to two decimals, a lone "0", or one
        // digit with one or two decimals, e.g. "15" or "0.05". It rejects "015" and "1.". A lone
        // "0" passes here but fails the next check.
        if (!witMoney.matches("(^[1-9](\\d+)?(\\.\\d{1,2})?$)|(^0$)|(^\\d\\.\\d{1,2}$)")) {
            return false;
        }

        if (Double.parseDouble(witMoney) <= 0) {
            return false;
        }
        // The amount may equal the balance but not exceed it: with balance "100", "100.00" passes
        // and "100.01" fails.
        if (Double.parseDouble(witMoney) > Double.parseDouble(money)) {
            return false;
        }
        return true;
    }

    // 申请提现
    private void withdrawal() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("amount", witMoney);
        Api.config(mContext, "user/withdrawal", hashMap).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Only a successful response closes the screen. Server and network failures just
                // show a message and keep the entered amount.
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
        });
    }
}
