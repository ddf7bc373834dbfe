// Replacement for me.goldze.mvvmhabit (customised variant, not served): the view model of a BaseActivity / BaseFragment.
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.afollestad.materialdialogs.MaterialDialog;

import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * Asks its page for UI work through {@link UIChangeLiveData}, which BaseActivity and BaseFragment
 * observe.
 */
public class BaseViewModel extends AndroidViewModel {
    private final UIChangeLiveData uc = new UIChangeLiveData();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public UIChangeLiveData getUC() {
        return uc;
    }

    /**
     * Closes the page (its activity).
     */
    public void finish() {
        uc.finishEvent.setValue(null);
    }

    /**
     * Shows the "logged in on another device" dialog; each button runs the callback, which decides
     * whether to continue here or to sign in again.
     */
    public void reLoginDialog(MaterialDialog.SingleButtonCallback callback) {
        uc.reLoginEvent.setValue(callback);
    }

    public static final class UIChangeLiveData {
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<MaterialDialog.SingleButtonCallback> reLoginEvent = new SingleLiveEvent<>();
    }
}
