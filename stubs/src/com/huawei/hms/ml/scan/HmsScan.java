// Stand-in for Huawei HMS ScanKit: a scan result, as returned in the "SCAN_RESULT" extra.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan extends HmsScanBase implements Parcelable {
    public String originalValue;

    public HmsScan(String originalValue) { this.originalValue = originalValue; }

    @Override
    public int describeContents() { return 0; }

    /**
     * Parcels only originalValue; ScanKit's HmsScan also carries the code type and more.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) { out.writeString(originalValue); }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) { return new HmsScan(in.readString()); }

        @Override
        public HmsScan[] newArray(int size) { return new HmsScan[size]; }
    };
}
