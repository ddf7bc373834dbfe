/*
 * Concrete binding for live_play_chat that finds the layout's views by id and hands them to the
 * base class. Construction maps the tree into a seven-slot array, with the root at slot 0 and the
 * six views with ids at slots 1 to 6. It then marks the binding dirty and requests a rebind. No
 * expression in the layout reads the view model, so storing one changes nothing on screen, and
 * executeBindings only takes and clears the dirty flags under the instance lock.
 */
package com.velmemex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.BR;
import com.velmemex.live.R;

public class LivePlayChatBindingImpl extends LivePlayChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the ids take slots 1 to 6 in the order the base constructor expects.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_chat_member_tv, 1);
        sViewsWithIds.put(R.id.live_chat_top_tv, 2);
        sViewsWithIds.put(R.id.live_chat_rv, 3);
        sViewsWithIds.put(R.id.live_chat_no_live_tv, 4);
        sViewsWithIds.put(R.id.live_chat_et, 5);
        sViewsWithIds.put(R.id.live_chat_send_tv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LivePlayChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LivePlayChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange
        // never has anything to report.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the invalidate bit and requests a rebind, so executeBindings runs once after
        // creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.livePlayChatViewModel == variableId) {
            setLivePlayChatViewModel((com.velmemex.live.viewmodel.LivePlayChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model: it raises no dirty bit, sends no notification and requests no rebind.
     * This matches executeBindings having nothing to apply from the model.
     */
    public void setLivePlayChatViewModel(@Nullable com.velmemex.live.viewmodel.LivePlayChatViewModel LivePlayChatViewModel) {
        this.mLivePlayChatViewModel = LivePlayChatViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): livePlayChatViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
