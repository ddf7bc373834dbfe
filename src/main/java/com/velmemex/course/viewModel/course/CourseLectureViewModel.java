package com.velmemex.course.viewModel.course;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 讲义: the current section's lecture page, loaded in the web view.
 */
public class CourseLectureViewModel extends BaseViewModel {

    public ObservableField<String> url = new ObservableField<>();

    public CourseLectureViewModel(@NonNull Application application) {
        super(application);
    }
}
