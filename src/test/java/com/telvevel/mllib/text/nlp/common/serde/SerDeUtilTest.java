/*
 * Checks that SerDeUtil.serDe round-trips an object whose fields carry Property and PropertyList
 * annotations. The object holds a float, a float array and a mixed list of a string, a short, an
 * int array and an int. Each list element must come back with its original type.
 */
package com.telvevel.mllib.text.nlp.common.serde;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.telvevel.mllib.text.nlp.common.serde.annotation.Property;
import com.telvevel.mllib.text.nlp.common.serde.annotation.PropertyList;

public class SerDeUtilTest {

	public static class Entity {
		@Property
		float score;
		@PropertyList
		float[] weights;
		@PropertyList
		List<Object> values;
	}

	@Test
	public void testFloatShortAndArrayValuesRoundTrip() throws Exception {
		Entity e = new Entity();
		e.score = 1.5f;
		e.weights = new float[] { 0.25f, 2f };
		e.values = new ArrayList<Object>(Arrays.asList("a", (short) 3, new int[] { 4, 5 }, 7));
		Entity back = (Entity) SerDeUtil.serDe(e);
		assertEquals(1.5f, back.score, 0);
		assertArrayEquals(e.weights, back.weights, 0);
		// Comparing with (short) 3 checks that the short was not widened to another number type on
		// the way back.
		assertEquals(Arrays.asList("a", (short) 3), back.values.subList(0, 2));
		assertArrayEquals(new int[] { 4, 5 }, (int[]) back.values.get(2));
		// assertEquals boxes 7 to an Integer, so this holds only if the last element comes back as
		// an Integer.
		assertEquals(7, back.values.get(3));
	}
}
