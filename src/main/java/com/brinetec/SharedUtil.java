/*
 * Sends a title, text, image and link to social platforms through the share library in two ways:
 * showShare configures the one-key share UI and shows it from the view's context, while doShare
 * fills share parameters and hands them straight to the platform named by plat. Both build the
 * text as the content, a space and the share URL, choose a network image or a local path by URL
 * scheme, and reuse the title for the comment, site and venue fields.
 */
package com.brinetec;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.rendalor.tv.R;

public class SharedUtil {

	/**
	 * imageUrl must be non-null, because startsWith is called on it before anything else checks
	 * it; the view supplies both the context for string resources and the edit page background.
	 */
	public static void showShare(View view, String title, String content , String imageUrl,String shareUrl) {
		OnekeyShare oks = new OnekeyShare();
		Context context = view.getContext();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,  context.getString(R.string.app_name));
		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl);

		String textShare  = content +" "+shareUrl;
		oks.setText(textShare);

		// 以http://或https://开头的当作网络图片，否则当作本地路径
		if(imageUrl.startsWith("http://") || imageUrl.startsWith("https://")){
			oks.setImageUrl(imageUrl);
		}else{
			oks.setImagePath(imageUrl);
		}

		oks.setUrl(shareUrl);

		oks.setFilePath("");

		oks.setComment(title);

		oks.setSite(title);

		oks.setSiteUrl(shareUrl);

		oks.setVenueName(title);

		oks.setVenueDescription(title);

		// latitude是纬度数据
		oks.setLatitude(23.056082f);

		// longitude是经度数据
		oks.setLongitude(113.385710f);
		// 是否直接分享（true则直接分享）
		oks.setSilent(true);
		oks.setShareFromQQAuthSupport(false);

		oks.setEditPageBackground(view);

		// 启动分享
		oks.show(context);
	}

	public static void doShare(String plat,String title, String content , String imageUrl,String shareUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();

		// title标题
		sp.setTitle(title);

		// titleUrl是标题的网络链接
		sp.setTitleUrl(shareUrl);
		String text = content +" "+shareUrl;
		sp.setText(text);

		// 以http://或https://开头的当作网络图片，否则当作本地路径
		if(imageUrl.startsWith("http://") || imageUrl.startsWith("https://")){
			sp.setImageUrl(imageUrl);
		}else{
			sp.setImagePath(imageUrl);
		}

		sp.setUrl(shareUrl);

		sp.setFilePath("");

		sp.setComment(title);

		sp.setSite(title);

		sp.setSiteUrl(shareUrl);

		sp.setVenueName(title);

		sp.setVenueDescription(title);

		// latitude是纬度数据
		sp.setLatitude(23.056082f);

		// longitude是经度数据
		sp.setLongitude(113.385710f);

		Platform platform =  ShareSDK.getPlatform(plat);
		platform.share(sp);
	}
}
