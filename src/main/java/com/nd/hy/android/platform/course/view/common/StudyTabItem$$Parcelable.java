/*
 * Converts a StudyTabItem to and from an Android Parcel so it can travel in Bundles and Intents.
 * writeToParcel writes a presence marker, then the title id, fragment class and arguments. The
 * Parcel constructor reads the same sequence back through readStudyTabItem, and CREATOR is the
 * hook Android uses to rebuild instances.
 */
package com.nd.hy.android.platform.course.view.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for {@link StudyTabItem}.
 */
public class StudyTabItem$$Parcelable
        implements Parcelable, ParcelWrapper<StudyTabItem> {

    public static final StudyTabItem$$Parcelable.Creator CREATOR = new StudyTabItem$$Parcelable.Creator();
    private StudyTabItem studyTabItem;

    public StudyTabItem$$Parcelable(Parcel parcel) {
        // A marker of -1 means a null item; any other marker is followed by the three fields.
        studyTabItem = parcel.readInt() == -1 ? null : readStudyTabItem(parcel);
    }

    public StudyTabItem$$Parcelable(StudyTabItem item) {
        studyTabItem = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (studyTabItem == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeStudyTabItem(studyTabItem, parcel, flags);
        }
    }

    private void writeStudyTabItem(StudyTabItem item, Parcel parcel, int flags) {
        // The order of fields must match readStudyTabItem exactly, since a Parcel carries no field
        // names.
        parcel.writeInt(item.mTitleResId);
        parcel.writeSerializable(item.mFragmentClazz);
        parcel.writeBundle(item.mArguments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public StudyTabItem getParcel() {
        return studyTabItem;
    }

    private StudyTabItem readStudyTabItem(Parcel parcel) {
        StudyTabItem item = new StudyTabItem();
        item.mTitleResId = parcel.readInt();
        // The fragment class travels through Java serialization, which Class supports.
        item.mFragmentClazz = (Class<? extends Fragment>) parcel.readSerializable();
        // This class loader lets the Parcelable values inside the Bundle be rebuilt.
        item.mArguments = parcel.readBundle(StudyTabItem$$Parcelable.class.getClassLoader());
        return item;
    }

    private static final class Creator
            implements Parcelable.Creator<StudyTabItem$$Parcelable> {

        @Override
        public StudyTabItem$$Parcelable createFromParcel(Parcel parcel) {
            return new StudyTabItem$$Parcelable(parcel);
        }

        @Override
        public StudyTabItem$$Parcelable[] newArray(int size) {
            return new StudyTabItem$$Parcelable[size];
        }
    }
}
