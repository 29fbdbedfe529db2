package com.ralrono.android.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One prize category of a Scrutiny: its hits (10..15), the number of winners and the prize.
 */
public class Category implements Serializable, Parcelable {
	private int idCategory;
	private int winners;
	private double price;
	
	public Category(){}
	
	public Category(Parcel in){
		readFromParcel(in);
	}

	public int getIdCategory() {
		return idCategory;
	}

	public void setIdCategory(int idCategory) {
		this.idCategory = idCategory;
	}

	public int getWinners() {
		return winners;
	}

	public void setWinners(int winners) {
		this.winners = winners;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idCategory);
		dest.writeInt(winners);
		dest.writeDouble(price);
	}
	
	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {

		@Override
		public Category createFromParcel(Parcel source) {
			return new Category(source);
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};
	
	// Lee los campos en el mismo orden en que los escribe writeToParcel.
	private void readFromParcel(Parcel in) {
		idCategory = in.readInt();
		winners = in.readInt();
		price = in.readDouble();
	}
}
