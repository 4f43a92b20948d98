package com.lansarix.polyart.bean;

/**
 * Where a tapped view sits in its window, in pixels.
 */
public class ImageAttr {
    public int left;
    public int top;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}
