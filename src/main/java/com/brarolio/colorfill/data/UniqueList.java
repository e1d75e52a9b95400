/*
 * Keeps a list that skips items already present by equals. This gives set-like uniqueness while
 * keeping list order and index access.
 */
package com.brarolio.colorfill.data;

import java.util.ArrayList;
import java.util.List;

public class UniqueList<T> {
	List<T> items;

	public UniqueList() {
		items = new ArrayList<T>();
	}

	public void add(T item) {
		boolean exist = false;
		for (T t : items) {
			if (t.equals(item)) {
				exist = true;
				break;
			}
		}
		if (!exist) {
			items.add(item);
		}
	}

	public void add(int index, T item) {
		if (!items.contains(item)) {
			items.add(index, item);
		}
	}

	/**
	 * Here items is the parameter, which shadows the field. Each element goes through add, so
	 * duplicates already in the list or earlier in the argument are dropped.
	 */
	public void addAll(List<T> items) {
		for (T item : items) {
			add(item);
		}
	}

	public int size() {
		return items.size();
	}
	
	public boolean remove(Object o){
		return items.remove(o);
	}
	
	public T get(int index){
		return items.get(index);
	}
	
	public void clear(){
		items.clear();
	}
}
