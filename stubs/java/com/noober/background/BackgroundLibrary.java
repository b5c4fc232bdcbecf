package com.noober.background;

import android.content.Context;

/**
 * Stand-in for com.noober.background's BackgroundLibrary (not served by the registry), a plain
 * stand-in: the library styles views at inflation from its own custom layout attributes. The
 * layouts here use none of them (backgrounds are ordinary drawables), so inject has nothing to do.
 */
public class BackgroundLibrary {

    private BackgroundLibrary() {
    }

    /** Called before super.onCreate by the screens that once used the custom attributes. */
    public static void inject(Context context) {
    }
}
