/*
 * A list row holding one immutable title string, bound to the evaluation page's
 * LivePlayEavViewModel.
 */
package com.velmemex.live.viewmodel;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * 评价类型标题
 */
public class EvaluationTitleItemViewModel extends ItemViewModel<LivePlayEavViewModel> {
    public final String title;

    public EvaluationTitleItemViewModel(@NonNull LivePlayEavViewModel viewModel, String title) {
        super(viewModel);
        this.title = title;
    }
}
