/*
 * Holds one match as received, with every field as text, and carries it between screens as a
 * Parcelable, for example in the Intent QuinielaActivity sends when a row is tapped. writeToParcel
 * and readFromParcel must handle the nine fields in the same order, because a Parcel keeps no
 * field names. A field added to one method but not the other shifts every later value.
 */
package com.ralrono.android.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One match of a quiniela: its order (1..15), the teams as TeamMap codes, the score, the
 * info and TV texts, the minute, the state ("f" when finished) and the goal text, all as sent.
 */
public class Match implements Serializable, Parcelable {
	private String order;
	/**
	 * QuinielaActivity parses local and visitor with Integer.parseInt, so they must hold integer
	 * text there.
	 */
	private String local;
	private String visitor;
	private String score;
	private String info;
	private String infoTV;
	private String minute;
	/**
	 * QuinielaActivity matches p, f and d in any case and 1 and 2 exactly; any other value just
	 * shows the score.
	 */
	private String state;
	private String goal;
	
	public Match(){}
	
	public Match(Parcel in){
		readFromParcel(in);
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getVisitor() {
		return visitor;
	}

	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getInfoTV() {
		return infoTV;
	}

	public void setInfoTV(String infoTV) {
		this.infoTV = infoTV;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getGoal() {
		return goal;
	}

	public void setGoal(String goal) {
		this.goal = goal;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so unset fields come back as null after the round trip.
		dest.writeString(order);
		dest.writeString(local);
		dest.writeString(visitor);
		dest.writeString(score);
		dest.writeString(info);
		dest.writeString(infoTV);
		dest.writeString(minute);
		dest.writeString(state);
		dest.writeString(goal);
	}
	
	/**
	 * Android looks this field up by the name CREATOR when unparcelling, as getParcelable and
	 * Quiniela's readTypedList do.
	 */
	public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {

		@Override
		public Match createFromParcel(Parcel source) {
			return new Match(source);
		}

		@Override
		public Match[] newArray(int size) {
			return new Match[size];
		}
	};
	
	// Lee los campos en el mismo orden en que los escribe writeToParcel.
	private void readFromParcel(Parcel in) {
		order = in.readString();
		local = in.readString();
		visitor = in.readString();
		score = in.readString();
		info = in.readString();
		infoTV = in.readString();
		minute = in.readString();
		state = in.readString();
		goal = in.readString();
	}
}
