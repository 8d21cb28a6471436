/*
 * Builds one intro page per entry of R.array.intro_title, pairing each title with the description,
 * icon and colour at the same index, and falls back to a default icon and colour when an entry is
 * missing.
 */
package com.valtavo.richlabs.application.intro;

import android.content.res.TypedArray;
import android.os.Bundle;

import c.f.a.a.g_2;
import c.f.a.b.b_2;

import com.lekamix.vpn.R;

import app.intro.IntroFragment;

public final class SplashActivity extends g_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = getResources().getStringArray(R.array.intro_title);
        String[] texts = getResources().getStringArray(R.array.intro_desc);
        TypedArray icons = getResources().obtainTypedArray(R.array.intro_icon);
        TypedArray colors = getResources().obtainTypedArray(R.array.intro_color);
        // texts must have at least as many entries as titles, or indexing throws.
        for (int index = 0; index < titles.length; index++) {
            b_2.a_2 pageBuilder = new b_2.a_2();
            // Falls back to blue_primary when the colour array is shorter or the entry is not a
            // resource.
            pageBuilder.b = colors.getResourceId(index, R.color.blue_primary);
            // The last argument is false only for the first page, at index 0.
            pageBuilder.a = IntroFragment.newInstance(titles[index], texts[index], icons.getResourceId(index, R.drawable.ic_vpn_key), index != 0);
            // A zero colour id or a null fragment throws instead of adding the page.
            if (pageBuilder.b != 0 && pageBuilder.a != null) {
                a(new b_2(pageBuilder));
            } else {
                throw new IllegalArgumentException("You must set at least a fragment and background.");
            }
        }
        // The typed arrays are released only after every page has been built.
        icons.recycle();
        colors.recycle();
    }
}
