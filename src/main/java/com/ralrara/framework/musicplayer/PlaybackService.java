/*
 * Bound service owning one MediaPlayer that plays a PlayList by position. play(list, index) or a
 * finished song chooses the next entry, prepare resets the player and loads it asynchronously, and
 * onPrepared starts it and notifies every registered Callback. playList, index and prepared are
 * shared by play, onCompletion and getPlayingSong, and the player must not be touched after
 * onDestroy releases it.
 */
package com.ralrara.framework.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放服务：用 MediaPlayer 按列表顺序播放，播放状态通过 IPlayback.Callback 通知
 */
public class PlaybackService extends Service implements IPlayback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    private final IBinder binder = new LocalBinder();
    private final List<Callback> callbacks = new ArrayList<>();
    private MediaPlayer player;
    private PlayList playList;
    private int index;
    /**
     * True only from onPrepared until the next prepare; play() uses it to choose between starting
     * the player and preparing the current song again.
     */
    private boolean prepared;

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void play() {
        if (prepared) {
            player.start();
            notifyPlayStatusChanged(true);
        } else if (getPlayingSong() != null) {
            prepare(getPlayingSong());
        }
    }

    @Override
    public void play(PlayList list, int startIndex) {
        playList = list;
        index = startIndex;
        prepare(getPlayingSong());
    }

    private void prepare(Song song) {
        // Cleared first so a play() call during asynchronous preparation prepares again instead of
        // starting an unprepared player.
        prepared = false;
        try {
            player.reset();
            player.setDataSource(song.getVoiceInfo().getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("PlaybackService", "play failed", e);
            notifyPlayStatusChanged(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        // Iterates over a copy so a callback that unregisters itself mid-notification does not
        // break the loop.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onAsycStart();
        }
        notifyPlayStatusChanged(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 列表顺序播放，最后一首播完即停止
        Song next = index + 1 < playList.getSongs().size() ? playList.getSongs().get(index + 1) : null;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onComplete(next);
        }
        // Example with three songs: finishing index 1 moves to index 2 and prepares it; finishing
        // index 2 sends onComplete(null) and then a stopped state.
        if (next != null) {
            index++;
            prepare(next);
        } else {
            notifyPlayStatusChanged(false);
        }
    }

    @Override
    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            notifyPlayStatusChanged(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public Song getPlayingSong() {
        // Also guards a negative start index passed to play.
        if (playList == null || index < 0 || index >= playList.getSongs().size()) {
            return null;
        }
        return playList.getSongs().get(index);
    }

    @Override
    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onPlayStatusChanged(isPlaying);
        }
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
