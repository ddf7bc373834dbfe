/*
 * Shows a course's details: the course bean from the fragment arguments goes to the view model,
 * and its description is wrapped in an HTML page and loaded into a WebView. onStop turns off
 * JavaScript in that WebView. onDestroy detaches and destroys the WebView before the fragment's
 * own teardown.
 */
package com.velmemex.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.velmemex.course.BR;
import com.velmemex.course.R;
import com.velmemex.course.bean.CourseInfoBean;
import com.velmemex.course.databinding.CourseDetailFragmentBinding;
import com.velmemex.course.viewModel.CourseDetailViewModel;
import com.umeng.socialize.utils.Log;

import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseFragment;

public class CourseDetailFragment extends BaseFragment<CourseDetailFragmentBinding, CourseDetailViewModel> {
    /**
     * Starts as an empty bean, so initData still runs when the fragment has no arguments bundle.
     */
    private CourseInfoBean mCourseInfo = new CourseInfoBean();

    @SuppressWarnings({"AlibabaLowerCamelCaseVariableNaming", "AlibabaAvoidManuallyCreateThread"})
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.course_detail_fragment;
    }

    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    @Override
    public int initVariableId() {
        return BR.courseDetailViewModel;
    }

    @Override
    public void initParam() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the bundle lacks the key, getParcelable returns null, and initData then skips
            // both the view model and the WebView.
            mCourseInfo = arguments.getParcelable("KEY_COURSE_INFO");
        }
    }

    @Override
    public void initData() {
        super.initData();

        if (mCourseInfo != null) {
            viewModel.setCourseInfo(mCourseInfo);

            // With a null base URL, relative links in the description have nothing to resolve
            // against. A null description is concatenated as the text null.
            binding.courseIntroduce.loadDataWithBaseURL(null, getHtmlData(mCourseInfo.getCourseDesc()), "text/html", "utf-8", null);
        }

    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the screen width and blocks zoom. The style scales
        // images down to the view width and wraps long link text.
        return "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1, user-scalable=no\">" +
                " <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
                " <style>img{max-width: 100%; width:auto; height:auto!important;} a{word-wrap:break-word;}</style>" +
                "</head>" +
                "<body style=\"margin: 0;\">" +
                bodyHTML +
                "</body></html>";
    }

    @Override
    public CourseDetailViewModel initViewModel() {
        // The view model also gets the binding. requireNonNull throws if the fragment is not
        // attached to an activity.
        return new CourseDetailViewModel(Objects.requireNonNull(getActivity()).getApplication(), binding);
    }

    @Override
    public void onDestroy() {
        if (binding.courseIntroduce != null) {
            // The WebView is hidden and removed from its parent first, so destroy runs on a view
            // no longer in the layout. A failure from destroy is logged, not thrown.
            binding.courseIntroduce.setVisibility(View.GONE);
            ViewParent parent = binding.courseIntroduce.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(binding.courseIntroduce);
            }
            binding.courseIntroduce.stopLoading();
            binding.courseIntroduce.getSettings().setJavaScriptEnabled(false);
            binding.courseIntroduce.clearHistory();
            binding.courseIntroduce.removeAllViews();
            try {
                binding.courseIntroduce.destroy();
            } catch (Throwable ex) {
                Log.e("webView销毁失败！", ex.toString());
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        binding.courseIntroduce.getSettings().setJavaScriptEnabled(false);
        super.onStop();
    }
}
