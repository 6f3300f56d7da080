/*
 * Reads assets/extra_config.json into an ExtraConfig; unlike LayoutConfigFactory it gives no
 * default, so callers get null without the asset.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

import com.obdara.app.utils.JsonUtils;

public class UiConfigLoader {

    /**
     * The ExtraConfig of assets/extra_config.json, or null without that asset.
     */
    public static ExtraConfig load(Context context) {
        return JsonUtils.fromAsset(context, "extra_config.json", ExtraConfig.class);
    }
}
