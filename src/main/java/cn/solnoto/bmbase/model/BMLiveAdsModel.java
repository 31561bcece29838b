/*
 * Wraps a single banner ad model so it can travel in an Android Parcel. Both the Parcel
 * constructor and readFromParcel restore it through setBanner.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMLiveAdsModel implements Parcelable {
    private BMAdInfoModel banner;

    public BMAdInfoModel getBanner() {
        return banner;
    }

    public void readFromParcel(Parcel source) {
        // The class loader of BMAdInfoModel lets the parcel resolve the class name written by
        // writeParcelable. A null banner comes back null.
        setBanner((BMAdInfoModel) source.readParcelable(BMAdInfoModel.class.getClassLoader()));
    }

    public void setBanner(BMAdInfoModel banner) {
        this.banner = banner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the banner's class name and then its contents, or a null marker if the banner is
        // unset.
        dest.writeParcelable(banner, flags);
    }

    public BMLiveAdsModel() {
    }

    public BMLiveAdsModel(Parcel in) {
        setBanner((BMAdInfoModel) in.readParcelable(BMAdInfoModel.class.getClassLoader()));
    }

    public static final Creator<BMLiveAdsModel> CREATOR = new Creator<BMLiveAdsModel>() {
        @Override
        public BMLiveAdsModel createFromParcel(Parcel in) {
            return new BMLiveAdsModel(in);
        }

        @Override
        public BMLiveAdsModel[] newArray(int size) {
            return new BMLiveAdsModel[size];
        }
    };
}
