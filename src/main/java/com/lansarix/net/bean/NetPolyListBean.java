/*
 * Plain data holder for a poly-list response: a status code, a message, a minId and a list of
 * PolyBean items, read and written only through unchecked getters and setters. Fields keep Java
 * defaults (0 or null) until set.
 */
package com.lansarix.net.bean;

import com.lansarix.polyart.bean.PolyBean;

import java.util.List;

/**
 * 描述：网络模块-请求数据的封装
 */
public class NetPolyListBean {

    private int stat;
    private String mess;
    private int minId;
    private List<PolyBean> list;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public int getMinId() {
        return minId;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public List<PolyBean> getList() {
        return list;
    }

    public void setList(List<PolyBean> list) {
        this.list = list;
    }
}
