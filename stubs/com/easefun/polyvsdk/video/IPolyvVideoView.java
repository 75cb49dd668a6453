package com.easefun.polyvsdk.video;

/** Stand-in for the Polyv VOD player SDK (not served): the player type handed to the skin's views. */
public interface IPolyvVideoView {
}
