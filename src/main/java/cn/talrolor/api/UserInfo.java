/*
 * Plain holder for a user profile, where -1 and empty strings mean absent.
 */
package cn.talrolor.api;

public class UserInfo {
	
	public int id = -1;
	public int status = -1;
	public String phone = "";
	public String nickname = "";
	public String headUrl = "";
	
	public UserInfo() {
		
	}
}
