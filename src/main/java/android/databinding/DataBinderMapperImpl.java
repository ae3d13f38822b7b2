package android.databinding;

/**
 * Entry mapper that DataBindingUtil instantiates by name; the data binding compiler would
 * generate it. It delegates to the app's mapper, which brings in the adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zaltevia.app.DataBinderMapperImpl());
    }
}
