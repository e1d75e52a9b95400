/*
 * Identifies an entry by uid alone: equals ignores nickname, avatar and follow state, so
 * UniqueList treats two entries with the same uid as duplicates.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;

public class TemplateEntry implements Serializable {
	private static final long serialVersionUID = -3450064362986273898L;
	
	public String uid;
	public String nickname;
	public String avatarUrl;
	public boolean isFollowing;
	
	@Override
	public boolean equals(Object object){
		if(object == null || object instanceof TemplateEntry == false)
			return false;
		return ((TemplateEntry) object).uid.equals(this.uid);
	}
}
