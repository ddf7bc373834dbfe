/*
 * Adapts a list of course wares into a two-level expandable list. Each ware is a group row showing
 * its name and an arrow that points down while the group is expanded, and each of its course
 * sections is a child row. A child row shows either a play image or a maintenance label, depending
 * on whether the section has video. When the section has a nonzero start and end time, the row
 * also shows a learning-time line built by getLimitLearnTime. The one section set through
 * setSelectedPosition is drawn in the theme color with a play or pause image chosen by the playing
 * flag; every other section uses the title bar text color.
 */
package com.velmemex.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmemex.base.bean.CourseWareBean;
import com.velmemex.course.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseCatalogAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Stored by reference, not copied: group and child positions index straight into this list, so
     * the caller must refresh the adapter after changing it.
     */
    private final List<CourseWareBean.WareModel> models;
    /**
     * With -1 in both positions no row matches, so until setSelectedPosition runs every section is
     * drawn unselected.
     */
    private int checkedGroupPosition = -1;
    private int checkedChildPosition = -1;
    private boolean isPlaying;
    /**
     * "学习时间：%s至%s"
     */
    private static final String FORMAT_VALID_LEARN_TIME = "学习时间：%s至%s";


    public CourseCatalogAdapter(Context mContext, List<CourseWareBean.WareModel> models) {
        this.models = models;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return models.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null ware counts as a group with no children; the other lookups index models directly
        // and make no such check.
        return models.get(groupPosition) == null ? 0 : models.get(groupPosition).getCourseSectionList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return models.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return models.get(groupPosition).getCourseSectionList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return models.get(groupPosition).getWareId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return models.get(groupPosition).getCourseSectionList().get(childPosition).getSectionId();
    }

    @Override
    public boolean hasStableIds() {
        // Returning true tells the list that ware ids and section ids stay attached to the same
        // rows across data changes, so it may track rows by id rather than by position.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Views are inflated and looked up into a holder only when the list has no recycled view;
        // a recycled view reuses its tagged holder, so every value the row shows must be set again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_play_chapter, parent, false);
            holder = new GroupViewHolder();
            holder.chapterName = convertView.findViewById(R.id.chapter_name);
            holder.arrowImage = convertView.findViewById(R.id.chapter_right_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.chapterName.setText(models.get(groupPosition).getWareName());
        // The arrow is set on every bind because a recycled row may come from a group that was in
        // the other expanded state.
        if (isExpanded) {
            holder.arrowImage.setImageResource(R.mipmap.course_chapter_arrow_down);
        } else {
            holder.arrowImage.setImageResource(R.mipmap.course_chapter_arrow_right);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_play_section, parent, false);
            holder = new ChildViewHolder();
            holder.newSectionImg = convertView.findViewById(R.id.section_is_new);
            holder.sectionName = convertView.findViewById(R.id.section_name);
            holder.playImg = convertView.findViewById(R.id.section_right_play_image);
            holder.maintain = convertView.findViewById(R.id.section_maintain);
            holder.validLearTime = convertView.findViewById(R.id.valid_learn_time);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The section is looked up again on each bind, so changes to the list appear once rows are
        // rebound.
        CourseWareBean.CourseSection courseSection = models.get(groupPosition).getCourseSectionList().get(childPosition);
        if (courseSection != null) {
            //如果有视频，显示播放标示，否则显示维护中
            if (courseSection.isHasVideo()) {
                holder.playImg.setVisibility(View.VISIBLE);
                holder.maintain.setVisibility(View.GONE);
            } else {
                holder.playImg.setVisibility(View.GONE);
                holder.maintain.setVisibility(View.VISIBLE);
            }

            // Both coordinates must match, because the same child index occurs in every group.
            // Each view touched in this branch is also set in the else branch, so a recycled row
            // never keeps the other state's color or image.
            if (checkedGroupPosition == groupPosition && checkedChildPosition == childPosition) {
                holder.sectionName.setTextColor(mContext.getResources().getColor(R.color.main_theme_color));
                if (isPlaying) {
                    holder.playImg.setImageResource(R.mipmap.course_section_play);
                } else {
                    holder.playImg.setImageResource(R.mipmap.course_chapter_pause);
                }
                // Both times must be nonzero for the line to show; for example, start 0 with end
                // 3600 hides it, and getLimitLearnTime would return an empty string for that input
                // anyway.
                if (courseSection.getLimitStartTime() != 0 && courseSection.getLimitEndTime() != 0) {
                    String timeText = getLimitLearnTime(courseSection.getLimitStartTime(), courseSection.getLimitEndTime(), courseSection.getLimitDate());
                    holder.validLearTime.setText(timeText);
                    holder.validLearTime.setVisibility(View.VISIBLE);
                    holder.validLearTime.setTextColor(mContext.getResources().getColor(R.color.main_theme_color));
                } else {
                    holder.validLearTime.setVisibility(View.GONE);
                }
            } else {
                holder.sectionName.setTextColor(mContext.getResources().getColor(R.color.main_title_bar_text_color));
                holder.playImg.setImageResource(R.mipmap.course_section_play);
                if (courseSection.getLimitStartTime() != 0 && courseSection.getLimitEndTime() != 0) {
                    String timeText = getLimitLearnTime(courseSection.getLimitStartTime(), courseSection.getLimitEndTime(), courseSection.getLimitDate());
                    holder.validLearTime.setText(timeText);
                    holder.validLearTime.setVisibility(View.VISIBLE);
                    holder.validLearTime.setTextColor(mContext.getResources().getColor(R.color.main_title_bar_text_color));
                } else {
                    holder.validLearTime.setVisibility(View.GONE);
                }
            }

            //节名称
            holder.sectionName.setText(courseSection.getSectionName());
        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView chapterName;
        ImageView arrowImage;

    }

    static class ChildViewHolder {
        ImageView newSectionImg;
        TextView sectionName;//节名
        TextView maintain;//维护中
        TextView validLearTime;//有效学习时间
        ImageView playImg;//播放标示
    }

    /**
     * 获取有效学习时间
     */
    private String getStringTimeDuration(int time1, int time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date1 = new Date(time1 * 1000L);
        Date date2 = new Date(time2 * 1000L);
        return sdf.format(date1) + "##" + sdf.format(date2);
    }

    /**
     * 获取有效学习时间 服务器时间是秒 需要*1000 换成毫秒
     */
    public String getLimitLearnTime(int startTime, int endTime, String limitDate) {
        // Returns an empty string when either time is 0 or the window runs backwards, for example
        // start 7200 with end 3600.
        if (startTime == 0 || endTime == 0 || startTime > endTime) {
            return "";
        }
        String showTime1 = "null";
        String showTime2 = "null";
        if (TextUtils.isEmpty(limitDate)) {//没有日期就不显示年月日
            // With no date, the window is shown as daily: the start gets the 每天 prefix, and both
            // times show only hour and minute in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // Multiplying by the long literal 1000L widens to long first, so second counts above
            // about 2.1 million do not overflow int.
            Date date1 = new Date(startTime * 1000L);
            Date date2 = new Date(endTime * 1000L);
            showTime1 = "每天" + sdf.format(date1);
            showTime2 = sdf.format(date2);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            Date date1 = new Date(startTime * 1000L);
            Date date2 = new Date(endTime * 1000L);
            showTime1 = sdf.format(date1);
            showTime2 = sdf.format(date2);
            //2019年09月24日 10:00 去掉前12位只保留 10:00
            showTime2 = showTime2.substring(12);
        }
        // For a dateless window the result reads 学习时间：每天HH:mm至HH:mm, with the two formatted times
        // substituted.
        return String.format(FORMAT_VALID_LEARN_TIME, showTime1, showTime2);
    }


    /**
     * 设置哪个节是选中的
     *
     * @param groupPosition
     * @param childPosition
     * @param play
     */
    public void setSelectedPosition(int groupPosition, int childPosition, boolean play) {
        // Only stores the selection; rows repaint with it when the list rebinds them, for example
        // after notifyDataSetChanged on this adapter.
        checkedGroupPosition = groupPosition;
        checkedChildPosition = childPosition;
        isPlaying = play;
    }
}
