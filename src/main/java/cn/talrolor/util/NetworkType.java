/*
 * Maps an Android NetworkInfo to a labelled connection type whose short name is exposed through
 * getTypeName, and several mobile subtypes share one name.
 */
package cn.talrolor.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public enum NetworkType {
	 SUB_TYPE1(1, "cu2g", "联通2G"), 
	 SUB_TYPE2(2, "cm2g", "移动2G"), 
	 SUB_TYPE3(3, "cu3g", "联通3G"), 
	 SUB_TYPE4(4, "ct2g", "电信2G"),
	 SUB_TYPE5(5, "ct3g", "电信3G"),
	 /**
	  * Subtypes 5, 6 and 12 share the same name, as do 3, 8 and 13.
	  */
	 SUB_TYPE6(6, "ct3g", "电信3G"),
	 SUB_TYPE8(8, "cu3g", "联通3G"),
	 SUB_TYPE9(9, "HSUPA", "HSUPA"),
	 SUB_TYPE10(10, "HSPA", "HSPA"),
	 SUB_TYPE11(11, "IDEN", "IDEN"),
	 SUB_TYPE12(12, "ct3g", "电信3G"),
	 SUB_TYPE13(13, "cu3g", "联通3G"),
	 SUB_TYPE15(15, "HSPAP", "HSPAP"),
     UNKNOW_SUB_TYPE(-2, "unknow", "未知类型"),
	 UNKNOW_TYPE(-1, "unknow", "未知类型"),
	 WIFI_TYPE(0, "wifi", "wifi网络");
	
	 /**
	  * Only typeName has a getter, and code and description are stored but not read in this type.
	  */
	 private String typeName = "";
	 private int code;
	 private String description;

	 private NetworkType(int code, String typeName, String desc) {
		 this.code = code;
		 this.typeName = typeName;
		 this.description = desc;
	 }

	 public String getTypeName() {
		 return typeName;
	 }
	 
	 /**
	  * Null input gives UNKNOW_TYPE, Wi-Fi gives WIFI_TYPE, and mobile networks are matched by
	  * subtype number, so 12 gives SUB_TYPE12. Unlisted subtypes such as 7 or 14 give
	  * UNKNOW_SUB_TYPE.
	  */
	 public static NetworkType fromNetworkInfo(NetworkInfo network) {
		 NetworkType type = UNKNOW_TYPE;
		 if (network == null) {
			 return UNKNOW_TYPE;
		 }
		 
		 int nType = network.getType();
		 // Network types other than Wi-Fi and mobile keep the initial UNKNOW_TYPE.
		 if (nType == ConnectivityManager.TYPE_WIFI) {
			 type = WIFI_TYPE;
		 } else if (nType == ConnectivityManager.TYPE_MOBILE) {
			 int stype = network.getSubtype();
			 switch (stype) {
			 case 1:
				 type = SUB_TYPE1;
				 break;
			 case 2:
				 type = SUB_TYPE2;
				 break;
			 case 3:
				 type = SUB_TYPE3;
				 break;
			 case 4:
				 type = SUB_TYPE4;
				 break;
			 case 5:
				 type = SUB_TYPE5;
				 break;
			 case 6:
				 type = SUB_TYPE6;
				 break;
			 case 12:
				 type = SUB_TYPE12;
				 break;
			 case 8:
				 type = SUB_TYPE8;
				 break;
			 case 9:
				 type = SUB_TYPE9;
				 break;
			 case 10:
				 type = SUB_TYPE10;
				 break;
			 case 11:
				 type = SUB_TYPE11;
				 break;
			 case 13:
				 type = SUB_TYPE13;
				 break;
			 case 15:
				 type = SUB_TYPE15;
				 break;
			 default:
				 type = UNKNOW_SUB_TYPE;
			}
		 }
		 
		 return type;
	 } 
		
}
