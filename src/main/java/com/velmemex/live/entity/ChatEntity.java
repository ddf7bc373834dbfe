package com.velmemex.live.entity;

/**
 * A chat line kept by the live page.
 */
public class ChatEntity {
}
