package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * Stand-in for the DKVideoPlayer StandardVideoController, which no registry here serves: a title
 * over the video plus Android's MediaController (play/pause and, unless live, seeking).
 */
public class StandardVideoController {
    private final Context mContext;
    private String mTitle;
    private boolean mLive;

    public StandardVideoController(Context context) {
        mContext = context;
    }

    public void addDefaultControlComponent(String title, boolean isLive) {
        mTitle = title;
        mLive = isLive;
    }

    /** Puts the controls on the player: called by VideoView.setVideoController. */
    public void attach(FrameLayout player, android.widget.VideoView video) {
        MediaController controls = new MediaController(mContext, !mLive);
        controls.setAnchorView(player);
        video.setMediaController(controls);
        if (mTitle != null) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(Color.WHITE);
            title.setPadding(24, 24, 24, 24);
            player.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }
}
