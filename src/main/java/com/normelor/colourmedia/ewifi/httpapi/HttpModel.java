package com.normelor.colourmedia.ewifi.httpapi;

/**
 * 接口数据模型的标记接口
 */
public interface HttpModel {
}
