/*
 * Row view that F_plus.show_video_d creates once per server element; it puts a click handler on
 * li_go_show that opens Single_plus_game and loads the element's picture into img_resume.
 */
package com.quasatra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Inflates item_game_home into itself and keeps its own children in its fields.
 */
public class Item_game_home extends LinearLayout {
    public ImageView img_resume;
    public LinearLayout li_go_show;

    public Item_game_home(Context context) {
        super(context);
        ini(context);
    }


    public Item_game_home(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context);
    }

    public Item_game_home(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini(context);
    }

    /**
     * If inflation throws, the fields stay null.
     */
    public void ini(Context context) {
        // Each constructor calls this once after super, so the inflated children sit inside this
        // LinearLayout and findViewById on the returned root finds them.
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View items = inflater.inflate(R.layout.item_game_home, this, true);
            li_go_show = items.findViewById(R.id.li_go_show);
            img_resume = items.findViewById(R.id.img_resume);
        } catch (Exception e) {

        }
    }
}
