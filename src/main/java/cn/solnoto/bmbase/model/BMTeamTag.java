/*
 * Holds one team tag with its member list and joins lists of tags into strings. getTagIds uses
 * getId, which prefers id and falls back to tagId, while getTagNames uses the name field. Both
 * return an empty string for a null or empty list. writeToParcel and the Parcel constructor share
 * one order of six values, with users carried through BMTeamTagUser.CREATOR.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BMTeamTag extends BMTeamTagSelectable implements Parcelable {

    public String teamId;
    public String name;
    public String tagId;
    public String id;
    public List<BMTeamTagUser> users;
    public int status;

    /**
     * For tags whose getId gives "3" and "7", the result is "3,7". A comma goes only before the
     * second and later entries, and a null element in the list throws NullPointerException.
     */
    public static String getTagIds(List<BMTeamTag> tags) {
        StringBuilder tagIds = new StringBuilder();
        if (null != tags) {
            for (int i = 0; i < tags.size(); i++) {
                if (i > 0) {
                    tagIds.append(",");
                }
                tagIds.append(tags.get(i).getId());
            }
        }
        return tagIds.toString();
    }

    public static String getTagNames(List<BMTeamTag> tags) {
        return getTagNames(tags, " | ");
    }

    /**
     * With separator " | " and names A and B, the result is "A | B". A null name is appended by
     * StringBuilder as the text null.
     */
    public static String getTagNames(List<BMTeamTag> tags, String separator) {
        StringBuilder tagNames = new StringBuilder();
        if (null != tags) {
            for (int i = 0; i < tags.size(); i++) {
                if (i > 0) {
                    tagNames.append(separator);
                }
                tagNames.append(tags.get(i).name);
            }
        }
        return tagNames.toString();
    }

    public BMTeamTag() {
    }


    /**
     * Returns id when it is set, otherwise tagId, which may itself be null.
     */
    public String getId() {
        return null == id ? tagId : id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamId);
        dest.writeString(this.name);
        dest.writeString(this.tagId);
        dest.writeString(this.id);
        dest.writeTypedList(this.users);
        dest.writeInt(this.status);
    }

    public BMTeamTag(Parcel in) {
        this.teamId = in.readString();
        this.name = in.readString();
        this.tagId = in.readString();
        this.id = in.readString();
        this.users = in.createTypedArrayList(BMTeamTagUser.CREATOR);
        this.status = in.readInt();
    }

    public static final Creator<BMTeamTag> CREATOR = new Creator<BMTeamTag>() {
        @Override
        public BMTeamTag createFromParcel(Parcel in) {
            return new BMTeamTag(in);
        }

        @Override
        public BMTeamTag[] newArray(int size) {
            return new BMTeamTag[size];
        }
    };
}
