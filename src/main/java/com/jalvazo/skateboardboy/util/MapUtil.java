package com.jalvazo.skateboardboy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.Locale;

/**
 * Hands route planning to a map app. Coordinates are the app's own (AMap, GCJ-02); Baidu Maps
 * gets them converted to BD-09. When the app is not installed the user is told so.
 */
public class MapUtil {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    /** 高德地图: a route from here to the place. */
    public static void openGaoDeNavi(Context context, String address, double lat, double lng) {
        Uri uri = Uri.parse(String.format(Locale.US,
                "amapuri://route/plan/?sourceApplication=%s&dlat=%f&dlon=%f&dname=%s&dev=0&t=0",
                Uri.encode(context.getPackageName()), lat, lng, Uri.encode(address == null ? "" : address)));
        open(context, uri, GAODE_PACKAGE, "请先安装高德地图");
    }

    /** 百度地图: a driving route from here to the place. */
    public static void openBaiDuNavi(Context context, String address, double lat, double lng) {
        double[] bd = gcj02ToBd09(lat, lng);
        Uri uri = Uri.parse(String.format(Locale.US,
                "baidumap://map/direction?destination=latlng:%f,%f|name:%s&coord_type=bd09ll&mode=driving&src=%s",
                bd[0], bd[1], Uri.encode(address == null ? "" : address), Uri.encode(context.getPackageName())));
        open(context, uri, BAIDU_PACKAGE, "请先安装百度地图");
    }

    private static void open(Context context, Uri uri, String packageName, String absentMessage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, absentMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }

    /** {lat, lng} in Baidu's BD-09 for a GCJ-02 point. */
    private static double[] gcj02ToBd09(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
