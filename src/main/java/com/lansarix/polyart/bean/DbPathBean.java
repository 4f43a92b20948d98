/*
 * Carries one stored layer path: the owning picture's pid and pType, the path string, and for
 * full-layer rows also color, transform, viewBox and blockId. PolyDatabase fills it from
 * svgData-shaped or allSvgData-shaped tables and builds insert values from it. Equality and
 * hashing use only pid, pType and path, so two beans for the same path of the same picture match
 * in sets and list lookups even when their colors differ.
 */
package com.lansarix.polyart.bean;

import java.io.Serializable;
import java.util.Objects;

public class DbPathBean implements Serializable {
    private int pid;
    private int pType;
    private String path;
    private String color;
    private String transform;
    private String viewBox;
    private int blockId;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTransform() {
        return transform;
    }

    public void setTransform(String transform) {
        this.transform = transform;
    }

    public String getViewBox() {
        return viewBox;
    }

    public void setViewBox(String viewBox) {
        this.viewBox = viewBox;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DbPathBean) {
            DbPathBean item = (DbPathBean) o;
            // This bean's path must be non-null because path.equals is called on it; a null path
            // on the other bean just gives false.
            return this.pid == item.pid && this.pType == item.pType
                    && this.path.equals(item.path);
        } else {
            // Any object that is not a DbPathBean falls back to Object identity, which is always
            // false here.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(pid, pType, path);
    }
}
