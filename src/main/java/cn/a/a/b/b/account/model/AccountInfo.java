/*
 * Plain holder of six account strings, each starting empty rather than null.
 */
package cn.a.a.b.b.account.model;

public class AccountInfo {
	public String username = "";
	public String password = "";
	public String clientId = "";
	public String imsi = "";
	public String fromer = "";
	public String checkCode = "";
}
