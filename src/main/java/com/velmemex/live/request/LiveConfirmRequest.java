package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Live/SubmitLiveConfirm: only the token; no screen in the build confirms a replay.
 */
public class LiveConfirmRequest extends BaseRequest {
}
