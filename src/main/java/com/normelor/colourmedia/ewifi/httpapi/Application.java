/*
 * Carries one response, a code, a message and three lists of entries, between components through a
 * Parcel. writeToParcel writes the code and the nullable message. Then, for focals, games and apps
 * in turn, it writes a count followed by each item. The Parcel constructor reads in exactly that
 * order, so the two must change together. Both constructors start all three lists empty, so
 * getters on a new instance return non-null lists until a setter passes null.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class Application implements HttpModel, Parcelable {
	private int code;
	private String message;
	private ItemList<ApplicationFocals> focals;
	private ItemList<ApplicationGame> games;
	private ItemList<ApplicationApps> apps;
	public static final Creator<Application> CREATOR = new ApplicationCreator();

	public Application() {
		this.focals = new ItemList<ApplicationFocals>();
		this.games = new ItemList<ApplicationGame>();
		this.apps = new ItemList<ApplicationApps>();
	}

	/**
	 * Each list is rebuilt by reading its count, then that many items, using the item class's
	 * loader; a count of zero leaves the list empty.
	 */
	Application(Parcel in) {
		this.code = in.readInt();
		this.message = ParcelUtils.readNullableString(in);
		this.focals = new ItemList<ApplicationFocals>();
		this.games = new ItemList<ApplicationGame>();
		this.apps = new ItemList<ApplicationApps>();
		int focalCount = in.readInt();
		for (int i = 0; i < focalCount; i++) {
			ApplicationFocals focal = in
					.readParcelable(ApplicationFocals.class.getClassLoader());
			this.focals.add(focal);
		}
		int gameCount = in.readInt();
		for (int i = 0; i < gameCount; i++) {
			ApplicationGame game = in
					.readParcelable(ApplicationGame.class.getClassLoader());
			this.games.add(game);
		}
		int appCount = in.readInt();
		for (int i = 0; i < appCount; i++) {
			ApplicationApps app = in
					.readParcelable(ApplicationApps.class.getClassLoader());
			this.apps.add(app);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeInt(this.code);
		ParcelUtils.writeNullableString(out, message);
		// A null list still writes a count of zero, which keeps the reader's three counts aligned
		// and yields an empty list on the other side.
		if (this.focals != null) {
			out.writeInt(this.focals.size());
			for (ApplicationFocals focal : focals) {
				out.writeParcelable(focal, flag);
			}
		} else {
			out.writeInt(0);
		}
		if (this.games != null) {
			out.writeInt(this.games.size());
			for (ApplicationGame game : games) {
				out.writeParcelable(game, flag);
			}
		} else {
			out.writeInt(0);
		}
		if (this.apps != null) {
			out.writeInt(this.apps.size());
			for (ApplicationApps app : apps) {
				out.writeParcelable(app, flag);
			}
		} else {
			out.writeInt(0);
		}

	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ItemList<com.normelor.colourmedia.ewifi.httpapi.ApplicationFocals> getFocals() {
		return focals;
	}

	public void setFocals(
			ItemList<com.normelor.colourmedia.ewifi.httpapi.ApplicationFocals> focals) {
		this.focals = focals;
	}

	public ItemList<com.normelor.colourmedia.ewifi.httpapi.ApplicationGame> getGames() {
		return games;
	}

	public void setGames(
			ItemList<com.normelor.colourmedia.ewifi.httpapi.ApplicationGame> games) {
		this.games = games;
	}

	public ItemList<com.normelor.colourmedia.ewifi.httpapi.ApplicationApps> getApps() {
		return apps;
	}

	public void setApps(
			ItemList<com.normelor.colourmedia.ewifi.httpapi.ApplicationApps> apps) {
		this.apps = apps;
	}

}
