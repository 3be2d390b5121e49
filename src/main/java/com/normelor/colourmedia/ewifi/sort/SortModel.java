/*
 * Plain holder for a city name and its sort letters, read by the adapter for display and grouping
 * and by the comparator for ordering.
 */
package com.normelor.colourmedia.ewifi.sort;

public class SortModel {

	private String name; // 城市名字
	private String sortLetters; // 首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public String toString() {
		return "SortModel [name=" + name + ", sortLetters=" + sortLetters
				+ "]";
	}

}
