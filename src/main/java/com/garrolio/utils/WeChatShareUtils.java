/*
 * Sends web-page shares to WeChat through its SDK. Each share wraps a WXWebpageObject in a
 * WXMediaMessage with a title, a description and a JPEG thumbnail. It then puts the message in a
 * SendMessageToWX request with a transaction tag and a scene chosen by timeLineSupported, and
 * sends it through a newly created API object. shareWebpage takes its fields from the caller,
 * while shareNews derives them from a HealthDiction and uses the cached news picture or the app
 * icon as the thumbnail.
 */
package com.garrolio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.garrolio.R;
import com.garrolio.bean.HealthDiction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享用工具类
 * 
 */
public class WeChatShareUtils {
	/**
	 * 获取微信的api实例
	 * @param context
	 * @return
	 */
	public static com.tencent.mm.sdk.openapi.IWXAPI getWxApi(Context context){
		// A new API object is created on every call, with signature checking turned off by the
		// false argument.
		com.tencent.mm.sdk.openapi.IWXAPI api=com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		return api;
	}
	
	/**
     * build transaction.
     */
    public static String buildTransaction(final String type) {
        // Appends the current milliseconds to the type, as in "webpage" plus millis, so requests
        // made in different milliseconds get different tags; a null type gives the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /**
     * 分享网页到微信
     * 
     * @param context context
     * @param bitmap bitmap to share
     * @param title title(required)
     * @param description description
     * @param timeLineSupported 是否分享到朋友圈
     */
    public static boolean shareWebpage(Context context, Bitmap bitmap, String title, String description, String webUrl, boolean timeLineSupported) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = description;
        if (null != bitmap) {
            Bitmap thumbBmp = BitmapUtils.compressToSize(bitmap, 32);
            msg.thumbData = BitmapUtils.toJpegBytes(thumbBmp, false);
            // The thumbnail is recycled once its bytes are copied into thumbData.
            thumbBmp.recycle();
        }

        com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        if (timeLineSupported) {
        	// The scene is 1 when timeLineSupported is set and 0 otherwise.
        	req.scene = 1;
        } else {
        	req.scene = 0;
        }

        return getWxApi(context).sendReq(req);
    }

    /**
     * 分享文章
     * @param topic
     * @param timeLineSupported 是否分享到朋友圈
     * @return
     */
    public static boolean shareNews(Context c, HealthDiction topic,boolean timeLineSupported) {
    	//新闻图片
    	Bitmap bitmap=null;
    	try {
			// A picture missing from the cache, or an IOException, leaves bitmap null, so the app
			// icon is used below.
			if(StorageUtils.loadPicture(topic.news_smallpic)!=null){
				bitmap=StorageUtils.loadPicture(topic.news_smallpic);
			}
		} catch (IOException e) {
		}
    	
    	//文章网址
        String webUrl="http://www.health.example/mobile/index.php?r=ApiPatient/Android/Common/GetNews&news_id="+topic.news_id;

        WXWebpageObject webpage = new WXWebpageObject();
        // webUrl carries topic.news_id as its last query value.
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = topic.news_title;
        String description;
        // news_description must be non-null; text over 70 characters is cut to its first 70, so a
        // 100-character text keeps 70.
        if(topic.news_description.length()>70){
        	description=topic.news_description.substring(0, 70);
        }else{
        	description=topic.news_description;
        }
        msg.description = description;
        //没有新闻图片时使用应用图标
        if (null == bitmap) {
        	bitmap=BitmapFactory.decodeResource(c.getResources(), R.drawable.icon);
        }
        //随便压缩一下
        Bitmap thumbBmp = BitmapUtils.compressToSize(bitmap, 32);
        //防止太大，以致微信不能分享
        if(isBitmapTooLarge(thumbBmp)){
        	// An oversized thumbnail is compressed again with 30 instead of 32 before encoding.
        	msg.thumbData = BitmapUtils.toJpegBytes(BitmapUtils.compressToSize(thumbBmp, 30), false);
        }else{
	        msg.thumbData = BitmapUtils.toJpegBytes(thumbBmp, false);
        }
        thumbBmp.recycle();

        com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        if (timeLineSupported) {
        	req.scene = 1;
        } else {
        	req.scene = 0;
        }

        return getWxApi(c).sendReq(req);
	}
    
    public static boolean isBitmapTooLarge(Bitmap b){
    	ByteArrayOutputStream out=new ByteArrayOutputStream();
    	b.compress(Bitmap.CompressFormat.JPEG, 100, out);
    	// The size is whole kilobytes of a quality-100 JPEG, rounded down: 33,000 bytes gives 32
    	// and passes, while 33,792 gives 33 and counts as too large.
    	int size=out.toByteArray().length/1024;
    	return size>32;
    }

}
