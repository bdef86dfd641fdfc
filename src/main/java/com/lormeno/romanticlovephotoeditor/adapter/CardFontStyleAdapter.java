/*
 * Grid adapter that turns each asset font path into a cell showing the word "Love" in white, 18sp,
 * in that font. The item id is the position, and getItem returns the path string.
 */
package com.lormeno.romanticlovephotoeditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Font grid: one cell a font file of the assets, showing a sample in that font.
 */
public class CardFontStyleAdapter extends BaseAdapter {
    private Context context;
    private String[] fonts;

    public CardFontStyleAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as a TextView, and every property is set again each time, so
        // it never keeps the previous cell's font.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, while setTextSize(18) below is in sp.
        textView.setPadding(8, 16, 8, 16);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(18);
        textView.setText("Love");
        // createFromAsset is called with fonts[position], so each entry must name a font file in
        // the assets folder.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return textView;
    }
}
