/*
 * Startup in a fixed order: the static ipDao is opened first and stays reachable app-wide, then
 * the AppConfig singleton is filled in place from config.xml, and init runs last so that its
 * derived values see the XML's settings.
 */
package com.obdara.app;

import android.app.Application;

import com.obdara.app.db.IpDao;
import com.obdara.app.settings.AppConfig;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's start. Opens the IP record store, then fills the AppConfig singleton from
 * assets/config.xml and derives the rest of it with init().
 */
public class MainApplication extends Application {

    public static IpDao ipDao;

    @Override
    public void onCreate() {
        super.onCreate();
        ipDao = new IpDao(this);
        AppConfig config = AppConfig.getInstance(this);
        XStream xStream = new XStream();
        xStream.processAnnotations(AppConfig.class);
        // XStream only builds allowed types; the wildcard admits the app's own classes and their
        // subpackages.
        xStream.allowTypesByWildcard(new String[]{"com.obdara.app.**"});
        // Read into the existing instance, so that the constructor's layoutConfig and the fields'
        // defaults stay where config.xml is silent.
        try (InputStream in = getAssets().open("config.xml")) {
            xStream.fromXML(in, config);
        } catch (IOException e) {
            throw new IllegalStateException("assets/config.xml", e);
        }
        config.init(this);
    }
}
