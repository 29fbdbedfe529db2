package com.ralrono.android.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A division's table with its rows. The position list is never null on a new object.
 */
public class Classification implements Serializable, Parcelable {
	private int division;
	private List<Position> positions = new ArrayList<Position>();
	
	public Classification(){}
	
	public Classification(Parcel in){
		readFromParcel(in);
	}

	public int getDivision() {
		return division;
	}

	public void setDivision(int division) {
		this.division = division;
	}

	public List<Position> getPositions() {
		return positions;
	}

	public void setPositions(List<Position> positions) {
		this.positions = positions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(division);
		// La lista de posiciones va la última, tras la división.
		dest.writeTypedList(positions);
	}
	
	public static final Parcelable.Creator<Classification> CREATOR = new Parcelable.Creator<Classification>() {

		@Override
		public Classification createFromParcel(Parcel source) {
			return new Classification(source);
		}

		@Override
		public Classification[] newArray(int size) {
			return new Classification[size];
		}
	};
	
	// Lee los campos en el mismo orden en que los escribe writeToParcel.
	private void readFromParcel(Parcel in) {
		division = in.readInt();
		if(positions == null) {
			positions = new ArrayList<Position> ();
		}
		// readTypedList rellena la lista dada; Position.CREATOR reconstruye cada fila.
		in.readTypedList(positions, Position.CREATOR);
	}
}
