// Replacement for me.goldze.mvvmhabit (customised variant, not served): an activity bound to its layout and view model.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.goldze.mvvmhabit.bus.Messenger;

/**
 * onCreate runs {@link #initParam()}, binds {@link #initContentView} with the view model under
 * {@link #initVariableId()}, then runs {@link #initData()} and {@link #initViewObservable()}.
 * The view model is {@link #initViewModel()}, or else the class's second type argument made by
 * the ViewModelProvider (constructor taking the Application).
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private int viewModelId;
    private MaterialDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        initParam();
        initViewDataBinding(savedInstanceState);
        observeUC(viewModel, this, this);
        initData();
        initViewObservable();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this).get(viewModelClass(getClass()));
        }
        binding.setVariable(viewModelId, viewModel);
    }

    /**
     * The second type argument of the class's generic superclass, else BaseViewModel.
     */
    static Class<? extends BaseViewModel> viewModelClass(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 1 && args[1] instanceof Class) {
                return ((Class<?>) args[1]).asSubclass(BaseViewModel.class);
            }
        }
        return BaseViewModel.class;
    }

    /**
     * Carries out what the view model asks for: closing the page, the re-login dialog.
     */
    static void observeUC(BaseViewModel viewModel, LifecycleOwner owner, Activity activity) {
        viewModel.getUC().finishEvent.observe(owner, v -> activity.finish());
        viewModel.getUC().reLoginEvent.observe(owner, callback -> new MaterialDialog.Builder(activity)
                .title("提示")
                .titleGravity(GravityEnum.CENTER)
                .content("您的账号已在其他设备登录")
                .theme(Theme.LIGHT)
                .positiveText("继续登录")
                .negativeText("重新登录")
                .buttonsGravity(GravityEnum.CENTER)
                .cancelable(false)
                .onAny(callback)
                .show());
    }

    /**
     * Binds the view model again, so the layout reads all its values anew.
     */
    public void refreshLayout() {
        if (viewModel != null) {
            binding.setVariable(viewModelId, viewModel);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content("加载中...")
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Opens {@link ContainerActivity} showing the fragment of that class name with the bundle as
     * its arguments.
     */
    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(ContainerActivity.BUNDLE, bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        Messenger.getDefault().unregister(viewModel);
        Messenger.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    /**
     * A view model made by the page itself; null lets the class's type argument decide.
     */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
