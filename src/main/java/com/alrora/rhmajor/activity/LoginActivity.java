/*
 * Logs in with a phone number and an SMS code. The same screen binds a phone when the "type" extra
 * is "bind", which only changes the texts. The area-code button holds text like "+852", and its
 * "+" is stripped when the code is sent. Requesting a code validates the number, posts
 * login/getCode and locks the button for 60 seconds. Logging in needs a successful code request
 * first, then posts login/login, stores the id, token and expiry, decodes the token and routes.
 * TplRouter.isWuye chooses between the plain and the Tpl routing rules.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityLoginBinding;
import com.alrora.rhmajor.entity.LoginResponse;
import com.alrora.rhmajor.tpl.TplAuth;
import com.alrora.rhmajor.tpl.TplRouter;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    List<Integer> mobileAsAc = Arrays.asList(11, 8);
    /**
     * Area codes offered in the picker, stored without the "+" that the button text shows.
     */
    List<String> acOptions = Arrays.asList("86", "852", "853");


    private String type = "login";//login:登录  bind:绑定手机
    /**
     * Not the SMS code itself: set to "success" once login/getCode succeeds, and login refuses to
     * run while it is empty. The login parameter of the same name holds the typed code.
     */
    private String code = "";

    /**
     * Kept as a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type", type);
        }

        if (type.equals("bind")) {
            binding.titleHint.setText(R.string.bing_mobile);
            binding.btnLogin.setText(R.string.bing);
        }

        //点击修改区号
        binding.ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中值
                String o = binding.ac.getText().toString();
                // Strips the leading "+" to find the current choice; for example "+853" gives
                // index 2. Unknown text falls back to the first option.
                int index = acOptions.indexOf(o.substring(1));
                if (index < 0) {
                    index = 0;
                }

                //  创建弹窗
                OptionsPickerView build = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //选中后修改区号
                        binding.ac.setText("+" + acOptions.get(options1));
                    }
                })
                        .setSubmitColor(getColor(R.color.main))
                        .setCancelColor(getColor(R.color.hint))
                        .setLineSpacingMultiplier(3)
                        .setSelectOptions(index)
                        .build();
                // The picker lists acOptions in order, so options1 indexes straight into that
                // list.
                build.setPicker(acOptions);
                build.show();
            }
        });
        //获取验证码
        binding.btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号码
                String mobile = binding.etMobile.getText().toString().trim();
                //验证手机号码是否正确
                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入手机号码");
                    return;
                }
                // The empty check comes first so an empty field gets its own message instead of
                // the format error.
                if (!StringUtils.mobileValidate(mobile)) {
                    showToast("您的手机号格式不正确");
                    return;
                }

                //请求验证码
                getCode(mobile);

                //防重发，倒计时
                countDownTimer = new CountDownTimer(60000, 1000) {//总时长和间隔
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.btnCode.setText(millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        binding.btnCode.setText("重新获取");
                        binding.btnCode.setEnabled(true);
                    }
                };
                countDownTimer.start();
                // The button stays disabled until onFinish, even if the request fails, so a new
                // code can be requested only after the full minute.
                binding.btnCode.setEnabled(false);
            }
        });
        //登录
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号码
                String mobile = binding.etMobile.getText().toString().trim();
                //验证码
                String code = binding.etCode.getText().toString().trim();

                // Validation happens inside login, using the text read at the moment of the tap.
                login(mobile, code);
            }
        });

        //用户协议
        binding.agreementdtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens AboutActivity on the agreement entry with id 3.
                bundle.putInt("id", 3);
                bundle.putString("type", "agreementdtl");
                navigateToWithBundle(AboutActivity.class,bundle);

            }
        });

    }

    /**
     * 获取验证码
     *
     * @param mobile 手机号码
     */
    private void getCode(String mobile) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        // substring(1) drops the "+" prefix, so "+86" is sent as "86".
        hashMap.put("ac", binding.ac.getText().toString().substring(1));

        Api.config(LoginActivity.this, "login/getCode", hashMap).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Only a success response sets this flag; failures leave login blocked.
                code = "success";
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }

    private void login(String mobile, String code) {
        // 验证码
        if (StringUtils.isEmpty(this.code)) {
            showToast("暂未获取验证码");
            return;
        }

        //验证手机号码是否正确
        if (StringUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        if (!StringUtils.mobileValidate(mobile)) {
            showToast("您的手机号格式不正确");
            return;
        }
        //验证码
        if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("code", code);
        hashMap.put("utype", 1);

        Api.config(LoginActivity.this, "login/login", hashMap).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Saves the id, token and expiry as strings before routing, so the next screen can
                // read them.
                LoginResponse loginResponse = new Gson().fromJson(res, LoginResponse.class);
                saveVal(R.string.key_sdk_app_id, loginResponse.getId().toString());
                saveVal(R.string.key_token, loginResponse.getToken());
                saveVal(R.string.key_exp, loginResponse.getExp().toString());

                //解析token
                JWTUtils.decoded(loginResponse.getToken());
                // Clears any earlier activation flag; the plain branch sets it again only for an
                // account that is not yet activated.
                removeByKey(R.string.key_activate);
                boolean wuye = TplRouter.isWuye();
                if (!wuye) {
                    if (loginResponse.getActivate()) {
                        //成功登录
                        navigateToWithFlag(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        //本地保存用户类型
                        saveVal(R.string.key_activate, loginResponse.getType());

                        //跳转激活页面
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("main", true);
                        navigateToWithBundleFlag(PersonalDataActivity.class,
                                bundle,
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    return;
                }
                // —— Tpl 版本：未激活时跳转完善个人资料 ——
                String next = getIntent().getStringExtra("next");
                if (next == null || next.length() == 0) {
                    next = "wuye_admin";
                }

                // Clears the stored register flag first, so it is only set again below for an
                // account that is not yet activated.
                TplAuth.clearRegisterFlag(LoginActivity.this);
                // A null activate value counts as not activated in this branch.
                boolean activated = loginResponse.getActivate() != null && loginResponse.getActivate();
                if (!activated) {
                    TplAuth.markNeedRegister(LoginActivity.this, loginResponse.getType());
                    // Also stores the target, so routing can continue after the profile is
                    // completed.
                    TplAuth.setNext(LoginActivity.this, next);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("main", true);
                    bundle.putString("next", next);
                    navigateToWithBundleFlag(PersonalDataActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    return;
                }

                if ("wuye_admin".equals(next)) {
                    // goAdminHome returns true when it has navigated. Otherwise control falls
                    // through to MainActivity.
                    if (TplRouter.goAdminHome(LoginActivity.this)) {
                        return;
                    }
                }
                navigateToWithFlag(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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

    @Override
    protected void onDestroy() {
        // Cancelling first stops later ticks from writing to the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
