/*
 * A one-method Java interface, so Kotlin callers can pass a lambda.
 */
package listener;

/**
 * Told when a ScaleTarget has reached the scale it was given.
 */
public interface ScaleListener {
    void onDone();
}
