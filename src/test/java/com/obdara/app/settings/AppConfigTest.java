/*
 * Robolectric tests of AppConfig.init on the config built at application start. Each test changes
 * that instance, or the preferences and database it reads, calls init again and checks derived
 * values. The @After hook drops the singleton so no test inherits another's changes.
 */
package com.obdara.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdara.app.MainApplication;
import com.obdara.app.common.GlobalSettings;
import com.obdara.app.db.entity.IpRecord;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.LayoutMenu;
import com.pgyer.webClip.oAk.R;
import com.thoughtworks.xstream.XStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Filled by MainApplication.onCreate from the shipped assets.
    private final AppConfig config = AppConfig.getInstance(app);

    @After
    public void resetSingleton() {
        // With nothing set, the next test's getInstance builds a fresh config rather than reusing
        // one changed here.
        AppConfig.setInstance(null);
    }

    /**
     * Gson leaves omitted fields null, 0 or false, which is how the tests make invalid items.
     */
    private static List<LayoutItem> items(String json) {
        return new Gson().fromJson(json, new TypeToken<List<LayoutItem>>() {
        }.getType());
    }

    @Test
    public void startFillsConfigFromAssets() {
        // Start-up yields one selected tab and a status bar colour already parsed to an int.
        assertEquals(1, config.layoutConfig.getTabBar().getItems().size());
        LayoutItem tab = config.layoutConfig.getTabBar().getItems().get(0);
        assertEquals("https://example.com/", tab.getPageUrl());
        assertTrue(tab.isSelected());
        assertEquals(Color.parseColor("#3F51B5"), config.statusBarColorValue);
    }

    @Test
    public void withoutBottomMenuOneTabTakesMainUrlAndItsNativeNavType() {
        // Matching the nativeListMatchUrl string makes init give the lone tab navType 2.
        config.mainUrl = app.getString(R.string.nativeListMatchUrl);
        config.init(app);
        LayoutItem tab = config.layoutConfig.getTabBar().getItems().get(0);
        assertEquals(2, tab.getNavType());
        assertEquals(config.mainUrl, tab.getPageUrl());

        // A bottom menu whose tabs all lack an icon is left empty, and is switched off.
        config.isBottomMenu = true;
        // Without selectedIcon this tab is dropped; no tab remains, so the bottom menu goes off
        // and the lone mainUrl tab returns.
        config.layoutConfig.getTabBar().setItems(items("[{\"url\":\"u\",\"normalIcon\":\"n\"}]"));
        config.init(app);
        assertFalse(config.isBottomMenu);
        assertEquals(1, config.layoutConfig.getTabBar().getItems().size());
        assertEquals(config.mainUrl, config.layoutConfig.getTabBar().getItems().get(0).getPageUrl());

        // An instance read from XML alone skips the constructor, and init still gives it its tab.
        XStream xStream = new XStream();
        xStream.processAnnotations(AppConfig.class);
        xStream.allowTypesByWildcard(new String[]{"com.obdara.app.**"});
        // Fields the constructor would set, layoutConfig among them, start null here.
        AppConfig read = (AppConfig) xStream.fromXML("<config><mainUrl>m</mainUrl>"
                + "<StatusBarColor>#000000</StatusBarColor><LeftBGImage>left_bg</LeftBGImage></config>");
        // Installs the XML-read object as the singleton for this init; the @After hook clears it.
        AppConfig.setInstance(read);
        read.init(app);
        assertEquals("m", read.layoutConfig.getTabBar().getItems().get(0).getPageUrl());
    }

    @Test
    public void bottomMenuSetsMainUrlOnSelectedTabOrFirstWhenIndexIsPastEnd() {
        LayoutMenu tabBar = config.layoutConfig.getTabBar();
        // The second tab has linkUrl instead of url and still counts as valid, reached by index 1.
        List<LayoutItem> tabs = items("[{\"url\":\"a\",\"normalIcon\":\"n\",\"selectedIcon\":\"s\"},"
                + "{\"linkUrl\":\"b\",\"normalIcon\":\"n\",\"selectedIcon\":\"s\"}]");
        config.isBottomMenu = true;
        tabBar.setItems(tabs);
        tabBar.setSelectedIndex(1);
        config.init(app);
        // Only the selected tab receives mainUrl; the first keeps the null from its JSON.
        assertNull(tabs.get(0).getPageUrl());
        assertEquals(config.mainUrl, tabs.get(1).getPageUrl());

        // Index 5 is past both tabs, so init writes 0 back.
        tabBar.setSelectedIndex(5);
        config.init(app);
        assertEquals(0, tabBar.getSelectedIndex());
        assertEquals(config.mainUrl, tabs.get(0).getPageUrl());
    }

    @Test
    public void pruningRemovesNeighbouringInvalidTabs() {
        // Two neighbouring tabs without url or linkUrl must both go; one valid tab keeps the
        // bottom menu on.
        config.isBottomMenu = true;
        config.layoutConfig.getTabBar().setItems(items("[{\"normalIcon\":\"n\",\"selectedIcon\":\"s\"},"
                + "{\"normalIcon\":\"n\",\"selectedIcon\":\"s\"},"
                + "{\"url\":\"a\",\"normalIcon\":\"kept\",\"selectedIcon\":\"s\"}]"));
        config.init(app);
        List<LayoutItem> tabs = config.layoutConfig.getTabBar().getItems();
        assertEquals(1, tabs.size());
        assertEquals("kept", tabs.get(0).getNormalIcon());
        assertTrue(config.isBottomMenu);
    }

    @Test
    public void pruningRemovesNeighbouringInvalidLeftMenuEntries() {
        config.isLeftMenu = true;
        // The three middle entries hold only url, only action or only name and are dropped; an
        // entry needs menuName plus url or action.
        config.layoutConfig.getLeftMenu().setItems(items("[{\"url\":\"u\",\"menuName\":\"A\"},"
                + "{\"url\":\"u\"},{\"action\":\"x\"},{\"menuName\":\"B\"},"
                + "{\"action\":\"x\",\"menuName\":\"C\"}]"));
        config.init(app);
        List<LayoutItem> entries = config.layoutConfig.getLeftMenu().getItems();
        assertEquals(2, entries.size());
        assertEquals("A", entries.get(0).getMenuName());
        assertEquals("C", entries.get(1).getMenuName());
        assertTrue(config.isLeftMenu);

        // No valid entry left switches the left menu off.
        config.layoutConfig.getLeftMenu().setItems(items("[{\"url\":\"u\"}]"));
        config.init(app);
        assertFalse(config.isLeftMenu);
    }

    @Test
    public void colorsAlphasAndIcons() {
        config.isNav = true;
        config.navColor = "#FF0000";
        config.navTextColor = "#00FF00";
        // 0.5 times 255 is 127.5, rounded to 128, written 80; the shipped tab bar alpha gives FF.
        config.navBarAlpha = "0.5";
        config.init(app);
        assertEquals(Color.RED, config.navColorValue);
        assertEquals(Color.GREEN, config.navTextColorValue);
        assertEquals("80", config.navBarAlphaValue);
        assertEquals("FF", config.tabbarAlphaValue);
        // Ids found by name at run time must equal the compiled R constants.
        assertEquals(R.drawable.left_bg, config.leftBgImageResId);
        assertEquals(R.drawable.js_back, (int) config.navIconMap.get("16"));

        // With the nav bar off its colours are not parsed, even when unreadable.
        config.isNav = false;
        // With isNav false, navColorValue keeps RED from before: neither reparsed nor reset.
        config.navColor = "not a colour";
        config.navBarAlpha = "not a number";
        config.init(app);
        assertEquals(Color.RED, config.navColorValue);
        assertEquals("FF", config.navBarAlphaValue);
    }

    @Test
    public void cacheTimeKeepsOnlyPositiveWholeNumbersWhenClearing() {
        config.isClearCache = true;
        // With clearing on, a positive whole number passes through unchanged.
        config.cacheTime = "3600";
        config.init(app);
        assertEquals(3600, config.cacheTimeMillis);

        // -1 means no usable time: zero, text with a unit, or clearing off.
        config.cacheTime = "0";
        config.init(app);
        assertEquals(-1, config.cacheTimeMillis);

        config.cacheTime = "1h";
        config.init(app);
        assertEquals(-1, config.cacheTimeMillis);

        config.isClearCache = false;
        config.cacheTime = "3600";
        config.init(app);
        assertEquals(-1, config.cacheTimeMillis);
    }

    @Test
    public void replacePreferenceBecomesReplaceListUnlessMalformed() {
        // commit writes synchronously, so init reads this value.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("replace", "[{\"from\":\"a\",\"to\":\"b\"}]").commit();
        config.init(app);
        // Held to show by identity that the malformed update below leaves it in place.
        List<?> replaceList = GlobalSettings.replaceList;
        assertEquals("b", GlobalSettings.replaceList.get(0).get("to"));

        // Malformed JSON keeps the previous list object instead of clearing it or throwing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("replace", "[{").commit();
        config.init(app);
        assertSame(replaceList, GlobalSettings.replaceList);
    }

    @Test
    public void flagsWithoutTheirKeysStayOff() {
        // isTtsVoice is not checked; the other two are switched off for want of their keys.
        config.isTtsVoice = true;
        config.isPushToAudio = true;
        config.isShareInstall = true;
        config.init(app);
        assertFalse(config.isPushToAudio);
        assertFalse(config.isShareInstall);
    }

    @Test
    public void ipEntriesComeFromTheStoreAndAreKept() {
        String insert = "INSERT INTO ip_record (ip) VALUES (?)";
        // Rows go straight in through the static ipDao; growing ids return them in insertion
        // order.
        MainApplication.ipDao.getWritableDatabase().execSQL(insert, new Object[]{"192.0.2.1"});
        MainApplication.ipDao.getWritableDatabase().execSQL(insert, new Object[]{"192.0.2.2"});
        List<IpRecord> entries = config.getIpEntries();
        assertEquals(2, entries.size());
        assertEquals("192.0.2.1", entries.get(0).getIp());
        assertEquals("192.0.2.2", entries.get(1).getIp());

        // getIpEntries keeps the list from its first call, so the later row is not seen.
        MainApplication.ipDao.getWritableDatabase().execSQL(insert, new Object[]{"192.0.2.3"});
        assertSame(entries, config.getIpEntries());
        assertEquals(2, config.getIpEntries().size());
    }
}
