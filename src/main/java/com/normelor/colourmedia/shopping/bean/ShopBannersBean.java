package com.normelor.colourmedia.shopping.bean;

/**
 * The shop's banners. ShopHomeActivity keeps a field of this type but never fills or reads it.
 */
public class ShopBannersBean {
}
