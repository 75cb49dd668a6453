package com.easefun.polyv.businesssdk.model.chat;

/** Stand-in for the Polyv business SDK (not served): the chat servers of a channel, from the login check. */
public class PolyvChatDomain {
    public String chatDomain;
    public String chatApiDomain;
}
