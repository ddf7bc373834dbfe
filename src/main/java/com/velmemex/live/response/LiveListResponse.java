package com.velmemex.live.response;

/**
 * Answer of Live/GetVideos; no screen in the build reads it.
 */
public class LiveListResponse {
}
