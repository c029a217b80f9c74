package com.jalvazo.skateboardboy.bean;

/**
 * Chat room of the older chat room API (chatRoomList, chatRoom). Nothing reads a field of it; the
 * chat screens use NewChatRoomEntity.
 */
public class ChatRoomEntity {
}
