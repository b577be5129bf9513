/*
 * Holds the song list that PlaybackService plays by index, plus a count and a play mode that
 * starts at PlayMode.getDefault(). setSongs keeps the caller's list itself, so later changes to
 * that list show through here.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表，playMode 取 PlayMode 中的值
 */
public class PlayList {
    private List<Song> songs = new ArrayList<>();
    private int numOfSongs;
    private int playMode = PlayMode.getDefault();

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
