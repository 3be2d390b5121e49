/*
 * Holds one page of image results, a page number and the list of image entries on that page, as a
 * serialisable object with plain getters and setters.
 */
package com.normelor.colourmedia.funny.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片对象
 */
public class FunnyBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 页码
     */
    private int page;
    /**
     * 图片列表
     */
    private List<FunnyImageBean> contents;

    /**
     * @return 页码
     */
    public int getPage() {
        return page;
    }

    /**
     * @param 设置页码
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * @return 图片列表
     */
    public List<FunnyImageBean> getContents() {
        return contents;
    }

    /**
     * @param 设置图片列表
     */
    public void setContents(List<FunnyImageBean> contents) {
        this.contents = contents;
    }

    @Override
    public String toString() {
        // String concatenation prints a null contents list as the word null instead of throwing.
        return "Funny [page=" + page + ", contents="
                + contents + "]";
    }
}
