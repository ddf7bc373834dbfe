// Replacement for me.goldze.mvvmhabit (customised variant, not served): the view model of a list item.
package me.goldze.mvvmhabit.base;

import androidx.annotation.NonNull;

/**
 * Holds the page's view model, which the item reports to.
 */
public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}
