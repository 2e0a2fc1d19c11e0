/*
 * Parcelable.Creator for UnderlinePageIndicatorEx.SavedState: each parcel goes to SavedState's
 * Parcel constructor, and newArray returns an array of the requested length.
 */
package cn.callevex.playmate.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds UnderlinePageIndicatorEx's saved state from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<UnderlinePageIndicatorEx.SavedState> {

    @Override
    public UnderlinePageIndicatorEx.SavedState createFromParcel(Parcel in) {
        return new UnderlinePageIndicatorEx.SavedState(in);
    }

    @Override
    public UnderlinePageIndicatorEx.SavedState[] newArray(int size) {
        return new UnderlinePageIndicatorEx.SavedState[size];
    }
}
