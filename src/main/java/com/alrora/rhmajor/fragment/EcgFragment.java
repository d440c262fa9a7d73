/*
 * Runs the ECG measurement screen inside EcgActivity: it restores a stored reading, draws its
 * waveform, takes live device notifications through a main-looper Handler and uploads the reading.
 * Device messages with what 521 go to staticReceiveStatus. Its result case calls setData, which
 * serializes the wave into info, stores it under key and posts message 0 so isBindDevice refreshes
 * the save button. The drawing runnable in the binding runs on its own thread, which is started
 * once in onResume, paused in onPause and stopped in onDestroy. info, isData and waveData are
 * shared by the button, view and upload logic, and context is always cast to EcgActivity.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.EcgActivity;
import com.alrora.rhmajor.activity.EcgReportActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.adapter.HealthArchivesAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentEcgBinding;
import com.alrora.rhmajor.ecg.recvdata.StaticReceive;
import com.alrora.rhmajor.entity.EcgEntity;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EcgFragment extends BaseFragment<FragmentEcgBinding> {
    //心电信息数据
    public EcgEntity info = new EcgEntity();

    /**
     * 测量字段
     */
    private int key;

    /**
     * 菜单和对应图标
     */
    private String[] menuName;
    /**
     * Obtained and recycled within each initMenu call.
     */
    private TypedArray menuIcon;

    /**
     * 测量数据
     */

    private List<Integer> waveData = new ArrayList<>();
    /**
     * Indexed directly by the result code from a device message or a restored reading.
     */
    private String[] measureResult;
    /**
     * True when a savable reading exists; once a device is bound, it alone decides whether the
     * save button is enabled.
     */
    private boolean isData = false;
    /**
     * Created at most once between onResume and onDestroy, which sets it back to null.
     */
    private Thread drawThread;

    public EcgFragment() {

    }

    public EcgFragment(Context context) {

    }

    public static EcgFragment newInstance(Context context) {
        return new EcgFragment(context);
    }

    /**
     * Bound to the main looper, so every branch touches views on the UI thread whatever thread
     * posted the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isBindDevice();
                    break;
                case 1:
                    // Sent after a successful upload: the stored copy is removed, and because info
                    // was just reset the view takes the empty path before the activity reloads.
                    removeByKey(key);
                    setDataView();
                    ((EcgActivity) context).initFragmentData(true);
                    break;
                case 2:
                    ((EcgActivity) context).initFragmentData(false, true);
                    break;
                case 521:
                    staticReceiveStatus(msg);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(MemberUtils.name);
        // uid 0 is treated as the user themself; whichever switch matches the current selection is
        // drawn bold.
        if (MemberUtils.uid == 0) {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The shortcut grid is built only when MemberUtils.isEntry is set, and it is rebuilt on
        // every resume.
        if (MemberUtils.isEntry)
            //初始化菜单
            initMenu();

        // The null check keeps repeated resumes from starting a second drawing thread on the same
        // runnable.
        if (null == drawThread) {
            drawThread = new Thread(binding.drawRunable, "DrawPC80BThread");
            // 启动画波形
            drawThread.start();
        }
        // Resumes drawing that onPause or an empty reading paused.
        if (binding.drawRunable.isPause())
            binding.drawRunable.Continue(); // 继续画波形
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the thread alive, so onResume only needs Continue.
        if (null != drawThread && !binding.drawRunable.isPause())
            binding.drawRunable.Pause(); // 暂停画波形
    }

    @Override
    protected void initData() {
        key = R.string.key_blood_ecg;
        isBindDevice();
        //选择本人
        binding.switchSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MemberUtils.init switches back to the user themself; onResume is called directly
                // so the name and bold labels refresh at once.
                MemberUtils.init();
                onResume();
                handler.sendEmptyMessage(2);
            }
        });

        //选择成员
        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch", true);
                navigateToWithBundle(MemberManageActivity.class, bundle);
            }
        });
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        //测量结果
        measureResult = getResources().getStringArray(R.array.ecg_measureres);
        //使用数据
        initDataInfo();
    }

    /**
     * 使用数据
     */
    public void initDataInfo() {
        // Reads the JSON that setData stored under key; if it is empty, nothing is restored and
        // the screen keeps its defaults.
        String local = findByKey(key);
        if (StringUtils.isEmpty(local)) return;
        //初始数据
        info = new Gson().fromJson(local, EcgEntity.class);
        //显示切换
        isData = true;
        setDataView();
        isBindDevice();
        // 已有本地数据时停止扫描并断开设备
        EcgActivity activity = (EcgActivity) context;
        if (!StringUtils.isEmpty(activity.macAddress) && activity.mManager != null) {
            activity.mManager.scanLeDevice(false);
            activity.mManager.disconnect();
        }
    }

    /**
     * 是否绑定设备
     */
    public void isBindDevice() {
        // With no MAC address the button stays disabled and shows the bind hint; with one, it
        // follows isData.
        if (StringUtils.isEmpty(((EcgActivity) context).macAddress)) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
        } else {
            setBtnEnabled(isData);
            binding.save.setText(getString(R.string.save));
        }
    }

    /**
     * 设备连接状态的回调
     *
     * @param text
     */
    public void setDeviceStatus(String text) {
        binding.deviceStatus.setText(text);
    }

    /**
     * 接收测量数据
     */
    public void setData(int code, int heartRate) {
        // The wave is fetched before the isEntry check, so waveData is updated even when nothing
        // is stored.
        waveData = StaticReceive.getWave2Data();
        if (!MemberUtils.isEntry) return;
        // Samples are joined as text, e.g. [12, 15, 9] becomes "12,15,9"; setDataView splits it
        // back.
        info.setValue(waveData.stream().map(String::valueOf).collect(Collectors.joining(",")));
        info.setResult(code);
        info.setHr(heartRate);
        // Result codes 11, 16 and 17 are neither stored nor made savable; every other code stores
        // info.toString() under key.
        if (code != 11 && code != 16 && code != 17) {
            saveVal(key, info.toString());
            isData = true;
        } else {
            isData = false;
        }
        //刷新按钮状态
        handler.sendEmptyMessage(0);
    }

    /**
     * 测量结果视图显示
     */
    private void setDataView() {
//        显示结果
        if (StringUtils.isEmpty(info.getValue())) {
            // With no samples: blank message, disabled button, and the drawing is cleared and
            // paused.
            setMSG("");
            setBtnEnabled(false);
            waveData = new ArrayList<>();
            binding.drawRunable.cleanWaveData();
            binding.drawRunable.Pause();
        } else {
            // Reverses setData's join, e.g. "12,15,9" parses to [12, 15, 9]; a non-numeric piece
            // would throw NumberFormatException.
            setMSG(measureResult[info.getResult()]);
            waveData = Stream.of(info.getValue().split(",")).map(s -> Integer.parseInt(s)).collect(Collectors.toList());
            replay();
        }
    }

    /**
     * 设备通知事件
     */
    private int nTransMode = 0;

    /**
     * arg1 4 and 5 are streaming updates that keep drawing and show the lead-off state; 6 carries
     * the final result.
     */
    private void staticReceiveStatus(Message msg) {
        Bundle data;
        switch (msg.arg1) {
            case 4:// 实时曲线
                if (binding.drawRunable.isPause())
                    binding.drawRunable.Continue();
                data = msg.getData();
                if (data.getBoolean("bLeadoff"))
                    setMSG(context.getString(R.string.measure_lead_off));
                else setMSG("");
                setGain(data.getInt("nGain"));
                break;

            case 5:// 蓝牙自动测量的二次波
                if (binding.drawRunable.isPause())
                    binding.drawRunable.Continue();
                data = msg.getData();
                if (data.getBoolean("bLeadoff"))
                    setMSG(context.getString(R.string.measure_lead_off));
                else setMSG("");
                data.getInt("nTransMode");
                setGain(data.getInt("nGain"));
                break;

            case 6:// 接收到测量结果, 但不一定有波形值
                data = msg.getData();
                // Kept in a field so the last transfer mode survives the message.
                nTransMode = data.getInt("nTransMode");
                String time = data.getString("time");
                // The result text is shown only for transfer mode 2 when a time is present;
                // otherwise the message is cleared.
                if (nTransMode == 2 && time != null)
                    setMSG(measureResult[data.getInt("nResult")]);
                else setMSG("");
                // The live trace is cleared, paused and reset to the default gain before setData
                // handles the result.
                binding.drawRunable.cleanWaveData();
                binding.drawRunable.Pause();
                setGain(0);
                setData(data.getInt("nResult"), data.getInt("nHR"));
                break;
        }
    }

    private void setMSG(String msg) {
        // A result string of "0" is shown as "--".
        if (msg.equals("0"))
            binding.msg.setText("--");
        else
            binding.msg.setText(msg);
    }

    /**
     * 设置增益
     *
     * @param nGain 4,5 蓝牙消息的增益值 范围: 0,1,2,3
     */
    private void setGain(int nGain) {
        // Zero or negative gain falls back to 2, e.g. setGain(0) from the result case draws at
        // gain 2.
        if (nGain <= 0) nGain = 2;
        binding.drawRunable.setGain(nGain);
        binding.drawBG.setGain(nGain);
    }

    /**
     * Resumes drawing first so the restored samples are actually rendered.
     */
    private void replay() {
        if (binding.drawRunable.isPause())
            binding.drawRunable.Continue();
        binding.drawRunable.setData(waveData);
    }

    /**
     * 设置按钮显示
     */
    private void setBtnEnabled(boolean type) {
        if (type) {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_entry_bg));
        } else {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_def_bg));
        }
        // The background and the enabled state change together, so the button's look always
        // matches whether it can be tapped.
        binding.save.setEnabled(type);
    }

    /**
     * 动态入口
     */
    private void initMenu() {
        List<ItemEntity> items = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);
        // The last menu name is left out, e.g. 5 names give items for indices 0 to 3.
        int length = menuName.length - 1;
        for (int i = 0; i < length; i++) {
            items.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // Recycled once the resource ids are copied into the items, since later clicks need only
        // the positions.
        menuIcon.recycle();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        binding.recycler.setLayoutManager(layoutManager);
        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, items);
        // Added once only, so repeated onResume calls don't stack spacing.
        if (binding.recycler.getItemDecorationCount() == 0)
            binding.recycler.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Position 0 opens the report and 1 the device page; any other shows an
                // under-development toast.
                switch (position) {
                    case 0:
                        navigateTo(EcgReportActivity.class);
                        break;
                    case 1:
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }

    /**
     * 保存数据
     */
    public void save() {
        // Nothing is sent without samples, which also covers the fresh info left by a previous
        // successful upload.
        if (info == null || StringUtils.isEmpty(info.getValue())) return;
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", MemberUtils.uid);
        param.put("value", info.getValue());
        param.put("result", info.getResult());
        param.put("hr", info.getHr());
        // type is always sent as 1.
        param.put("type", 1);
        Api.config(context, "ecg/create", param)
                .postRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        // Resets state before message 1 so the handler redraws the empty view and
                        // disables saving.
                        info = new EcgEntity();
                        isData = false;
                        handler.sendEmptyMessage(1);
                        showToastSync(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        showToastSync(msg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(R.string.network_anomaly);
                    }
                }, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the runnable so the thread can end; clearing drawThread lets a later onResume
        // start a new one.
        if (!binding.drawRunable.isStop())
            binding.drawRunable.Stop();
        binding.drawRunable.cleanWaveData();
        drawThread = null;
    }
}
