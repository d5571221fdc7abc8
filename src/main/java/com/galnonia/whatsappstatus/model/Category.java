package com.galnonia.whatsappstatus.model;

public class Category {
	public String name;
	public int index;

	public int getIndex() {
		return index;
	}

}
