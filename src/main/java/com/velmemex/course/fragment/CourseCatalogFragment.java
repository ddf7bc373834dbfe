/*
 * Shows a course's wares as an expandable list of sections and passes taps to the host activity
 * through ActionListener, which onAttach takes from the activity. initCatalog must run first: it
 * builds the adapter, installs the child-click handler and may preselect a section, and the update
 * methods then reuse that adapter. lastGroupPosition and lastChildPosition hold the current
 * section. A tap on that section toggles playback, a tap elsewhere changes section, and each path
 * redraws the adapter's highlight with the listener's playing state.
 */
package com.velmemex.course.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmemex.base.bean.CourseWareBean;
import com.velmemex.course.BR;
import com.velmemex.course.R;
import com.velmemex.course.adapter.CourseCatalogAdapter;
import com.velmemex.course.databinding.FragmentCourseCatalogBinding;
import com.velmemex.course.viewModel.course.CourseCatalogViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

public class CourseCatalogFragment extends BaseFragment<FragmentCourseCatalogBinding, CourseCatalogViewModel> {

    /**
     * Each initCatalog call appends its list here, so repeated calls build up entries.
     */
    final List<CourseWareBean.WareModel> modelList = new ArrayList<>();
    private CourseCatalogAdapter catalogAdapter;

    /**
     * -1 means no section is chosen yet, so the first tap on any row counts as a section change.
     */
    private int lastGroupPosition = -1;
    private int lastChildPosition = -1;
    /**
     * It is built with no Looper argument, so it posts to the Looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler();
    private boolean isForbidClick = false;
    private static final long FORBID_CLICK_TIME_INTERVAL = 1000;
    /**
     * Reopens taps once FORBID_CLICK_TIME_INTERVAL has passed since the last accepted tap.
     */
    private Runnable forbidRunnable = () -> isForbidClick = false;

    private ActionListener actionListener;

    @SuppressWarnings({"AlibabaLowerCamelCaseVariableNaming", "AlibabaAvoidManuallyCreateThread"})
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_course_catalog;
    }

    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    @Override
    public int initVariableId() {
        return BR.catalogViewModel;
    }

    @Override
    public void initData() {
        super.initData();

        binding.courseEvaluationRl.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.goCourseEvaluation();
            }
        });
        binding.courseDownloadModeRl.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.goCourseDownloadMode();
            }
        });
    }

    public void setDownloadModeVisibility(boolean isShow) {
        if (isShow) {
            binding.courseDownloadModeRl.setVisibility(View.VISIBLE);
        } else {
            binding.courseDownloadModeRl.setVisibility(View.GONE);
        }
    }

    public void initCatalog(List<CourseWareBean.WareModel> wareList, int selectedWareId, int selectSectionId) {
        modelList.addAll(wareList);
        catalogAdapter = new CourseCatalogAdapter(getActivity(), wareList);

        binding.courseCatalogExpandableList.setGroupIndicator(null);
        binding.courseCatalogExpandableList.setAdapter(catalogAdapter);
        binding.courseCatalogExpandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // After an accepted tap, any tap in the next 1000 ms is dropped, and returning false
            // reports it as not handled.
            if (isForbidClick) {
                KLog.e("防暴力点击");
                return false;
            }
            isForbidClick = true;
            handler.postDelayed(forbidRunnable, FORBID_CLICK_TIME_INTERVAL);

            // Tapping the row that is already selected toggles play/pause instead of reloading the
            // section.
            if (lastGroupPosition == groupPosition && lastChildPosition == childPosition) {
                actionListener.playPauseVideo();
            } else {
                lastGroupPosition = groupPosition;
                lastChildPosition = childPosition;
                actionListener.changeSection(groupPosition, childPosition);
            }

            if (catalogAdapter != null) {
                catalogAdapter.setSelectedPosition(groupPosition, childPosition, actionListener.playerIsPlaying());
                catalogAdapter.notifyDataSetChanged();
            }
            return true;
        });

        // A zero for either id means no preselection, so nothing is expanded or reported.
        if (selectedWareId != 0 && selectSectionId != 0) {
            int groupPosition = 0;
            int childPosition = 0;

            // The loops have no break, so the last matching ware and section win, and indexOf then
            // gives the first element equal to the match. If the ware is not found, both positions
            // stay 0; if only the section is missing, the child stays 0.
            for (CourseWareBean.WareModel wareModel : wareList) {
                if (wareModel.getWareId() == selectedWareId) {
                    groupPosition = wareList.indexOf(wareModel);

                    for (CourseWareBean.CourseSection section : wareModel.getCourseSectionList()) {
                        if (selectSectionId == section.getSectionId()) {
                            childPosition = wareModel.getCourseSectionList().indexOf(section);
                        }
                    }
                }
            }

            lastGroupPosition = groupPosition;
            lastChildPosition = childPosition;
            // The group is expanded so its child row exists to be selected and scrolled to.
            binding.courseCatalogExpandableList.expandGroup(groupPosition);
            binding.courseCatalogExpandableList.setSelectedChild(groupPosition, childPosition, true);
            actionListener.changeSection(groupPosition, childPosition);
            catalogAdapter.setSelectedPosition(groupPosition, childPosition, actionListener.playerIsPlaying());
            catalogAdapter.notifyDataSetChanged();

            int scrollPosition = getScrollPosition(groupPosition, childPosition);
            binding.courseCatalogExpandableList.smoothScrollToPosition(scrollPosition);
        }

    }

    /**
     * Redraws the highlight at the stored section, asking the listener whether the player is
     * playing. Does nothing before initCatalog.
     */
    public void updateCurrentPlayState() {
        if (catalogAdapter != null) {
            catalogAdapter.setSelectedPosition(lastGroupPosition, lastChildPosition, actionListener.playerIsPlaying());
            catalogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as updateCurrentPlayState, but the caller supplies the playing flag.
     */
    public void updatePlayStateByManual(boolean playing) {
        if (catalogAdapter != null) {
            catalogAdapter.setSelectedPosition(lastGroupPosition, lastChildPosition, playing);
            catalogAdapter.notifyDataSetChanged();
        }
    }

    public void updatePlayState(int groupPosition, int childPosition) {
        // Only the group index is range-checked. The stored positions change only when the check
        // passes, so an out-of-range group leaves the selection as it was.
        if (groupPosition < catalogAdapter.getGroupCount()) {
            binding.courseCatalogExpandableList.expandGroup(groupPosition);
            binding.courseCatalogExpandableList.setSelectedChild(groupPosition, childPosition, true);
            actionListener.changeSection(groupPosition, childPosition);
            catalogAdapter.setSelectedPosition(groupPosition, childPosition, actionListener.playerIsPlaying());
            catalogAdapter.notifyDataSetChanged();

            int scrollPosition = getScrollPosition(groupPosition, childPosition);
            binding.courseCatalogExpandableList.smoothScrollToPosition(scrollPosition);
            lastGroupPosition = groupPosition;
            lastChildPosition = childPosition;
        }
    }

    // Flat list position: one row per preceding group header plus the children of expanded groups
    private int getScrollPosition(int groupPosition, int childPosition) {
        // Example: group 0 is expanded with 3 children, group 1 is collapsed, and the target is
        // group 2, child 1. The loop gives 1+3, then +1 = 5; adding 1 for group 2's header and 1
        // for the child gives 7.
        int positon = 0;
        for (int i = 0; i < groupPosition; i++) {
            positon = positon + 1;
            if (binding.courseCatalogExpandableList.isGroupExpanded(i)) {
                positon = positon + catalogAdapter.getChildrenCount(i);
            }

        }
        return positon + 1 + childPosition;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ActionListener, or this cast throws ClassCastException.
        actionListener = (ActionListener) getActivity();
    }

    /**
     * Callbacks the host activity implements: the list reports section changes and play/pause
     * toggles, and reads the player state to draw the highlight.
     */
    public interface ActionListener {
        void changeSection(int groupPosition, int childPosition);

        void goCourseEvaluation();

        void goCourseDownloadMode();

        void setCurrentSectionInfo(int beforeWareId, int beforeSectionId, boolean isQuick);

        void playPauseVideo();

        boolean playerIsPlaying();
    }

}
