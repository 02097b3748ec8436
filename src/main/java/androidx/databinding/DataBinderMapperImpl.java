package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up by name. It holds the app's mapper, which brings in
 * the mappers of the libraries it depends on (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torrivo.geologist.DataBinderMapperImpl());
  }
}
