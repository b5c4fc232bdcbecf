package com.mob;

import android.content.Context;

/**
 * Stand-in for com.mob's MobSDK (not served by the registry), a plain stand-in for the share
 * service's start-up: there is no service to register with, so init does nothing.
 */
public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
