package com.brarolio.colorfill.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class UniqueListTest {

	/** A next page that repeats items of the one before adds only the new ones, in order. */
	@Test
	public void appendingAPageSkipsItemsAlreadyListed() {
		UniqueList<String> list = new UniqueList<String>();
		list.addAll(Arrays.asList("a", "b", "c"));
		// c and a are already listed, so only d is appended, after c.
		list.addAll(Arrays.asList("c", "d", "a"));

		assertEquals(4, list.size());
		assertEquals("d", list.get(3));
		// Removing b moves the later items down one place.
		list.remove("b");
		assertEquals("c", list.get(1));
	}
}
