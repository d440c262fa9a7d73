/*
 * Shows pulse-oximeter readings (SpO2, PI, PR) for the selected member, animates two waveform
 * drawing views on their own threads, and uploads a finished spot measurement. Device data arrives
 * as handler messages with what 10. arg1 4 carries live values; arg1 5 carries spot-measurement
 * steps ending in a result code. A final result other than 11 is cached as a string under key, and
 * initDataInfo restores that cache on start and disconnects the device. The save button is enabled
 * only when the activity has a bound device address and a reading is present. After a successful
 * upload, message 1 clears the cache and the activity reloads. The host context must be a
 * PodActivity.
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

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.activity.PodActivity;
import com.alrora.rhmajor.activity.PodReportActivity;
import com.alrora.rhmajor.activity.PodTrendActivity;
import com.alrora.rhmajor.adapter.HealthArchivesAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentPodBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.PodEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PodFragment extends BaseFragment<FragmentPodBinding> {
    /**
     * Holds the reading on screen. It is replaced when the cache is restored and reset to an empty
     * entity after a successful upload.
     */
    public PodEntity info = new PodEntity();
    private PodActivity activity;
    private int key;
    /**
     * Set only when a cached reading was restored. isBindDevice uses it to decide whether save is
     * enabled, and a successful upload clears it.
     */
    private boolean isData = false;
    private String[] menuName;
    private TypedArray menuIcon;
    /**
     * A null value means the drawing threads were never started or were stopped; startDraw creates
     * them only in that case.
     */
    private Thread mDrawThread = null;
    private Thread mDrawSPO2RectThread;
    private String[] measureResult;

    public PodFragment() {
    }

    public PodFragment(Context context) {

    }

    public static PodFragment newInstance(Context context) {
        return new PodFragment(context);
    }


    /**
     * Refreshes the member header on every resume: uid 0 bolds the self switch, otherwise the
     * member switch. Only when MemberUtils.isEntry is set does it rebuild the menu and start or
     * resume drawing.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(MemberUtils.name);
        if (MemberUtils.uid == 0){
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (MemberUtils.isEntry) {
            initMenu();
            startDraw();
        }
    }

    /**
     * Casts context to PodActivity, so this fragment works only inside that activity; macAddress,
     * mManager and initFragmentData all come from it.
     */
    @Override
    protected void initData() {
        activity = (PodActivity) context;
        key = R.string.key_blood_pod;
        isBindDevice();
        binding.switchSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the selection to self and calls onResume directly to repaint the header.
                // Message 2 then asks the activity to reload its fragments.
                MemberUtils.init();
                onResume();
                handler.sendEmptyMessage(2);
            }
        });

        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch",true);
                navigateToWithBundle(MemberManageActivity.class,bundle);
            }
        });



        binding.trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(PodTrendActivity.class);
            }
        });


        binding.langBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast(getString(R.string.under_development));
            }
        });


        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        binding.backGround.setDrawScale(false);
        binding.progressBar.setDrawingCacheBackgroundColor(context.getColor(R.color.black));
        // Max 30 matches the step-2 countdown, which sets progress to 30 - param: param 30 shows
        // empty and param 0 shows full.
        binding.progressBar.setMax(30);
        // Result codes index this array directly; code 255 is remapped to index 11 before lookup.
        measureResult = getResources().getStringArray(R.array.pr_result);
        initDataInfo();
    }


    /**
     * An empty cache leaves the fragment untouched. Otherwise the cached JSON becomes info, and a
     * known device address with a live manager causes scanning to stop and the device to
     * disconnect.
     */
    public void initDataInfo() {
        String string = findByKey(key);
        if (StringUtils.isEmpty(string)) return;
        Gson gson = new Gson();
        info = gson.fromJson(string, PodEntity.class);
        isData = true;
        setDataView();
        isBindDevice();
        if (!StringUtils.isEmpty(activity.macAddress) && activity.mManager != null) {
            activity.mManager.scanLeDevice(false);
            activity.mManager.disconnect();
        }
    }

    /**
     * With a device address, save is enabled only if a cached reading exists and is labelled as
     * save. Without one, it is disabled and shows the bind hint.
     */
    public void isBindDevice() {
        if (activity != null && !StringUtils.isEmpty(activity.macAddress)) {
            setBtnEnabled(isData);
            binding.save.setText(getString(R.string.save));
        } else {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
        }
    }

    public void setDeviceStatus(String state) {
        binding.deviceStatus.setText(state);
    }

    /**
     * A PR of null or 0 counts as no reading and shows dashes. With no result, save is disabled,
     * but the message is cleared only when PR is also null, so a lead-off message from live data
     * stays visible.
     */
    private void setDataView() {
        if (info.getPr() != null && info.getPr() != 0) {
            binding.spo.setText(String.valueOf(info.getSpo()));
            binding.pi.setText(String.valueOf(info.getPi()));
            binding.pr.setText(String.valueOf(info.getPr()));
        } else {
            binding.spo.setText("- -");
            binding.pi.setText("- -");
            binding.pr.setText("- -");
        }

        if (info.getResult() == null) {
            if (info.getPr() == null) {
                setMSG("");
            }
            setBtnEnabled(false);
        } else {
            setMSG(measureResult[info.getResult()]);
        }
    }

    /**
     * Bound to the main looper, so every branch updates views on the UI thread whichever thread
     * sent the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setDataView();
                    isBindDevice();
                    break;
                // Sent after a successful upload: drops the cached reading, repaints with the
                // reset info and asks the activity to reload.
                case 1:
                    removeByKey(key);
                    setDataView();
                    activity.initFragmentData(true);
                    break;
                case 2:
                    activity.initFragmentData(false,true);
                    break;
                case 10:
                    staticReceiveStatus(msg);
                    break;
            }
        }
    };

    /**
     * Device updates are ignored unless MemberUtils.isEntry is set. Case 4 is the live stream:
     * nStatus true clears the message and false shows lead-off, and the values are shown either
     * way.
     */
    private void staticReceiveStatus(Message msg) {
        if (!MemberUtils.isEntry) return;
        int arg1 = msg.arg1;
        switch (arg1) {
            case 4:
                Bundle data = msg.getData();
                if (data.getBoolean("nStatus")) {
                    setMSG("");
                } else {
                    setMSG(context.getString(R.string.measure_lead_off));
                }
                info.setSpo(data.getInt("nSpO2"));
                info.setPr(data.getInt("nPR"));
                info.setPi(data.getFloat("fPI"));
                setDataView();
                break;
            case 5:
                Bundle data2 = msg.getData();
                int mode = data2.getInt("mode");
                // Mode 1 is a spot measurement in steps: 2 counts down in param, 3 gives interim
                // SpO2 and PR, and 4 gives the final result code.
                if (mode == 1) {

                    int pointMesureStep = data2.getInt("pointMesureStep");
                    int param = data2.getInt("param");
                    int pr = data2.getInt("pr");
                    if (pointMesureStep == 2) {
                        binding.progressBar.setProgress(30 - param);
                        // When param reaches 0 the countdown is over and an analysing message is
                        // shown.
                        if (param == 0) setMSG("结果分析中···");
                    } else if (pointMesureStep == 3) {
                        info.setSpo(param);
                        info.setPr(pr);
                        setDataView();
                    } else if (pointMesureStep == 4) {
                        if (param == 10) param = 10;
                        else if (param == 255) param = 11;
                        info.setResult(param);
                        setMSG(measureResult[param]);
                        if (info.getResult() == null) return;
                        // Result 11 is shown but neither cached nor made saveable. Other results
                        // are stored under key, which initDataInfo later parses with Gson.
                        if (info.getResult() != 11) {
                            saveVal(key, info.toString());
                            setBtnEnabled(true);
                        }
                        // Waveforms are cleared once a final result arrives, whether or not it was
                        // cached.
                        binding.drawThread.cleanWaveData();
                        binding.drawSpo2Rect.clean();

                    }
                } else {
                    setMSG("模式错误");
                }
                break;
        }
    }

    /**
     * The literal "0" is shown as "--"; any other text is shown as given.
     */
    private void setMSG(String msg) {
        if (msg.equals("0")) {
            binding.msg.setText("--");
        } else {
            binding.msg.setText(msg);

        }
    }


    /**
     * Background and enabled state are always changed together, so the button's look matches
     * whether it can be clicked.
     */
    private void setBtnEnabled(boolean enabled) {
        if (enabled) {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_entry_bg));
        } else {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_def_bg));
        }
        binding.save.setEnabled(enabled);
    }


    /**
     * Rebuilt on each resume from the menu_trend arrays, leaving out the last entry. Position 0
     * opens reports, 1 opens devices, and any other shows an under-development toast.
     */
    private void initMenu() {
        List<ItemEntity> list = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);
        int length = menuName.length - 1;
        for (int i = 0; i < length; i++) {
            list.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // Resource ids have already been copied into the list, so the TypedArray can be released
        // here.
        menuIcon.recycle();
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        binding.recycler.setLayoutManager(manager);
        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, list);
        // initMenu runs on every resume; add the spacing only once
        if (binding.recycler.getItemDecorationCount() == 0) {
            binding.recycler.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        }
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        navigateTo(PodReportActivity.class);
                        break;
                    case 1:

                        navigateToWithBundle(MyDeviceActivity.class,bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }

    /**
     * The first call runs the two drawing views as Runnables on new threads. Later calls only
     * resume them if paused, so repeated resumes never start extra threads.
     */
    public void startDraw() {
        if (null == mDrawThread) {
            mDrawThread = new Thread(binding.drawThread, "DrawPOD_Thread");
            mDrawThread.start();
            mDrawSPO2RectThread = new Thread(binding.drawSpo2Rect, "DrawPODRect_Thread");
            mDrawSPO2RectThread.start();
        } else if (binding.drawThread.isPause()) {
            binding.drawThread.Continue();
            binding.drawSpo2Rect.Continue();
        }
    }

    private void pauseDraw() {
        if (null != mDrawThread && !binding.drawThread.isPause()) {
            binding.drawThread.Pause();
            binding.drawSpo2Rect.Pause();
        }
    }

    /**
     * Stops both views and clears the thread references, so a later startDraw creates fresh
     * threads.
     */
    private void stopDraw() {
        if (!binding.drawThread.isStop()) {
            binding.drawThread.Stop();
            binding.drawSpo2Rect.Stop();
        }

        mDrawThread = null;
        mDrawSPO2RectThread = null;
    }

    /**
     * Nothing is sent until a final result exists. uid is the current member, which onResume
     * treats as self when it is 0, and type is always 1.
     */
    public void save() {
        if (info == null) return;
        if (info.getResult() == null) return;
        HashMap<String, Object> parma = new HashMap<>();
        parma.put("uid", MemberUtils.uid);
        parma.put("spo", info.getSpo());
        parma.put("pi", info.getPi());
        parma.put("pr", info.getPr());
        parma.put("result", info.getResult());
        parma.put("type", 1);

        Api.config(context, "pod/create", parma).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The reset happens here, but view work is sent to the handler as message 1 so it
                // runs on the main thread.
                info = new PodEntity();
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

    /**
     * Stops the drawing threads with the fragment so they do not outlive it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDraw();
    }
}
