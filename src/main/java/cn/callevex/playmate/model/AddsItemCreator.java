/*
 * Parcelable creator for AddsItem. createFromParcel calls the parcel constructor through
 * createItem, and newArray returns an array of nulls through createArray.
 */
package cn.callevex.playmate.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AddsItemCreator implements Parcelable.Creator<AddsItem> {

	public AddsItem createItem(Parcel in) {
		return new AddsItem(in);
	}

	public AddsItem[] createArray(int size) {
		return new AddsItem[size];
	}

	@Override
	public AddsItem createFromParcel(Parcel in) {
		return createItem(in);
	}

	@Override
	public AddsItem[] newArray(int size) {
		return createArray(size);
	}

}
