package com.ralrono.android.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved forecast: the quiniela's day, the forecast's name, the date and one bet text per
 * match, in match order. The bet list is never null on a new object.
 */
public class Forecast {
	private String day;
	private String name;
	private String date;
	private List<String> bets = new ArrayList<String>();

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<String> getBets() {
		return bets;
	}

	public void setBets(List<String> bets) {
		this.bets = bets;
	}
}
