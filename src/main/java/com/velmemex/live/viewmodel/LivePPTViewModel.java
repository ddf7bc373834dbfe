package com.velmemex.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The PPT tab's model; the tab only shows the slides page its fragment is given.
 */
public class LivePPTViewModel extends BaseViewModel {

    public LivePPTViewModel(@NonNull Application application) {
        super(application);
    }
}
