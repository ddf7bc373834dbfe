package com.velmemex.course.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Random;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Runs in-class confirmation checks and tracks which ones passed. startConfirm picks a
 * WindowConfirmAction or FaceConfirmAction, by popWindowStyle or, for the online tag, by the
 * bundle's video type. It wraps the action in a Confirm and starts it, and activity results are
 * forwarded to that Confirm. The action reports back through onConfirmSuccess and onConfirmFailed,
 * which record the outcome per tag in confirmResults and pass it on to the caller's callback. init
 * must run first, because it creates confirmResults. getRandomT turns a duration into random
 * offsets, whose count depends on the style.
 */
public class ConfirmManager implements BaseConfirmAction.IConfirmAction {

    /**
     * 10分钟以上，随机两次一次创建两个
     * 10分钟以下，随机一次
     */
    public static final int TAG_FIRST = 0;
    /**
     * Tags double as indices into confirmResults, which has five slots, 0 through 4.
     */
    public static final int TAG_BELOW_10_MINUTES = 1;
    public static final int TAG_ABOVE_10_MINUTES_FIRST = 2;
    public static final int TAG_ABOVE_10_MINUTES_SECOND = 3;
    public static final int TAG_ONLINE = 4;

    /**
     * popWindowStyle
     * WINDOW = WindowConfirmAction
     * FACE = FaceConfirmAction
     */
    public static final int POP_STYLE_NONE = 0;
    /**
     * POP_STYLE_NONE, like any value not listed in startConfirm's switch, makes startConfirm
     * return without starting anything for non-online tags.
     */
    public static final int POP_STYLE_WINDOW_RANDOM_TWO_TIMES = 1;
    public static final int POP_STYLE_FACE_RANDOM_TWO_TIMES = 2;
    public static final int POP_STYLE_FACE_FIRST_AND_RANDOM_TWO_TIMES = 3;
    public static final int POP_STYLE_FACE_FIRST = 4;
    public static final int POP_STYLE_FACE_RANDOM_ONE_TIME = 5;
    public static final int POP_STYLE_FACE_FIRST_AND_RANDOM_ONE_TIME = 6;
    public static final int POP_STYLE_WINDOW_FIRST = 7;
    public static final int POP_STYLE_WINDOW_RANDOM_ONE_TIME = 8;
    public static final int POP_STYLE_WINDOW_FIRST_AND_RANDOM_ONE_TIME = 9;
    public static final int POP_STYLE_WINDOW_FIRST_AND_RANDOM_TWO_TIMES = 10;

    private Activity activity;
    private BaseConfirmAction.IConfirmAction callback;

    private Confirm currentConfirm;
    /**
     * Indexed by the TAG constants; false means the check has not passed yet or has failed.
     */
    private boolean[] confirmResults = null;
    private int popWindowStyle = -1;
    /**
     * Remembered with bundle so reConfirm can repeat the last check; -1 means none has started
     * since the last reset.
     */
    private int lastConfirmTag = -1;
    private Bundle bundle;
    /**
     * 当前是否有未完成的验证
     */
    private boolean isNeedConfirm = false;

    /**
     * 是否需要先做一次开始验证（仅限带“FIRST”的弹窗类型，且尚未验证成功）
     */
    public boolean isNeedFirst(boolean isFinish) {
        // confirmResults is non-null once init or resetConfirmResults has run. A finished section
        // never asks for the first check.
        if (isFinish) return false;
        if (confirmResults[TAG_FIRST]) return false;
        // True only for the six styles whose names contain FIRST.
        return popWindowStyle == POP_STYLE_FACE_FIRST_AND_RANDOM_TWO_TIMES || popWindowStyle == POP_STYLE_FACE_FIRST || popWindowStyle == POP_STYLE_FACE_FIRST_AND_RANDOM_ONE_TIME
                || popWindowStyle == POP_STYLE_WINDOW_FIRST || popWindowStyle == POP_STYLE_WINDOW_FIRST_AND_RANDOM_ONE_TIME || popWindowStyle == POP_STYLE_WINDOW_FIRST_AND_RANDOM_TWO_TIMES;
    }

    /**
     * Must run before isNeedFirst, isConfirmSuccess or any callback, because resetConfirmResults
     * creates the results array and clears any earlier check.
     */
    public void init(Activity activity, int popWindowStyle, BaseConfirmAction.IConfirmAction callback) {
        this.activity = activity;
        this.callback = callback;
        this.popWindowStyle = popWindowStyle;
        resetConfirmResults();
    }

    /**
     * 开始验证
     */
    public void startConfirm(int confirmTag, Bundle bundle) {
        KLog.e("启动验证");
        BaseConfirmAction action = null;
        // The online tag ignores popWindowStyle: video type 2 picks the face action and type 1 the
        // window action, and both write submit type 3 into the caller's own bundle.
        if (confirmTag == TAG_ONLINE) {
            if (bundle.getInt("bundle_key_video_type") == 2) {
                bundle.putInt("bundle_key_submit_type", 3);
                action = new FaceConfirmAction(confirmTag, activity, this);
            } else if (bundle.getInt("bundle_key_video_type") == 1) {
                bundle.putInt("bundle_key_submit_type", 3);
                action = new WindowConfirmAction(confirmTag, activity, this);
            } else {
                action = null;
            }

        } else {
            // Unknown styles, including -1 before init, return here before any state changes, so
            // the previous tag and bundle stay in place.
            switch (popWindowStyle) {
                case POP_STYLE_WINDOW_RANDOM_TWO_TIMES:
                case POP_STYLE_WINDOW_FIRST:
                case POP_STYLE_WINDOW_RANDOM_ONE_TIME:
                case POP_STYLE_WINDOW_FIRST_AND_RANDOM_ONE_TIME:
                case POP_STYLE_WINDOW_FIRST_AND_RANDOM_TWO_TIMES:
                    action = new WindowConfirmAction(confirmTag, activity, this);
                    break;
                case POP_STYLE_FACE_RANDOM_TWO_TIMES:
                case POP_STYLE_FACE_FIRST_AND_RANDOM_TWO_TIMES:
                case POP_STYLE_FACE_FIRST:
                case POP_STYLE_FACE_RANDOM_ONE_TIME:
                case POP_STYLE_FACE_FIRST_AND_RANDOM_ONE_TIME:
                    action = new FaceConfirmAction(confirmTag, activity, this);
                    break;
                default:
                    return;
            }
        }

        // Tag and bundle are stored before starting so reConfirm can repeat the same check, and
        // isNeedConfirm stays true until a success arrives.
        this.bundle = bundle;
        this.lastConfirmTag = confirmTag;
        currentConfirm = new Confirm(action);
        isNeedConfirm = true;
        currentConfirm.startConfirm(bundle);
    }

    public void reConfirm() {
        // After resetConfirmResults the stored tag is -1 and the bundle null, so the repeat runs
        // with tag -1.
        startConfirm(lastConfirmTag, bundle);
    }

    @Override
    public void onConfirmSuccess(int confirmTag) {
        KLog.e("验证成功");
        isNeedConfirm = false;
        // A tag of -1 skips the array write, so such a check records nothing.
        if (confirmTag > -1) confirmResults[confirmTag] = true;
        callback.onConfirmSuccess(confirmTag);
    }

    @Override
    public void onConfirmFailed(int confirmTag) {
        // A failure keeps the check pending, so isNeedConfirm reports it to callers.
        isNeedConfirm = true;
        if (confirmTag > -1) confirmResults[confirmTag] = false;
        callback.onConfirmFailed(confirmTag);
    }

    public void resetConfirmResults() {
        currentConfirm = null;
        bundle = null;
        isNeedConfirm = false;
        lastConfirmTag = -1;
        confirmResults = null;
        // A fresh array of five false values, one per TAG constant.
        confirmResults = new boolean[5];
    }

    public void setOnlineCheckFalse() {
        // The null and length checks let this run before init without touching a missing array.
        if (confirmResults != null && TAG_ONLINE < confirmResults.length) {
            confirmResults[TAG_ONLINE] = false;
        }
    }

    public boolean isNeedConfirm() {
        return isNeedConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        isNeedConfirm = needConfirm;
    }

    public boolean isCurrentConfirmSuccess() {
        // No current check, or one with tag -1, counts as passed.
        if (currentConfirm == null || currentConfirm.getActionTag() == -1) return true;
        return confirmResults[currentConfirm.getActionTag()];
    }

    public boolean isConfirmSuccess(int actionTag) {
        if (actionTag == -1) return true;
        return confirmResults[actionTag];
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentConfirm != null) {
            currentConfirm.onActivityResult(requestCode, resultCode, data);
        }
    }

    public int[] getRandomT(int duration) {
        // A duration of 0 returns null; halfDuration uses integer division, so 601 gives 300.
        if (duration == 0) return null;
        int halfDuration = duration / 2;
        double random1 = Math.random() * 100.0 / 100;
        double random2 = Math.random() * 100.0 / 100;

        // Short durations with a random style get one offset of up to half the duration with a
        // random sign; nextInt(2) returning 0 makes it negative. Example: duration 500 and random1
        // 0.4 give delta 100, so the result is [-100] or [100]. Style -1 before init also takes
        // this path.
        if (duration <= 600 && popWindowStyle != POP_STYLE_NONE && popWindowStyle != POP_STYLE_WINDOW_FIRST && popWindowStyle != POP_STYLE_FACE_FIRST) {
            double delta = Math.floor(halfDuration * random1);
            Random random = new Random();
            int num = random.nextInt(2);
            int isUp = num <= 0.5 ? -1 : 1;

            int[] ints = new int[]{
                    (int) (delta * isUp),
            };

            KLog.e("生成新的随机数:" + ints[0]);
            return ints;
        }

        int[] ints;
        switch (popWindowStyle) {
            case POP_STYLE_FACE_RANDOM_ONE_TIME:
            case POP_STYLE_FACE_FIRST_AND_RANDOM_ONE_TIME:
            case POP_STYLE_WINDOW_RANDOM_ONE_TIME:
            case POP_STYLE_WINDOW_FIRST_AND_RANDOM_ONE_TIME:
                double delta = Math.floor(halfDuration * random1);
                Random random1Relative = new Random();
                // nextInt(1) always returns 0, so isUp1 is always -1 and the single offset is
                // never positive; duration 1200 with random1 0.25 gives [-150].
                int num1 = random1Relative.nextInt(1);
                int isUp1 = num1 <= 0.5 ? -1 : 1;

                ints = new int[1];
                ints[0] = (int) (delta * isUp1);

                KLog.e("生成新的随机数:" + ints[0]);
                return ints;
            case POP_STYLE_FACE_RANDOM_TWO_TIMES:
            case POP_STYLE_FACE_FIRST_AND_RANDOM_TWO_TIMES:
            case POP_STYLE_WINDOW_RANDOM_TWO_TIMES:
            case POP_STYLE_WINDOW_FIRST_AND_RANDOM_TWO_TIMES:
                // Both offsets lie in [0, halfDuration) and are not sorted; duration 1200 with
                // random values 0.9 and 0.1 gives [540, 60].
                ints = new int[2];
                ints[0] = (int) Math.floor(halfDuration * random1);
                ints[1] = (int) Math.floor(halfDuration * random2);

                KLog.e("生成新的随机数:" + ints[0] + " || " + ints[1]);
                return ints;
        }
        // Reached by NONE, the two FIRST-only styles and any other style when the duration is
        // above 600.
        return null;
    }
}
