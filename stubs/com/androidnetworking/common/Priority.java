// Stand-in for the android-networking request Priority (accepted, not used for scheduling).
package com.androidnetworking.common;

/**
 * Has no IMMEDIATE constant, which the library's Priority has.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
