/*
 * Holds one result record (an id, a bet count, three money amounts, a date string and a list of
 * Category objects) and carries it between Android components as a Parcel. writeToParcel and
 * readFromParcel must keep the same field order, because a Parcel is read back strictly in
 * sequence. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.ralrono.android.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Scrutiny implements Serializable, Parcelable {
	private String idQ;
	private int bets;
	private double collection;
	private double moneyPot;
	private double totalPrice;
	private String date;
	/**
	 * Starts as an empty list, so a new instance parcels an empty category list unless
	 * setCategories replaces it.
	 */
	private List<Category> categories = new ArrayList<Category>();
	
	public Scrutiny(){}
	
	/**
	 * Called by CREATOR to rebuild an instance from a Parcel.
	 */
	public Scrutiny(Parcel in){
		readFromParcel(in);
	}

	public String getIdQ() {
		return idQ;
	}

	public void setIdQ(String idQ) {
		this.idQ = idQ;
	}

	public int getBets() {
		return bets;
	}

	public void setBets(int bets) {
		this.bets = bets;
	}

	public double getCollection() {
		return collection;
	}

	public void setCollection(double collection) {
		this.collection = collection;
	}

	public double getMoneyPot() {
		return moneyPot;
	}

	public void setMoneyPot(double moneyPot) {
		this.moneyPot = moneyPot;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcelled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(idQ);
		dest.writeInt(bets);
		dest.writeDouble(collection);
		dest.writeDouble(moneyPot);
		dest.writeDouble(totalPrice);
		dest.writeString(date);
		dest.writeTypedList(categories);
	}
	
	public static final Parcelable.Creator<Scrutiny> CREATOR = new Parcelable.Creator<Scrutiny>() {

		@Override
		public Scrutiny createFromParcel(Parcel source) {
			return new Scrutiny(source);
		}

		@Override
		public Scrutiny[] newArray(int size) {
			return new Scrutiny[size];
		}
	};
	 
	private void readFromParcel(Parcel in) {
		idQ = in.readString();
		bets = in.readInt();
		collection = in.readDouble();
		moneyPot = in.readDouble();
		totalPrice = in.readDouble();
		date = in.readString();
		// readTypedList fills an existing list, so it needs a non-null one.
		if(categories == null) {
			categories = new ArrayList<Category> ();
		}
		
		// Category.CREATOR must read each entry back the way Category writes itself.
		in.readTypedList(categories, Category.CREATOR);
	}
}
