package com.ralrono.android.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A matchday: day and date, with its matches. The match list is never null on a new object.
 */
public class Quiniela implements Serializable, Parcelable {
	private String day;
	private String date;
	private List<Match> matchs = new ArrayList<Match>();
	
	public Quiniela(){}
	
	public Quiniela(Parcel in){
		readFromParcel(in);
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<Match> getMatchs() {
		return matchs;
	}

	public void setMatchs(List<Match> matchs) {
		this.matchs = matchs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(day);
		dest.writeString(date);
		// La lista de partidos va la última, tras los campos simples.
		dest.writeTypedList(matchs);
	}
	
	public static final Parcelable.Creator<Quiniela> CREATOR = new Parcelable.Creator<Quiniela>() {

		@Override
		public Quiniela createFromParcel(Parcel source) {
			return new Quiniela(source);
		}

		@Override
		public Quiniela[] newArray(int size) {
			return new Quiniela[size];
		}
	};
	
	// Lee los campos en el mismo orden en que los escribe writeToParcel.
	private void readFromParcel(Parcel in) {
		day = in.readString();
		date = in.readString();
		if(matchs == null) {
			matchs = new ArrayList<Match> ();
		}
		// readTypedList rellena la lista dada; Match.CREATOR reconstruye cada partido.
		in.readTypedList(matchs, Match.CREATOR);
	}
}
