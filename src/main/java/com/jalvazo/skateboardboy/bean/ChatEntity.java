package com.jalvazo.skateboardboy.bean;

/**
 * Chat room message of the older chat room API (chatHistory, send, mute, queryChat). No field of it
 * is read anywhere; the chat screens use NewChatEntity. MessageType gives the message type codes
 * by ordinal.
 */
public class ChatEntity {

    /**
     * 消息类型 0 文本  1 图片   2 语音  3 视频
     */
    public enum MessageType {
        Text,
        Image,
        Voice,
        Video
    }
}
