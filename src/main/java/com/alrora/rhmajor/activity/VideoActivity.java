/*
 * Fetches one item from "index/about" by id and plays the video at the URL in the item's desc
 * field. initData reads id and title from the intent and calls getInfo. Its success callback
 * stores info and posts a message to the main-looper handler, which sets the title from the item's
 * name and calls start. The pause, resume and destroy callbacks pass the lifecycle on to the video
 * view.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityVideoBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.util.StringUtils;

import java.util.HashMap;

public class VideoActivity extends BaseActivity<ActivityVideoBinding> {
    private String title;
    /**
     * Stays 7 only when there are no extras at all; with extras but no "id" key, getInt returns 0.
     */
    private int id=7;
    private ItemEntity info;
    @Override
    protected void initData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            id=bundle.getInt("id");
            title=bundle.getString("title");
            if(!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        }
        getInfo();
    }
    private void getInfo() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("id",id);
        Api.config(this,"index/about",params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // info is assigned before the message is posted, so the handler always reads the
                // parsed item.
                info=new Gson().fromJson(res, ItemEntity.class);
                handler.sendEmptyMessage(1);
            }
            @Override
            public void onFail(String res) {
                // A server-side failure shows the server's text as a toast; no message is posted,
                // so start never runs.
                showToastSync(res);
            }
            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
    /**
     * Any message triggers this, since msg.what is not checked.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            binding.titleBar.setTitle(info.getName());
            start();
        }
    };
    private void start() {
        // With an empty video address nothing plays and the placeholder image stays visible.
        if(StringUtils.isEmpty(info.getDesc())) return;
        binding.videoView.setUrl(info.getDesc());
        StandardVideoController controller = new StandardVideoController(mContext);
        controller.addDefaultControlComponent(info.getName(), false);
        binding.videoView.setVideoController(controller);
        // The ExoPlayer-backed factory is set before start, so playback uses it.
        binding.videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        binding.videoView.start();
        // The placeholder image is hidden only after playback has been started.
        binding.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.videoView.release();
    }
}
