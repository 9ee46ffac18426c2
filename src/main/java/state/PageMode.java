/*
 * Enumerates the two page modes, single and double.
 */
package state;

public enum PageMode { SINGLE, DOUBLE }
