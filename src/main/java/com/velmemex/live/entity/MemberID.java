package com.velmemex.live.entity;

/**
 * A member of the room as refreshMember lists it; the viewer side reads nothing of it.
 */
public class MemberID {
}
