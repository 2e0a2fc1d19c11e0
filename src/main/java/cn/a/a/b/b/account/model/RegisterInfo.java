/*
 * Registration data that adds profile and device fields to AccountInfo, each starting as an empty
 * string rather than null.
 */
package cn.a.a.b.b.account.model;

public class RegisterInfo extends AccountInfo {
	public String nickname = "";
	public String sex = "";
	public String deviceNo = "";
	public String phone = "";
}
