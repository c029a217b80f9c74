/*
 * Sends chat requests. Each method asks Api.getApiService() for a request observable built from
 * the caller's arguments, then hands it to the subscribe method inherited from BaseModel, together
 * with the caller's listener and transformer. The class keeps no fields, so calls are independent
 * and can be made in any order. Results and errors reach the caller only through the
 * ObserverResponseListener. Most methods use the four-argument subscribe. newChatRoomList,
 * queryChat, newChatHistory and chatRead pass extra boolean flags, and what those flags do is
 * decided inside BaseModel.
 */
package com.jalvazo.skateboardboy.ui.model;

import android.content.Context;

import com.jalvazo.skateboardboy.base.BaseModel;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

public class ChatModel extends BaseModel {

    /**
     * The fields map goes to the service unchanged. The transformer is a raw
     * ObservableTransformer, so the compiler does not check its element type against the
     * request's.
     */
    public void chatRoomList(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().chatRoomList(fields),responseListener,observableTransformer);
    }

    /**
     * Works the same way as chatRoomList but against the service's newChatRoomList request, and
     * passes false as the fifth subscribe argument.
     */
    public void newChatRoomList(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().newChatRoomList(fields),responseListener,observableTransformer,false);
    }
    /**
     * Wraps the single room id in a fresh map under the key "id", so callers need not build one;
     * for example, id 7 is boxed and sent as {"id"=7}.
     */
    public void chatRoom(Context context, int id, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("id",id);
        subscribe(context,Api.getApiService().chatRoom(params),responseListener,observableTransformer);
    }

    public void chatHistory(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().chatHistory(fields),responseListener,observableTransformer);
    }

    /**
     * Uses the six-argument subscribe with flags false then true; it is the only call in this
     * class that passes a true flag.
     */
    public void newChatHistory(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().newChatHistory(fields),responseListener,observableTransformer,false,true);
    }

    public void chatModifyMemberList(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().chatModifyMemberList(fields),responseListener,observableTransformer);
    }

    /**
     * Sends only the chat id string rather than a map, and passes both extra flags as false,
     * unlike newChatHistory, which passes false then true.
     */
    public void chatRead(Context context,String chatId,ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().chatRead(chatId),responseListener,observableTransformer,false,false);
    }

    public void chatAddMembers(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().chatAddMembers(fields),responseListener,observableTransformer);
    }

    public void chatRemoveMembers(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().chatRemoveMembers(fields),responseListener,observableTransformer);
    }

    /**
     * Takes a bare chat id like chatRead, but goes through the plain four-argument subscribe with
     * no flags.
     */
    public void quitChat(Context context,String chatId,ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().quitChat(chatId),responseListener,observableTransformer);
    }

    /**
     * The map is named params here but is handled the same as the fields maps elsewhere: it is
     * forwarded as is.
     */
    public void muteList(Context context, Map<String, Object> params, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().muteList(params),responseListener,observableTransformer);
    }

    public void muteIdList(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().muteIdList(fields),responseListener,observableTransformer);
    }

    /**
     * Passes false as the fifth subscribe argument, matching newChatRoomList rather than the
     * flagless calls around it.
     */
    public void queryChat(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().queryChat(fields),responseListener,observableTransformer,false);
    }

    public void send(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().send(fields),responseListener,observableTransformer);
    }

    public void mute(Context context, Map<String, Object> fields, ObservableTransformer observableTransformer, ObserverResponseListener responseListener) {
        subscribe(context,Api.getApiService().mute(fields),responseListener,observableTransformer);
    }
}
