/*
 * Plain data holder pairing a category name with its integer id.
 */
package com.galnonia.whatsappstatus.model;

public class Category {
	public String name;
	public int id;

	public int getId() {
		return id;
	}

}
