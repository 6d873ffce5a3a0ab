/*
 * Serves strings to a wheel through WheelAdapter by index into the given list, reporting a fixed 2
 * for both total and visible counts.
 */
package com.garrolio.adapter;

import java.util.List;

public class StringWheelAdapter implements WheelAdapter {

	private List<String> items;

	public StringWheelAdapter(List<String> items) {
		this.items = items;
	}
	
	
	@Override
	public int getItemCount() {
		return 2;
	}

	@Override
	public String getItem(int index) {
		return items.get(index);
	}

	@Override
	public int getVisibleCount() {
		return 2;
	}

}
