package com.galnonia.whatsappstatus.model;

public class StatusItem {
	
	public String label;
	public int size;
	public int width;
	public Integer rating;
	
	public String getLabel() {
		return label;
	}
	
	public void setRating(Integer rating) {
		this.rating = rating;
	}
	
	public Integer getRating() {
		return rating;
	}
	
	public int getSize() {
		return size;
	}
	
}
