/*
 * One platform entry in the share list. Its label is resolved from the string resource once, when
 * the entry is built, and a click calls the parent ShareViewModel's share with that entry's
 * platform.
 */
package com.velmemex.base.viewModel;

import androidx.annotation.NonNull;

import com.umeng.socialize.bean.SHARE_MEDIA;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 分享弹窗中的一个平台
 */
public class ShareItemViewModel extends ItemViewModel<ShareViewModel> {
    public final int iconRes;
    public final String name;

    public BindingCommand itemClick;

    public ShareItemViewModel(@NonNull ShareViewModel viewModel, SHARE_MEDIA platform, int iconRes, int nameRes) {
        super(viewModel);
        this.iconRes = iconRes;
        this.name = viewModel.getApplication().getString(nameRes);
        itemClick = new BindingCommand(() -> viewModel.share(platform));
    }
}
