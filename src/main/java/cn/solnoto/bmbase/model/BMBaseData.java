/*
 * Implements Parcelable with no data: writeToParcel writes nothing, and the Parcel constructor and
 * readFromParcel read nothing.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMBaseData implements Parcelable {
	public BMBaseData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void readFromParcel(Parcel source) {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public BMBaseData(Parcel in) {
	}
}
