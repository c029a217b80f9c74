// Stand-in for the app's backend server, which can't be had here: the matches (stages, auditions, boards, sign-up).
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * open/game/... and api/game/...: the current match is the last of store.games. Audition entries
 * are posts with localPoint 21 whose localPointId is the audition stage; type 1 orders them by
 * votes (likes), 2 newest first, 3 newest of the sent city.
 */
class MatchApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/game/EventStage", this::stages);
        routes.put("open/game/getAuditionDynamics", this::auditions);
        routes.put("open/game/getAgainRaceQuarterContents", this::rematch);
        routes.put("api/game/getVersusList", call -> board(call, "versus"));
        routes.put("open/game/getVersusRaceList", call -> board(call, "race"));
        routes.put("api/game/completed", call -> board(call, "completed"));
        routes.put("api/game/sign/flag", call -> game(call).signUps.contains(call.member().id));
        routes.put("api/game/signUp", this::signUp);
    }

    private static Store.Game current(Store store) throws Call.Failure {
        if (store.games.isEmpty()) throw new Call.Failure(Call.NOT_FOUND, "暂无赛事");
        return store.games.get(store.games.size() - 1);
    }

    private static Store.Game game(Call call) throws Call.Failure {
        int id = call.integer(0, "gameEventId");
        for (Store.Game g : call.store.games) {
            if (g.id == id) return g;
        }
        throw new Call.Failure(Call.NOT_FOUND, "赛事不存在");
    }

    /** MatchStageEntity list of the current match, in order. */
    private Object stages(Call call) throws Call.Failure {
        Store.Game game = current(call.store);
        JsonArray list = new JsonArray();
        for (Store.Stage s : game.stages) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(s.id));
            o.addProperty("gameEventId", String.valueOf(game.id));
            o.addProperty("status", s.status);
            o.addProperty("stage", s.stage);
            o.addProperty("gameEventName", game.name);
            list.add(o);
        }
        return list;
    }

    private Object auditions(Call call) throws Call.Failure {
        int stage = call.integer(0, "eventStageId");
        int type = call.integer(1, "type");
        String city = call.string("city");
        Store.User viewer = call.viewer();
        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : call.store.posts) {
            if (p.localPoint != 21 || p.localPointId != stage) continue;
            if (type == 3 && (city == null || !city.equals(p.city))) continue;
            found.add(p);
        }
        Comparator<Store.Post> newest = Comparator.comparing((Store.Post p) -> p.createTime).reversed();
        found.sort(type == 1 ? Comparator.comparingInt((Store.Post p) -> p.likes.size()).reversed().thenComparing(newest) : newest);
        JsonArray list = new JsonArray();
        for (Store.Post p : Views.page(found, call.page(), call.pageSize())) {
            list.add(Views.dynamicBean(call, p, viewer));
        }
        return list;
    }

    /** RematchEntity list of stage eventStageId; coverImg is a full URL. */
    private Object rematch(Call call) throws Call.Failure {
        int id = call.integer(0, "eventStageId");
        for (Store.Game g : call.store.games) {
            for (Store.Stage s : g.stages) {
                if (s.id != id) continue;
                JsonArray list = new JsonArray();
                for (Store.Rematch r : s.rematch) {
                    JsonObject o = new JsonObject();
                    o.addProperty("gameName", r.gameName);
                    o.addProperty("coverImg", call.fileUrl(r.coverImg));
                    list.add(o);
                }
                return list;
            }
        }
        throw new Call.Failure(Call.NOT_FOUND, "赛段不存在");
    }

    /** SemifinalsEntity rows of one board of the current match: players by name and avatar (full URLs). */
    private Object board(Call call, String board) throws Call.Failure {
        JsonArray list = new JsonArray();
        for (Store.Versus v : current(call.store).versus) {
            if (!board.equals(v.board)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("itemType", v.itemType);
            o.addProperty("title", v.title);
            o.addProperty("img", call.fileUrl(v.img));
            JsonArray players = new JsonArray();
            for (Integer id : v.players) {
                Store.User u = call.store.user(id);
                if (u == null) continue;
                JsonObject p = new JsonObject();
                p.addProperty("title", u.nickName);
                p.addProperty("img", call.fileUrl(u.headPortrait));
                players.add(p);
            }
            o.add("versusRelation", players);
            list.add(o);
        }
        return list;
    }

    private Object signUp(Call call) throws Call.Failure {
        Store.Game game = game(call);
        Store.User me = call.member();
        if (game.signUps.contains(me.id)) throw new Call.Failure(Call.REFUSED, "您已报名该赛事");
        game.signUps.add(me.id);
        return "报名成功";
    }
}
