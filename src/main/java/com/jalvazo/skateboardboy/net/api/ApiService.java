/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so an implementation must be
 * obtained from Retrofit rather than written by hand. Each method pairs an HTTP verb and path with
 * parameters: query maps or single queries go into the URL, while form-encoded field maps go into
 * the request body. Most responses are decoded into BaseResponse wrappers whose type argument
 * names the payload bean, and every method returns an RxJava 2 Observable. Callers build a
 * parameter map, call the method and subscribe. Paths with and without a leading slash resolve
 * differently against the base URL.
 */
package com.jalvazo.skateboardboy.net.api;

import com.jalvazo.skateboardboy.bean.BanBean;
import com.jalvazo.skateboardboy.bean.ChatBean;
import com.jalvazo.skateboardboy.bean.ChatEntity;
import com.jalvazo.skateboardboy.bean.ChatMemberInfo;
import com.jalvazo.skateboardboy.bean.ChatRoomEntity;
import com.jalvazo.skateboardboy.bean.ChatSendSuccess;
import com.jalvazo.skateboardboy.bean.CheckInData;
import com.jalvazo.skateboardboy.bean.DiscussEntry;
import com.jalvazo.skateboardboy.bean.MatchCity;
import com.jalvazo.skateboardboy.bean.MatchCityEntity;
import com.jalvazo.skateboardboy.bean.MatchStageEntity;
import com.jalvazo.skateboardboy.bean.NewChatEntity;
import com.jalvazo.skateboardboy.bean.NewChatRoomEntity;
import com.jalvazo.skateboardboy.bean.PlaceLevelEntry;
import com.jalvazo.skateboardboy.bean.QueryChatEntity;
import com.jalvazo.skateboardboy.bean.RematchEntity;
import com.jalvazo.skateboardboy.bean.ScoreBean;
import com.jalvazo.skateboardboy.bean.SemifinalsCompleteEntity;
import com.jalvazo.skateboardboy.bean.SemifinalsEntity;
import com.jalvazo.skateboardboy.bean.VersionBean;
import com.jalvazo.skateboardboy.bean.WxBean;
import com.jalvazo.skateboardboy.net.model.BaseResponse;
import com.jalvazo.skateboardboy.net.response.AlbumBean;
import com.jalvazo.skateboardboy.net.response.BannerBean;
import com.jalvazo.skateboardboy.net.response.BaseConfigBean;
import com.jalvazo.skateboardboy.net.response.ChallengeBean;
import com.jalvazo.skateboardboy.net.response.CommentBean;
import com.jalvazo.skateboardboy.net.response.CommentMeBean;
import com.jalvazo.skateboardboy.net.response.ContributionBean;
import com.jalvazo.skateboardboy.net.response.ContributionPersonBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.HomeSearchBean;
import com.jalvazo.skateboardboy.net.response.HotSchoolBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.net.response.NewsTypeBean;
import com.jalvazo.skateboardboy.net.response.NoticeMeBean;
import com.jalvazo.skateboardboy.net.response.NotifyBean;
import com.jalvazo.skateboardboy.net.response.OssBean;
import com.jalvazo.skateboardboy.net.response.OthersBaseBean;
import com.jalvazo.skateboardboy.net.response.PlaceBean;
import com.jalvazo.skateboardboy.net.response.PlaceDetailBean;
import com.jalvazo.skateboardboy.net.response.PlaceFeedbackBean;
import com.jalvazo.skateboardboy.net.response.PraisedMeBean;
import com.jalvazo.skateboardboy.net.response.RightBean;
import com.jalvazo.skateboardboy.net.response.SkatedBean;
import com.jalvazo.skateboardboy.net.response.TagBean;
import com.jalvazo.skateboardboy.net.response.TopicBean;
import com.jalvazo.skateboardboy.net.response.TypeBean;
import com.jalvazo.skateboardboy.net.response.UnReadMsgBean;
import com.jalvazo.skateboardboy.net.response.UserBean;
import com.jalvazo.skateboardboy.view.city.AllCities;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Because every method returns io.reactivex.Observable, the Retrofit instance that creates this
 * interface needs an RxJava 2 call adapter, and with the standard adapter no request is sent until
 * the returned Observable is subscribed.
 */
public interface ApiService {
    /**
     * The path has no leading slash, so it is appended to the base URL's path; with a base path of
     * /v1/ the request goes to /v1/open/configs.
     */
    @POST("open/configs")
    Observable<BaseResponse<BaseConfigBean>> getBaseConfig();

    @POST("open/member/pwd/login")
    Observable<BaseResponse<LoginBean>> pwdLogin(@QueryMap Map<String, Object> maps);

    @POST("open/member/code/login")
    Observable<BaseResponse<LoginBean>> codeLogin(@QueryMap Map<String, Object> maps);

    /**
     * Shares its path with the overload below; this form sends no query parameters, and the other
     * form appends the map's entries.
     */
    @POST("open/member/info/id")
    Observable<BaseResponse<UserBean>> getUserInfo();

    @POST("open/member/info/id")
    Observable<BaseResponse<UserBean>> getUserInfo(@QueryMap Map<String, Object> maps);

    @POST("api/member/flush/info")
    Observable<BaseResponse<LoginBean>> refreshUserInfo(@Query("token") String token);

    /**
     * Same path as HotPlaceList below; the two methods differ only in the element type the
     * response list is decoded into.
     */
    @POST("api/shool/hotList")
    Observable<BaseResponse<List<HotSchoolBean>>> HotList(@QueryMap Map<String, Object> maps);

    @POST("api/shool/hotList")
    Observable<BaseResponse<List<PlaceBean>>> HotPlaceList(@QueryMap Map<String, Object> maps);

    /**
     * The leading slash makes Retrofit resolve this against the host root, dropping any base path,
     * so with a base path of /v1/ it goes to /api/area/mine/area rather than
     * /v1/api/area/mine/area.
     */
    @POST("/api/area/mine/area")
    Observable<BaseResponse<List<PlaceBean>>> MyPlaceList(@QueryMap Map<String, Object> maps);

    /**
     * Relative path; the school endpoints below take their identifiers only through the query map.
     */
    @POST("open/school/contribution")
    Observable<BaseResponse<ContributionBean>> schoolContribution(@QueryMap Map<String, Object> map);

    @POST("open/school/detail")
    Observable<BaseResponse<PlaceDetailBean>> schoolDetail(@QueryMap Map<String, Object> map);

    /**
     * Returns a ranked list of ContributionPersonBean, the same element type as
     * ContributionDetailList, so one adapter model can serve both lists.
     */
    @POST("open/school/contributionOrder")
    Observable<BaseResponse<List<ContributionPersonBean>>> ContributionList(@QueryMap Map<String, Object> map);

    @POST("open/school/contributionDetail")
    Observable<BaseResponse<List<ContributionPersonBean>>> ContributionDetailList(@QueryMap Map<String, Object> map);


    /**
     * Root-relative like MyPlaceList, so it ignores any base path.
     */
    @POST("/open/index/banners")
    Observable<BaseResponse<List<BannerBean>>> getBannerList(@QueryMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/member/info/upd")
    Observable<BaseResponse> updateUserInfo(@FieldMap Map<String, Object> maps);

    /**
     * Sends exactly one form field named background; a null key is omitted from the body instead
     * of causing an error.
     */
    @FormUrlEncoded
    @POST("api/member/info/upd/background")
    Observable<BaseResponse> changeBackground(@Field("background") String key);

    /**
     * Declared with HashMap instead of Map, so callers must pass a HashMap or a subclass of it.
     */
    @FormUrlEncoded
    @POST("api/member/feedback")
    Observable<BaseResponse> feedback(@FieldMap HashMap<String, Object> maps);

    @POST("api/member/feeling/list")
    Observable<BaseResponse<List<String>>> getFeelingList();

    @FormUrlEncoded
    @POST("api/member/apply")
    Observable<BaseResponse> applyVerify(@FieldMap HashMap<String, Object> maps);

    @Deprecated
    @POST("open/member/info/photos")
    Observable<BaseResponse<List<AlbumBean>>> getPhotos(@QueryMap Map<String, Object> maps);

    @POST("open/member/info/new/photos")
    Observable<BaseResponse<List<DynamicBean>>> getPhotosNew(@QueryMap Map<String, Object> maps);

    @POST("open/member/info/great/dynamic")
    Observable<BaseResponse<List<DynamicBean>>> praisedDynamicList(@QueryMap Map<String, Object> maps);

    /**
     * The payload is decoded as an Integer, unlike the other action calls here, which return an
     * untyped BaseResponse.
     */
    @POST("api/member/follow")
    Observable<BaseResponse<Integer>> follow(@QueryMap Map<String, Object> maps);

    @POST("open/member/label/list")
    Observable<BaseResponse<List<TagBean>>> getTags(@QueryMap Map<String, Object> maps);

    @POST("open/home/search")
    Observable<BaseResponse<HomeSearchBean>> getHomeSearchData(@QueryMap Map<String, Object> maps);

    @POST("/open/public/word/homePageList")
    Observable<BaseResponse<List<String>>> getHomeTopic(@QueryMap Map<String, Object> maps);

    /**
     * The detail endpoints take the item identifier only through the query map, so the key name
     * must match what the server expects.
     */
    @POST("open/dynamic/details")
    Observable<BaseResponse<DynamicBean>> getDynamicDetail(@QueryMap Map<String, Object> maps);

    @POST("open/dynamic/list")
    Observable<BaseResponse<List<DynamicBean>>> getDynamicList(@QueryMap Map<String, Object> maps);

    @POST("open/dynamic/text/details")
    Observable<BaseResponse<DynamicBean>> getDynamicTextDetail(@QueryMap Map<String, Object> maps);

    @POST("open/challenge/detail")
    Observable<BaseResponse<ChallengeBean>> getChallengeDetail(@QueryMap Map<String, Object> maps);

    @POST("open/challenge/entry")
    Observable<BaseResponse<List<ChallengeBean>>> getChallengeList(@QueryMap Map<String, Object> maps);

    /**
     * These like, report, shield and delete actions all pass their arguments in the URL query and
     * declare no payload type.
     */
    @POST("api/dynamic/great")
    Observable<BaseResponse> dynamicPraise(@QueryMap Map<String, Object> maps);

    @POST("api/dynamic/report")
    Observable<BaseResponse> dynamicReport(@QueryMap Map<String, Object> maps);

    @POST("api/dynamic/shield/member")
    Observable<BaseResponse> dynamicShield(@QueryMap Map<String, Object> maps);

    @POST("api/dynamic/del")
    Observable<BaseResponse> deleteDynamic(@QueryMap Map<String, Object> maps);

    /**
     * The first- and second-level comment endpoints both return the created CommentBean, differing
     * only in path.
     */
    @POST("api/dynamic/comment/one/add")
    Observable<BaseResponse<CommentBean>> addFirstComment(@QueryMap Map<String, Object> maps);

    @POST("api/dynamic/comment/two/add")
    Observable<BaseResponse<CommentBean>> addSecondComment(@QueryMap Map<String, Object> maps);

    @POST("open/dynamic/one/comment/list")
    Observable<BaseResponse<List<CommentBean>>> getFirstCommentList(@QueryMap Map<String, Object> maps);

    @POST("open/dynamic/two/comment/list")
    Observable<BaseResponse<List<CommentBean>>> getSecondCommentList(@QueryMap Map<String, Object> maps);

    @POST("open/area/entry")
    Observable<BaseResponse<List<PlaceBean>>> placeList(@QueryMap Map<String, Object> maps);


    /**
     * Uses the same api/shool prefix as HotList and updateSchool, spelled exactly as the server
     * path.
     */
    @POST("api/shool/search")
    Observable<BaseResponse<List<PlaceBean>>> placeList_new(@QueryMap Map<String, Object> maps);

    @POST("/api/together/add")
    Observable<BaseResponse<String>> addComApi(@QueryMap Map<String, Object> maps);


    /**
     * The check call is root-relative while placeClock below is relative to the base path, so with
     * a base path the two resolve under different prefixes.
     */
    @POST("/api/area/member/clock/check")
    Observable<BaseResponse> checkIn(@QueryMap Map<String, Object> maps);

    @POST("api/area/member/clock")
    Observable<BaseResponse> placeClock(@QueryMap Map<String, Object> maps);


    /**
     * Form-encoded body at a root-relative path; the same null rules as updateUserInfo apply to
     * its map.
     */
    @FormUrlEncoded
    @POST("/api/shool/update")
    Observable<BaseResponse> updateSchool(@FieldMap Map<String, Object> maps);

    @POST("open/area/detail")
    Observable<BaseResponse<PlaceDetailBean>> placeDetail(@QueryMap Map<String, Object> maps);

    @POST("api/public/at/member/list")
    Observable<BaseResponse<List<OthersBaseBean>>> getNoticeToList(@QueryMap Map<String, Object> maps);

    @POST("api/public/word/list")
    Observable<BaseResponse<List<String>>> getWordList(@QueryMap Map<String, Object> maps);

    /**
     * The payload is a plain String inside the wrapper, with no bean decoding.
     */
    @POST("open/mobile/loading")
    Observable<BaseResponse<String>> getLoadingPic();

    /**
     * The only wrapped-style call whose body is decoded straight into OssBean, with no
     * BaseResponse wrapper around it.
     */
    @POST("api/file/getFileToken")
    Observable<OssBean> getOssConfig();

    @POST("open/mobile/android/version")
    Observable<BaseResponse<VersionBean>> checkVersion();

    @POST("open/dynamic/great/list")
    Observable<BaseResponse<List<SkatedBean>>> clockList(@QueryMap Map<String, Object> params);

    /**
     * Decodes the payload into AllCities, a type from the view layer rather than the bean or
     * response packages.
     */
    @POST("open/public/city/list")
    Observable<BaseResponse<AllCities>> cityList(@QueryMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("api/area/add")
    Observable<BaseResponse> addPlace(@FieldMap Map<String, Object> maps);

    /**
     * The two discussion lists share the DiscussEntry type; initDiscuss loads the first page and
     * recycleDiscuss fetches newer entries from a separate path.
     */
    @POST("open/area/discuss/list")
    Observable<BaseResponse<List<DiscussEntry>>> initDiscuss(@QueryMap Map<String, Object> maps);

    @POST("open/area/discuss/new/list")
    Observable<BaseResponse<List<DiscussEntry>>> recycleDiscuss(@QueryMap Map<String, Object> maps);

    /**
     * Returns a String payload rather than the created DiscussEntry.
     */
    @POST("api/area/discuss/add")
    Observable<BaseResponse<String>> sendDiscuss(@QueryMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("api/area/update")
    Observable<BaseResponse> updatePlace(@FieldMap Map<String, Object> maps);

    /**
     * Returns per-category counts in UnReadMsgBean, while getTotalUnReadMsg below uses the
     * pluralised path and returns a single Integer.
     */
    @POST("api/message/un/read/count")
    Observable<BaseResponse<UnReadMsgBean>> getUnReadMsg();


    /**
     * 获取未读消息数量
     */
    @POST("api/message/un/read/counts")
    Observable<BaseResponse<Integer>> getTotalUnReadMsg();

    @POST("api/message/comment/list")
    Observable<BaseResponse<List<CommentMeBean>>> getCommentMeList(@QueryMap Map<String, Object> maps);

    @POST("api/message/at/list")
    Observable<BaseResponse<List<NoticeMeBean>>> getNoticeMeList(@QueryMap Map<String, Object> maps);

    @POST("api/message/great/list")
    Observable<BaseResponse<List<PraisedMeBean>>> getPraisedMeList(@QueryMap Map<String, Object> maps);

    @POST("api/message/system/list")
    Observable<BaseResponse<List<NotifyBean>>> getNotifyList(@QueryMap Map<String, Object> maps);

    /**
     * The fans, follow and shield lists all decode into OthersBaseBean, so one list item type
     * covers all three.
     */
    @POST("open/member/mine/fans")
    Observable<BaseResponse<List<OthersBaseBean>>> getFansList(@QueryMap Map<String, Object> maps);

    @POST("open/member/mine/follow")
    Observable<BaseResponse<List<OthersBaseBean>>> getFollowList(@QueryMap Map<String, Object> maps);

    @POST("api/member/shield/list")
    Observable<BaseResponse<List<OthersBaseBean>>> getShieldList(@QueryMap Map<String, Object> maps);

    @POST("api/member/shield/cancel")
    Observable<BaseResponse> cancelShield(@QueryMap Map<String, Object> maps);

    @POST("open/member/area/list")
    Observable<BaseResponse<List<PlaceBean>>> getMyPlaceList(@QueryMap Map<String, Object> maps);

    @POST("open/teach/left/type")
    Observable<BaseResponse<List<TypeBean>>> getLeftTypeList(@QueryMap Map<String, Object> maps);

    @POST("open/teach/video/list")
    Observable<BaseResponse<List<RightBean>>> getRightTypeList(@QueryMap Map<String, Object> maps);

    @POST("open/dynamic/newsletter")
    Observable<BaseResponse<List<NewsTypeBean>>> getNewsType(@QueryMap Map<String, Object> maps);

    @POST("open/dynamic/workKey/count")
    Observable<BaseResponse<TopicBean>> getTopic(@QueryMap Map<String, Object> maps);

    /**
     * Sends no parameters; logout and account cancellation carry nothing in the URL or body.
     */
    @POST("api/member/login/out")
    Observable<BaseResponse> logout();

    @POST("api/member/cancel")
    Observable<BaseResponse> cancellationApi();

    @POST("open/member/code/edit/pwd")
    Observable<BaseResponse> codeUpdateNewPwd(@QueryMap Map<String, Object> maps);

    @POST("api/member/edit/pwd")
    Observable<BaseResponse> oldPwdUpdateNewPwd(@QueryMap Map<String, Object> maps);

    /**
     * Sends an SMS code request; the code is then used by codeLogin, register or codeUpdateNewPwd,
     * each of which passes its own map.
     */
    @POST("open/member/send/sms")
    Observable<BaseResponse> getCode(@QueryMap Map<String, Object> maps);


    @POST("open/member/register")
    Observable<BaseResponse<LoginBean>> register(@QueryMap Map<String, Object> maps);

    /**
     * Publishes a post through a form-encoded body, so large text travels in the body rather than
     * the URL.
     */
    @FormUrlEncoded
    @POST("api/dynamic/add")
    Observable<BaseResponse> addDynamic(@FieldMap Map<String, Object> maps);

    @POST("open/member/info/name")
    Observable<BaseResponse<UserBean>> getUserInfoByName(@QueryMap Map<String, Object> maps);

    @POST("api/member/sign/in")
    Observable<BaseResponse> signApi();

    @POST("/api/member/sign/getData")
    Observable<BaseResponse<List<CheckInData>>> signStatusApi();


    /**
     * Same path as newChatHistory below; the response list is decoded into ChatBean here and
     * NewChatEntity there.
     */
    @POST("/api/chat/dialogue")
    Observable<BaseResponse<List<ChatBean>>> getChatList(@QueryMap Map<String , Object> map);

    @POST("/api/chat/dialogue")
    Observable<BaseResponse<List<NewChatEntity>>> newChatHistory(@QueryMap Map<String, Object> map);

    @POST("/api/chat/list")
    Observable<BaseResponse<List<NewChatRoomEntity>>> newChatRoomList(@QueryMap Map<String, Object> map);

    /**
     * A form-encoded body whose payload is decoded into ChatSendSuccess.
     */
    @FormUrlEncoded
    @POST("/api/chat/discuss/add")
    Observable<BaseResponse<ChatSendSuccess>> sendMessage(@FieldMap Map<String, Object> maps);

    /**
     * A GET whose whole body is returned as a String, so the Retrofit instance must have a
     * converter able to produce plain String bodies or the call fails.
     */
    @GET("/app/json/province.json")
    Observable<String> getCityJson();


    /**
     * The Alipay call is a POST with a String payload, while getWxPay below is a GET returning
     * WxBean; both pass order data in the URL query.
     */
    @POST("/api/pay/ali")
    Observable<BaseResponse<String>> getAliPay(@QueryMap Map<String, Object> params);

    @GET("/api/pay/wx")
    Observable<BaseResponse<WxBean>> getWxPay(@QueryMap Map<String, Object> params);

    @POST("/api/pay/isSuccess")
    Observable<BaseResponse> isSuccess(@QueryMap Map<String, Object> params);

    @POST("/api/integral/account")
    Observable<BaseResponse<ScoreBean>> getMineScore();


    /**
     * Root-relative; the two banmian endpoints differ in that only this one takes parameters.
     */
    @POST("/open/public/banmian/data")
    Observable<BaseResponse<BanBean>> getBanData(@QueryMap Map<String, Object> params);

    @POST("/open/public/banmian/usage/scenarios")
    Observable<BaseResponse<List<String>>> getBanInfo();


    @POST("/api/dynamic/endApply")
    Observable<BaseResponse<Object>> endActive(@QueryMap Map<String, Object> params);

    @POST("/open/chatroom/list")
    Observable<BaseResponse<List<ChatRoomEntity>>> chatRoomList(@QueryMap Map<String, Object> params);

    @POST("/open/chatroom/discuss/list")
    Observable<BaseResponse<List<ChatEntity>>> chatHistory(@QueryMap Map<String, Object> params);

    @POST("/api/chatroom/discuss/add")
    Observable<BaseResponse<ChatEntity>> send(@QueryMap Map<String, Object> params);

    @POST("/api/chatroom/mute")
    Observable<BaseResponse<ChatEntity>> mute(@QueryMap Map<String, Object> params);

    @POST("/api/chat/mute/member/ids")
    Observable<BaseResponse<String>> muteIdList(@QueryMap Map<String, Object> params);

    @POST("/api/chat/mute/member/list")
    Observable<BaseResponse<List<ChatMemberInfo>>> muteList(@QueryMap Map<String, Object> params);

    @POST("/api/chat/member/list")
    Observable<BaseResponse<List<ChatMemberInfo>>> chatModifyMemberList(@QueryMap Map<String, Object> params);

    @POST("/api/chat/add/member")
    Observable<BaseResponse<Object>> chatAddMembers(@QueryMap Map<String, Object> params);

    @POST("/api/chat/del/member")
    Observable<BaseResponse<Object>> chatRemoveMembers(@QueryMap Map<String, Object> params);

    @POST("/open/chatroom/info")
    Observable<BaseResponse<ChatRoomEntity>> chatRoom(@QueryMap Map<String, Object> params);

    /**
     * The argument named userId is sent as the chatObject query parameter, as in quitChat below; a
     * null value omits the parameter.
     */
    @POST("/api/chat/msg/read")
    Observable<BaseResponse<Object>> chatRead(@Query("chatObject") String userId);

    @POST("/api/chat/sign/out")
    Observable<BaseResponse<Object>> quitChat(@Query("chatObject") String userId);

    @POST("/open/chatroom/discuss/new/list")
    Observable<BaseResponse<QueryChatEntity>> queryChat(@QueryMap Map<String, Object> params);

    @POST("/open/teach/video/detail")
    Observable<BaseResponse<DynamicBean>> matchArticle(@Query("pid") String pid);

    /**
     * Requires a HashMap, as does matchDynamic.
     */
    @POST("/api/game/signUp")
    Observable<BaseResponse<Object>> matchApply(@QueryMap HashMap<String, Object> params);

    @POST("/api/game/sign/flag")
    Observable<BaseResponse<Object>> matchCheck(@Query("gameEventId") String gameEventId);

    /**
     * matchCity and matchCityList hit the same path with the same eventStageId query and differ
     * only in the element type of the decoded list.
     */
    @POST("/open/game/getLandmarkCityContents")
    Observable<BaseResponse<List<MatchCity>>> matchCity(@Query("eventStageId") String eventStageId);

    @POST("/open/game/getLandmarkCityContents")
    Observable<BaseResponse<List<MatchCityEntity>>> matchCityList(@Query("eventStageId") String eventStageId);

    @POST("/open/game/getAuditionDynamics")
    Observable<BaseResponse<List<DynamicBean>>> matchDynamic(@QueryMap HashMap<String, Object> params);

    /**
     * Passes the token in the URL query like refreshUserInfo.
     */
    @POST("/open/game/EventStage")
    Observable<BaseResponse<List<MatchStageEntity>>> matchStage(@Query("token") String token);

    /**
     * A primitive int cannot be null, so chatType is always present in the URL.
     */
    @POST("/api/chat/msg/unread/count")
    Observable<BaseResponse<Integer>> getUnRead(@Query("chatType") int chatType);

    /**
     * These semifinal calls use GET with no parameters; only versusList sits under the api prefix.
     */
    @GET("/api/game/getVersusList")
    Observable<BaseResponse<List<SemifinalsEntity>>> versusList();

    @GET("/open/game/getVersusRaceList")
    Observable<BaseResponse<List<SemifinalsEntity>>> semifinals();

    @GET("/api/game/completed")
    Observable<BaseResponse<List<SemifinalsCompleteEntity>>> semifinalsComplete();

    @POST("/open/game/getAgainRaceQuarterContents")
    Observable<BaseResponse<List<RematchEntity>>> rematchList(@Query("eventStageId") String eventStageId);

    @POST("/open/goods/goods/info")
    Observable<BaseResponse<Object>> goodsDetail(@QueryMap Map<String, Object> params);


    /**
     * The parameter maserId is sent as the masterId query parameter and, being an int, is always
     * included.
     */
    @POST("/open/member/editisWindow")
    Observable<BaseResponse<UserBean>> userWindow(@Query("masterId") int maserId);


    /**
     * Root-relative and spelled school, unlike the other school endpoints under shool.
     */
    @POST("/api/school/donation")
    Observable<BaseResponse> contribute(@QueryMap Map<String,Object> params);


    @POST("open/areaType/list")
    Observable<BaseResponse<List<PlaceLevelEntry>>> placeLevelList();


    @POST("open/share/wx/pyq")
    Observable<BaseResponse<String>> shareIntegral(@QueryMap Map<String,Object> map);

    @POST("/api/area/mine/report/list")
    Observable<BaseResponse<List<PlaceFeedbackBean>>> placeFeedback(@QueryMap Map<String,Object> param);

    /**
     * Relative path; a null areaId is dropped from the query and the request is still sent.
     */
    @POST("open/area/entry/details")
    Observable<BaseResponse<PlaceBean>> placeMapDetail(@Query("areaId") String areaId);



}
