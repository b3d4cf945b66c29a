// Stand-in for the missing part of the photo-editor SDK: what an editor screen gives its views.
package ly.img.android.ui.activities;

import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.StateHandler;

public interface ImgLyContext {
    PESDKConfig getConfig();

    ImgLyIntent getImgLyIntent();

    StateHandler getStateHandler();
}
