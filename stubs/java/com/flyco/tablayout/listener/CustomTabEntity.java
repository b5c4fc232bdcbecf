package com.flyco.tablayout.listener;

/** Stand-in for com.flyco.tablayout's CustomTabEntity (not served by the registry): one tab. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
