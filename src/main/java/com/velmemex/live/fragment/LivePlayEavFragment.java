/*
 * Evaluation screen for one course: initData reads the arguments once, shows or hides the title
 * bar, and asks the view model for that course's evaluation list.
 */
package com.velmemex.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velmemex.live.BR;
import com.velmemex.live.R;
import com.velmemex.live.databinding.LivePlayEavBinding;
import com.velmemex.live.viewmodel.LivePlayEavViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 课程评价页: arguments "CourseId" (the course evaluated) and "showTitle" (a title bar with back,
 * when shown as a page of its own).
 */
@Route(path = "/live/Eva")
public class LivePlayEavFragment extends BaseFragment<LivePlayEavBinding, LivePlayEavViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.live_play_eav;
    }

    @Override
    public int initVariableId() {
        return BR.livePlayEavViewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Without arguments an empty Bundle is read, giving showTitle false and CourseId 0, so the
        // title bar is hidden and the list is requested for course 0.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        binding.livePlayEavTitleRl.setVisibility(bundle.getBoolean("showTitle") ? View.VISIBLE : View.GONE);
        viewModel.getEvaluationList(bundle.getInt("CourseId"));
    }
}
