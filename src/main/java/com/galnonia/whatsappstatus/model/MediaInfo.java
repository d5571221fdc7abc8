/*
 * Plain data record for one media entry: author, title, description, the id of its category and
 * its own id, with favourite and read flags kept as strings rather than booleans and exposed
 * through getters and setters.
 */
package com.galnonia.whatsappstatus.model;

public class MediaInfo {

	public String author;

	public String title;
	public String description;

	public int categoryId;

	public int id;

	public String favourite;

	public String read;

	public int getId() {
		return id;
	}

	public void setFavourite(String favourite) {
		this.favourite = favourite;

	}

	public String getFavourite() {
		return favourite;
	}

	public void setRead(String read) {
		this.read = read;

	}


	public String getRead() {
		return read;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

}
