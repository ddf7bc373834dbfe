package com.velmemex.course.viewModel.course;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.velmemex.base.utils.UserInfoUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;

/**
 * 练习: the school's section exam page, the signed-in user handed to it (its "getUserData"), and
 * the exam's state: "undone" until "KEY_SUBMIT_TEST_RESULT" (leaving the player) makes the page
 * submit the answers.
 */
public class CoursePracticeViewModel extends BaseViewModel {

    public ObservableField<String> url = new ObservableField<>();
    public final String userData;
    public ObservableField<String> testState = new ObservableField<>("undone");

    public CoursePracticeViewModel(@NonNull Application application) {
        super(application);
        JsonObject user = new JsonObject();
        user.addProperty("Token", UserInfoUtils.getToken());
        user.addProperty("UserId", UserInfoUtils.getUserId());
        userData = user.toString();
        Messenger.getDefault().register(this, "KEY_SUBMIT_TEST_RESULT", () -> testState.set("submit"));
    }
}
