package com.normelor.colourmedia.funny.bean;

import java.io.Serializable;

/**
 * 图片（FunnyBean 的列表项）
 */
public class FunnyImageBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
