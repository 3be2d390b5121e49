/*
 * ArrayList of HttpModel items that is itself an HttpModel, so lists can nest inside models. It
 * adds a label, which stays null until setLabel is called, even when the list is copied from a
 * collection.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 带有label的列表，设计成继承自arraylist，迭代，size,add等与其他list一样
 */
public class ItemList<T extends HttpModel> extends ArrayList<T> implements HttpModel {
    private String label;


    public ItemList() {

    }

    public ItemList(Collection<T> collection) {
        super(collection);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
