// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: sharing is a service that
// is not rebuilt. Only the members the app calls.
package cn.sharesdk.framework;

public class ShareSDK {
	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
