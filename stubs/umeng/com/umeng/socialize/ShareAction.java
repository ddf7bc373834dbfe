// Stand-in for the Umeng share SDK (not served): hands the link to the platform's apps through an
// ACTION_SEND chooser; UMShareAPI.onActivityResult reports the outcome to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds a plain-text share and hands it to a system chooser titled with the platform's name; the
 * real Umeng ShareAction sends to the chosen platform's app instead.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, web.toText());
        if (listener != null) {
            listener.onStart(platform);
        }
        UMShareAPI.get(activity).pending(platform, listener);
        try {
            activity.startActivityForResult(Intent.createChooser(send, platform.name()), UMShareAPI.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).pending(null, null);
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
