/*
 * Text input widget that sets the sans.ttf asset font from each of its three constructors. It
 * skips this in the layout editor, where isInEditMode is true.
 */
package com.quasatra;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    public MyEditText(Context context) {
        super(context);
        ini();
    }

    /**
     * Loads the font again for every instance.
     */
    private void ini(){
        if(!isInEditMode()) {
            Typeface myTypeFace = Typeface.createFromAsset(getContext().getAssets(),"fonts/sans.ttf");
            setTypeface(myTypeFace);
        }
    }
}
