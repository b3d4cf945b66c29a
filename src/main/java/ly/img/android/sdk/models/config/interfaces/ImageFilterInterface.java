/*
 * Contract for an image filter that serves AbstractConfig.BindData as a data source, with calls to
 * preload, unload and release its LUT and to render a Bitmap or an Allocation at a given
 * intensity.
 */
package ly.img.android.sdk.models.config.interfaces;

import android.graphics.Bitmap;

import android.renderscript.Allocation;

import ly.img.android.sdk.models.config.AbstractConfig;

public interface ImageFilterInterface extends DataSourceInterface<AbstractConfig.BindData> {
    void preloadLut();

    void unloadLut();

    void release();

    Bitmap renderImage(Bitmap source, float intensity, boolean canChangeOriginal);

    boolean hasIntensityConfig();

    Allocation renderImage(Allocation source, float intensity, boolean canChangeOriginal);
}
