/*
 * Annotates onChanged as the handler for the ExampleState_CHANGED event.
 */
package example;

import ly.img.sdk.android.annotations.OnEvent;

public class ExampleView {
    @OnEvent(value = ExampleState.ExampleState_CHANGED)
    void onChanged(ExampleState state) {
    }
}
