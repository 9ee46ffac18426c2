/*
 * Enumerates a resource's load lifecycle: idle, started, ready or error.
 */
package state;

public enum LoadState {
    IDLE,
    STARTED,
    READY,
    ERROR
}
