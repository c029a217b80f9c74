/*
 * Central store of shared constants: tab title arrays for pagers, banner resource ids, request and
 * result codes, storage keys, and fixed media addresses. Nothing here is computed, and all members
 * are static, so the values are read directly without creating an instance.
 */
package com.jalvazo.skateboardboy.base;

import com.jalvazo.skateboardboy.R;

public class ConstData {

    //首页标题类型
    public static final String[] HOME_TAB_TITLES = {"挑战", "动态", "时讯", "聊天室", "赛事"};
    //教学/练习
    public static final String[] TEACHING_TAB_TITLES = {"教学", "练习"};
    //场地评论
    public static final String[] PLACE_TAB_TITLES = {"评论区","讨论区"};
    /**
     * Single-tab variant of the place titles, used where only comments are shown.
     */
    public static final String[] PLACE_TAB_TITLES_DETAIL = {"评论"};
    public static final String[] CHALLENGE_AND_TOPIC_TAB_TITLES = {"热门","最新"};
    public static final String[] SEARCH_TAB_TITLES = {"全部","用户","话题","动态","时讯","问答","活动"};
    public static final String[] SEX = {"男","女"};
    public static final String[] EMOTION = {"未婚","已婚","离婚","丧偶"};
    /**
     * Sample display names.
     */
    public static final String[] names = {"张三", "李四", "王麻子"};
    /**
     * Five banner drawables, in order from banner1 to banner5.
     */
    public static final Integer[] resIds = {R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3, R.mipmap.banner4, R.mipmap.banner5};
    //极光推送相关
    public static final int SET_ALIAS = 1014;//极光推送
    //相关页面或类型，请求码
    public static final int CHALLENGE_SUCCESS = 1001;//挑战类型-报名成功
    /**
     * Request codes 1001 and 1002 belong to the challenge flow; keep them distinct from any other
     * code handled by the same result callback.
     */
    public static final int DELETE_MOVE_SUCCESS = 1002;//挑战类型-取消活动
    //相关信息的key存储
    public static final String HOME_NOTICE = "home_notice";
    /**
     * Key names for stored notice data, not the data itself.
     */
    public static final String HOME_NOTICE_TAG = "notice_tag";
    //引导页
    public static final String GUIDE_HOME = "GUIDE_HOME";
    /**
     * Keys that record whether each guide page has been shown.
     */
    public static final String GUIDE_MINE = "GUIDE_MINE";
    public static final String GUIDE_PLACE = "GUIDE_PLACE";
    //判断广告是第一次进入还是第n次进入
    public static final String ANSWERS_ADVERT = "answers_advert";
    //跳转网页，设置请求码
    public static final int BANNER_JUMP = 80001;
    /**
     * Jump request codes: 80001 to 80003 form one run, and 80011 is the separate goods variant of
     * the banner jump.
     */
    public static final int BANNER_JUMP_GOODS = 80011;
    public static final int LOGIN_JUMP = 80002;
    public static final int LOGOUT = 80003;
    //是否自动播放
    public static final String IS_AUTO_PLAY = "is_auto_play";
    //积分获取，积分分享获取
    public static final String INTEGRAL = "INTEGRAL";
    /**
     * Key for points earned on the splash screen, separate from the general INTEGRAL key.
     */
    public static final String INTEGRAL_YS = "INTEGRAL_YS";//开屏积分获取
    //微信
    public static final String WX_APPID = "YOUR_WX_APPID";
    //微信支付
    public static final int WX_PAY_SUCCESS = 1;//微信支付成功
    /**
     * Payment outcomes are coded 1 to 3, and receivers compare against these exact values.
     */
    public static final int WX_PAY_FAIL = 2;//微信支付失败
    public static final int WX_PAY_CANCEL = 3;//微信支付取消
    public static final String SELF_ID = "self_id";
    public static final String QI_YU = "qi_yu";
    //系统
    public static final String PACKAGE_NAME = "package_name";
    /**
     * Storage keys for the package name and the user agreement.
     */
    public static final String AGREEMENT = "agreement";
    //域名
    public static final String ROOT_URL = "root_url";
    /**
     * Keys under which the root URL and domain suffix are stored, not the addresses themselves.
     */
    public static final String DOT_COM = "dot_com";
    //constant
    public static final String FILE_PREFIX = "file_prefix";
    public static final String CUSTOMER_SERVICE = "customer_service";

    //绑定比赛活动
    public static final int MATCH_TYPE_SEA_ELECTION = 1;//绑定海选赛
    /**
     * Match types 1, 2 and 3 select which kind of contest an activity is bound to.
     */
    public static final int MATCH_TYPE_REMATCH = 2;//绑定复赛
    public static final int MATCH_TYPE_CITY = 3;//绑定同城赛

    public static final String USER_TYPE = "user_type";//用户身份类型
    public static final String USER_MEMBER_ID = "member_id";//用户id
    /**
     * Its value is the same literal that LoginCheckAspect reads from Hawk, so changing one without
     * the other breaks the login gate.
     */
    public static final String TOKEN = "token";
    public static final String LOGIN_INFO = "login_info";
    public static final String NICKNAME = "nickname";
    public static final String HEAD = "head";
    /**
     * Key for the flag that records agreement to the protocol.
     */
    public static final String IS_AGREE_PROTOCOL="agree";

    /**
     * Fixed sample video and thumbnail addresses.
     */
    public static final String videoUrl = "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4";
    public static final String THUMB = "https://cms-bucket.nosdn.127.net/eb411c2810f04ffa8aaafc42052b233820180418095416.jpeg";
}
