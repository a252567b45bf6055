/*
 * Wraps one int, set at construction and read back through a getter.
 */
package com.velvitra.videostatus;

public class IntHolder {

    int value;

    public IntHolder(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }

}
