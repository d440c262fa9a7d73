package com.alrora.rhmajor;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.alrora.rhmajor.activity.BaseActivity;
import com.alrora.rhmajor.activity.FriendAddActivity;
import com.alrora.rhmajor.activity.SetupActivity;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMainBinding;
import com.alrora.rhmajor.databinding.PopNoticeBinding;
import com.alrora.rhmajor.entity.NoticeEntity;
import com.alrora.rhmajor.entity.NoticeResponse;
import com.alrora.rhmajor.entity.TabEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.fragment.HealthServicesFragment;
import com.alrora.rhmajor.fragment.HomeFragment;
import com.alrora.rhmajor.fragment.MyFragment;
import com.alrora.rhmajor.fragment.NewsFragment;
import com.alrora.rhmajor.service.IMUser;
import com.alrora.rhmajor.tpl.TplRouter;
import com.alrora.rhmajor.util.BluetoothUtils;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StatusBarUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.util.UserSigUtils;
import com.alrora.rhmajor.util.VibratorUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    // 主界面
    private Activity mActivity;

    // Fragment列表
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    // 用于实例化CommonTabLayout.TabEntity对象
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    // 底部导航标题
    private String[] mTitles;

    // 底部导航的图标
    private TypedArray mIconUnselectIds;
    private TypedArray mIconSelectIds;

    // ANDROID 权限
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    // 权限组
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static int REQUEST_ENABLE_BLUETOOTH = 0x001;

    // 根据requestCode 系统会将startActivityForResult()的SCAN来源regCode返回给来源页
    public static final int REQUEST_CODE_SCAN_ONE = 0X02;

    public static final int DECODE = 0;

    long random = 0L;
    
    // 包信息
    private PackageInfo packInfo;
    private PackageManager packageManager;

    private String tipsMessage;

    // 收到未读消息数目变化广播时的接收器
    private BroadcastReceiver unreadCountReceiver;
    private BroadcastReceiver recentCallsReceiver;

    @Override
    protected void initView() {
        mActivity = this;
        StatusBarUtils.setStatusBar(MainActivity.this, R.color.matching, true);
    }

    @Override
    protected void initData() {
        if(TplRouter.tryEnter(this)) {
            finish();
            return;
        }

        tuikitInit();
        MemberUtils.initMonitor();
        // 底部导航标题数组
        mTitles = getResources().getStringArray(R.array.title);
        // 底部导航为选中的图标
        mIconUnselectIds = getResources().obtainTypedArray(R.array.unselect);
        // 底部导航以选中的图标
        mIconSelectIds = getResources().obtainTypedArray(R.array.select);

        // 初始化各Fragment
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(NewsFragment.newInstance());
        mFragments.add(HealthServicesFragment.newInstance());
        mFragments.add(MyFragment.newInstance());
        for(int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds.getResourceId(i, 0), mIconUnselectIds.getResourceId(i, 0)));
        }
        mIconSelectIds.recycle();
        mIconUnselectIds.recycle();
        // 设置底部导航数据
        binding.commonTabLayout.setTabData(mTabEntities);

        // 底部导航Tab的点击监听
        binding.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(position == 2) {
                    showToast(getString(R.string.under_development));
                } else {
                    binding.viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // ViewPager的滑动监听
        binding.viewPager.setOffscreenPageLimit(mFragments.size());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.commonTabLayout.setCurrentTab(position);

                if(position == 0) {
                    initView();
                } else {
                    StatusBarUtils.setStatusBar(mActivity, R.color.white, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTitles, mFragments));
        binding.viewPager.setCanSwipe(false);

        // 获取版本信息
        try {
            getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取公告和版本更新信息
        initNotice();
    }

    // 初始化公告数据
    private List<NoticeEntity> noticeData;
    private int noticeLoad = 0;
    public void initNotice() {
        if(noticeLoad >= 1 && isShowMaintain()) return;
        if(noticeLoad >= 100) {
            NoticeEntity noticeEntity = new NoticeEntity();
            noticeEntity.setName("网络异常通知");
            noticeEntity.setContent("请检查本地网络情况，网络无误后重启本应用");
            showPopNotice(noticeEntity);
            return;
        }
        // 请求参数
        HashMap<String, Object> param = new HashMap<String, Object>();
        // 传入版本号
        param.put("version_code", packInfo.versionName);
        // 链接地址
        param.put("host", "https://api.example/");
        // 用户类型
        param.put("utype", 1);
        // 请求
        Api api = Api.serve(mContext, "notice/index", param);
        // 回调处理
        api.getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                noticeLoad = 0;
                NoticeResponse noticeResponse = new Gson().fromJson(res, NoticeResponse.class);
                noticeData = noticeResponse.getData();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(String error) {
                noticeLoad = 0;
                showToastSync(error);
            }

            @Override
            public void onFailure(Exception e) {
                noticeLoad++;
                handler.sendEmptyMessage(3);
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 显示长文本
                    showLongMessageDialog();
                    break;
                case 2:
                    boolean typeShowMaintain = false;
                    for (NoticeEntity entry : noticeData) {
                        if(NoticeEntity.NOTICE_TYPE_MAINTAIN.equals(entry.getType())) {
                            if("close".equals(entry.getValue())) {
                                removeByKey(R.string.key_maintain);
                                removeByKey(R.string.key_maintain_msg);
                                typeShowMaintain = true;
                                continue;
                            }
                            typeShowMaintain = true;
                            saveVal(R.string.key_maintain, entry.getName());
                            saveVal(R.string.key_maintain_msg, entry.getContent());
                        }
                        showPopNotice(entry);
                    }
                    if(!typeShowMaintain) isShowMaintain();
                    break;
                case 3:
                    initNotice();
                    break;
            }
        }
    };

    private boolean isShowMaintain() {
        if(!StringUtils.isEmpty(findByKey(R.string.key_maintain))) {
            NoticeEntity noticeEntity = new NoticeEntity();
            noticeEntity.setName(findByKey(R.string.key_maintain));
            noticeEntity.setContent(findByKey(R.string.key_maintain_msg));
            showPopNotice(noticeEntity);
            return true;
        }
        return false;
    }

    // 蓝牙连接
    private void initBluetooth() {
        boolean bluetoothIsSupport = BluetoothUtils.isSupportBluetooth();
        if (bluetoothIsSupport) {
            boolean bluetoothStatus = BluetoothUtils.isOpenBluetooth();
            if (!bluetoothStatus) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
            }
        } else {
            showToast("你的设备不支持蓝牙");
        }
    }

    /**
     * 检查权限是否全部已授予
     */
    private boolean checkPermissions(String[] needPermissions) {
        if (needPermissions == null || needPermissions.length == 0) {
            return true;
        }
        boolean allPermissionsGranted = true;
        for (String permission : needPermissions) {
            allPermissionsGranted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allPermissionsGranted;
    }

    public void setCurrentItem(int current) {
        binding.viewPager.setCurrentItem(current);
        binding.commonTabLayout.setCurrentTab(current);
    }

    /**
     * 华为Kit 二维码扫码
     */
    public void loadScanKitBtnClick(View view) {
        if(StringUtils.isEmpty(JWTUtils.uid)) {
            showToast(getString(R.string.please_complete_user));
            return;
        }
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        ScanUtil.startScan(MainActivity.this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            // 授予被永久拒绝的权限或其他精细权限
                            new QMUIDialog.MessageDialogBuilder(mContext)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage("被永久拒绝授权，请手动授予拍摄和读写权限")
                                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                                public void onClick(QMUIDialog dialog, int index) {
                                    XXPermissions.startPermissionActivity(mContext, permissions);
                                    dialog.dismiss();
                                    finish();
                                }
                            }).create(R.style.QMUI_Dialog).show();
                        } else {
                            // 如果是被拒绝的普通权限
                            showToast(getString(R.string.notify_image_permission));
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean isNeedShowRationale = true;
            for (int results : grantResults) {
                isNeedShowRationale &= results == PackageManager.PERMISSION_GRANTED;
            }
            if (!isNeedShowRationale){
                //设置要申请的权限
                ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
            }

        } else {
            if (permissions != null) {
                if (grantResults != null && grantResults.length >= 2) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        }
                    }
                }
            }
        }

    }

    /**
     * 扫一扫回调处理，统一都是在onActivityResult函数里处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode != RESULT_OK) {
                initBluetooth();
                return;
            }
        }

        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            if (obj == null) {
                return;
            }
            List<String> jwt = new ArrayList<String>(Arrays.asList(obj.originalValue.split("-")));
            if (jwt.size() != 3 || (!jwt.get(0).equals("USER") && !jwt.get(0).equals("ORGAN")) || !jwt.get(1).equals("RH") || jwt.get(2).equals(JWTUtils.uid)) {
                showToast("二维码异常："+obj.originalValue);
            } else {
                Bundle bundle = new Bundle();
                if(jwt.get(0).equals("USER")) {
                    bundle.putInt("uid", Integer.parseInt(jwt.get(2)));
                    navigateToWithBundle(FriendAddActivity.class, bundle);
                } else {
                    beFk(jwt.get(2));
                }
            }
        }
    }

    private void beFk(String id) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("id",id);
        Api api = Api.config(this, "organ/beFk", param);
        api.postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                tipsMessage = message;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String error) {
                tipsMessage = error;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }


    private void showLongMessageDialog() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setMessage(tipsMessage)
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    // 公告弹窗
    public void showPopNotice(NoticeEntity data) {
        PopNoticeBinding popNoticeBinding = PopNoticeBinding.inflate(LayoutInflater.from(this));
        PopupWindow window =
                new PopupWindow(popNoticeBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.showAtLocation(popNoticeBinding.getRoot(), Gravity.CENTER, 0,0);
        popNoticeBinding.title.setText(data.getName());
        popNoticeBinding.content.setText(data.getContent());
        if(!data.isExit()) {
            popNoticeBinding.bntBox.setVisibility(View.GONE);
            return;
        }
        popNoticeBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        popNoticeBinding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if(NoticeEntity.NOTICE_TYPE_VERSION.equals(data.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("update", true);
                    navigateToWithBundle(SetupActivity.class, bundle);
                }
            }
        });
    }

    // 更改腾讯imsdk信息
    private void setSelfInfo() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("id", JWTUtils.uid);
        Api.config(this, "user/info", param).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                UserEntity userEntity = new Gson().fromJson(res, UserEntity.class);
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setNickname(userEntity.getFullname());
                info.setFaceUrl(userEntity.getHead());
                info.setGender(userEntity.getSex()==1?1:2);
                info.setSelfSignature(userEntity.getPhone());
                info.setLevel(1);
                V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("onSuccess","修改IM资料");
                    }
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("onError",String.valueOf(code)+desc);
                    }
                });
            }

            @Override
            public void onFail(String error) {
                showToastSync(error);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }


    /**
     * 初始化tuikit
     */
    public void tuikitInit() {

        initUnreadCountReceiver();
        tuikitLogin();


    }

    /**
     * 使用localbroadcastmanager接收消息未读数变化广播
     */
    private void initUnreadCountReceiver() {
        unreadCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                JWTUtils.unreadCount = (int) intent.getLongExtra("unread_count_extra", 0);
                showMsg();
                VibratorUtils.play(mContext);
            }
        };
        IntentFilter unreadCountFilter = new IntentFilter();
        unreadCountFilter.addAction("conversation_unread_count_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountReceiver, unreadCountFilter);

    }

    /**
     * 向管理员发送消息
     */
    private void inittuikitAdmin() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        V2TIMValueCallback<V2TIMMessage> sendCallback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                V2TIMManager.getConversationManager().pinConversation("c2c_"+v2TIMMessage.getUserID(), true, null);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("-res-","inittuikitAdmin-onError " + "code:" + code + ",desc" + desc);
            }
        };

        ArrayList<String> userId = IMUser.getUserList();
        Collections.reverse(userId);
        List<String> conversationIDList = new ArrayList<>();
        for(String str: userId) {
            conversationIDList.add("c2c_" + str);
        }
        V2TIMManager.getConversationManager().getConversationList(conversationIDList, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                for (V2TIMConversation v2TIMConversation: v2TIMConversations) {
                    userId.remove(userId.indexOf(v2TIMConversation.getUserID()));
                }
                for (String str: userId) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    V2TIMManager.getInstance().sendC2CTextMessage(IMUser.getName(str), str, sendCallback);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

    }

    /**
     * 登录tuikit
     */
    public void tuikitLogin() {
        String userid = JWTUtils.getUserid();
        if(StringUtils.isEmpty(userid))return;
        UserSigUtils userSigUtils = new UserSigUtils(mContext);
        userSigUtils.setCallback(new UserSigUtils.Callback() {
            @Override
            public void success() {
                tuikitLogin();
            }
            @Override
            public void fail() {}
        });
        String userSig = userSigUtils.genUserSig(userid);
        if(StringUtils.isEmpty(userSig))return;
        TUILogin.login(this, UserSigUtils.getSdkAppId(mContext), userid, userSig, new TUICallback() {
            @Override
            public void onSuccess() {
                getTotalUnreadMessageCount();
                setSelfInfo();
                inittuikitAdmin();
            }

            @Override
            public void onError(final int errorCode, final String errorMessage) {
            }
        });
    }

    /**
     * 注销
     */
    public void tuikitLogout() {
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                if(JWTUtils.switchUser)tuikitLogin();
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                if(JWTUtils.switchUser)tuikitLogin();
                showToast(errorMessage);
            }
        });
    }

    /**
     * 查询总未读数
     */
    public void getTotalUnreadMessageCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long unreadCount) {
                JWTUtils.unreadCount = Math.toIntExact(unreadCount);
                showMsg();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    // 显示聊天消息
    public void showMsg() {
        if (JWTUtils.unreadCount > 0) {
            binding.commonTabLayout.showMsg(1, JWTUtils.unreadCount);
            binding.commonTabLayout.setMsgMargin(1, -5, 5);
        } else {
            binding.commonTabLayout.getMsgView(1).setVisibility(View.GONE);
        }
    }

    // 获取版本信息
    private void getVersion() throws Exception {
        //getPackageManager()：获取PackageManager的一个实例
        packageManager = getPackageManager();

        //PackageManager根据包名，一般是当前的包名，然后获取到PackageInfo
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        packInfo = packageManager.getPackageInfo(getPackageName(), 0);
    }
}
