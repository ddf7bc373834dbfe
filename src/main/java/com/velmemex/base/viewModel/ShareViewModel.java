/*
 * Builds a list of four share targets and shares one web link through the Umeng ShareAction.
 * initData must come first: it sets the title, description and link and fills the list that
 * itemBinding shows as item_share_open rows. Each result callback records a code and the platform
 * name and then sets isGoBack, which is how the outcome leaves this class.
 */
package com.velmemex.base.viewModel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.velmemex.base.BR;
import com.velmemex.base.R;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 分享弹窗：平台列表，点击平台后通过友盟分享链接，结果交给ShareActivity返回
 */
public class ShareViewModel extends BaseViewModel {
    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_FAIL = 2;
    public static final int SHARE_CANCEL = 3;

    /**
     * ObservableBoolean notifies only when its value changes, so once it is true a later result
     * does not notify again unless it has been set back to false.
     */
    public ObservableBoolean isGoBack = new ObservableBoolean(false);
    /**
     * 0 until a result arrives; then one of SHARE_SUCCESS, SHARE_FAIL or SHARE_CANCEL.
     */
    public int code = 0;
    /**
     * Empty until a result arrives; then the platform's enum name, such as "WEIXIN".
     */
    public String shareType = "";

    public ObservableList<ShareItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<ShareItemViewModel> itemBinding = ItemBinding.of(BR.shareItemViewModel, R.layout.item_share_open);

    private final Activity activity;
    private String title = "";
    private String content = "";
    private String link = "";

    public ShareViewModel(@NonNull Application application, Activity activity) {
        super(application);
        this.activity = activity;
    }

    public void initData(String title, String content, String link) {
        this.title = title;
        this.content = content;
        this.link = link;
        // Clearing first keeps repeated calls from adding the four entries twice.
        observableList.clear();
        observableList.add(new ShareItemViewModel(this, SHARE_MEDIA.WEIXIN, R.drawable.share_icon_weixin, R.string.share_weixin));
        observableList.add(new ShareItemViewModel(this, SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_icon_weixin_circle, R.string.share_weixin_circle));
        observableList.add(new ShareItemViewModel(this, SHARE_MEDIA.QQ, R.drawable.share_icon_qq, R.string.share_qq));
        observableList.add(new ShareItemViewModel(this, SHARE_MEDIA.QZONE, R.drawable.share_icon_qzone, R.string.share_qzone));
    }

    public void share(SHARE_MEDIA platform) {
        // Reads the fields set by initData at click time; before initData they are empty strings.
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setDescription(content);
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // onStart only logs; no code is recorded.
            KLog.e("分享开始:" + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
            finishWith(SHARE_SUCCESS, platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败");
            finishWith(SHARE_FAIL, platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享取消");
            finishWith(SHARE_CANCEL, platform);
        }
    };

    private void finishWith(int code, SHARE_MEDIA platform) {
        this.code = code;
        // Stored before isGoBack is set, so anything reacting to the flag already sees the code
        // and the platform.
        this.shareType = platform.name();
        isGoBack.set(true);
    }
}
