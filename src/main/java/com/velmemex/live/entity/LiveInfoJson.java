package com.velmemex.live.entity;

/**
 * The room's live info handed back on leaving; the viewer side reads nothing of it.
 */
public class LiveInfoJson {
}
