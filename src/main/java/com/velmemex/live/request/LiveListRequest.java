package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Live/GetVideos: only the token; no screen in the build lists lives.
 */
public class LiveListRequest extends BaseRequest {
}
