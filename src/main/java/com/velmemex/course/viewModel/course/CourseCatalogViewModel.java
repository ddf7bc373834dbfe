package com.velmemex.course.viewModel.course;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * View model of the course catalog tab; the catalog's rows are driven by the fragment.
 */
public class CourseCatalogViewModel extends BaseViewModel {

    public CourseCatalogViewModel(@NonNull Application application) {
        super(application);
    }
}
