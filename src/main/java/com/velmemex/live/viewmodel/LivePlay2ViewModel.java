/*
 * Turns data-bound clicks into calls on one OnActionClickListener set by the page. Every command
 * checks for a listener, so clicks before setOnActionClickListener, or after it is set to null, do
 * nothing. The four tab commands are built by viewPageCommand and differ only in the page index
 * they pass.
 */
package com.velmemex.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * The live page's bar and tab clicks, handed to the page through OnActionClickListener.
 * visibility shows the control bar, isAudition the audition mark.
 */
public class LivePlay2ViewModel extends BaseViewModel {

    public interface OnActionClickListener {
        void fullScreen();

        void viewPage(int position);

        void back();

        void share();
    }

    public ObservableBoolean isAudition = new ObservableBoolean(false);
    public ObservableBoolean visibility = new ObservableBoolean(false);
    private OnActionClickListener mListener;

    public LivePlay2ViewModel(@NonNull Application application) {
        super(application);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    /**
     * The lambdas read mListener when clicked, not when built, so a listener set after
     * construction still receives clicks.
     */
    public BindingCommand backClick = new BindingCommand(() -> {
        if (mListener != null) mListener.back();
    });

    public BindingCommand shareClick = new BindingCommand(() -> {
        if (mListener != null) mListener.share();
    });

    public BindingCommand fullScreenClick = new BindingCommand(() -> {
        if (mListener != null) mListener.fullScreen();
    });

    /**
     * These indices are what viewPage receives; for example, tapping chat calls viewPage(2), and
     * tapping PPT calls viewPage(3).
     */
    public BindingCommand askClick = viewPageCommand(0);
    public BindingCommand courseClick = viewPageCommand(1);
    public BindingCommand chatClick = viewPageCommand(2);
    public BindingCommand pptClick = viewPageCommand(3);

    /**
     * The final position is captured by the lambda, giving each command its own fixed index.
     */
    private BindingCommand viewPageCommand(final int position) {
        return new BindingCommand(() -> {
            if (mListener != null) mListener.viewPage(position);
        });
    }
}
