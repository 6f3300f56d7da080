package com.obdara.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.obdara.app.uiconfig.LayoutItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSingleton() {
        AppConfig.setInstance(null);
    }

    @Test
    public void startFillsConfigFromAssets() {
        AppConfig config = AppConfig.getInstance(app);
        assertEquals(1, config.layoutConfig.getTabBar().getItems().size());
        LayoutItem tab = config.layoutConfig.getTabBar().getItems().get(0);
        assertEquals("https://example.com/", tab.getPageUrl());
        assertTrue(tab.isSelected());
        assertEquals(Color.parseColor("#3F51B5"), config.statusBarColorValue);
    }
}
