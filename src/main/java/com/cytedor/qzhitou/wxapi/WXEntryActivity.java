/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to IWXAPI.handleIntent, which
 * dispatches to onReq or onResp. onResp turns a share or login result into an EventBus event or a
 * toast, then closes the activity whatever the result. A successful login only logs the returned
 * auth code. Requests from WeChat are logged by type, and show-message requests also go to
 * logShareMessage.
 */
package com.cytedor.qzhitou.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        try {
            // If the SDK cannot handle the intent, the activity finishes at once; an exception
            // from handleIntent is printed and the activity stays open.
            boolean successHandled = api.handleIntent(getIntent(), this);
            if (!successHandled) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.debug("onReq:  " + baseReq.getType());
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            logShareMessage((ShowMessageFromWX.Req) baseReq);
        }
    }

    // 第三方应用收取到微信发送的消息
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.debug("onResp  " + "errorCode: " + resp.errCode + "  type: " + resp.getType());
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only the auth and send-message types act on success; other types reach finish
                // with no feedback.
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // 微信登录回调
                        SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                        String code = sendAuthResp.code;
                        LogUtils.info("WX----", "微信回调=" + "code = " + code);
                        break;
                    // A successful share posts SHARE_SUCCESS on the default EventBus and shows a
                    // success toast; this is the type of request that
                    // WeChatShareHelper.sendWebpageToWeChat sends.
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // 分享
                        EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.SHARE_SUCCESS));
                        ToastUtils.showResource(R.string.wx_share_success);
                        break;
                }
                break;
            // Denied and cancelled results share one toast chosen by type: send-message responses
            // show the share-failure text, and any other type shows the login-failure text. Other
            // error codes fall to default and close without a message.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 登录或分享失败、取消时回调，弹出toast提示，并关闭页面
                ToastUtils.showResource(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType() ? R.string.wx_share_fail :
                        R.string.wx_login_fail);
                break;
            default:
                break;
        }
        // Reached for every response, so the activity does not stay open after onResp.
        finish();
    }


    /**
     * 拼接分享消息内容
     *
     * @param request 分享消息请求
     */
    private void logShareMessage(ShowMessageFromWX.Req request) {
        WXMediaMessage mediaMessage = request.message;
        // Assumes the media object is a WXAppExtendObject; a show-message request carrying another
        // media type throws ClassCastException here.
        WXAppExtendObject appExtendObject = (WXAppExtendObject) mediaMessage.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ").append(mediaMessage.description).append("\n");
        msg.append("extInfo: ").append(appExtendObject.extInfo).append("\n");
        msg.append("filePath: ").append(appExtendObject.filePath);
    }

}
