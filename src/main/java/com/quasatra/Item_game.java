/*
 * Row view whose three constructors all call ini, so an instance made in code or from XML gets
 * li_go_show and img_resume bound to children of item_video.
 */
package com.quasatra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Inflates item_video into itself and keeps its own children in its fields.
 */
public class Item_game extends LinearLayout {

    public ImageView img_resume;
    public LinearLayout li_go_show;

    public Item_game(Context context) {
        super(context);
        ini(context);
    }


    public Item_game(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context);
    }

    public Item_game(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini(context);
    }

    /**
     * inflate with attachToRoot true returns this view itself, so the lookups search its own
     * children; if inflation throws, the empty catch leaves both fields null.
     */
    public void ini(Context context) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View items = inflater.inflate(R.layout.item_video, this, true);


            li_go_show = items.findViewById(R.id.li_go_show);
            img_resume = items.findViewById(R.id.img_resume);


        } catch (Exception e) {

        }
    }

}
