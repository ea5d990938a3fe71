/*
 * Adds the app module's own binding mapper, so lookups through this merged mapper also find the
 * app's layouts.
 */
package androidx.databinding;

/** The app-level mapper DataBindingUtil loads by name (what the data-binding compiler generates). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new io.nekohasekai.sagernet.DataBinderMapperImpl());
    }
}
