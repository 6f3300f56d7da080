package com.obdara.app.uiconfig;

/**
 * Extra UI settings from assets/extra_config.json. None is read yet.
 */
public class ExtraConfig {
}
