/*
 * Holds the event name that ExampleView's handler listens for.
 */
package example;

public class ExampleState {
    public static final String ExampleState_CHANGED = "ExampleState_CHANGED";
}
