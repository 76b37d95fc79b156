/*
 * Robolectric tests that start CustomActivity from an intent carrying module, title and content,
 * then read back what its WebView was told to load and how its toolbar, clients and key listener
 * respond. start keeps the activity controller in a field, so helpers that pause, resume or
 * recreate the screen act on the most recently started one. webView finds the page inside the
 * screen's container, and awaitUrl polls for loads that arrive from another thread. The expected
 * URLs pin the exact query text the screen builds.
 */
package com.ixdelin.mobile.module.custom.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toolbar;

import com.ixdelin.mobile.module.common.utils.FileUtil;
import com.ixdelin.mobile.module.common.utils.UserManager;
import com.ixdelin.mobile.module.custom.R;
import com.ixdelin.mobile.module.custom.fragments.CustomFragment;
import com.ixdelin.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    private ActivityController<CustomActivity> controller;

    /**
     * Extras come as alternating keys and values. A Boolean value is put as a boolean extra and
     * anything else is cast to String, so ("need_identify", true, "need_data", "x=2") gives one
     * boolean and one string extra; an odd count or a non-String value throws. Idling the main
     * looper lets work posted during setup run before the test looks.
     */
    private CustomActivity start(String content, Object... extras) {
        Intent intent = new Intent().putExtra("module", "shop").putExtra("title", "Shop").putExtra("content", content);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        controller = Robolectric.buildActivity(CustomActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Null while the container has no child; otherwise its first child is taken to be the page.
     */
    private static WebView webView(Activity activity) {
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.webview_container);
        return container.getChildCount() == 0 ? null : (WebView) container.getChildAt(0);
    }

    // Waits (bounded) for work on another thread to load a page.
    private static String awaitUrl(Activity activity) throws InterruptedException {
        // Up to 200 rounds of idling the looper and sleeping 25 ms, about five seconds. Returning
        // null on timeout makes the caller's assertEquals fail with null as the actual URL.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = webView(activity);
            if (webView != null && shadowOf(webView).getLastLoadedUrl() != null) {
                return shadowOf(webView).getLastLoadedUrl();
            }
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Stores user id u1 and session token t1 with commit, so the write is finished before the next
     * line runs; the identified URLs below expect exactly these values.
     */
    private static void signIn(Context context) {
        context.getSharedPreferences(UserManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UserManager.KEY_USER_ID, "u1").putString(UserManager.KEY_SESSION_TOKEN, "t1").commit();
    }

    @Test
    public void showsTitleLoadsPageAndBackArrowFinishes() {
        CustomActivity activity = start("http://127.0.0.1:9/page");
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Shop", toolbar.getTitle());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("http://127.0.0.1:9/page?platform=Android", shadowOf(webView(activity)).getLastLoadedUrl());
        assertBackArrowFinishes(activity);
    }

    private static void assertBackArrowFinishes(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every image button in the toolbar, the kind of view Toolbar uses for its
            // navigation arrow.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    // Fails the page's load, signs in while the screen is paused, and checks the page reloads once.
    private WebView signInAfterFailedLoad(Activity activity) {
        WebView webView = webView(activity);
        // The request is a dynamic proxy whose every method returns false, and the error argument
        // is null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, null);
        signIn(activity);
        // Pausing and resuming sends the screen through onResume after the sign-in. Exactly one
        // reload is expected, neither zero nor two.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        return webView;
    }

    @Test
    public void identifiedPageCarriesAppUserAndDataAndHidesBar() {
        // Signing in through a separate plain activity before the screen starts means the screen
        // finds the user already stored.
        signIn(Robolectric.setupActivity(Activity.class));
        CustomActivity activity = start("127.0.0.1:9/page?a=1", "need_identify", true, "need_data", "x=2", "is_hide_bar", true);
        assertEquals("http://127.0.0.1:9/page?a=1&maxleap_appid=ixdelinapp&maxleap_userid=u1&maxleap_sessiontoken=t1&&platform=Android&x=2",
                shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void emptyContentShowsEmptyPageAndAssetPageLoadsAsGiven() {
        CustomActivity activity = start("");
        // Empty content loads the empty-page string as data rather than a URL.
        assertEquals(activity.getString(R.string.empty), shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data);
        activity = start("file:///android_asset/page.html?x=1");
        // The asset URL already has a query, so platform is joined with &.
        assertEquals("file:///android_asset/page.html?x=1&platform=Android", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void moduleZipIsUnpackedOncePerVersion() throws Exception {
        // The page sits in the shop module's directory under version 1.0, so opening it needs the
        // module's files unpacked there.
        String content = "file://" + FileUtil.getModuleDir("shop") + "/1.0/index.html";
        CustomActivity activity = start(content);
        assertEquals(content + "?platform=Android", awaitUrl(activity));
        File extra = new File(FileUtil.getModuleDir("shop") + "/1.0/extra.txt");
        assertTrue(new File(FileUtil.getModuleDir("shop") + "/1.0/index.html").exists());
        // Deleting one unpacked file makes any second unpacking visible, since that would bring
        // extra.txt back.
        assertTrue(extra.delete());
        assertEquals("1.0", activity.getSharedPreferences("", Context.MODE_PRIVATE).getString("shop", null));

        activity = start(content);
        // With version 1.0 already recorded, the second open loads at once, and 200 ms later
        // extra.txt is still gone.
        assertEquals(content + "?platform=Android", shadowOf(webView(activity)).getLastLoadedUrl());
        Thread.sleep(200);
        assertFalse(extra.exists());

        // For a module with no zip asset, the sleeps and a three-second looper advance give any
        // background or delayed work time to run before the directory check.
        start("file://" + FileUtil.getModuleDir("nozip") + "/1.0/index.html", "module", "nozip");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(200);
        assertTrue("a missing zip asset is not retried", new File(FileUtil.getModuleDir("nozip")).isDirectory());
    }

    @Test
    public void extPageTakesDomainFromServerOrFallsBack() throws Exception {
        ApiServer server = ApiServer.start(0);
        try {
            System.setProperty("ixdelin.api.url", server.url());
            CustomActivity activity = start("/ext/page");
            assertEquals("http://127.0.0.1:8080/ext/page?platform=Android", awaitUrl(activity));
            assertEquals("127.0.0.1:8080", activity.getSharedPreferences("domain", Context.MODE_PRIVATE).getString("domain", null));
        } finally {
            server.stop();
        }
        // A reply from /api-data-empty.json, and after the server stops no reply at all, both give
        // the fallback domain.
        server = ApiServer.start(0, "/api-data-empty.json");
        try {
            System.setProperty("ixdelin.api.url", server.url());
            assertEquals("http://ixdelinapp.ixdelin.com/ext/page?platform=Android", awaitUrl(start("/ext/page")));
        } finally {
            server.stop();
        }
        assertEquals("http://ixdelinapp.ixdelin.com/ext/page?platform=Android", awaitUrl(start("/ext/page")));
    }

    @Test
    public void sslErrorIsShownAndNeverProceeds() {
        WebView webView = webView(start("https://127.0.0.1:9/page"));
        final StringBuilder calls = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.append("proceed;");
            }

            @Override
            public void cancel() {
                calls.append("cancel;");
            }
        };
        // Both dialog buttons are tried in turn. Each click must end in cancel, so cancel is
        // recorded twice and proceed never appears.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("cancel;cancel;", calls.toString());
    }

    @Test
    public void linksStayInPageOrGoToModule() {
        CustomActivity activity = start("http://127.0.0.1:9/page");
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false keeps an ordinary https link inside the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1:9/other"));
        // The app's own ixdelinapp scheme is taken over and sent on as an ixdelin.action.goto
        // intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "ixdelinapp://module.product?id=1"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("ixdelin.action.goto", intent.getAction());
        assertEquals(Uri.parse("ixdelinapp://module.product?id=1"), intent.getData());
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backKeyGoesBackInPage() {
        WebView webView = webView(start("http://127.0.0.1:9/page"));
        // The key listener is read by reflection from View's internal listener holder, because
        // View offers no getter for it.
        View.OnKeyListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With no history the back key is not consumed, which leaves it to the activity. With
        // history it is consumed and goBack runs exactly once.
        assertFalse(listener.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        shadowOf(webView).setCanGoBack(true);
        assertTrue(listener.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void signInSeenOnResumeReloadsFailedPageForNewUser() {
        // The reload after sign-in must carry the new user's identity parameters.
        WebView webView = signInAfterFailedLoad(start("http://127.0.0.1:9/page", "need_identify", true));
        assertEquals("http://127.0.0.1:9/page?maxleap_appid=ixdelinapp&maxleap_userid=u1&maxleap_sessiontoken=t1&&platform=Android",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void recreatedScreenKeepsBackArrowAndHearsSignIn() {
        start("http://127.0.0.1:9/page");
        // After recreate, controller.get() returns the new activity, so the checks below run on
        // the recreated screen.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        signInAfterFailedLoad(controller.get());
        assertBackArrowFinishes(controller.get());
    }

    @Test
    public void secondFragmentOfSameModuleTakesOverCachedPage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Two fragments for the same module tab are shown in turn, each replacing the last and
        // added to the back stack. Each transaction runs at once, so the first fragment's page
        // exists before the second arrives.
        for (int i = 0; i < 2; i++) {
            Bundle arguments = new Bundle();
            arguments.putString("module", "tab");
            arguments.putString("content", "http://127.0.0.1:9/tab");
            CustomFragment fragment = new CustomFragment();
            fragment.setArguments(arguments);
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:9/tab?platform=Android", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void fileChooserHandsPickedFileToPage() {
        CustomActivity activity = start("http://127.0.0.1:9/page");
        WebView webView = webView(activity);
        // The array of arrays lets the anonymous callback hand its Uri[] back to the test.
        final Uri[][] picked = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        // The chooser must start an activity for a result. Feeding back RESULT_OK with a content
        // URI must reach the page's callback as the first element of its array.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
    }
}
