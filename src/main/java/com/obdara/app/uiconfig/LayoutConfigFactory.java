/*
 * Builds the menus from assets/layout_config.json; a missing asset, or an empty one that Gson
 * reads as null, yields a LayoutConfig with two empty menus.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

import com.obdara.app.utils.JsonUtils;

public class LayoutConfigFactory {

    /**
     * The LayoutConfig of assets/layout_config.json, or an empty one without that asset.
     */
    public static LayoutConfig create(Context context) {
        LayoutConfig config = JsonUtils.fromAsset(context, "layout_config.json", LayoutConfig.class);
        return config != null ? config : new LayoutConfig();
    }
}
