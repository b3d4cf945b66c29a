// Stand-in for the missing part of the photo-editor SDK: what the event accessors are given.
package ly.img.android.sdk.models;

import ly.img.android.sdk.models.state.manager.StateHandler;

public interface EventSetInterface {
    void setHandler(StateHandler handler, boolean[] initStates);
}
