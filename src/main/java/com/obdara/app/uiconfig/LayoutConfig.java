/*
 * Gson keeps these field initialisers when the JSON omits a menu, so both menus start empty rather
 * than null.
 */
package com.obdara.app.uiconfig;

/**
 * The app's menus. Neither is ever null.
 */
public class LayoutConfig {

    private LayoutMenu tabBar = new LayoutMenu();
    private LayoutMenu leftMenu = new LayoutMenu();

    public LayoutMenu getTabBar() {
        return tabBar;
    }

    public LayoutMenu getLeftMenu() {
        return leftMenu;
    }
}
