/*
 * Shares a web page to WeChat: shareWebpage checks that WeChat is installed, builds a
 * WXMediaMessage from the ShareParams and sets a thumbnail. It then hands the message to
 * sendWebpageToWeChat, which picks the chat or timeline scene and sends the request. With an image
 * URL, the thumbnail is downloaded first and the send happens in the download callback, so the
 * request goes out later. Without one, the app icon is used and the request is sent at once.
 */
package com.cytedor.qzhitou.wxapi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.entity.params.ShareParams;
import com.cytedor.qzhitou.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import com.cytedor.commonlib.imageloader.ImageLoaderManager;
import com.cytedor.commonlib.imageloader.glide.ResultCallback;

/**
 * 微信分享
 */

public class WeChatShareHelper {

    private static void sendWebpageToWeChat(int type, IWXAPI api, WXMediaMessage msg) {
        // 发送至微信
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // A type of 1 sends to a single chat session; any other value, such as 0 or 2, posts to
        // the timeline.
        if (type == 1) {
            //朋友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            //朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * 分享网页
     *
     * @param params 分享信息
     * @param type   分享的「微信好友」还是「微信朋友圈」。1: 微信好友 其他: 微信朋友圈
     */
    public static void shareWebpage(final Context context, ShareParams params, final int type) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // Without WeChat installed the user gets a toast and nothing is built or sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showResource(R.string.wechat_not_installed);
            return;
        }

        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = params.getUrl();


        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = params.getTitle();
        msg.description = params.getDescription();

        // The thumbnail wins whenever it is non-null, even if empty: a thumbnail of "" with image
        // "a.png" gives "", so the app icon is used instead of the image.
        final String image = params.getThumbnail() == null ? params.getImage() : params.getThumbnail();
        if (!TextUtils.isEmpty(image)) {
            ImageLoaderManager.getInstance().download(context, image, new ResultCallback<File>() {
                @Override
                public void onResult(File file) {
                    LogUtils.info("download onResult: " + (file == null ? "fail" : file.getAbsolutePath()));
                    // A null file from the download falls back to the decoded app icon, so the
                    // share still goes out.
                    msg.setThumbImage(file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) :
                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                    sendWebpageToWeChat(type, api, msg);
                }
            });
        } else {
            msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            sendWebpageToWeChat(type, api, msg);
        }
    }

}
