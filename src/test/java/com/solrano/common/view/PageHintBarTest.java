/*
 * Checks that PageHintBar rebuilds its hint children when the page count changes. Going from 3
 * pages to 2 leaves exactly two children and the current page back at 0.
 */
package com.solrano.common.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageHintBarTest {

	/** A new page count replaces the hints of the old one. */
	@Test
	public void aNewPageCountReplacesTheHints() {
		PageHintBar bar = new PageHintBar(RuntimeEnvironment.getApplication());
		bar.setTotalPages(3);
		bar.setTotalPages(2);
		assertEquals(2, bar.getChildCount());
		assertEquals(0, bar.getCurPage());
	}
}
