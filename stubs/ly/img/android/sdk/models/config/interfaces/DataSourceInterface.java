// Stand-in for the missing part of the photo-editor SDK: marks items a list can show.
package ly.img.android.sdk.models.config.interfaces;

public interface DataSourceInterface<T> {
}
