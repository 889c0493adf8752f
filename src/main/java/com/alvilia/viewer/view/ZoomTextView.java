/*
 * Changes a TextView's text size by a fixed step, adding scale in zoomOut and subtracting it in
 * zoomIn. The size is tracked in sp and clamped to 10 to 100 before each setTextSize call.
 */
package com.alvilia.viewer.view;

import android.widget.TextView;

public class ZoomTextView extends ZoomView<TextView>{

    public static final float MAX_TEXT_SIZE = 100;
    public static final float MIN_TEXT_SIZE = 10;
    
    float textSize;
    /**
     * Step added or removed per zoom call, in sp.
     */
    float scale;
    
    public ZoomTextView(TextView view, float scale) {
        super(view);
        this.scale = scale;
        
        // getTextSize returns pixels while setTextSize(float) takes sp, so the size is kept in sp.
        textSize = view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void zoomOut() {
        // Example: with textSize 95 and scale 10, this gives 105, which is clamped to 100.
        textSize += scale;
        if(textSize > MAX_TEXT_SIZE) {
            textSize = MAX_TEXT_SIZE;
        }
        
        view.setTextSize(textSize);
    }
    
    @Override
    protected void zoomIn() {
        // The constructor does not clamp, so an initial size outside the range is only pulled back
        // into it on the first zoom step.
        textSize -= scale;
        if(textSize < MIN_TEXT_SIZE) {
            textSize = MIN_TEXT_SIZE;
        }
        view.setTextSize(textSize);
    }
}
