// Stand-in for the missing part of the photo-editor SDK: the chosen overlay.
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.state.manager.Settings;

public class OverlaySettings extends Settings<OverlaySettings.Event> {
    public enum Event {
        BACKDROP
    }

    public OverlaySettings() {
        super(Event.class);
    }

    public OverlayConfigInterface getOverlayConfig() {
        return OverlayConfig.NON_BACKDROP;
    }
}
