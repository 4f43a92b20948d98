package com.lansarix.polyart.bean;

/**
 * Event that carries a single path string, which is set only by the constructor.
 */
public class EventBusDatePix {
    private String path;
    public EventBusDatePix(String path) {
        this.path = path;
    }
    public String getPath() {
        return path;
    }
}
