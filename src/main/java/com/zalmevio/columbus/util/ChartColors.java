/*
 * Provides two palettes of twenty opaque colors each, built from RGB triples with Color.rgb; the
 * second lists exactly the same colors as the first in reverse order.
 */
package com.zalmevio.columbus.util;

import android.graphics.Color;

public class ChartColors {
	/**
	 * Twenty entries, indexes 0 to 19; a caller that needs more colors than that must wrap or
	 * repeat them itself, since nothing here does.
	 */
	public static final int[] colors = new int[] {
			Color.rgb(71, 115, 202),
			Color.rgb(82, 182, 240),
			Color.rgb(86, 206, 168),
			Color.rgb(183, 217, 100),
			Color.rgb(245, 206, 86),
			Color.rgb(240, 124, 78),
			Color.rgb(233, 92, 105),
			Color.rgb(127, 107, 213),
			Color.rgb(183, 125, 219),
			Color.rgb(242, 127, 168),
			Color.rgb(241, 125, 102),
			Color.rgb(244, 179, 86),
			Color.rgb(243, 233, 117),
			Color.rgb(136, 211, 106),
			Color.rgb(98, 213, 220),
			Color.rgb(39, 193, 203),
			Color.rgb(168, 200, 249),
			Color.rgb(253, 186, 117),
			Color.rgb(253, 105, 75),
			Color.rgb(94, 135, 192)
	};
	
	/**
	 * Holds the same twenty values as colors, last to first, so reversedColors[i] equals colors[19
	 * - i]; the two arrays are separate literals and must be edited together to stay mirrored.
	 */
	public static final int[] reversedColors = new int[] {
			Color.rgb(94, 135, 192),
			Color.rgb(253, 105, 75),
			Color.rgb(253, 186, 117),
			Color.rgb(168, 200, 249),
			Color.rgb(39, 193, 203),
			Color.rgb(98, 213, 220),
			Color.rgb(136, 211, 106),
			Color.rgb(243, 233, 117),
			Color.rgb(244, 179, 86),
			Color.rgb(241, 125, 102),
			Color.rgb(242, 127, 168),
			Color.rgb(183, 125, 219),
			Color.rgb(127, 107, 213),
			Color.rgb(233, 92, 105),
			Color.rgb(240, 124, 78),
			Color.rgb(245, 206, 86),
			Color.rgb(183, 217, 100),
			Color.rgb(86, 206, 168),
			Color.rgb(82, 182, 240),
			Color.rgb(71, 115, 202)
	};
}
