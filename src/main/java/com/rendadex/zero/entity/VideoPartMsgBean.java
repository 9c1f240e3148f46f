/*
 * Parcelable holder for one video segment: a thumbnail Bitmap, a file path and a duration.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (bitmap,
 * string, long), and CREATOR sends all unparcelling through that constructor.
 */
package com.rendadex.zero.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoPartMsgBean implements Parcelable {
    //资源缩略图
    public Bitmap coverPath;
    public String videoPath;
    public long duration;

    public static final Parcelable.Creator<VideoPartMsgBean> CREATOR = new Parcelable.Creator<VideoPartMsgBean>() {

        @Override
        public VideoPartMsgBean createFromParcel(Parcel source) {
            return new VideoPartMsgBean(source);
        }

        @Override
        public VideoPartMsgBean[] newArray(int size) {
            return new VideoPartMsgBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; swapping two writes would misread every
        // field after them.
        dest.writeParcelable(this.coverPath, flags);
        dest.writeString(this.videoPath);
        dest.writeLong(this.duration);
    }

    public VideoPartMsgBean() {
    }

    public VideoPartMsgBean(Bitmap coverPath, String path, long duration) {
        this.coverPath = coverPath;
        this.videoPath = path;
        this.duration = duration;
    }

    public VideoPartMsgBean(Parcel in) {
        // Bitmap's class loader lets the nested Parcelable bitmap be recreated.
        coverPath = in.readParcelable(Bitmap.class.getClassLoader());
        videoPath = in.readString();
        duration = in.readLong();
    }
}
