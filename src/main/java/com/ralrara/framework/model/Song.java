/*
 * Holds the fields of one voice item, including a nested VoiceInfo and an int state, and makes
 * them Parcelable. writeToParcel and readFromParcel form a pair. CREATOR builds a Song through the
 * Parcel constructor, which calls readFromParcel, so the fields come back in the same order they
 * were written.
 */
package com.ralrara.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {
    private int voiceId;
    private String voiceName;
    private String voiceCode;
    private String voicePublish;
    private String voiceAuthor;
    private String voiceImg;
    private long voiceTime;
    private int voiceSectionId;
    private VoiceInfo voiceInfo;
    private int state;
    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so adding, removing or reordering a field on one side only would shift every later read and
     * corrupt the object.
     */
    public void readFromParcel(Parcel s) {
    	voiceId = s.readInt();
    	voiceName = s.readString();
    	voiceCode = s.readString();
    	voicePublish = s.readString();
    	voiceAuthor = s.readString();
    	voiceImg=s.readString();
    	voiceTime = s.readLong();
        voiceSectionId = s.readInt();
        // Uses the class loader that loaded Song to load the VoiceInfo class, and a voiceInfo
        // written as null comes back as null.
        voiceInfo = s.readParcelable(Song.class.getClassLoader());
        state = s.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(voiceId);
        dest.writeString(voiceName);
        dest.writeString(voiceCode);
        dest.writeString(voicePublish);
        dest.writeString(voiceAuthor);
        dest.writeString(voiceImg);
        dest.writeLong(voiceTime);
        dest.writeInt(voiceSectionId);
        // Flags 0 means no special write flags are passed on to the nested VoiceInfo.
        dest.writeParcelable(voiceInfo,0);
        dest.writeInt(state);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Song> CREATOR
            = new Parcelable.Creator<Song>() {
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    /**
     * Used by CREATOR, and every field value comes from the parcel.
     */
    public Song(Parcel in){
    	readFromParcel(in);
    }
    /**
     * Leaves every field at its default: 0 for numbers, null for strings and voiceInfo.
     */
    public Song(){

    }
    public int getState() {
		return state;
	}

	public String getVoiceAuthor() {
		return voiceAuthor;
	}

	public String getVoiceCode() {
		return voiceCode;
	}

	public int getVoiceId() {
		return voiceId;
	}

	public String getVoiceImg() {
		return voiceImg;
	}

	public VoiceInfo getVoiceInfo() {
		return voiceInfo;
	}

	public String getVoiceName() {
		return voiceName;
	}

	public String getVoicePublish() {
		return voicePublish;
	}

	public int getVoiceSectionId() {
		return voiceSectionId;
	}

	public long getVoiceTime() {
		return voiceTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setVoiceAuthor(String voiceAuthor) {
		this.voiceAuthor = voiceAuthor;
	}

	public void setVoiceCode(String voiceCode) {
		this.voiceCode = voiceCode;
	}

	public void setVoiceId(int voiceId) {
		this.voiceId = voiceId;
	}

	public void setVoiceImg(String voiceImg) {
		this.voiceImg = voiceImg;
	}

	public void setVoiceInfo(VoiceInfo voiceInfo) {
		this.voiceInfo = voiceInfo;
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public void setVoicePublish(String voicePublish) {
		this.voicePublish = voicePublish;
	}

	public void setVoiceSectionId(int voiceSectionId) {
		this.voiceSectionId = voiceSectionId;
	}

	public void setVoiceTime(long voiceTime) {
		this.voiceTime = voiceTime;
	}
}
