/*
 * Holds one row of the feed as TicketsActivity parses it from the server: a view type and seven
 * strings, fixed by the constructor since no field has a setter.
 */
package com.pelrorex.pesa.mega.jackpot.predictions.tips;

/**
 * One row of the feed. viewType is 0 for a ticket, 1 for a feed entry and 2 for an ad.
 */
public class Ticket {

	private int viewType;
	private String id, title, date, sportType, description, createdAt, imageName;

	/**
	 * An entry without "vt" reaches here as viewType 0, the ticket layout, because TicketsActivity
	 * reads it with optInt.
	 */
	public Ticket(int viewType, String id, String title, String date, String sportType, String description, String createdAt, String imageName) {
		this.viewType = viewType;
		this.id = id;
		this.title = title;
		this.date = date;
		this.sportType = sportType;
		this.description = description;
		this.createdAt = createdAt;
		this.imageName = imageName;
	}

	public int getViewType() {
		return viewType;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getSportType() {
		return sportType;
	}

	public String getDescription() {
		return description;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getImageName() {
		return imageName;
	}
}
