/*
 * Describes one study tab: a title string resource id, the Fragment class to show and its
 * arguments Bundle. Parceler's @Parcel marks it for StudyTabItem$$Parcelable, which reads and
 * writes the package-private fields directly.
 */
package com.nd.hy.android.platform.course.view.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.parceler.Parcel;

@Parcel
public class StudyTabItem {
    int mTitleResId;
    Class<? extends Fragment> mFragmentClazz;
    Bundle mArguments;
    /**
     * Used by StudyTabItem$$Parcelable when rebuilding from a Parcel; fields start as 0 and null
     * until read.
     */
    public StudyTabItem() {
    }

    public StudyTabItem(int titleResId, Class<? extends Fragment> fragmentClazz,
            Bundle arguments) {
        mTitleResId = titleResId;
        mFragmentClazz = fragmentClazz;
        mArguments = arguments;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        mFragmentClazz = fragmentClazz;
    }
}
