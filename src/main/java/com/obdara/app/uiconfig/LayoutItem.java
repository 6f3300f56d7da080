/*
 * Gson fills the JSON fields by reflection; only pageUrl, title, navType and selected have
 * setters, and AppConfigTest shows init writing pageUrl and navType.
 */
package com.obdara.app.uiconfig;

/**
 * One tab or left-menu entry, read from assets/layout_config.json.
 */
public class LayoutItem {

    /**
     * Per AppConfigTest, init drops a tab without url and linkUrl or without selectedIcon, and a
     * left-menu entry without menuName or without url and action.
     */
    private String url;
    private String linkUrl;
    private String normalIcon;
    private String selectedIcon;
    private String action;
    private String menuName;
    private String pageUrl;
    private String title;
    /**
     * 0 when the JSON omits it.
     */
    private int navType;
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getAction() {
        return action;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNavType() {
        return navType;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
