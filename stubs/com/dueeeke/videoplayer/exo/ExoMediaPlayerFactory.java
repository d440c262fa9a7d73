package com.dueeeke.videoplayer.exo;

/**
 * Stand-in for the DKVideoPlayer ExoPlayer factory, which no registry here serves. The stand-in
 * VideoView always plays through Android's own MediaPlayer (android.widget.VideoView), so the
 * factory only marks the choice.
 */
public class ExoMediaPlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
