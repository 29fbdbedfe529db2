/*
 * Holds one classification row and carries it between screens as a Parcelable inside a
 * Classification's typed list. Unset numbers stay 0 and an unset team stays null. writeToParcel
 * and readFromParcel must keep the same order: one int, the team string, then seven more ints,
 * because the Parcel holds only the values. Reading a value with the wrong type or in the wrong
 * place misreads every field after it.
 */
package com.ralrono.android.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One row of a Classification; team is a TeamMap code.
 */
public class Position implements Serializable, Parcelable {
	private int position;
	/**
	 * Kept as text, unlike every other field of the row.
	 */
	private String team;
	private int points;
	private int played;
	private int won;
	private int draw;
	private int lost;
	private int goalsFor;
	private int goalsAg;
	
	public Position(){}
	
	public Position(Parcel in){
		readFromParcel(in);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getPlayed() {
		return played;
	}

	public void setPlayed(int played) {
		this.played = played;
	}

	public int getWon() {
		return won;
	}

	public void setWon(int won) {
		this.won = won;
	}

	public int getDraw() {
		return draw;
	}

	public void setDraw(int draw) {
		this.draw = draw;
	}

	public int getLost() {
		return lost;
	}

	public void setLost(int lost) {
		this.lost = lost;
	}

	public int getGoalsFor() {
		return goalsFor;
	}

	public void setGoalsFor(int goalsFor) {
		this.goalsFor = goalsFor;
	}

	public int getGoalsAg() {
		return goalsAg;
	}

	public void setGoalsAg(int goalsAg) {
		this.goalsAg = goalsAg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be written here and read in readFromParcel at the same position.
		dest.writeInt(position);
		dest.writeString(team);
		dest.writeInt(points);
		dest.writeInt(played);
		dest.writeInt(won);
		dest.writeInt(draw);
		dest.writeInt(lost);
		dest.writeInt(goalsFor);
		dest.writeInt(goalsAg);
	}
	
	/**
	 * Looked up by this exact name, and also handed to readTypedList when a Classification is
	 * unparcelled.
	 */
	public static final Parcelable.Creator<Position> CREATOR = new Parcelable.Creator<Position>() {

		@Override
		public Position createFromParcel(Parcel source) {
			return new Position(source);
		}

		@Override
		public Position[] newArray(int size) {
			return new Position[size];
		}
	};
	
	// Lee los campos en el mismo orden en que los escribe writeToParcel.
	private void readFromParcel(Parcel in) {
		position = in.readInt();
		team = in.readString();
		points = in.readInt();
		played = in.readInt();
		won = in.readInt();
		draw = in.readInt();
		lost = in.readInt();
		goalsFor = in.readInt();
		goalsAg = in.readInt();
	}
}
