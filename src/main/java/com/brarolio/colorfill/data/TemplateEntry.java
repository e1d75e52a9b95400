package com.brarolio.colorfill.data;

import java.io.Serializable;

public class TemplateEntry implements Serializable {
	private static final long serialVersionUID = -3450064362986273898L;
	
	public String id;
	public String title;
	public String thumbnailUrl;
	public boolean downloaded;
	
	@Override
	public boolean equals(Object object){
		if(object == null || object instanceof TemplateEntry == false)
			return false;
		return ((TemplateEntry) object).id.equals(this.id);
	}
}
