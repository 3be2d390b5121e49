package com.normelor.colourmedia.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a WheelView: how many there are and the view of each.
 */
public abstract class BaseWheelAdapter {

	public abstract int getCount();

	public abstract View getView(int position, View convertView, ViewGroup parent);
}
