package com.valtavo.richlabs.application.intro;

import android.content.res.TypedArray;
import android.os.Bundle;

import c.f.a.a.g_2;

import com.lekamix.vpn.R;

import app.intro.IntroFragment;

/**
 * Intro pages built from four parallel resource arrays, one page per entry in intro_title.
 */
public final class SplashActivity extends g_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] images = getResources().getStringArray(R.array.intro_title);
        String[] texts = getResources().getStringArray(R.array.intro_desc);
        TypedArray icons = getResources().obtainTypedArray(R.array.intro_icon);
        TypedArray colors = getResources().obtainTypedArray(R.array.intro_color);
        int colorIndex = 0;
        int index = 0;
        // texts must have at least as many entries as images, or indexing throws.
        for (int length = images.length; index < length; ) {
            c.f.a.b.b_2.a_2 indePageEntity = new c.f.a.b.b_2.a_2();
            // Falls back to blue_primary when the color entry has no resource.
            indePageEntity.b = colors.getResourceId(colorIndex, R.color.blue_primary);
            // The last argument is false only for the first page.
            indePageEntity.a = IntroFragment.newInstance(images[index].toString(), texts[index].toString(), icons.getResourceId(index, R.drawable.ic_vpn_key), index != 0);
            if (indePageEntity.b != 0 && indePageEntity.a != null) {
                a(new c.f.a.b.b_2(indePageEntity));
            } else {
                // One bad page aborts the whole intro.
                throw new IllegalArgumentException("You must set at least a fragment and background.");
            }
            colorIndex++;
            index++;
        }
        icons.recycle();
        colors.recycle();
    }
}
