package example;

// The module's R class: OnEventsProcessor takes its package as the module's main package.
public final class R {
}
