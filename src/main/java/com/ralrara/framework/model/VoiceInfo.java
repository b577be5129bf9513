/*
 * Holds one audio address and makes it Parcelable for passing in a Bundle. writeToParcel and the
 * Parcel constructor must handle fields in the same order, so a new field has to be added to both
 * in matching position.
 */
package com.ralrara.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音频信息，url 为音频文件地址；随 Song 一起打包进 Parcel
 */
public class VoiceInfo implements Parcelable {
    private String url;

    public VoiceInfo() {
    }

    protected VoiceInfo(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoiceInfo> CREATOR = new Creator<VoiceInfo>() {
        public VoiceInfo createFromParcel(Parcel in) {
            return new VoiceInfo(in);
        }

        public VoiceInfo[] newArray(int size) {
            return new VoiceInfo[size];
        }
    };
}
