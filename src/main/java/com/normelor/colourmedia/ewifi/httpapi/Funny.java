/*
 * Carries a total and a list of Contents items through a Parcel: the total, then the list size,
 * then each item. A null list is written as size zero and read back as an empty list.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

public class Funny implements HttpModel, Parcelable {
	private int total;
	private ItemList<Contents> contents;
	public static final Creator<Funny> CREATOR = new FunnyCreator();

	public Funny() {
		this.contents = new ItemList<Contents>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeInt(this.total);
		if (this.contents != null) {
			out.writeInt(this.contents.size());
			for (Contents content : contents) {
				out.writeParcelable(content, flag);
			}
		} else {
			out.writeInt(0);
		}
	}

	/**
	 * total is read back as written and is not compared with the number of items.
	 */
	Funny(Parcel in) {
		this.total = in.readInt();
		this.contents = new ItemList<Contents>();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			Contents content = in.readParcelable(Contents.class
					.getClassLoader());
			this.contents.add(content);
		}
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ItemList<Contents> getContents() {
		return contents;
	}

	public void setContents(ItemList<Contents> contents) {
		this.contents = contents;
	}

}
