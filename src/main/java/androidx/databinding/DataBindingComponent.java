package androidx.databinding;

/**
 * The app's binding component. Every @BindingAdapter here is static, so it needs no getters.
 */
public interface DataBindingComponent {
}
