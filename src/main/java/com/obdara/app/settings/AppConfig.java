/*
 * Holds the app's settings as one mutable singleton whose aliased public fields map to the
 * elements of an XStream "config" document, while the fields marked to be omitted are derived at
 * runtime. An instance comes from getInstance, or from setInstance when it was built elsewhere,
 * for example by deserialization. Either way, init(context) must run next. It loads the UI
 * configs, repairs the bottom tab bar and the left menu against mainUrl, and turns the raw strings
 * into usable values: colors, alpha hex, cache time, the TTS and share-install flags and the nav
 * icon table. init also refreshes the static replace list in GlobalSettings from preferences.
 * Other code then reads the public fields directly, so they hold the derived values only after
 * init returns.
 */
package com.obdara.app.settings;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obdara.app.MainApplication;
import com.obdara.app.common.GlobalSettings;
import com.obdara.app.db.entity.IpRecord;
import com.obdara.app.modes.GuideImages;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.ExtraConfig;
import com.obdara.app.uiconfig.LayoutConfig;
import com.obdara.app.uiconfig.UiConfigLoader;
import com.obdara.app.uiconfig.LayoutConfigFactory;
import com.obdara.app.utils.ResourceUtils;
import com.obdara.app.utils.PrefsHelper;
import com.obdara.app.utils.JsonUtils;
import com.google.gson.JsonSyntaxException;
import com.pgyer.webClip.oAk.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Field initializers such as isNavTitle, cacheLimitSize and cacheKey run only when the constructor
 * runs. An instance built without the constructor keeps Java defaults for them unless the XML
 * supplies a value.
 */
@SuppressWarnings("ConstantConditions")
@XStreamAlias("config")
public class AppConfig {

    /**
     * Replaces the singleton with no locking and does not call init, so the new instance has unset
     * derived fields (appContext, layoutConfig, color values) until init(context) is called on it.
     */
    public static void setInstance(AppConfig config) {
        mInstance = config;
    }

    // 单例
    @XStreamOmitField
    private static volatile AppConfig mInstance;

    /**
     * Read by initMatchUrlTypes and loadReplaceConfig. init assigns it first, before either runs,
     * so a deserialized instance that lacks it still works.
     */
    @XStreamOmitField
    private Context appContext;

    // <editor-fold defaultstate="collapsed" desc="android">
    // 应用内定位
    @XStreamAlias("is_location")
    public boolean isLocation;
    @XStreamAlias("hbMark")
    public String hbMark;
    @XStreamAlias("is_ssid")
    public boolean isSsid;
    // imei
    @XStreamAlias("is_imei")
    public boolean isImei;
    // 退出方式
    @XStreamAlias("exit_type")
    public String exitType;
    // 进入类型
    @XStreamAlias("enterType")
    public String enterType;
    // 长按事件
    @XStreamAlias("isLongClick")
    public boolean isLongClick;
    @XStreamAlias("longClickSaveImage")
    public boolean longClickSaveImage;
    @XStreamAlias("longClickCopyImageUrl")
    public boolean longClickCopyImageUrl;
    @XStreamAlias("longClickCopyUrl")
    public boolean longClickCopyUrl;
    // LeftMenu背景图片
    @XStreamAlias("LeftBGImage")
    public String leftBgImage;
    /**
     * Filled by applyColors through ResourceUtils.getDrawableId, which looks up the drawable named
     * by leftBgImage.
     */
    @XStreamOmitField
    public int leftBgImageResId;
    // 导航栏背景色
    @XStreamAlias("nav_color")
    public String navColor;
    /**
     * Parsed from navColor by applyColors only when isNav is true; otherwise it keeps its earlier
     * value, which is 0 on a new object.
     */
    @XStreamOmitField
    public int navColorValue;
    // 导航栏文字按钮色
    @XStreamAlias("nav_text_color")
    public String navTextColor;
    /**
     * Parsed from navTextColor under the same isNav condition as navColorValue.
     */
    @XStreamOmitField
    public int navTextColorValue;
    @XStreamAlias("nav_back_icon")
    public String navBackIcon;
    // 微信商户号
    @XStreamAlias("wx_mch_id")
    public String wxMchId;
    // 微信商户号Key
    @XStreamAlias("wx_mch_key")
    public String wxMchKey;
    // MTA统计
    @XStreamAlias("mtaSwitch")
    public boolean mtaSwitch;
    @XStreamAlias("keyListen")
    public boolean keyListen;
    // MTJ统计
    @XStreamAlias("mtjSwitch")
    public boolean mtjSwitch;
    // wx_pay_notif_url
    @XStreamAlias("wx_pay_notif_url")
    public String wxPayNotifUrl;
    // 上下滑动是否隐藏导航栏
    @XStreamAlias("SlideHideNavWithTabLayout")
    public boolean slideHideNavWithTabLayout;
    // 上下滑动标题是否隐藏TabBar
    @XStreamAlias("slideHideNavWithTabBar")
    public boolean slideHideNavWithTabBar;
    // 是否拦截视频
    @XStreamAlias("interceptVideo")
    public boolean interceptVideo;


    // 分享
    @XStreamAlias("is_share")
    public boolean isShare;
    @XStreamAlias("isShareByPlatform")
    public boolean isShareByPlatform;
    @XStreamAlias("isShareInstall")
    public boolean isShareInstall;

    // 指纹识别
    @XStreamAlias("isFinger")
    public boolean isFinger;
    // 一键登录
    @XStreamAlias("isQuickLogin")
    public boolean isQuickLogin;
    // 基于百度AI的文本检测
    @XStreamAlias("isBaiduAIText")
    public boolean isBaiduAiText;
    @XStreamAlias("isAliBC")
    public boolean isAliBc;
    // 扫码
    @XStreamAlias("is_qrcode")
    public boolean isQrcode;
    // 支付
    @XStreamAlias("is_pay")
    public boolean isPay;
    // 文件上传类型
    @XStreamAlias("file_upload_type")
    public int fileUploadType;
    @XStreamAlias("upload_image_compress")
    public boolean uploadImageCompress;
    @XStreamAlias("upload_image_compress_quality")
    public int uploadImageCompressQuality;
    // 登录
    @XStreamAlias("is_login")
    public boolean isLogin;
    // 推送
    @XStreamAlias("is_push_message")
    public boolean isPushMessage;
    // 标签推送
    @XStreamAlias("is_tag_push")
    public boolean isTagPush;
    @XStreamAlias("isOpenMic")
    public boolean isOpenMic;
    // 导航栏
    @XStreamAlias("is_nav")
    public boolean isNav;

    /**
     * Defaults to true only on the constructor path; see the note on the class.
     */
    @XStreamAlias("isNavTitle")
    public boolean isNavTitle = true;

    // 状态栏文字颜色
    @XStreamAlias("stateBarTextColor")
    public int stateBarTextColor;
    @XStreamAlias("is_swipe")
    public String isSwipe;
    // 判断是否选择了文件夹
    @XStreamAlias("isSelectFolder")
    public boolean isSelectFolder;
    // 清理缓存
    @XStreamAlias("is_clear_cache")
    public boolean isClearCache;
    @XStreamAlias("IsAutoClearCache")
    public boolean isAutoClearCache;
    /**
     * Default of 100 when the XML omits the element and the constructor ran.
     */
    @XStreamAlias("CacheLimitSize")
    public int cacheLimitSize = 100;

    /**
     * Raw text; initCacheTime turns it into cacheTimeMillis, and only while isClearCache is set.
     */
    @XStreamAlias("CacheTime")
    public String cacheTime;
    /**
     * Either the positive number parsed from cacheTime or -1. The -1 stands for every case where
     * cache clearing is off or cacheTime is missing, non-numeric, zero or negative.
     */
    @XStreamOmitField
    public long cacheTimeMillis;
    @XStreamAlias("load_animation")
    public String loadAnimation;
    @XStreamAlias("loadType")
    public String loadType;
    @XStreamAlias("title_text_size")
    public String titleTextSize;
    // 退出对话框
    @XStreamAlias("is_exit_dialog")
    public boolean isExitDialog;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="ios">
    @XStreamAlias("IsBrightness")
    public boolean isBrightness;
    @XStreamAlias("mapCoordinatesystem")
    public String mapCoordinateSystem;
    // 竖屏
    @XStreamAlias("is_portrait")
    public boolean isPortrait;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="welcome配置">
    // 是否开启广告
    @XStreamAlias("is_adve")
    public boolean isAdve;
    @XStreamAlias("notNetAdName")
    public String notNetAdName;
    // 判断在没有联网情况是否替换启动图
    @XStreamAlias("isNoNetworkToReplace")
    public boolean isNoNetworkToReplace;
    @XStreamAlias("isNetMethod")
    public boolean isNetMethod;
    @XStreamAlias("isNotNetAd")
    public boolean isNotNetAd;
    @XStreamAlias("isAudioSwitch")
    public boolean isAudioSwitch;
    @XStreamAlias("jsAudioSwitch")
    public boolean jsAudioSwitch;
    @XStreamAlias("splashType")
    public int splashType;
    @XStreamAlias("splashImageScaleType")
    public int splashImageScaleType;
    @XStreamAlias("splashAnimator")
    public int splashAnimator;
    // 主页链接
    @XStreamAlias("mainUrl")
    public String mainUrl;
    @XStreamAlias("api_adve")
    public String apiAdve;
    @XStreamAlias("adveType")
    public String adveType;
    @XStreamAlias("selectOpenAdlink")
    public String selectOpenAdlink;
    // 腾讯广告
    @XStreamAlias("isOpenTxAd")
    public boolean isOpenTxAd;
    @XStreamAlias("txSplashAd")
    public boolean txSplashAd;
    @XStreamAlias("isOpenHXad")
    public boolean isOpenHxAd;
    @XStreamAlias("hxSplashAd")
    public boolean hxSplashAd;
    // 穿山甲
    @XStreamAlias("isOpenCsjAd")
    public boolean isOpenCsjAd;
    @XStreamAlias("csjSplashAd")
    public boolean csjSplashAd;
    @XStreamAlias("isShowSkip")
    public boolean isShowSkip;
    @XStreamAlias("start_page_time")
    public String startPageTime;
    @XStreamAlias("is_timeout")
    public boolean isTimeout;
    @XStreamAlias("loadingTime_70")
    public String loadingTime70;
    @XStreamAlias("loadingTime_100")
    public String loadingTime100;
    @XStreamAlias("isOpenStep")
    public boolean isOpenStep;
    @XStreamAlias("is_loading")
    public boolean isLoading;

    @XStreamAlias("notification_icon")
    public String notificationIcon;

    @XStreamAlias("isOpenSplash")
    public boolean isOpenSplash;

    @XStreamAlias("splashWaitTime")
    public int splashWaitTime;
    @XStreamAlias("clear_load_animation")
    public String clearLoadAnimation;
    @XStreamAlias("api_updata")
    public String apiUpdate;
    @XStreamAlias("api_updata2")
    public String apiUpdate2;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="应用配置">
    // 返回按键点击动作
    @XStreamAlias("back_key_func")
    public int backKeyFunc;

    // 权限模式
    @XStreamAlias("permissionPattern")
    public int permissionPattern;
    // 浏览器模式
    @XStreamAlias("webType")
    public String webType;

    @XStreamAlias("appoint_browser")
    public String appointBrowser;

    @XStreamAlias("isIntentExternal")
    public boolean isIntentExternal;

    @XStreamAlias("open_new_window")
    public boolean openNewWindow;

    @XStreamAlias("apiNewWind")
    public boolean apiNewWind;

    @XStreamAlias("openRememberWindow")
    public boolean openRememberWindow;

    @XStreamAlias("isOpenADfilter")
    public boolean isOpenAdFilter;
    @XStreamAlias("AboutSlideLength")
    public int aboutSlideLength;
    // 判断是否开启语音识别
    @XStreamAlias("isOpenSeepchRecog")
    public boolean isOpenSeepchRecog;
    // 判断是否开启检测App安装
    @XStreamAlias("isCheckAppInstall")
    public boolean isCheckAppInstall;
    @XStreamAlias("isTodayOpenNumber")
    public boolean isTodayOpenNumber;
    @XStreamAlias("todayOpenNumber")
    public int todayOpenNumber;

    @XStreamAlias("isNativeMainNav")
    public boolean isNativeMainNav;
    @XStreamAlias("isNativeMemberNav")
    public boolean isNativeMemberNav;
    @XStreamAlias("isNativeListNav")
    public boolean isNativeListNav;
    @XStreamAlias("jsCallNativeNav")
    public boolean jsCallNativeNav;

    // 原生导航栏
    @XStreamAlias("nativeMainNavColor")
    public String nativeMainNavColor;
    @XStreamAlias("nativeListNavColor")
    public String nativeListNavColor;
    @XStreamAlias("nativeMemberNavColor")
    public String nativeMemberNavColor;
    @XStreamAlias("nativeMainNavLeftImg")
    public String nativeMainNavLeftImg;
    @XStreamAlias("nativeListNavLeftImg")
    public String nativeListNavLeftImg;
    @XStreamAlias("nativeMemberNavLeftImg")
    public String nativeMemberNavLeftImg;
    @XStreamAlias("nativeMainNavLeftFuntion")
    public String nativeMainNavLeftFunction;
    @XStreamAlias("nativeListNavLeftFuntion")
    public String nativeListNavLeftFunction;
    @XStreamAlias("nativeMemberNavLeftFuntion")
    public String nativeMemberNavLeftFunction;
    @XStreamAlias("nativeMainNavRightImg")
    public String nativeMainNavRightImg;
    @XStreamAlias("nativeListNavRightImg")
    public String nativeListNavRightImg;
    @XStreamAlias("nativeMemberNavRightImg")
    public String nativeMemberNavRightImg;
    @XStreamAlias("nativeMainNavRightFuntion")
    public String nativeMainNavRightFunction;
    @XStreamAlias("nativeListNavRightFuntion")
    public String nativeListNavRightFunction;
    @XStreamAlias("nativeMemberNavRightFuntion")
    public String nativeMemberNavRightFunction;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="APP主体背景配置">
    @XStreamAlias("is_left_menu")
    public boolean isLeftMenu;
    @XStreamAlias("is_left_menu_top_image")
    public boolean isLeftMenuTopImage;
    @XStreamAlias("left_menu_type")
    public String leftMenuType;
    @XStreamAlias("is_left_menu_top_image_circle")
    public boolean isLeftMenuTopImageCircle;

    @XStreamAlias("is_bottom_menu")
    public boolean isBottomMenu;

    @XStreamAlias("navBackgroundImage")
    public String navBackgroundImage;
    @XStreamAlias("navBackgroundType")
    public int navBackgroundType;
    @XStreamAlias("tabBackgroundType")
    public int tabBackgroundType;
    @XStreamAlias("tabBackgroundImage")
    public String tabBackgroundImage;

    @XStreamAlias("NavBarLeftBtnFunction")
    public String navBarLeftBtnFunction;
    @XStreamAlias("NavBarRightBtnFunction")
    public String navBarRightBtnFunction;
    // TABBar设置颜色
    @XStreamAlias("TabBarLineColor")
    public String tabBarLineColor;
    // 自定义User-Agent
    @XStreamAlias("CustomUA")
    public String customUa;
    @XStreamAlias("userAgentType")
    public String userAgentType;
    // BarLine颜色
    @XStreamAlias("NavBarLineColor")
    public String navBarLineColor;
    @XStreamAlias("NavBarAlpha")
    public String navBarAlpha;

    /**
     * Filled in init by PrefsHelper.toAlphaHex(navBarAlpha).
     */
    @XStreamOmitField
    public String navBarAlphaValue;

    @XStreamAlias("TabbarAlpha")
    public String tabbarAlpha;

    /**
     * Filled in init by PrefsHelper.toAlphaHex(tabbarAlpha).
     */
    @XStreamOmitField
    public String tabbarAlphaValue;
    // 导航页
    @XStreamAlias("is_guid_images")
    public boolean isGuideImages;
    /**
     * Nested element that XStream deserializes into a GuideImages object.
     */
    @XStreamAlias("guide_images")
    public GuideImages guideImages;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="可修改参数">
    @XStreamAlias("is_browser")
    public boolean isBrowser;
    @XStreamAlias("NavigationBarColor")
    public String navigationBarColor;
    @XStreamAlias("StatusBarColor")
    public String statusBarColor;
    @XStreamAlias("downloadOpenFileDialog")
    public boolean downloadOpenFileDialog;
    @XStreamAlias("jsDownloadFile")
    public boolean jsDownloadFile;
    @XStreamAlias("is_Refresh")
    public boolean isRefresh;
    @XStreamAlias("is_js_LeftMenu")
    public boolean isJsLeftMenu;
    @XStreamAlias("is_js_BottomTab")
    public boolean isJsBottomTab;
    @XStreamAlias("is_js_screen")
    public boolean isJsScreen;
    @XStreamAlias("isJsScreenshot")
    public boolean isJsScreenshot;
    @XStreamAlias("is_js_navigator")
    public boolean isJsNavigator;
    @XStreamAlias("jsButtonMethod")
    public String jsButtonMethod;
    @XStreamAlias("jsOpenXCX")
    public boolean jsOpenXcx;
    @XStreamAlias("NavigationBarButtonColor")
    public int navigationBarButtonColor;
    @XStreamAlias("LeftBtn")
    public String leftBtn;
    @XStreamAlias("RightBtn")
    public String rightBtn;
    @XStreamAlias("exit_mode")
    public String exitMode;
    @XStreamAlias("is_copyrightBtn")
    public boolean isCopyrightBtn;

    // 引导页
    @XStreamAlias("isGuideEvery")
    public boolean isGuideEvery;
    // 隐私权限
    @XStreamAlias("isOpenPrivacyStatement")
    public boolean isOpenPrivacyStatement;
    @XStreamAlias("browserOpenPrivacy")
    public boolean browserOpenPrivacy;
    @XStreamAlias("everyPrivacyStatement")
    public boolean everyPrivacyStatement;
    @XStreamAlias("isReadResource")
    public boolean isReadResource;
    @XStreamAlias("isReadContacts")
    public boolean isReadContacts;
    @XStreamAlias("isReadPhone")
    public boolean isReadPhone;
    @XStreamAlias("hiddeLunchImgProsess")
    public String hideLunchImgProcess;
    // 判断是否自动登陆
    @XStreamAlias("isAutomaticLogin")
    public boolean isAutomaticLogin;

    @XStreamAlias("jsControlRefresh")
    public boolean jsControlRefresh;
    @XStreamAlias("qrCallbackType")
    public String qrCallbackType;

    @XStreamAlias("controlHidenNavBar")
    public String controlHidenNavBar;

    @XStreamAlias("controlHidenTabBar")
    public String controlHidenTabBar;

    @XStreamAlias("isOpenStatistics")
    public boolean isOpenStatistics;
    @XStreamAlias("isOpenLinkpage")
    public boolean isOpenLinkpage;
    @XStreamAlias("isOpenSSLCheck")
    public boolean isOpenSslCheck;
    @XStreamAlias("isOpenZb")
    public boolean isOpenZb;
    @XStreamAlias("isOpenProjection")
    public boolean isOpenProjection;

    // 悬浮按钮
    @XStreamAlias("isFloatBt")
    public boolean isFloatBt;
    @XStreamAlias("floatBtLocation")
    public String floatBtLocation;

    @XStreamAlias("inid")
    public String inid;

    //x5是否支持以全屏形式播放视频
    @XStreamAlias("x5_video_full")
    public boolean x5VideoFull;

    //x5安装完成后的对话框
    @XStreamAlias("x5InstallFinishDialog")
    public boolean x5InstallFinishDialog;

    @XStreamAlias("isTTSvoice")
    public boolean isTtsVoice;
    @XStreamAlias("isPushToAudio")
    public boolean isPushToAudio;

    @XStreamAlias("isFaceLiveness")
    public boolean isFaceLiveness;

    @XStreamAlias("isFree")
    public boolean isFree;

    /**
     * Private, and in this class only getInstance calls it. It builds layoutConfig at once, but
     * extraConfig stays null until init loads it.
     */
    private AppConfig(Context context) {
        appContext = context;
        layoutConfig = LayoutConfigFactory.create(context);
    }

    /**
     * Double-checked locking on the volatile field: at most one instance is created, even with
     * concurrent first calls. The context is used only on that first creation; later calls ignore
     * the argument and return the existing object. It never calls init.
     */
    public static AppConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppConfig.class) {
                if (mInstance == null) {
                    mInstance = new AppConfig(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 开启底部菜单且有菜单项时: 将 mainUrl 设置到当前选中的菜单项 (下标越界时选中第一个)
     * 否则: 构造一个只包含 mainUrl 的菜单项并设置该item被选中，同时关闭底部菜单
     */
    private void ensureLayoutItems(Context context) {
        // Must come first, because the fallback branch below looks mainUrl up in matchUrlTypes.
        initMatchUrlTypes();
        // Pruning before the emptiness test means a tab bar whose items are all invalid ends up
        // empty and takes the fallback. Example: isBottomMenu true, three items that all lack a
        // selected icon; all three are removed, one mainUrl item is installed and isBottomMenu
        // becomes false.
        pruneTabItems();
        // True when the bottom menu is off or its item list is empty. In both cases the bar is
        // rebuilt as one item at index 0.
        if (!isBottomMenu || (isBottomMenu && (layoutConfig != null && layoutConfig.getTabBar().getItems().isEmpty()))) {
            layoutConfig.getTabBar().setSelectedIndex(0);
            List<LayoutItem> items = new ArrayList<>();
            LayoutItem item = new LayoutItem();
            // When mainUrl equals one of the three native match URLs, the item gets its nav type:
            // 1 for main, 2 for list, 3 for member. Any other URL leaves the item's default nav
            // type.
            if (matchUrlTypes.containsKey(mainUrl)) {
                item.setNavType(matchUrlTypes.get(mainUrl));
            }
            item.setPageUrl(mainUrl);
            item.setTitle("");
            items.add(item);
            item.setSelected(true);
            // Replaces the whole item list, so any items left from the XML are dropped in this
            // branch.
            layoutConfig.getTabBar().setItems(items);
            // Forces the flag off, so the rest of the app treats the single mainUrl item as the
            // page with no visible tab bar.
            isBottomMenu = false;
        } else if (isBottomMenu && layoutConfig != null && !layoutConfig.getTabBar().getItems().isEmpty()) {
            int currentIndex = layoutConfig.getTabBar().getSelectedIndex();
            LayoutItem item;
            // Keeps a stored selection that is in range. Example: selectedIndex 4 with 3 items
            // fails 4 <= 2, so the selection resets to 0 and the first item is used.
            if (currentIndex <= layoutConfig.getTabBar().getItems().size() - 1) {
                item = layoutConfig.getTabBar().getItems().get(currentIndex);
            } else {
                layoutConfig.getTabBar().setSelectedIndex(0);
                item = layoutConfig.getTabBar().getItems().get(0);
            }
            // The selected tab's own page URL is overwritten, so the start page is always mainUrl
            // whatever that tab configured.
            item.setPageUrl(mainUrl);
        }
    }

    /**
     * 瘦身左侧栏
     */
    private void pruneCategoryItems(Context context) {
        // The emptiness test below runs even when isLeftMenu is already false; pruning only
        // happens when the menu is on. An empty menu always ends with the flag off.
        pruneLeftMenuItems();
        // layoutConfig is dereferenced without a null check, so it must already be set, as the
        // constructor and init do.
        if (layoutConfig.getLeftMenu().getItems().isEmpty()) {
            isLeftMenu = false;
        }
    }


    // 移除没有链接或缺少图标的底部菜单项
    private void pruneTabItems() {
        // Tab items are pruned only while the bottom menu is enabled; with it off,
        // ensureLayoutItems replaces them anyway.
        if (isBottomMenu) {
            if (layoutConfig == null || layoutConfig.getTabBar().getItems().isEmpty()) {

            } else {
                List<LayoutItem> items = layoutConfig.getTabBar().getItems();
                // Walks backwards so that removing index i does not shift the items still to be
                // visited. Going forward would skip the item after each removal.
                for (int i = items.size() - 1; i >= 0; i--) {
                    LayoutItem item = items.get(i);
                    // An item survives only if it has url or linkUrl, and also both a normal and a
                    // selected icon. Any other item is removed.
                    if (((!TextUtils.isEmpty(item.getUrl())) || (!TextUtils.isEmpty(item.getLinkUrl())))) {
                        if (!TextUtils.isEmpty(item.getNormalIcon()) && !TextUtils.isEmpty(item.getSelectedIcon())) {

                        } else {
                            layoutConfig.getTabBar().getItems().remove(i);
                        }
                    } else {
                        layoutConfig.getTabBar().getItems().remove(i);
                    }
                }
            }
        }
    }

    // 移除没有链接或缺少名称的左侧栏菜单项
    private void pruneLeftMenuItems() {
        if (isLeftMenu) {
            if (layoutConfig == null || layoutConfig.getLeftMenu().getItems().isEmpty()) {

            } else {
                List<LayoutItem> items = layoutConfig.getLeftMenu().getItems();
                for (int i = items.size() - 1; i >= 0; i--) {
                    LayoutItem item = items.get(i);
                    // Removes an item that has neither url nor action. Otherwise it removes an
                    // item with an empty menu name, so a kept item has a target and a label.
                    if ((TextUtils.isEmpty(item.getUrl())) && TextUtils.isEmpty(item.getAction())) {
                        layoutConfig.getLeftMenu().getItems().remove(i);
                    } else if (TextUtils.isEmpty(item.getMenuName())) {
                        layoutConfig.getLeftMenu().getItems().remove(i);
                    }
                }
            }
        }
    }

    /**
     * Long.parseLong throws NumberFormatException for null or non-numeric text. That is caught,
     * leaving times at -1. Examples: "30" gives 30, while "0", "-5", "abc" or a missing value give
     * -1.
     */
    private void initCacheTime() {
        if (isClearCache) {
            long times = -1;
            try {
                times = Long.parseLong(cacheTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (times > 0) {
                cacheTimeMillis = times;
            } else {
                cacheTimeMillis = -1;
            }
        } else {
            cacheTimeMillis = -1;
        }
    }

    /**
     * Not part of the XML. It comes from LayoutConfigFactory in the constructor, or in init when
     * deserialization skipped the constructor, and is then repaired by ensureLayoutItems and
     * pruneCategoryItems.
     */
    @XStreamOmitField
    public LayoutConfig layoutConfig;

    /**
     * Built fresh on every call, with keys taken from string resources. If two of those resources
     * hold the same text, the later put wins and that URL maps to 2 or 3.
     */
    private void initMatchUrlTypes() {
        matchUrlTypes = new HashMap<>();
        matchUrlTypes.put(appContext.getString(R.string.nativeMainMatchUrl), 1);
        matchUrlTypes.put(appContext.getString(R.string.nativeListMatchUrl), 2);
        matchUrlTypes.put(appContext.getString(R.string.nativeMemberMatchUrl), 3);
    }

    @XStreamOmitField
    public Map<Integer, Integer> iconResMap;
    @XStreamOmitField
    public Map<String, Integer> matchUrlTypes;

    /**
     * Maps the string codes used for nav bar buttons to drawables. Codes "6", "15" and "16" all
     * share the back icon, and codes without an entry have no icon here. Rebuilt on each init.
     */
    private void initNavIcons() {
        this.navIconMap = new HashMap<>();
        this.navIconMap.put("0", R.drawable.js_share);
        this.navIconMap.put("1", R.drawable.js_qr);
        this.navIconMap.put("2", R.drawable.js_about);
        this.navIconMap.put("3", R.drawable.js_clear);
        this.navIconMap.put("4", R.drawable.js_link);
        this.navIconMap.put("5", R.drawable.js_go);
        this.navIconMap.put("6", R.drawable.js_back);
        this.navIconMap.put("15", R.drawable.js_back);
        this.navIconMap.put("16", R.drawable.js_back);
        this.navIconMap.put("7", R.drawable.js_refresh);
        this.navIconMap.put("8", R.drawable.js_close);
        this.navIconMap.put("9", R.drawable.js_slide);
    }

    @XStreamOmitField
    public Map<String, Integer> navIconMap;

    /**
     * Reads the "replace" preference and parses it into the static GlobalSettings.replaceList,
     * which every user of that list shares. On malformed JSON the exception is printed and the
     * earlier list stays.
     */
    private void loadReplaceConfig(){
        String replaceStr = PrefsHelper.getString(appContext, "replace");
        try {
            GlobalSettings.replaceList = JsonUtils.parseReplaceList(replaceStr);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Order matters. appContext comes first for the helpers. The UI configs must exist before the
     * repairs dereference layoutConfig. The color, alpha and cache derivations read the
     * deserialized strings. Calling init again recomputes all of them from the current field
     * values.
     */
    public AppConfig init(Context context) {
        appContext = context;
        if (mInstance == null) {
            new Throwable("先调用getInstance()方法");
        }
        // Loaded only once. A later init keeps the existing ExtraConfig rather than reloading it.
        if (extraConfig == null) {
            extraConfig = UiConfigLoader.load(context);
        }
        // Covers instances built without the constructor, where layoutConfig would otherwise be
        // null.
        if (layoutConfig == null) {
            layoutConfig = LayoutConfigFactory.create(context);
        }
        // repair 当前配置导航栏数据
        ensureLayoutItems(context);
        // Runs after ensureLayoutItems. pruneCategoryItems dereferences layoutConfig with no null
        // check.
        pruneCategoryItems(context);
        // tts
        if (isTtsVoice) {
            if (!TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_id)) &&
                    !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_key))) {
                isPushToAudio = true;
            } else {
                isPushToAudio = false;
            }
        } else {
            isPushToAudio = false;
        }
        navBarAlphaValue = PrefsHelper.toAlphaHex(navBarAlpha);
        tabbarAlphaValue = PrefsHelper.toAlphaHex(tabbarAlpha);
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a supported color name and throws
        // IllegalArgumentException otherwise. Such an exception propagates out of init and skips
        // the steps after this one.
        applyColors(context);
        initNavIcons();

        initCacheTime();
        loadReplaceConfig();
        // Can only switch share-install off. When either the app key or the scheme resource is
        // empty, the XML value is discarded; a true value is never set here.
        if (TextUtils.isEmpty(context.getResources().getString(R.string.shareinstall_appkey)) || TextUtils.isEmpty(context.getResources().getString(R.string.shareinstall_scheme))) {
            this.isShareInstall = false;
        }
        // Returns the same object so a caller can chain getInstance(ctx).init(ctx).
        return this;
    }

    @XStreamOmitField
    public ArrayList<String> pathList;

    /**
     * Returns the live list, not a copy. This class never assigns pathList, so it stays null until
     * other code sets the public field.
     */
    public ArrayList<String> getPathList() {
        return pathList;
    }

    @XStreamOmitField
    public String cachedTitle;

    @XStreamOmitField
    public String navTitleCache;

    public void resetTitle(String title) {
    }


    /**
     * Starts empty only when the constructor ran; see the note on the class.
     */
    @XStreamOmitField
    public String cacheKey = "";

    public String getCacheKey() {
        return cacheKey;
    }

    private void applyColors(Context context) {

        if (this.isNav) {
            // Parsed only when the navigation bar is enabled, so a missing nav color is not parsed
            // when isNav is false.
            this.navColorValue = Color.parseColor(this.navColor);
            this.navTextColorValue = Color.parseColor(this.navTextColor);
        }
        // Unlike the nav colors, the status bar color is parsed whatever the flags, so
        // statusBarColor must hold a parseable color.
        this.statusBarColorValue = Color.parseColor(this.statusBarColor);
        this.leftBgImageResId = ResourceUtils.getDrawableId(context, this.leftBgImage);
    }

    public void setExtraData(String data) {
        extraData = data;
    }

    @XStreamOmitField
    public String extraData;

    public String getExtraData() {
        return extraData;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @XStreamOmitField
    public int statusBarColorValue;

    @XStreamOmitField
    public ExtraConfig extraConfig;

    @XStreamOmitField
    public List<IpRecord> ipEntries;

    /**
     * Loads lazily and caches. The first successful queryAll result is kept and returned on later
     * calls.
     */
    public List<IpRecord> getIpEntries() {
        if (null != ipEntries){
            return ipEntries;
        }
        try {
            // If queryAll returns null, the field stays null and the next call queries again.
            ipEntries = MainApplication.ipDao.queryAll();
        }catch (Exception e){
            e.printStackTrace();
            // On any exception the cache stays empty and null is returned, so callers must handle
            // null and the next call retries the query.
            return null;
        }
        return ipEntries;
    }

}
