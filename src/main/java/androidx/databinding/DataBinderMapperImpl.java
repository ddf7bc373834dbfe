package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil creates: it holds each module's mapper and,
 * through their collectDependencies, the libraries' ones.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.velmemex.base.DataBinderMapperImpl());
    addMapper(new com.velmemex.live.DataBinderMapperImpl());
    addMapper(new com.velmemex.course.DataBinderMapperImpl());
    addMapper(new com.velmemex.home.DataBinderMapperImpl());
    addMapper(new com.velmemex.res.DataBinderMapperImpl());
  }
}
