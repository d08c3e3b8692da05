/*
 * Receives callbacks from the WeChat app. onCreate and onNewIntent pass the incoming intent to the
 * WeChat API, which calls back onReq or onResp. Both callbacks try to read a URL-encoded
 * "flag&value" payload from a messageExt field, then open a shop, product or card screen chosen by
 * the flag. When onResp finds no such payload, it shows the share result text from ShareWxUtils as
 * a toast instead. The activity finishes after every callback, so it lives only for one event.
 */
package com.drasavik.depin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.drasavik.depin.ui.CardPersonalDetailActivity;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.ShareWxUtils;
import com.drasavik.depin.util.StringUtil;

import java.net.URLDecoder;
import java.util.Collections;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here because onNewIntent uses api without a null check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets later getIntent calls return the newest intent rather than the one that created the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }






    @Override
    public void onResp(BaseResp resp) {

        // Mini-program launch results take priority, and share handling runs only when this
        // returns false.
        if (handleMiniProgramResp(resp)) {
            finish();
            return;
        }

        // 处理分享回调
        String message = ShareWxUtils.handleResp(resp);
        // A null or empty message from ShareWxUtils shows no toast.
        if (!StringUtil.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        finish();
    }



    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    public void onReq(BaseReq req) {
        // Launch and show-message requests both go through the same messageExt parse.
        switch (req.getType()) {

            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                handleMiniProgramReq(req);
                break;

            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleMiniProgramReq(req);
                break;

            default:
                break;
        }
        // Runs for every request type, including ignored ones.
        finish();
    }

    private boolean handleMiniProgramResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            return false;
        }
        // The type check above guarantees this is a launch response.
        WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp) resp;
        String extMsg = response.extMsg;
        // An empty extMsg returns false, so onResp falls back to share handling.
        if (StringUtil.isEmpty(extMsg)) {
            return false;
        }
        // handleMiniProgram reads message.messageExt from JSON, the form onReq's request has
        return handleMiniProgram(JsonUtil.toJson(Collections.singletonMap("message", Collections.singletonMap("messageExt", extMsg))));
    }

    private boolean handleMiniProgramReq(BaseReq req) {
        // The whole request is serialized; the substring test only screens out JSON without the
        // key, and handleMiniProgram checks the nested message.messageExt path.
        String s = JsonUtil.toJson(req);
        if (!StringUtil.isEmpty(s) && s.contains("messageExt")) {
            return handleMiniProgram(s);
        }
        return false;
    }

    private boolean handleMiniProgram(String str) {
        if (StringUtil.isEmpty(str)) {
            return false;
        }
        try {
            MiniProgramResp resp = JsonUtil.fromJson(str, MiniProgramResp.class);
            if (resp == null
                    || resp.getMessage() == null
                    || StringUtil.isEmpty(resp.getMessage().getMessageExt())) {
                return false;
            }
            // For example, a decoded "1&42" splits into flag "1" and bean "42".
            String[] s = URLDecoder.decode(resp.getMessage().getMessageExt(), "UTF-8").split("&");
            // Exactly two parts are required, so "1" or "1&2&3" return false.
            if (s.length != 2) { // 参数有误
                return false;
            }
            // A non-numeric flag throws NumberFormatException, which the catch below handles.
            int flag = Integer.valueOf(s[0]);
            String bean = s[1];
            switch (flag) {
                case 1:
                    Intent brandIntent = new Intent(this, ShopIndexActivity.class);
                    // Only flag 1 passes the bean as an Integer, so "1&abc" throws and is caught;
                    // flags 2 and 3 pass it as a String.
                    brandIntent.putExtra("bean", Integer.valueOf(bean));
                    startActivity(brandIntent);
                    return true;
                case 2:
                    Intent productIntent = new Intent(this, ProductDetailActivity.class);
                    productIntent.putExtra("bean", bean);
                    startActivity(productIntent);
                    return true;
                case 3:
                    Intent cardIntent = new Intent(this, CardPersonalDetailActivity.class);
                    cardIntent.putExtra("bean", bean);
                    startActivity(cardIntent);
                    return true;
            }
        } catch (Exception e) {
            // Any parse or launch failure is logged and closes the activity, and the method then
            // returns false.
            CrashUtils.writeException(e);
            finish();
        }
        // Flags other than 1, 2 or 3 fall through to here without opening anything.
        return false;
    }

    /**
     * Matches the {"message":{"messageExt":...}} JSON shape. Both the wrapped extMsg and
     * serialized requests are parsed into it.
     */
    public static final class MiniProgramResp {

        private Message message;

        public void setMessage(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }

        public static final class Message {

            private String messageExt;

            public void setMessageExt(String messageExt) {
                this.messageExt = messageExt;
            }

            public String getMessageExt() {
                return messageExt;
            }
        }
    }
}
