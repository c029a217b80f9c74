package com.jalvazo.skateboardboy.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens.
 */
public class Utils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Whether memberId is the logged-in member (Hawk "self_id"). False when nobody is logged in
     * or memberId is null.
     */
    public static boolean isSelfCheck(Integer memberId) {
        Object selfId = Hawk.get("self_id");
        return memberId != null && selfId != null && String.valueOf(memberId).equals(String.valueOf(selfId));
    }

    /** Takes the view out of its parent, if it has one, so it can be added elsewhere. */
    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The picture's address with the OSS watermark query: the app icon plus nickName in white at
     * the bottom right. Any query the address had is dropped. The icon sits left of the name, 16
     * px per ASCII letter, digit, '-' or '_' of the name and 30 px per other character.
     */
    public static String getWaterPicUrl(String url, String nickName) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String name = nickName == null ? "" : nickName;
        int wide = name.replaceAll("[a-zA-Z0-9_-]", "").length();
        int x = (name.length() - wide) * 16 + wide * 30;
        String text = Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path + "?x-oss-process=image/watermark,image_aWNvbi9zaHVpeWluLnBuZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSxwXzUw,t_90,g_se,x_"
                + x + ",y_10/watermark,text_" + text
                + ",order_0,interval_10,align_2,t_100,g_se,x_10,y_20,color_FFFFFF,size_30,shadow_50";
    }

    /** Copies text to the clipboard and says so. */
    public static void copyUrlMethod(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time (the phone's time zone); 0 when it does not
     * parse.
     */
    public static Long dateToStamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
