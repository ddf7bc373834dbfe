/*
 * Shows a course's evaluation form and submits it. getEvaluationList stores the course id and
 * refills observableList with a title row for each evaluation type, followed by one row for each
 * of that type's items; itemBinding picks the layout from each row's class. submitClick gathers
 * the marked item from every item row, in list order, and sends them with the stored course id.
 * getEvaluationList must therefore run first, because until then courseId is 0.
 */
package com.velmemex.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.live.BR;
import com.velmemex.live.R;
import com.velmemex.live.entity.EvaluationListEntity;
import com.velmemex.live.request.EvaluationListRequest;
import com.velmemex.live.request.EvaluationSubmitRequest;
import com.velmemex.live.service.LiveService;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 课程评价: the course's evaluation items under their type titles; submitting sends the marks.
 */
public class LivePlayEavViewModel extends BaseViewModel {

    public ObservableList<ItemViewModel<LivePlayEavViewModel>> observableList = new ObservableArrayList<>();
    /**
     * Title rows bind to evaluation_title_item; every other row is taken to be an item row and
     * binds to evaluation_item.
     */
    public ItemBinding<ItemViewModel<LivePlayEavViewModel>> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        if (item instanceof EvaluationTitleItemViewModel) {
            itemBinding.set(BR.evaluationTitleItemViewModel, R.layout.evaluation_title_item);
        } else {
            itemBinding.set(BR.evaluationItemViewModel, R.layout.evaluation_item);
        }
    });
    /**
     * The back button only closes the page.
     */
    public BindingCommand backClick = new BindingCommand(this::finish);
    public BindingCommand submitClick = new BindingCommand(this::commitEvaluation);

    private int courseId;

    public LivePlayEavViewModel(@NonNull Application application) {
        super(application);
    }

    public void getEvaluationList(int courseId) {
        // The id is stored before the request, so commitEvaluation uses it even if the list fails
        // to load.
        this.courseId = courseId;
        RetrofitClient.getInstance().create(LiveService.class)
                .getEvaluationList(new EvaluationListRequest(UserInfoUtils.getToken(), courseId))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<EvaluationListEntity>(this) {
                    @Override
                    public void onSuccess(EvaluationListEntity entity) {
                        // Clearing first keeps a reload from adding a second copy of every row.
                        observableList.clear();
                        for (EvaluationListEntity.EvaluationType type : entity.getTypeList()) {
                            // Two types with 3 and 2 items give 7 rows: a title, 3 items, a title
                            // and 2 items.
                            observableList.add(new EvaluationTitleItemViewModel(LivePlayEavViewModel.this, type.getTypeName()));
                            for (EvaluationListEntity.EvaluationItem item : type.getItemList()) {
                                observableList.add(new EvaluationItemViewModel(LivePlayEavViewModel.this, item));
                            }
                        }
                    }
                });
    }

    private void commitEvaluation() {
        List<EvaluationListEntity.EvaluationItem> items = new ArrayList<>();
        // Title rows are skipped, so the request holds only items, in the order they are shown.
        for (ItemViewModel<LivePlayEavViewModel> item : observableList) {
            if (item instanceof EvaluationItemViewModel) {
                items.add(((EvaluationItemViewModel) item).getMarkedItem());
            }
        }
        RetrofitClient.getInstance().create(LiveService.class)
                .commitEvaluation(new EvaluationSubmitRequest(UserInfoUtils.getToken(), courseId, items))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        // A successful submit only shows a toast; the list and the page stay as
                        // they are.
                        ToastUtils.showShort(R.string.evaluation_submit_success);
                    }
                });
    }
}
