package com.galnonia.whatsappstatus.model;

public class MediaInfo {

	public String url;

	public String title;
	public String thumbUrl;

	public int count;

	public int position;

	public String description;

	public String caption;

	public int getPosition() {
		return position;
	}

	public void setDescription(String old) {
		this.description = old;

	}

	public String getDescription() {
		return description;
	}

	public void setCaption(String newVal) {
		this.caption = newVal;

	}


	public String getCaption() {
		return caption;
	}

	public String getUrl() {
		return url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

}
