package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;

/**
 * Stand-in for the DKVideoPlayer VideoView, which no registry here serves: a player view on
 * android.widget.VideoView. resume() continues a video that pause() stopped.
 */
public class VideoView extends FrameLayout {
    private final android.widget.VideoView mVideo;
    private boolean mStarted;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideo = new android.widget.VideoView(context);
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mVideo.setVideoURI(Uri.parse(url));
    }

    public void setVideoController(StandardVideoController controller) {
        controller.attach(this, mVideo);
    }

    /** Playback is Android's MediaPlayer whatever factory is given. */
    public void setPlayerFactory(ExoMediaPlayerFactory factory) {
    }

    public void start() {
        mStarted = true;
        mVideo.start();
    }

    public void pause() {
        mVideo.pause();
    }

    public void resume() {
        if (mStarted) mVideo.start();
    }

    public void release() {
        mStarted = false;
        mVideo.stopPlayback();
    }
}
