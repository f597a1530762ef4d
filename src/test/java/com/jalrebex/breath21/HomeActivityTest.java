/*
 * Robolectric tests that drive HomeActivity through its real lifecycle and check its WebView
 * settings, link routing, status-bar colour, swipe refresh, Back handling and offline retry. Each
 * test builds a fresh activity with start(). setNetwork changes the active network that the shadow
 * ConnectivityManager reports, and the tests that want the offline layout call it before start().
 * click builds a fake WebResourceRequest and hands it to the WebViewClient that the activity
 * installed, so routing is checked without rendering a page.
 */
package com.jalrebex.breath21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Tests compare loaded URLs and history entries with this string exactly, so it has to match
     * the activity's start address character for character, trailing slash included.
     */
    private static final String SITE = "https://www.primary-site.example/";

    private static HomeActivity start() {
        // setup() takes the activity through create, start, resume and visible, so onCreate has
        // already chosen the online or offline layout before get() returns.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Passing null makes getActiveNetworkInfo return null, which the offline test shows the
     * activity treats as having no connection.
     */
    private static void setNetwork(NetworkInfo network) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
    }

    /** Lets the WebViewClient that HomeActivity set decide on a link, as the WebView does on a click. */
    private static boolean click(WebView site, String url) {
        // The proxy returns the parsed link for getUrl and null for every other method. A call to
        // a boolean method such as isForMainFrame would throw on unboxing that null, so these
        // tests pass only while the client reads nothing but the URL.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
        // A return of true means the client handled the link itself; every case below expects
        // true, including own sites, which the client then loads into the WebView.
        return shadowOf(site).getWebViewClient().shouldOverrideUrlLoading(site, request);
    }

    @Test
    public void onlineLoadsTheSiteWithTheAppsSettings() {
        WebView site = start().findViewById(R.id.site);

        WebSettings settings = site.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        // Only the ending of the user agent is fixed; its start is not checked.
        assertTrue(settings.getUserAgentString().endsWith("Chrome/109.0.5414.117 Mobile Safari/537.36"));
        assertEquals(SITE, shadowOf(site).getLastLoadedUrl());
    }

    @Test
    public void linksToOwnSitesStayInsideAndOthersGoToTheBrowser() {
        HomeActivity activity = start();
        WebView site = activity.findViewById(R.id.site);

        // Matching ignores case and scheme: a mixed-case subdomain of the second own domain counts
        // as own, and so does the bare host over plain http.
        for (String own : new String[]{"https://Blog.Secondary-Site.EXAMPLE/a", "http://primary-site.example/b"}) {
            assertTrue(click(site, own));
            assertEquals(own, shadowOf(site).getLastLoadedUrl());
        }
        // Own links must not queue any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A host that only ends with an own domain's letters is someone else's.
        assertTrue(click(site, "https://notprimary-site.example/c"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://notprimary-site.example/c"), browser.getData());
        // Masking with the flag checks only that bit, whatever other flags the browser intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Other schemes go unchanged to the app that handles them; an intent: link names its app.
        assertTrue(click(site, "mailto:someone@primary-site.example"));
        assertEquals(Uri.parse("mailto:someone@primary-site.example"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(click(site, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("zxing://scan/"), app.getData());
        assertEquals("com.example.scanner", app.getPackage());
        // The WebView still shows the last own link from the loop, so neither the mailto link nor
        // the intent link touched the page.
        assertEquals("http://primary-site.example/b", shadowOf(site).getLastLoadedUrl());

        // A link that no installed app handles leaves the page as it is.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(click(site, "tel:+15550100"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void statusBarTakesTheGreyOfEachFinishedPagesTitle() {
        HomeActivity activity = start();
        WebView site = activity.findViewById(R.id.site);
        WebView titled = new WebView(activity) {
            @Override
            public String getTitle() {
                return "Home";
            }
        };

        shadowOf(site).getWebViewClient().onPageFinished(titled, SITE);
        // Color.rgb packs an opaque alpha, so the status bar must be fully opaque as well as that
        // grey.
        assertEquals(Color.rgb(137, 137, 137), activity.getWindow().getStatusBarColor());

        // A page that finishes with no title, as after a failed load, leaves the bar as it was.
        WebView untitled = new WebView(activity) {
            @Override
            public String getTitle() {
                return null;
            }
        };
        shadowOf(site).getWebViewClient().onPageFinished(untitled, SITE);
        assertEquals(Color.rgb(137, 137, 137), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void swipeToRefreshReloadsThePageAndHidesTheSpinner() throws Exception {
        HomeActivity activity = start();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // The private field is read by reflection so that the activity's listener can be called
        // without simulating a drag; the test depends on the library keeping this field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        // The spinner is switched on first so that the false check afterwards proves the listener
        // switched it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        assertEquals(1, shadowOf((WebView) activity.findViewById(R.id.site)).getReloadInvocations());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void backWalksThePageHistoryThenLeaves() {
        HomeActivity activity = start();
        WebView site = activity.findViewById(R.id.site);
        // The history that the WebView keeps once the start page and a page of the site have loaded.
        shadowOf(site).pushEntryToHistory(SITE);
        shadowOf(site).pushEntryToHistory(SITE + "page");

        // With two history entries the WebView can go back, so Back returns to SITE instead of
        // leaving.
        activity.onBackPressed();
        assertEquals(SITE, site.getUrl());
        assertFalse(activity.isFinishing());

        // The first entry has nothing before it, so this Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Offline there is no WebView, so the very first Back finishes the activity.
        setNetwork(null);
        HomeActivity offline = start();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void offlineShowsTryAgainWhichRestartsTheAppOnceOnline() {
        setNetwork(null);
        HomeActivity activity = start();
        Button tryAgain = activity.findViewById(R.id.try_again_button);
        // The offline layout has no view with the id site.
        assertNull(activity.findViewById(R.id.site));

        // Still offline, so the click neither restarts the app nor finishes the activity.
        tryAgain.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tryAgain.performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Both CLEAR_TOP and NEW_TASK are required; the mask ignores any other flags.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }
}
