package com.obdara.app.common;

import java.util.List;
import java.util.Map;

/**
 * Settings shared across the app at run time.
 */
public class GlobalSettings {

    // Read from the "replace" preference by AppConfig.init.
    public static List<Map<String, String>> replaceList;
}
