// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which is not served and reports to
// Adjust's servers: it keeps the SDK's state and the events it would send, in memory. No
// attribution comes back, so the device's Adjust id stays unknown (null).
package com.adjust.sdk;

/**
 * Empty here; the SDK's class carries tracker, network and campaign fields.
 */
public class AdjustAttribution {}
