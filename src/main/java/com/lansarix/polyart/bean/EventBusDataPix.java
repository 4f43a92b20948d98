/*
 * Immutable holder of a single path string, set once in the constructor.
 */
package com.lansarix.polyart.bean;

public class EventBusDataPix {
    private String path;
    public EventBusDataPix(String path) {
        this.path = path;
    }
    public String getPath() {
        return path;
    }
}
