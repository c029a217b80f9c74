// Stand-in for the app's backend server, which can't be had here: its in-memory data, loaded from store.json.
package com.jalvazo.skateboardboy.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the stand-in server knows. Public fields, read by Gson from store.json; the
 * transient ones live only while the server runs (tokens, uploaded files). Callers lock the
 * store object itself while they read or change it.
 */
public class Store {

    public static class User {
        public int id;
        public String phone;
        /** MD5 hex (lower case) of the password: what the app sends as loginSecret. */
        public String password;
        public String nickName;
        public String headPortrait;
        public String background;
        public int sex;
        public String birthday;
        public String address;
        public String footPosition;
        public String startSkateTime;
        public String simpleDesc;
        public String feelingStatus;
        public int authType;
        public String authName;
        public String realName;
        public long memberType;
        public Integer userType;
        public int authActivity;
        /** The member's topic words (tags), comma separated. */
        public String esktMemberWordIds;
        /** 0 until the welcome prompt was shown (open/member/editisWindow sets 1); UserBean.isWindow. */
        public int window;
        public List<Integer> follows;
        public List<Integer> shields;
        /** Points earned (a share to WeChat credits config.shareIntegral). */
        public int integral;
        /** What the member shared, as "DYNAMIC:12" or "AREA:3". */
        public List<String> shares;
        /** Last chat message id read, per "room:<id>" or "member:<id>". */
        public Map<String, Integer> chatRead;
        /** How many messages of each kind (comment, great, at, follow) the member has seen. */
        public Map<String, Integer> msgRead;
    }

    public static class Topic {
        public int id;
        public String word;
        public boolean homePage;
    }

    public static class NewsType {
        public String id;
        public String name;
    }

    public static class Banner {
        public int bannerId;
        /** File key of the picture; the reply carries its full URL. */
        public String img;
        public int bannerType;
        public int urlType;
        public String remark;
        public int sort;
        public String createTime;
    }

    /** A mall goods item: linked from posts (Post.goodsId), and suggested by the size finder for its uses. */
    public static class Goods {
        public int id;
        public String name;
        public String coverImg;
        public String introduction;
        public int price;
        /** The percentage points may pay. */
        public int maxIntegral;
        public List<String> uses;
    }

    public static class PlaceType {
        public int id;
        public String name;
        public int parentId;
        public String typeIcon;
    }

    public static class Place {
        public int id;
        public String name;
        public String city;
        public String address;
        public String lat;
        public String lng;
        public int oneType;
        public int twoType;
        public String coverImg;
        public String logoImg;
        public String openTime;
        public String description;
        /** 1 for a school (skate club). */
        public int isSchool;
        /** The member who manages the place or school. */
        public int memberId;
        /** 0 under review, 1 approved, 2 rejected, 3 disabled. */
        public int status;
        public int seeNum;
        public String money;
        public List<String> loopImage;
        /** Members who checked in (or joined the school). */
        public List<Integer> clocks;
        public String createTime;
    }

    /** A message of a place's discussion board. */
    public static class Discuss {
        public int id;
        public int areaId;
        public int memberId;
        public String content;
        public String createTime;
    }

    public static class Challenge {
        public int id;
        public String name;
        public int areaId;
        public int challengeType;
        public String coverImg;
        public String startTime;
        public String endTime;
        public int examStatus;
        public String notice;
        public String content;
    }

    public static class PostFile {
        public int fileType;
        public String imgUrl;
        public String videoUrl;
        public int width;
        public int height;
        public int fileSize;
    }

    /** Extra data of a school activity (localPoint 11). */
    public static class SchoolActivity {
        public String startTime;
        public String endTime;
        public int endStatus;
        public String imgs;
        public String goodsId;
        public String goodsSpecId;
        public String goodsPrices;
        public String remark;
    }

    public static class Post {
        public int id;
        public int memberId;
        /** 1 post, 2 teaching video, 3 practice video, 6 challenge entry, 7 activity, 8 post at a place, 9 Q&A, 11 school activity, 20 match article, 21 audition entry (localPointId: the stage). */
        public int localPoint;
        /** 1 for news (时讯), else 0. */
        public int dynamicType;
        public String newsletter;
        /** The challenge, place or lesson the post belongs to. */
        public int localPointId;
        /** The school of a school activity. */
        public int areaId;
        public int contentType;
        public String title;
        public String twoTitle;
        public String content;
        /** Topic words, comma separated. */
        public String workKey;
        public String atMembers;
        public int fileType;
        public List<PostFile> files;
        public String coverImg;
        public String city;
        public String address;
        public String lat;
        public String lng;
        /** The picked place's name. */
        public String seat;
        /** PublishActivity's switch, 1 or 0. */
        public int photoFlag;
        public long readNum;
        /** Members who liked it, oldest first. */
        public List<Integer> likes;
        public String officialAccountUrl;
        /** The linked goods (Goods.id), comma separated. */
        public String goodsId;
        public SchoolActivity school;
        public String createTime;
    }

    /** A report of a post (type 0) or a place (type 1). */
    public static class Report {
        public int memberId;
        public int type;
        public int reportObject;
        public String describe;
        public String createTime;
    }

    public static class Comment {
        public int id;
        /** The post, or the place when dataType is 1. */
        public int dynamicId;
        public int dataType;
        public int memberId;
        /** 0 for a comment on the post, else the id of the comment the reply sits under. */
        public int pid;
        /** The reply replied to, 0 for a reply to the comment itself. */
        public int replyId;
        public int replyMemberId;
        public String content;
        public String atMembers;
        public List<Integer> likes;
        public String createTime;
    }

    public static class Message {
        public int id;
        /** The member it is for. */
        public int memberId;
        /** system, comment, great, at or follow. */
        public String kind;
        public int fromMemberId;
        public int dynamicId;
        public String title;
        public String content;
        public String url;
        public boolean read;
        public String createTime;
    }

    public static class ChatRoom {
        public int id;
        public String name;
        public String headPortrait;
        public String introduce;
        /** The room's owner; adminIds are the managers besides it. */
        public int superAdmin;
        public List<Integer> memberIds;
        public List<Integer> adminIds;
        public List<Integer> muteIds;
    }

    public static class ChatMessage {
        public int id;
        /** The room, or 0 for a message between two members. */
        public int roomId;
        public int getMember;
        public int setMember;
        public int type;
        public String msg;
        public String atMembers;
        public String createTime;
    }

    /** A teaching category (the teaching tab's cards). */
    public static class TeachType {
        public int id;
        public String typeName;
        public String ftitle;
        public String cover;
    }

    /** A lesson of a teaching category; its videos are posts with localPoint 2 / 3 and localPointId = its id. */
    public static class Lesson {
        public int id;
        public int typeId;
        public String title;
        public String coverImg;
        public int timeLong;
    }

    /** A match: its stages in order, the members signed up and its boards. */
    public static class Game {
        public int id;
        public String name;
        public List<Stage> stages;
        public List<Integer> signUps;
        public List<Versus> versus;
    }

    public static class Stage {
        public int id;
        public String stage;
        /** 0 not begun, 1 under way, 2 finished. */
        public int status;
        /** The rematch ranking of the stage; coverImg is a file key. */
        public List<Rematch> rematch;
    }

    public static class Rematch {
        public String gameName;
        public String coverImg;
    }

    /** A row of a board (versus, race or completed): itemType 0 two players, 1 three, 2 a finished game. */
    public static class Versus {
        public String board;
        public int itemType;
        public String title;
        public String img;
        public List<Integer> players;
    }

    public static class Version {
        public int versionCode;
        public String version;
        public String content;
        /** File key of the APK; the reply carries its full URL. */
        public String objectKey;
    }

    public static class Oss {
        public String bucket;
        public int expireSeconds;
    }

    /** A change of a member's points: 签到, 完善资料, ...; points are their sum. */
    public static class IntegralRecord {
        public int memberId;
        public int amount;
        public String reason;
        public String createTime;
    }

    /** A use of a board (街式, 碗池, ...) and its advice; widths: [up to shoe size, deck width]. */
    public static class BoardUse {
        public String name;
        public List<List<String>> widths;
        public String ptSize;
        public String lSize;
        public String lHardness;
    }


    public JsonObject config;
    public Version version;
    public Oss oss;
    public List<User> users;
    public List<Topic> topics;
    public List<NewsType> newsTypes;
    public List<Banner> banners;
    public List<Goods> goods;
    public List<PlaceType> placeTypes;
    public List<Place> places;
    public List<Discuss> discusses;
    public List<Challenge> challenges;
    public List<Post> posts;
    public List<TeachType> teachTypes;
    public List<Lesson> lessons;
    public List<Comment> comments;
    public List<Report> reports;
    public List<Message> messages;
    public List<ChatRoom> chatRooms;
    public List<ChatMessage> chatMessages;
    public List<Game> games;
    /** The region tree served as app/json/province.json. */
    public JsonArray provinces;
    public List<IntegralRecord> integralRecords;
    /** Relationship statuses offered on the profile form. */
    public List<String> feelings;
    public List<BoardUse> boardUses;
    /** Feedback, partnership requests and pay orders, as received. */
    public List<JsonObject> feedbacks;
    public List<JsonObject> partners;
    public List<JsonObject> payOrders;
    /** Verification requests, as received. */
    public List<JsonObject> applies;
    /** Seed files: key to base64 content. */
    public Map<String, String> files;

    /** Login token to member id. */
    public transient Map<String, Integer> tokens = new HashMap<>();
    /** Stored files (seeds and uploads): key to content. */
    public transient Map<String, StoredFile> fileData = new HashMap<>();

    public static class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        public StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** Reads store.json from beside this class. */
    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("store.json")) {
            if (in == null) {
                throw new IllegalStateException("store.json is not on the class path beside " + Store.class.getName());
            }
            return load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read store.json", e);
        }
    }

    public static Store load(Reader reader) {
        Store store = new Gson().fromJson(reader, Store.class);
        store.tokens = new HashMap<>();
        store.fileData = new HashMap<>();
        store.fillIn();
        return store;
    }

    private void fillIn() {
        if (config == null) config = new JsonObject();
        if (version == null) version = new Version();
        if (oss == null) oss = new Oss();
        if (oss.bucket == null) oss.bucket = "skateboardboy";
        if (oss.expireSeconds <= 0) oss.expireSeconds = 3600;
        users = orEmpty(users);
        topics = orEmpty(topics);
        newsTypes = orEmpty(newsTypes);
        banners = orEmpty(banners);
        goods = orEmpty(goods);
        placeTypes = orEmpty(placeTypes);
        places = orEmpty(places);
        discusses = orEmpty(discusses);
        challenges = orEmpty(challenges);
        posts = orEmpty(posts);
        teachTypes = orEmpty(teachTypes);
        lessons = orEmpty(lessons);
        comments = orEmpty(comments);
        reports = orEmpty(reports);
        messages = orEmpty(messages);
        chatRooms = orEmpty(chatRooms);
        chatMessages = orEmpty(chatMessages);
        games = orEmpty(games);
        for (Game g : games) {
            g.stages = orEmpty(g.stages);
            g.signUps = orEmpty(g.signUps);
            g.versus = orEmpty(g.versus);
            for (Stage st : g.stages) st.rematch = orEmpty(st.rematch);
            for (Versus v : g.versus) v.players = orEmpty(v.players);
        }
        if (provinces == null) provinces = new JsonArray();
        integralRecords = orEmpty(integralRecords);
        feelings = orEmpty(feelings);
        applies = orEmpty(applies);
        boardUses = orEmpty(boardUses);
        goods = orEmpty(goods);
        feedbacks = orEmpty(feedbacks);
        partners = orEmpty(partners);
        payOrders = orEmpty(payOrders);
        for (User u : users) {
            u.follows = orEmpty(u.follows);
            u.shields = orEmpty(u.shields);
            u.shares = orEmpty(u.shares);
            if (u.chatRead == null) u.chatRead = new HashMap<>();
            if (u.msgRead == null) u.msgRead = new HashMap<>();
        }
        for (Place p : places) {
            p.loopImage = orEmpty(p.loopImage);
            p.clocks = orEmpty(p.clocks);
        }
        for (Post p : posts) {
            p.files = orEmpty(p.files);
            p.likes = orEmpty(p.likes);
        }
        for (Comment c : comments) {
            c.likes = orEmpty(c.likes);
        }
        for (ChatRoom r : chatRooms) {
            r.memberIds = orEmpty(r.memberIds);
            r.adminIds = orEmpty(r.adminIds);
            r.muteIds = orEmpty(r.muteIds);
        }
        if (files != null) {
            for (Map.Entry<String, String> e : files.entrySet()) {
                fileData.put(e.getKey(), new StoredFile(Base64.getDecoder().decode(e.getValue()), contentTypeOf(e.getKey())));
            }
        }
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) return u;
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone != null && u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** The member a token belongs to, or null. */
    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Integer id = tokens.get(token);
        return id == null ? null : user(id);
    }

    /** Gives the member a new login token. */
    public String newToken(User user) {
        String token = randomHex(32);
        tokens.put(token, user.id);
        return token;
    }

    public Post post(int id) {
        for (Post p : posts) {
            if (p.id == id) return p;
        }
        return null;
    }

    public Place place(int id) {
        for (Place p : places) {
            if (p.id == id) return p;
        }
        return null;
    }

    public Challenge challenge(int id) {
        for (Challenge c : challenges) {
            if (c.id == id) return c;
        }
        return null;
    }

    public ChatRoom chatRoom(int id) {
        for (ChatRoom r : chatRooms) {
            if (r.id == id) return r;
        }
        return null;
    }

    public int nextUserId() {
        int max = 0;
        for (User u : users) max = Math.max(max, u.id);
        return max + 1;
    }

    public int nextChatMessageId() {
        int max = 0;
        for (ChatMessage m : chatMessages) max = Math.max(max, m.id);
        return max + 1;
    }

    public int fansOf(int memberId) {
        int n = 0;
        for (User u : users) {
            if (u.follows.contains(memberId)) n++;
        }
        return n;
    }

    public int postsOf(int memberId) {
        int n = 0;
        for (Post p : posts) {
            if (p.memberId == memberId) n++;
        }
        return n;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** MD5 hex, lower case, of the UTF-8 bytes: the app's hash of passwords and SMS codes. */
    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    public static String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    public static String contentTypeOf(String key) {
        String k = key.toLowerCase(Locale.US);
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (k.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }
}
