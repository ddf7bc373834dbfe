/*
 * Holds one video row for data binding: the entity plus a status label, visibility flags and a
 * mask alpha derived from the video's live status and the list type. A click sends the video
 * entity as a message under KEY_START_LIVE_PLAY for whatever starts playback.
 */
package com.velmemex.live.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.velmemex.live.entity.LiveVideoEntity;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;

public class VideoListItemViewModel extends ItemViewModel {

    public ObservableField<LiveVideoEntity> entity = new ObservableField<>();
    public ObservableField<String> liveStatusText = new ObservableField<>("");
    public ObservableInt textVisible = new ObservableInt(View.VISIBLE);
    public ObservableInt statusImageVisible = new ObservableInt(View.GONE);
    public ObservableInt videoListType = new ObservableInt();
    public ObservableFloat liveMaskAlpha = new ObservableFloat(0.3f);

    private LiveVideoEntity videoEntity;

    public VideoListItemViewModel(@NonNull LiveViewModel viewModel, int listType, LiveVideoEntity videoEntity) {
        super(viewModel);
        entity.set(videoEntity);
        setLiveStatusTextAndImage(videoEntity.getLiveStatus(), listType);
        this.videoEntity = videoEntity;
    }

    /**
     * List type 2 hides the label and ignores liveStatus; otherwise 0 means not started with a
     * darker 0.5 mask, 1 means live with the status image and a 0.3 mask, and 2 means ended with
     * the defaults kept; any other status leaves the label empty.
     */
    public void setLiveStatusTextAndImage(int liveStatus, int listType) {
        videoListType.set(listType);
        if (listType == 2) {
            textVisible.set(View.GONE);
        } else {
            switch (liveStatus) {
                case 0:
                    liveStatusText.set("直播未开始");
                    liveMaskAlpha.set(0.5f);
                    break;
                case 1:
                    liveStatusText.set("直播中");
                    statusImageVisible.set(View.VISIBLE);
                    liveMaskAlpha.set(0.3f);
                    break;
                case 2:
                    liveStatusText.set("直播已结束");
                    break;
            }
        }
    }

    /**
     * Sends the entity given to the constructor, not the entity field, so setting entity later
     * does not change what is sent.
     */
    public BindingCommand onItemClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Messenger.getDefault().send(videoEntity, "KEY_START_LIVE_PLAY");
        }
    });
}
