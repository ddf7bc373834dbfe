/*
 * Loads the practice page into the web view by setting the view model's url, which the binding
 * then applies. A URL given through setWebViewUrl is always kept in the field and goes to
 * viewModel.url at once only when a view model already exists. initData sets whatever is stored,
 * so an early URL is not lost.
 */
package com.velmemex.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velmemex.course.BR;
import com.velmemex.course.R;
import com.velmemex.course.databinding.FragmentCoursePracticeBinding;
import com.velmemex.course.viewModel.course.CoursePracticeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * The course player's practice tab: the school's section exercise page. The page is kept until the
 * view exists and loaded then.
 */
public class CoursePracticeFragment extends BaseFragment<FragmentCoursePracticeBinding, CoursePracticeViewModel> {
    private String url;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_course_practice;
    }

    @Override
    public int initVariableId() {
        return BR.practiceViewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Sets null when no URL was given before this point.
        viewModel.url.set(url);
    }

    public void setWebViewUrl(String url) {
        this.url = url;
        if (viewModel != null) {
            viewModel.url.set(url);
        }
    }
}
