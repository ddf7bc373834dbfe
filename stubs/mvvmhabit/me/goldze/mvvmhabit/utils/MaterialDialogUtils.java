// Replacement for me.goldze.mvvmhabit (customised variant, not served): the app's MaterialDialog builders.
package me.goldze.mvvmhabit.utils;

import android.content.Context;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class MaterialDialogUtils {
    private final Context context;
    private MaterialDialog netWorkDialog;

    private MaterialDialogUtils(Context context) {
        this.context = context;
    }

    /**
     * One per caller: the dialogs belong to the activity handed in.
     */
    public static MaterialDialogUtils getInstance(Context context) {
        return new MaterialDialogUtils(context);
    }

    /**
     * The mobile-network warning. The negative button continues watching, the positive one
     * leaves; each button runs its callback. Shown once however often it is asked for.
     */
    public void showNewWorkDialog(MaterialDialog.SingleButtonCallback negativeCallback,
                                  MaterialDialog.SingleButtonCallback positiveCallback) {
        if (netWorkDialog == null) {
            netWorkDialog = new MaterialDialog.Builder(context)
                    .title("提示")
                    .titleGravity(GravityEnum.CENTER)
                    .content("当前为移动网络，继续观看将消耗手机流量")
                    .theme(Theme.LIGHT)
                    .positiveText("退出")
                    .negativeText("继续观看")
                    .buttonsGravity(GravityEnum.CENTER)
                    .cancelable(false)
                    .onNegative(negativeCallback)
                    .onPositive(positiveCallback)
                    .build();
        }
        if (!netWorkDialog.isShowing()) {
            netWorkDialog.show();
        }
    }

    public void dismissNewWorkDialog() {
        if (netWorkDialog != null && netWorkDialog.isShowing()) {
            netWorkDialog.dismiss();
        }
    }

    /**
     * The same dialog under the other name the callers use.
     */
    public void dismissNetWorkDialog() {
        dismissNewWorkDialog();
    }
}
