/*
 * Binds the message detail view model to its layout through dirty-flag bits. Setters and
 * field-change callbacks set bits and request a rebind, and executeBindings then reads the view
 * model's three observable strings and its back command and pushes them to the views. Bits 0 to 2
 * stand for title, time and content, bit 3 for the view model and bit 4 for a full refresh. A new
 * view model updates every view, while one field's change updates only its own text view.
 */
package com.velmemex.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.home.BR;

public class MessageDetailActivityBindingImpl extends MessageDetailActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings finds five tagged views: the root layout and four text views. The private
     * constructor unpacks them by index.
     */
    public MessageDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MessageDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields watched: title, time and content. Array order
        // is 1 back, 2 title, 3 time and 4 content.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout-time tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.tvMessageBack.setTag(null);
        this.tvMessageContent.setTag(null);
        this.tvMessageTime.setTag(null);
        this.tvMessageTitle.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already matches every mask tested in
                // executeBindings (0x1f, 0x18, 0x19, 0x1a and 0x1c).
                mDirtyFlags = 0x10L;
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
        // Only the messageDetailViewModel id is accepted; any other id returns false and changes
        // nothing.
        if (BR.messageDetailViewModel == variableId) {
            setMessageDetailViewModel((com.velmemex.home.viewmodel.MessageDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageDetailViewModel(@Nullable com.velmemex.home.viewmodel.MessageDetailViewModel MessageDetailViewModel) {
        this.mMessageDetailViewModel = MessageDetailViewModel;
        synchronized(this) {
            // Bit 3 marks a new view model. Every apply mask in executeBindings includes it, so
            // all four views refresh.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.messageDetailViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is title, 1 is time and 2 is
        // content. Each slot maps to bit 1 shifted left by the slot number.
        switch (localFieldId) {
            case 0 :
                return onChangeField(0x1L, fieldId);
            case 1 :
                return onChangeField(0x2L, fieldId);
            case 2 :
                return onChangeField(0x4L, fieldId);
        }
        return false;
    }
    private boolean onChangeField(long flag, int fieldId) {
        // Only a whole-field change (BR._all, which ObservableField.set reports) marks the bit.
        // Any other field id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags under the lock, so changes that arrive during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velmemex.home.viewmodel.MessageDetailViewModel messageDetailViewModel = mMessageDetailViewModel;
        androidx.databinding.ObservableField<java.lang.String> messageDetailViewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> messageDetailViewModelTime = null;
        androidx.databinding.ObservableField<java.lang.String> messageDetailViewModelContent = null;
        java.lang.String messageDetailViewModelTitleGet = null;
        java.lang.String messageDetailViewModelTimeGet = null;
        java.lang.String messageDetailViewModelContentGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand messageDetailViewModelBackOnClick = null;

        // 0x1f covers every bit, so any change re-reads all three values. With a null view model,
        // the registrations are dropped and null is passed to the text views.
        if ((dirtyFlags & 0x1fL) != 0) {
                if (messageDetailViewModel != null) {
                    // read messageDetailViewModel.title, .time, .content
                    messageDetailViewModelTitle = messageDetailViewModel.title;
                    messageDetailViewModelTime = messageDetailViewModel.time;
                    messageDetailViewModelContent = messageDetailViewModel.content;
                    // read messageDetailViewModel.backOnClick
                    messageDetailViewModelBackOnClick = messageDetailViewModel.backOnClick;
                }
                // Re-registering on each pass moves the listeners to the current view model's
                // fields and drops those of a replaced one.
                updateRegistration(0, messageDetailViewModelTitle);
                updateRegistration(1, messageDetailViewModelTime);
                updateRegistration(2, messageDetailViewModelContent);
                if (messageDetailViewModelTitle != null) {
                    messageDetailViewModelTitleGet = messageDetailViewModelTitle.get();
                }
                if (messageDetailViewModelTime != null) {
                    messageDetailViewModelTimeGet = messageDetailViewModelTime.get();
                }
                if (messageDetailViewModelContent != null) {
                    messageDetailViewModelContentGet = messageDetailViewModelContent.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // The back command is rewired only for a new view model or a full refresh (bits 3 and
            // 4), because a field change cannot alter it.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvMessageBack, messageDetailViewModelBackOnClick, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Example: title.set sets bit 0, and 0x19 & 0x1 matches while 0x1a and 0x1c do not, so
            // only the title view is updated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageTitle, messageDetailViewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageTime, messageDetailViewModelTimeGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageContent, messageDetailViewModelContentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageDetailViewModel.title
        flag 1 (0x2L): messageDetailViewModel.time
        flag 2 (0x4L): messageDetailViewModel.content
        flag 3 (0x8L): messageDetailViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
