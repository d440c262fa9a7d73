/*
 * Lists two switches, new-message sound and vibration, starting from the current VibratorUtils
 * flags. Each toggle saves "true" or "false" under its key through saveVal and updates the
 * matching static flag, so the change applies at once and is kept across launches.
 */
package com.alrora.rhmajor.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MessageReminderAdapter;
import com.alrora.rhmajor.databinding.ActivityMyDeviceBinding;
import com.alrora.rhmajor.entity.RadioEntity;
import com.alrora.rhmajor.listener.OnCheckedChangeListener;
import com.alrora.rhmajor.util.VibratorUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒
 */
public class MessageReminderActivity extends BaseActivity<ActivityMyDeviceBinding> {
    private MessageReminderAdapter adapter;
    private List<RadioEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.msg_remind));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // The first RadioEntity argument equals the position handled in the switch below, so the
        // order of these two adds must match cases 0 and 1.
        datas.add(new RadioEntity(0, 0, getString(R.string.new_message_sound), "", VibratorUtils.SOUND));
        datas.add(new RadioEntity(1, 0, getString(R.string.new_message_shocks), "", VibratorUtils.SHOCKS));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new MessageReminderAdapter(mContext, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
                switch (position) {
                    case 0:
                        // The saved value is the text form of the boolean, so whatever loads it
                        // must parse the strings "true" and "false".
                        saveVal(R.string.key_sound, String.valueOf(isChecked));
                        VibratorUtils.SOUND = isChecked;
                        break;
                    case 1:
                        saveVal(R.string.key_shocks, String.valueOf(isChecked));
                        VibratorUtils.SHOCKS = isChecked;
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
