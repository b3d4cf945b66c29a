package ly.img.sdk.android.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that OnEventsProcessor calls from the class's generated event accessor. The
 * events are named by constants whose field names are the event names, e.g.
 * {@code @OnEvent(value = {Events.ProgressState_EXPORT_START})}; only the written
 * {@code value = ...} form is read.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnEvent {
    String[] value();

    /** Milliseconds to wait, restarted by every event, before the call; 0 calls at once. */
    int triggerDelay() default 0;

    /** When false, the method is also called when its events' state is reverted. */
    boolean ignoreReverts() default false;

    /** When true, the method is called on add() if one of its events has already happened. */
    boolean doInitCall() default true;
}
