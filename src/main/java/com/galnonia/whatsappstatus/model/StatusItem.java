/*
 * Plain data record for a status entry: a name, category and type ids, and a boxed icon id that
 * can be null when no icon is set.
 */
package com.galnonia.whatsappstatus.model;

public class StatusItem {
	
	public String name;
	public int categoryId;
	public int typeId;
	public Integer iconId;
	
	public String getName() {
		return name;
	}
	
	public void setIconId(Integer iconId) {
		this.iconId = iconId;
	}
	
	public Integer getIconId() {
		return iconId;
	}
	
	public int getCategoryId() {
		return categoryId;
	}
	
}
