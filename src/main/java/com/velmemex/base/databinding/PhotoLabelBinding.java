/*
 * Holds the photo label's app icon view and the FaceRecognitionViewModel under the variable
 * faceNewViewModel; this class only stores the model, and an implementing subclass's setter
 * decides how it reaches the view.
 */
package com.velmemex.base.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.viewModel.FaceRecognitionViewModel;

public abstract class PhotoLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppIcon;

  /**
   * Read back only through getFaceNewViewModel and set only through the abstract setter.
   */
  @Bindable
  protected FaceRecognitionViewModel mFaceNewViewModel;

  protected PhotoLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAppIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppIcon = ivAppIcon;
  }

  public abstract void setFaceNewViewModel(@Nullable FaceRecognitionViewModel faceNewViewModel);

  @Nullable
  public FaceRecognitionViewModel getFaceNewViewModel() {
    return mFaceNewViewModel;
  }
}
