/*
 * Holds one vector layer's blockId, color, path data, transform and viewBox. Its fields match the
 * layer fields of DbPathBean, minus pid and pType, with pathData in place of path.
 */
package com.lansarix.polyart.bean;

import java.io.Serializable;

public class SvgBean implements Serializable {
    private int blockId;
    private String color;
    private String pathData;
    private String transform;
    private String viewBox;

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getViewBox() {
        return viewBox;
    }

    public void setViewBox(String viewBox) {
        this.viewBox = viewBox;
    }

    public String getTransform() {
        return transform;
    }

    public void setTransform(String transform) {
        this.transform = transform;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPathData() {
        return pathData;
    }

    public void setPathData(String pathData) {
        this.pathData = pathData;
    }
}
