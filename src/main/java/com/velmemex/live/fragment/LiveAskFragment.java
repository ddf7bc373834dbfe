/*
 * Shows the question list of one live section and lets the user ask a question or second one. The
 * anonymous adapter renders viewModel.asks directly. initData attaches the adapter, subscribes to
 * every change of asks so that each change redraws the list and toggles the empty text, hooks up
 * the submit button, and asks the view model to load the list for sectionId. setSectionId must
 * therefore run before initData, or the list is requested for section 0.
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

import com.velmemex.live.BR;
import com.velmemex.live.R;
import com.velmemex.live.databinding.LiveAskLayoutBinding;
import com.velmemex.live.response.SameAskPageListResponse;
import com.velmemex.live.viewmodel.LiveAskViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * The live's ask tab: the questions asked in this live (sectionId) with the teacher's answers,
 * asking one, and "me too" on one.
 */
public class LiveAskFragment extends BaseFragment<LiveAskLayoutBinding, LiveAskViewModel> {
    /**
     * Read when the list is requested and when an ask is seconded, so it must be set before
     * initData runs.
     */
    private int sectionId;
    private String sectionName;
    /**
     * Created with the fragment, before the view model exists, hence the null check in
     * getItemCount. It renders rows straight from viewModel.asks.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_ask_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SameAskPageListResponse.SameAsk ask = viewModel.asks.get(position);
            ((TextView) holder.itemView.findViewById(R.id.live_ask_item_content_tv)).setText(getString(R.string.live_chat_line, ask.getNickName(), ask.getContent()));
            TextView answer = holder.itemView.findViewById(R.id.live_ask_item_answer_tv);
            // Questions without an answer hide the answer line. The text is still set, so a
            // recycled row never shows an older answer.
            answer.setVisibility(TextUtils.isEmpty(ask.getAnswer()) ? View.GONE : View.VISIBLE);
            answer.setText(getString(R.string.live_ask_answer, ask.getAnswer()));
            TextView count = holder.itemView.findViewById(R.id.live_ask_item_count_tv);
            count.setText(getString(R.string.live_ask_same, ask.getCount()));
            // Each row's listener captures its own ask, so tapping the count seconds that question
            // in this section.
            count.setOnClickListener(v -> viewModel.sameAsk(sectionId, ask.getAskId()));
        }

        @Override
        public int getItemCount() {
            return viewModel == null ? 0 : viewModel.asks.size();
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.live_ask_layout;
    }

    @Override
    public int initVariableId() {
        return BR.liveAskModel;
    }

    @Override
    public void initData() {
        super.initData();
        binding.liveAskRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.liveAskRv.setAdapter(adapter);
        // Every kind of change, even a single insert, goes through refresh and redraws the whole
        // list.
        viewModel.asks.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<SameAskPageListResponse.SameAsk>>() {
            @Override
            public void onChanged(ObservableList<SameAskPageListResponse.SameAsk> sender) {
                refresh();
            }

            @Override
            public void onItemRangeChanged(ObservableList<SameAskPageListResponse.SameAsk> sender, int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeInserted(ObservableList<SameAskPageListResponse.SameAsk> sender, int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeMoved(ObservableList<SameAskPageListResponse.SameAsk> sender, int fromPosition, int toPosition, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<SameAskPageListResponse.SameAsk> sender, int positionStart, int itemCount) {
                refresh();
            }
        });
        binding.liveAskSubmitTv.setOnClickListener(v -> {
            // Blank or whitespace-only input is ignored. The field is cleared before the request
            // is made, whatever the request's outcome.
            String content = binding.liveAskEt.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                binding.liveAskEt.setText("");
                viewModel.submitAsk(sectionId, content);
            }
        });
        viewModel.getAskList(sectionId);
    }

    /**
     * Also shows the empty text exactly when asks has no items, so the list and the empty text
     * stay consistent after any change.
     */
    private void refresh() {
        adapter.notifyDataSetChanged();
        binding.liveAskEmptyTv.setVisibility(viewModel.asks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
