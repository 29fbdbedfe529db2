package com.ralrono.android.vo;

/**
 * One event of a match: the team (1 local, 2 visitor), the player ("in_out" for a substitution),
 * the minute and the event (y, e, d, g, c).
 */
public class DetailMatch {
	private int team;
	private String player;
	private String minute;
	private String event;

	public int getTeam() {
		return team;
	}

	public void setTeam(int team) {
		this.team = team;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
