/*
 * Plain image holder; url starts at a preset image and enabled starts false.
 */
package cn.callevex.playmate.model;

public class ImageInfo {
	public String url = "http://203.0.113.74/f/m/pkg/ph/mid/000/002/716/7eedb0d0h2975374.png"; 
	public String name;
	
	public boolean enabled = false;
}
