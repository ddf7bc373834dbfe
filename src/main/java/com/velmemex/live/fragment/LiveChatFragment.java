/*
 * State pushed in from outside (whether the input is enabled, the no-live notice, the top message,
 * the member count) is first stored in fields. It is applied to the views only when binding
 * exists, and initData replays the stored values, so callers may use the setters before or after
 * the view is created. The adapter reads viewModel.messages directly. The list callback forwards
 * range events and falls back to a full refresh for moves and generic changes. Sending posts the
 * message as JSON through ILVLiveManager.
 */
package com.velmemex.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.livesdk.ILVLiveManager;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.live.BR;
import com.velmemex.live.R;
import com.velmemex.live.databinding.LivePlayChatBinding;
import com.velmemex.live.entity.MessageModel;
import com.velmemex.live.viewmodel.LivePlayChatViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The live's chat tab: the history and the group's messages, the top message, the member count,
 * and the input, open only while the live lets members speak. A message sent goes to the room's
 * group and into the own list once the group took it. Calls that come before the tab's view
 * exists are kept and shown when it does.
 */
public class LiveChatFragment extends BaseFragment<LivePlayChatBinding, LivePlayChatViewModel> {
    /**
     * Passed to the view model when more history is requested.
     */
    public int LiveId;
    private boolean editEnable;
    private boolean noLiveShow;
    private MessageModel topMessage;
    /**
     * -1 means no count has arrived yet, so initData skips it; 0 is a real count and is shown.
     */
    private long memberNum = -1;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MessageModel model = viewModel.messages.get(position);
            ((TextView) holder.itemView).setText(getString(R.string.live_chat_line, model.getNickName(), model.getMessage()));
        }

        @Override
        public int getItemCount() {
            // The adapter exists before the view model, so it reports no rows until a view model
            // is attached.
            return viewModel == null ? 0 : viewModel.messages.size();
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.live_play_chat;
    }

    @Override
    public int initVariableId() {
        return BR.livePlayChatViewModel;
    }

    @Override
    public void initData() {
        super.initData();
        binding.liveChatRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.liveChatRv.setAdapter(adapter);
        viewModel.messages.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<MessageModel>>() {
            @Override
            public void onChanged(ObservableList<MessageModel> sender) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<MessageModel> sender, int positionStart, int itemCount) {
                // Range events are forwarded as they are, so single additions animate; moves and
                // whole-list changes fall back to a full refresh.
                adapter.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(ObservableList<MessageModel> sender, int positionStart, int itemCount) {
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(ObservableList<MessageModel> sender, int fromPosition, int toPosition, int itemCount) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<MessageModel> sender, int positionStart, int itemCount) {
                adapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
        binding.liveChatSendTv.setOnClickListener(v -> sendMessage());
        // Replays state stored while the view did not exist yet. The top message and the member
        // count are replayed only when one was given.
        setEditEnable(editEnable, 0);
        setNoLiveShow(noLiveShow);
        if (topMessage != null)
            showTopMessage(topMessage);
        if (memberNum >= 0)
            setMemberTv(memberNum);
    }

    private void sendMessage() {
        // The text is trimmed, and blank text sends nothing.
        String text = binding.liveChatEt.getText().toString().trim();
        if (TextUtils.isEmpty(text))
            return;
        final MessageModel model = new MessageModel();
        model.setMessage(text);
        model.setNickName(UserInfoUtils.getRealName());
        // The model goes out as JSON. Its Type keeps the default "0", so receivers read it as a
        // plain chat line.
        ILVLiveManager.getInstance().sendGroupTextMsg(JSON.toJSONString(model), new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The input is cleared only on success, so after a failure the text stays in place
                // for another try.
                binding.liveChatEt.setText("");
                addListMember(model);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showShort(getString(R.string.live_chat_send_failed));
            }
        });
    }

    /**
     * status is the live page's status code the input was opened or closed for.
     */
    public void setEditEnable(boolean enable, int status) {
        editEnable = enable;
        if (binding == null)
            return;
        binding.liveChatEt.setEnabled(enable);
        binding.liveChatSendTv.setEnabled(enable);
        // The field and the send text both follow enable, and the hint tells the user which state
        // applies.
        binding.liveChatEt.setHint(enable ? R.string.live_chat_hint : R.string.live_chat_disabled_hint);
    }

    public void setNoLiveShow(boolean show) {
        noLiveShow = show;
        if (binding != null)
            binding.liveChatNoLiveTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTopMessage(MessageModel model) {
        // Kept even without a view so that initData can show it later; hideTopMessage clears it
        // again.
        topMessage = model;
        if (binding == null)
            return;
        binding.liveChatTopTv.setText(getString(R.string.live_chat_line, model.getNickName(), model.getMessage()));
        binding.liveChatTopTv.setVisibility(View.VISIBLE);
    }

    public void hideTopMessage() {
        topMessage = null;
        if (binding != null)
            binding.liveChatTopTv.setVisibility(View.GONE);
    }

    public void addListMember(MessageModel model) {
        // Unlike the other setters, this one keeps nothing for later: without a view model the
        // message is dropped.
        if (viewModel == null)
            return;
        viewModel.messages.add(model);
        // Scrolls to the new last row; for example, index 9 after the tenth message.
        binding.liveChatRv.scrollToPosition(viewModel.messages.size() - 1);
    }

    /**
     * Type 2 closes the input (the teacher muted the members), type 3 opens it again.
     */
    public void setEditStyle(MessageModel model) {
        // Only type "3" enables the input. "2", null or any other type disables it, and the status
        // passed on is always 0.
        setEditEnable("3".equals(model.getType()), 0);
    }

    public void setMemberTv(long num) {
        // Stored first so that initData can show it if the view does not exist yet.
        memberNum = num;
        if (binding != null)
            binding.liveChatMemberTv.setText(getString(R.string.live_chat_member, num));
    }

    public void lookMoreRecords() {
        // Does nothing before the view model exists. The request uses LiveId as the caller set it.
        if (viewModel != null)
            viewModel.lookMoreRecords(LiveId);
    }
}
