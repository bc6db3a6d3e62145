/*
 * Builds a two-layer drawable for a progress bar: a solid background color and a solid progress
 * color wrapped in a ClipDrawable. The layers are tagged android.R.id.background and
 * android.R.id.progress, the ids ProgressBar looks up to find the layer whose clip level follows
 * progress.
 */
package com.zalmevio.columbus.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;

public class ProgressDrawableFactory {
	
	public static LayerDrawable createProgressDrawable(Context context, int bkColorId, int progressColorId) {
		Drawable[] layers = new Drawable[2];
        ShapeDrawable background = new ShapeDrawable();
        background.getPaint().setColor(context.getResources().getColor(bkColorId));
        layers[0] = background;
        
        ShapeDrawable progress = new ShapeDrawable();
        progress.getPaint().setColor(context.getResources().getColor(progressColorId));
        // Gravity.LEFT with HORIZONTAL makes the fill grow from the left edge as the clip level
        // rises from 0 to 10000.
        ClipDrawable clipProgress = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        layers[1] = clipProgress;
		
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
		return layerDrawable;
	}

}
