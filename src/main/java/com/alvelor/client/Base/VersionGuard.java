/*
 * Holds check, a static method with an empty body that does nothing when called.
 */
package com.alvelor.client.Base;

public final class VersionGuard {
    // No-op.
    public static void check() {}
}
