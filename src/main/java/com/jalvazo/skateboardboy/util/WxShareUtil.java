package com.jalvazo.skateboardboy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.net.api.Api;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xw.util.GlideUtil;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat as a link card (title, description, cover thumbnail). The result
 * comes back through wxapi.WXEntryActivity. Without WeChat installed the user is told so.
 */
public class WxShareUtil {

    /** WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    private static final int THUMB_SIZE = 150;

    /**
     * @param scene    0 a chat (好友), 1 Moments (朋友圈)
     * @param imageUrl the cover: a stored file's name (under the file prefix) or a full URL; may
     *                 be empty
     */
    public static void shareWeb(Context context, String title, String description, int scene, String url, String imageUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ConstData.WX_APPID, false);
        api.registerApp(ConstData.WX_APPID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = limit(title, WXMediaMessage.TITLE_LENGTH_LIMIT);
        message.description = limit(description, WXMediaMessage.DESCRIPTION_LENGTH_LIMIT);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        String coverUrl = coverUrl(imageUrl);
        if (coverUrl == null) {
            api.sendReq(req);
            return;
        }
        // The cover is fetched off the main thread; the share goes out with or without it.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            byte[] thumb = thumbnail(GlideUtil.loadAsBitmap(coverUrl));
            main.post(() -> {
                message.thumbData = thumb;
                api.sendReq(req);
            });
        }, "wx-share-thumb").start();
    }

    /**
     * The same share, for pages whose second line is a sub-title; type is the kind of page
     * (1 an article) and every kind is shared as a web page.
     */
    public static void shareWeb(Context context, String title, String subTitle, int scene, int type, String url, String imageUrl) {
        shareWeb(context, title, subTitle, scene, url, imageUrl);
    }

    private static String coverUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || "null".equals(imageUrl)) {
            return null;
        }
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            return imageUrl;
        }
        return Hawk.get("file_prefix", Api.FILE_URL) + imageUrl;
    }

    /** A square JPEG of the cover within WeChat's size limit, or null. */
    private static byte[] thumbnail(Bitmap cover) {
        if (cover == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(cover, THUMB_SIZE, THUMB_SIZE, true);
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 15;
        } while (bytes.length > THUMB_MAX_BYTES && quality > 0);
        return bytes.length > THUMB_MAX_BYTES ? null : bytes;
    }

    /** Cuts text so its UTF-8 form fits in maxBytes. */
    private static String limit(String text, int maxBytes) {
        if (text == null) {
            return "";
        }
        String result = text;
        while (result.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > maxBytes) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
