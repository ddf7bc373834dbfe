/*
 * Concrete catalog binding: it finds four views through the id table and keeps the catalog view
 * model, but has nothing to refresh, so executeBindings only clears the dirty flags. The
 * constructor maps the views, tags the root and calls invalidateAll, which schedules a first pass.
 * hasPendingBindings stays true from then until executeBindings runs.
 */
package com.velmemex.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.course.BR;
import com.velmemex.course.R;

public class FragmentCourseCatalogBindingImpl extends FragmentCourseCatalogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-index table for mapBindings: the three views with ids land at indices 1 to 3, and
        // index 0 is the root LinearLayout, which gives the count of 4 the constructor passes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.course_evaluation_rl, 1);
        sViewsWithIds.put(R.id.course_download_mode_rl, 2);
        sViewsWithIds.put(R.id.course_catalog_expandable_list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCourseCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCourseCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the layout observes no observable values, so onFieldChange never has
        // work to do.
        super(bindingComponent, root, 0
            , (android.widget.ExpandableListView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1, the invalidate-all flag, is set, and it replaces any earlier flags
                // instead of adding to them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows the value was not taken.
        if (BR.catalogViewModel == variableId) {
            setCatalogViewModel((com.velmemex.course.viewModel.course.CourseCatalogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCatalogViewModel(@Nullable com.velmemex.course.viewModel.course.CourseCatalogViewModel CatalogViewModel) {
        // Only stores the reference: executeBindings reads nothing from it, so no flag is set and
        // no rebind is requested.
        this.mCatalogViewModel = CatalogViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a flag set by another thread after
            // this point is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): catalogViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
