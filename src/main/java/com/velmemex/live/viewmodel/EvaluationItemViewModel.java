package com.velmemex.live.viewmodel;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableFloat;

import com.velmemex.live.entity.EvaluationListEntity;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * 评价项: its name and the stars the student gives (the stored mark at first).
 */
public class EvaluationItemViewModel extends ItemViewModel<LivePlayEavViewModel> {
    public final String name;
    public final ObservableFloat score = new ObservableFloat();
    private final EvaluationListEntity.EvaluationItem item;

    public EvaluationItemViewModel(@NonNull LivePlayEavViewModel viewModel, EvaluationListEntity.EvaluationItem item) {
        super(viewModel);
        this.item = item;
        this.name = item.getItemName();
        score.set(item.getScore());
    }

    /**
     * The item with the stars given as its Score.
     */
    EvaluationListEntity.EvaluationItem getMarkedItem() {
        item.setScore((int) score.get());
        return item;
    }
}
