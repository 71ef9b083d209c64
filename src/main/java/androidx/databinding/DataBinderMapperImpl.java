package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads (written as data binding's generator writes it): the
 * app module's mapper, which brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cloud.stream.DataBinderMapperImpl());
    }
}
