/*
 * Upload space kinds, each carrying the number sent to the backend.
 */
package com.qianfan.qfim.qiniu.uploadtoken;

public enum SpaceType {
    PUBLIC(1), PRIVATE(2);

    private final int value;

    SpaceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
