/*
 * Controls a player by starting, pausing and querying it, and defines the Callback that listeners
 * register to hear about song switches, completion and play state.
 */
package com.ralrara.framework.musicplayer;

import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.Song;

/**
 * 音频播放接口，由 PlaybackService 实现
 */
public interface IPlayback {

    void play();

    /**
     * startIndex picks the first song within list.getSongs().
     */
    void play(PlayList list, int startIndex);

    void pause();

    boolean isPlaying();

    Song getPlayingSong();

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    interface Callback {

        void onSwitchLast(Song last);

        void onSwitchNext(Song next);

        void onComplete(Song next);

        void onPlayStatusChanged(boolean isPlaying);

        /** 异步准备完成，开始播放 */
        void onAsycStart();
    }
}
