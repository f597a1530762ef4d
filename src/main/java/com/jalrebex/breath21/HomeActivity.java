package com.jalrebex.breath21;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.onesignal.OneSignal;

import java.net.URISyntaxException;
import java.util.Locale;

public class HomeActivity extends AppCompatActivity {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    WebView websayfa;
    BottomNavigationView bottomNavigationView;
    SwipeRefreshLayout swipeRefreshLayout;
    private Button tryAgainButton;

    private int calculateTitleColor(String title) {
        // Grey shade derived from the sum of all characters of the title
        int hash = 0;
        // Sum of the title's character codes, e.g. "Home" gives 72 + 111 + 109 + 101 = 393.
        for (char c : title.toCharArray()) {
            hash += c;
        }
        // Keeps the shade in 0..255, so "Home" becomes 393 % 256 = 137 and the bar is rgb(137,
        // 137, 137).
        int color = hash % 256;
        return Color.rgb(color, color, color);
    }

    private void setStatusBarColor(int color) {
        // Set the status bar color
        Window window = getWindow();
        // Without this flag the window ignores the status bar color set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // First level goes to logcat, second to on-screen alerts, so only logcat output is
        // verbose.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // Initialize OneSignal
        OneSignal.initWithContext(this);

        // Set the app ID
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        // Prompt the user for permission to receive push notifications
        OneSignal.promptForPushNotifications();

        // Must run before siteyukle and the refresh listener, since both use websayfa, which is
        // assigned here.
        tanimlama();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload the WebView
                websayfa.reload();
                // Hides the spinner as soon as the reload starts, not when the page finishes.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // Check if there is an internet connection
        if (isNetworkAvailable()) {
            // Load the website
            siteyukle();
        } else {
            // Replaces the whole layout, so the WebView leaves the screen and onBackPressed finds
            // no WebView.
            setContentView(R.layout.activity_no_internet);

            // Initialize the "try again" button
            Button tryAgainButton = findViewById(R.id.try_again_button);

            // Set an OnClickListener on the "try again" button
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restart from MainActivity once connected and finish the current activity
                    if (isNetworkAvailable()) {
                        Intent intent2 = new Intent(HomeActivity.this, MainActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        finish();
                    }
                }
            });
        }

    }

    private static boolean isOwnSiteUrl(String url) {
        String host = Uri.parse(url).getHost();
        // Relative or scheme-less URLs have no host and count as external.
        if (host == null) {
            return false;
        }
        // ROOT locale keeps lowercasing the same on every device locale.
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : new String[]{"secondary-site.example", "primary-site.example"}) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    private void openUrlInDefaultBrowser(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an activity, otherwise startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void siteyukle() {
        websayfa.getSettings().setUseWideViewPort(true);
        websayfa.getSettings().setLoadWithOverviewMode(true);
        websayfa.setWebChromeClient(new WebChromeClient());
        websayfa.getSettings().setJavaScriptEnabled(true);
        websayfa.getSettings().setMediaPlaybackRequiresUserGesture(false);
        websayfa.getSettings().setAllowFileAccessFromFileURLs(true);
        websayfa.getSettings().setAllowUniversalAccessFromFileURLs(true);
        websayfa.getSettings().setLoadsImagesAutomatically(true);
        websayfa.getSettings().setDomStorageEnabled(true);
        websayfa.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        websayfa.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36");
        // Settings above must be applied before this load to affect the first page.
        websayfa.loadUrl("https://www.primary-site.example/");
    }
    public void tanimlama() {
        websayfa = findViewById(R.id.site);
        websayfa.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                websayfa.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36");
                String url;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                } else {
                    url = request.toString();
                }

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The URL begins with http:// or https://, so check whether it belongs to the app's own sites
                    if (isOwnSiteUrl(url)) {
                        // The URL belongs to the app's own sites, so load it in the WebView
                        view.loadUrl(url);
                    } else {
                        // The URL is external, so open it in the default browser
                        openUrlInDefaultBrowser(url, view.getContext());
                    }
                } else {
                    // Other schemes, such as tel:, mailto: and intent:, go to the app that handles them.
                    // The page can't pick the component, and a link that no app handles is ignored.
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        view.getContext().startActivity(intent);
                    } catch (URISyntaxException | ActivityNotFoundException e) {
                        // Nothing to open, so the current page stays
                    }
                }

                // Always true, so the WebView never navigates on its own; own-site pages load only
                // through loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page, so the status bar color follows each new title.
                super.onPageFinished(view, url);
                // Get the page title
                String title = view.getTitle();
                // There is no title when nothing loaded, such as after a failed load, so the bar stays
                if (title == null) {
                    return;
                }
                // Calculate the color from the title
                int color = calculateTitleColor(title);
                // Set the status bar color
                setStatusBarColor(color);
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        WebView webView = findViewById(R.id.site);
        // The WebView is absent while the no-internet layout is shown
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
