/*
 * Robolectric tests of the share page. start passes a title, a content line and a link as extras,
 * builds the page and runs pending main-thread work. One test picks the first platform and checks
 * the text intent wrapped in the chooser and the result the page returns. The other checks that an
 * empty link closes the page at once.
 */
package com.velmemex.base.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velmemex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import me.goldze.mvvmhabit.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity start(String link) {
        Utils.init(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        bundle.putString("ShareTitle", "教育");
        bundle.putString("ShareContent", "正在学习1.1 法规概述");
        bundle.putString("ShareLink", link);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtras(bundle)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void choosingPlatformSharesAndReturnsResult() {
        ShareActivity activity = start("http://school.test/share?SectionId=10111");
        RecyclerView grid = activity.findViewById(R.id.grid_view1);
        // The grid lists four platforms.
        assertEquals(4, grid.getAdapter().getItemCount());

        grid.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, content and link joined by newlines.
        assertEquals("教育\n正在学习1.1 法规概述\nhttp://school.test/share?SectionId=10111", send.getStringExtra(Intent.EXTRA_TEXT));

        // When the chooser answers RESULT_OK, the page finishes with result code 106, shareType
        // WEIXIN for the first cell and code 1.
        shadow.receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(106, shadow.getResultCode());
        assertEquals("WEIXIN", shadow.getResultIntent().getStringExtra("shareType"));
        assertEquals(1, shadow.getResultIntent().getIntExtra("code", 0));
    }

    @Test
    public void emptyLinkClosesAtOnce() {
        assertTrue(start("").isFinishing());
    }
}
