/*
 * Abstract binding for the activity_face_recognition layout. It exposes the surface view, the
 * photo button and the auto-fit texture view as final fields, and holds the bound
 * FaceRecognitionViewModel. Every static inflate and bind overload ends in ViewDataBinding with
 * this layout id. The overloads without a component pass DataBindingUtil's default component. The
 * concrete subclass implements setFaceNewViewModel, which fills mFaceNewViewModel.
 */
package com.velmemex.base.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.R;
import com.velmemex.base.view.AutoFitTextureView;
import com.velmemex.base.viewModel.FaceRecognitionViewModel;

public abstract class ActivityFaceRecognitionBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView facingSurfaceView;

  @NonNull
  public final Button takePhoto;

  @NonNull
  public final AutoFitTextureView textureView;

  @Bindable
  protected FaceRecognitionViewModel mFaceNewViewModel;

  /**
   * The views arrive already located by the subclass, so these fields are set once and never
   * change.
   */
  protected ActivityFaceRecognitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SurfaceView facingSurfaceView, Button takePhoto, AutoFitTextureView textureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facingSurfaceView = facingSurfaceView;
    this.takePhoto = takePhoto;
    this.textureView = textureView;
  }

  public abstract void setFaceNewViewModel(@Nullable FaceRecognitionViewModel faceNewViewModel);

  @Nullable
  public FaceRecognitionViewModel getFaceNewViewModel() {
    return mFaceNewViewModel;
  }

  @NonNull
  public static ActivityFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root immediately or is only sized
    // against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceRecognitionBinding>inflateInternal(inflater, R.layout.activity_face_recognition, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller has to place the returned root view itself.
    return ViewDataBinding.<ActivityFaceRecognitionBinding>inflateInternal(inflater, R.layout.activity_face_recognition, null, false, component);
  }

  /**
   * Expects a view that was inflated from activity_face_recognition.
   */
  public static ActivityFaceRecognitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceRecognitionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFaceRecognitionBinding)bind(component, view, R.layout.activity_face_recognition);
  }
}
