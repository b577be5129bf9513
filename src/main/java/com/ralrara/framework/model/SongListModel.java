/*
 * Response whose data field carries the song list on top of the BaseRespone fields.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 音频列表
 */
public class SongListModel extends BaseRespone {

    private List<Song> data;

    public List<Song> getData() {
        return data;
    }
}
