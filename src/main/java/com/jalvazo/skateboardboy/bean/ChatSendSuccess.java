package com.jalvazo.skateboardboy.bean;

/**
 * Reply of sendMessage. Nothing reads a field of it: success is told by the response code.
 */
public class ChatSendSuccess {
}
