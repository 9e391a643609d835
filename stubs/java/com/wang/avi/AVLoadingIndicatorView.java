// Stand-in for the AVLoadingIndicatorView library view, which no registry here serves. The app's
// layouts hold it and its code only finds it and sets its visibility: it is a plain View.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
