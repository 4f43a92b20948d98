/*
 * Describes one picture as a Serializable bean: id, type, preview and svg urls, charges, a local
 * preview int, bgStyle, viewType and a completion flag. Compared with DbPolyBean it has no state,
 * bgId or sonName, and adds charges, bgStyle and viewType. Every field has a getter and setter.
 */
package com.lansarix.polyart.bean;

import java.io.Serializable;

public class PolyBean implements Serializable {
    private int id;
    private int type;
    private String previewUrl;
    private String svgUrl;
    private int charges;
    private int localpreviewUrl;
    private int bgStyle;
    /**
     * Public as well as having accessors, so it can be read or written directly on the instance.
     */
    public int viewType;
    private int isCompelete;

    public int getIsCompelete() {
        return isCompelete;
    }

    public void setIsCompelete(int isCompelete) {
        this.isCompelete = isCompelete;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getBgStyle() {
        return bgStyle;
    }

    public void setBgStyle(int bgStyle) {
        this.bgStyle = bgStyle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLocalpreviewUrl() {
        return localpreviewUrl;
    }

    public void setLocalpreviewUrl(int localpreviewUrl) {
        this.localpreviewUrl = localpreviewUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    public int getCharges() {
        return charges;
    }

    public void setCharges(int charges) {
        this.charges = charges;
    }
}
