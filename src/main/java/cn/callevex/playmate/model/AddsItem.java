/*
 * Parses an ad list out of a server reply and carries ads across Android Parcels. parseAdds checks
 * the shared BaseItem envelope, then turns ext.main.content into child AddsItem entries stored in
 * items. Each child holds only its own ad fields, not a code or a nested list.
 */
package cn.callevex.playmate.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.callevex.playmate.util.LogUtils;

public class AddsItem extends BaseItem implements Parcelable {

	public String pageName;
	public long imgEfsId;
	public int system;
	public String androidUrl;
	public String sysVersion;
	public long startTime;
	public long endTime;
	public String androidImgUrl;
	public long insertTime;
	public long updateTime;

	public List<AddsItem> items = null;

	/**
	 * items stays null when the text is not JSON, the code is non-zero, or ext is missing.
	 * Otherwise items is a list, which may be empty.
	 */
	public static AddsItem parseAdds(String str) {
		AddsItem result = new AddsItem();
		JSONObject obj = result.parse(str);
		if (obj != null) {
			result.items = parseList(obj);
		}
		return result;
	}

	/**
	 * A missing main or content key, or an entry that is not an object, is logged. Entries parsed
	 * before that point stay in the list.
	 */
	private static ArrayList<AddsItem> parseList(JSONObject obj) {
		JSONArray jsonArray;
		ArrayList<AddsItem> list = new ArrayList<AddsItem>();
		try {
			jsonArray = obj.getJSONObject("main").getJSONArray("content");
			if (jsonArray != null && jsonArray.length() != 0) {
				final int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					list.add(parseItem(jsonArray.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			LogUtils.logError(e.getMessage());
		}
		return list;
	}

	/**
	 * Absent keys read as an empty string or 0.
	 */
	private static AddsItem parseItem(JSONObject obj) {
		AddsItem item = new AddsItem();
		item.pageName = obj.optString("page_name");
		item.imgEfsId = obj.optLong("img_efs_id");
		item.system = obj.optInt("system");
		item.androidUrl = obj.optString("android_url");
		item.sysVersion = obj.optString("sys_version");
		item.androidImgUrl = obj.optString("android_img_url");
		item.startTime = obj.optLong("start_time");
		item.endTime = obj.optLong("end_time");
		item.insertTime = obj.optLong("insert_time");
		item.updateTime = obj.optLong("update_time");
		return item;
	}
	
	
	
	public static final Parcelable.Creator<AddsItem> CREATOR = new AddsItemCreator();
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
	 * position in both. code, text, attach and items are not carried, so they come back as their
	 * defaults: code 0, the rest null.
	 */
	protected AddsItem(Parcel parcel) {
		this.pageName = parcel.readString();
		this.imgEfsId = parcel.readLong();
		this.system = parcel.readInt();
		this.androidUrl = parcel.readString();
		this.sysVersion = parcel.readString();
		this.startTime = parcel.readLong();
		this.endTime = parcel.readLong();
		this.androidImgUrl = parcel.readString();
		this.insertTime = parcel.readLong();
		this.updateTime = parcel.readLong();
	}
	
	public AddsItem(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(pageName);
		parcel.writeLong(imgEfsId);
		parcel.writeInt(system);
		parcel.writeString(androidUrl);
		parcel.writeString(sysVersion);
		parcel.writeLong(startTime);
		parcel.writeLong(endTime);
		parcel.writeString(androidImgUrl);
		parcel.writeLong(insertTime);
		parcel.writeLong(updateTime);
	}
}
