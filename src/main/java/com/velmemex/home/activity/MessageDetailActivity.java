/*
 * Shows one message. initParam reads the message id and type from the launching intent's extras,
 * then initData asks the view model to fetch that message. The layout is bound to the view model
 * through the messageDetailViewModel variable.
 */
package com.velmemex.home.activity;

import android.os.Bundle;

import com.velmemex.base.global.BundleKey;
import com.velmemex.home.BR;
import com.velmemex.home.R;
import com.velmemex.home.databinding.MessageDetailActivityBinding;
import com.velmemex.home.viewmodel.MessageDetailViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 消息详情页：按 MessageId 和 MessageType 从服务器取消息并显示
 */
public class MessageDetailActivity extends BaseActivity<MessageDetailActivityBinding, MessageDetailViewModel> {

    private int messageId;
    private int messageType;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.message_detail_activity;
    }

    @Override
    public int initVariableId() {
        return BR.messageDetailViewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        // With no extras, both fields stay 0 and the fetch still runs with id 0 and type 0. A
        // missing key in the extras also reads as 0.
        if (bundle != null) {
            messageId = bundle.getInt(BundleKey.BUNDLE_KEY_MESSAGE_ID);
            messageType = bundle.getInt(BundleKey.BUNDLE_KEY_MESSAGE_TYPE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initParam having filled messageId and messageType before this call.
        viewModel.getMessageDetail(messageId, messageType);
    }
}
