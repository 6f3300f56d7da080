/*
 * Gson fills the item list and index, keeping an empty list and index 0 when omitted; init resets
 * an index past the last item to 0.
 */
package com.obdara.app.uiconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar or the left menu: its entries and, for the tab bar, the selected one.
 */
public class LayoutMenu {

    private List<LayoutItem> items = new ArrayList<>();
    private int selectedIndex;

    public List<LayoutItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list, uncopied.
     */
    public void setItems(List<LayoutItem> items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
