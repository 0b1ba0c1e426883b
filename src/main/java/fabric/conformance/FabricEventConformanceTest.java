/*
 * Immutable value holder for one conformance event: an action name, a success flag and an optional
 * message. Equality, hashing and the text form all use these three fields, so two events with the
 * same values behave as the same key in hash-based collections.
 */
package fabric.conformance;

import kotlin.jvm.internal.Intrinsics;

public final class FabricEventConformanceTest {

    private final String action;
    private final boolean success;
    private final String message;

    /**
     * The action must be non-null, and the Kotlin check throws at once if it is not; the message
     * may be null.
     */
    public FabricEventConformanceTest(String action, boolean success, String message) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.action = action;
        this.success = success;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        // A reference to itself is equal; otherwise all three fields must match, with null
        // messages counting as equal.
        if(this != other) {
            if(other instanceof FabricEventConformanceTest) {
                FabricEventConformanceTest result = (FabricEventConformanceTest)other;
                if(Intrinsics.areEqual(this.action, result.action) && this.success == result.success && Intrinsics.areEqual(this.message, result.message)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // For example, action "a" (hash 97), success true and a null message give (97*31+1)*31+0 =
        // 93248.
        int hash = (action != null?action.hashCode():0) * 31;
        hash = (hash + (success?1:0)) * 31;
        return hash + (message != null?message.hashCode():0);
    }

    @Override
    public String toString() {
        return "FabricEventConformanceTest(action=" + this.action + ", success=" + this.success + ", message=" + this.message + ")";
    }
}
