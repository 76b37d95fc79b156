/*
 * Shows a module page in a WebView whose source comes from the fragment arguments: a bundled
 * asset, a file in a module directory, a remote URL, a '/ext/' path that is first prefixed with a
 * fetched host, or empty content, which shows a placeholder. onCreateView either inflates a new
 * layout and builds the WebView through initWebView, or reuses a root view held in a static
 * per-module cache of soft references; onDestroy drops that entry. Every URL passed to loadUrl
 * goes through buildUrl, which appends identity, platform and extra query parameters. onResume
 * reloads when the login state has flipped, and onLoginStatusChanged retries a failed load after
 * login. For a file in a module directory, the module's zip asset is unpacked on a worker thread
 * before the page loads.
 */
package com.ixdelin.mobile.module.custom.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixdelin.mobile.module.common.api.ApiManager;
import com.ixdelin.mobile.module.common.base.BaseFragment;
import com.ixdelin.mobile.module.common.utils.UrlHandler;
import com.ixdelin.mobile.module.common.utils.SharedPreferencesUtil;
import com.ixdelin.mobile.module.common.utils.CustomWebChromeClient;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtil;
import com.ixdelin.mobile.module.common.utils.UserManager;
import com.ixdelin.mobile.module.common.utils.DomainUtil;
import com.ixdelin.mobile.module.common.utils.FileUtil;
import com.ixdelin.mobile.module.common.utils.DebugLogger;
import com.ixdelin.mobile.module.common.utils.Constants;
import com.ixdelin.mobile.module.common.models.Domain;
import com.ixdelin.mobile.module.custom.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CustomFragment extends BaseFragment {

    /**
     * Static, so cached views outlive a fragment instance; keyed by module name, with soft
     * references that the garbage collector may clear, which onCreateView treats as a cache miss.
     */
    private static HashMap<String, SoftReference<View>> viewCache;

    private String content;
    private String title;
    private String module;
    private View rootView;
    private WebView webView;
    private Context context;
    private CustomWebChromeClient chromeClient;
    /**
     * Set when a page load reports an error; onLoginStatusChanged consumes it to reload once after
     * a login.
     */
    private boolean needReload;
    private boolean hideBar;

    private boolean needIdentify;
    /**
     * User id at the last load, empty rather than null when logged out; onResume compares it with
     * the current one to detect a login change.
     */
    private String userId;
    private String extraData;
    private Handler handler = new Handler();
    /**
     * Set when onResume reloads for a new login state, so the next finished page clears the back
     * history of the old session.
     */
    private boolean clearHistoryOnFinish;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the chrome client created in setupChromeClient.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    private String buildUrl(String originUrl) {
        String url = originUrl;
        // Checking for the app-id parameter keeps an already identified URL from getting it twice;
        // 'about:blank' never gets identity parameters.
        if (needIdentify && !url.equals("about:blank") && !url.contains("maxleap_appid")) {
            if (url.contains("?")) {
                url = url.concat("&maxleap_appid=").concat(context.getString(R.string.app_id));
            } else {
                url = url.concat("?maxleap_appid=").concat(context.getString(R.string.app_id));
            }
            // User id and session token are added only when logged in; their leading '&' always
            // follows the app-id parameter added just above.
            url = TextUtils.isEmpty(userId) ? url : url
                    .concat("&maxleap_userid=")
                    .concat(userId)
                    .concat("&maxleap_sessiontoken=")
                    .concat(UserManager.getInstance().getSessionToken(context));
            url = url.concat("&");
        }
        // The platform parameter is appended on every call, including to 'about:blank'.
        if (url.contains("?")) {
            url = url.concat("&platform=Android");
        } else {
            url = url.concat("?platform=Android");
        }
        // extraData is appended unchanged after '&', so it has to be in query-string form such as
        // 'k=v'.
        return TextUtils.isEmpty(extraData)||url.equals("about:blank") ? url : url.concat("&").concat(extraData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // context is the hosting activity; buildUrl and the WebView callbacks use it later.
        context = getActivity();
        // userId is read only on this instance's first view creation; later changes are picked up
        // in onResume.
        if (userId == null) {
            userId = UserManager.getInstance().getUserId(context);
            if (userId == null) {
                userId = "";
            }
        }
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Bundle arguments = getArguments();
        if (arguments != null) {
            content = arguments.getString("content");
            title = arguments.getString("title");
            module = arguments.getString("module");
            // A cached view is reused only if its soft reference has not been cleared; get()
            // returns null otherwise.
            if (viewCache.get(module) != null) {
                rootView = viewCache.get(module).get();
            }
            hideBar = arguments.getBoolean("is_hide_bar");
            needIdentify = arguments.getBoolean("need_identify");
            extraData = arguments.getString("need_data");
        }
        // The activity sets this flag for every fragment it newly adds, so such a fragment
        // bypasses the cache.
        final boolean isNew = arguments.getBoolean("intent_key_need_is_new");
        // Inflates a new view when nothing usable was cached or a new page was requested; an entry
        // whose reference was cleared is dropped first.
        if (rootView == null || isNew) {
            if (rootView == null && viewCache.containsKey(module)) {
                viewCache.remove(module);
            }
            rootView = inflater.inflate(R.layout.mcustom_fragment_custom, container, false);
            setupToolbar(rootView);
            initWebView(rootView);
        } else if (webView == null) {
            webView = (WebView) ((FrameLayout) rootView.findViewById(R.id.webview_container)).getChildAt(0);
            setupChromeClient();
        }
        // A cached view may still be attached to an earlier container, and a View can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Only views built for a non-new request are cached, and an existing entry is never
        // overwritten.
        if (!isNew && !viewCache.containsKey(module)) {
            viewCache.put(module, new SoftReference<>(rootView));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        webView = null;
        super.onDestroy();
        rootView = null;
        // Removing the entry makes a later fragment for this module inflate a new view instead of
        // reusing this destroyed WebView.
        viewCache.remove(module);
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Compares only whether a user is present, so a reload happens on login or logout but not
        // when one user is replaced by another.
        if (TextUtils.isEmpty(userId) != TextUtils.isEmpty(UserManager.getInstance().getUserId(context))) {
            userId = UserManager.getInstance().getUserId(context);
            // Lets onPageFinished clear the back history so Back cannot return to pages from the
            // previous login state.
            clearHistoryOnFinish = true;
            // Empty content falls back to a bundled '<module>.html' asset, or to the placeholder
            // if that asset is absent or listing the assets throws.
            if (TextUtils.isEmpty(content)) {
                try {
                    if (Arrays.asList(getResources().getAssets().list("")).contains(module + ".html")) {
                        webView.loadUrl(buildUrl("file:///android_asset/" + module + ".html"));
                    } else {
                        webView.loadDataWithBaseURL("", context.getResources().getString(R.string.empty), "text/html", "UTF-8", "");
                    }
                } catch (Exception e) {
                    webView.loadDataWithBaseURL("", context.getResources().getString(R.string.empty), "text/html", "UTF-8", "");
                }
            } else {
                // Remote content is rebuilt through buildUrl so the query carries the new user id
                // and session token.
                webView.loadUrl(ImageUrlUtil.formatUrl(buildUrl(content)));
            }
        }
    }

    private void initWebView(View root) {
        webView = new WebView(context);
        // A '/ext/' path has no host; loadDomain prefixes one and calls this method again, which
        // creates another WebView and takes the branch below.
        if (content.startsWith("/ext/")) {
            loadDomain(context);
        } else {
            FrameLayout mainLayout = (FrameLayout) root.findViewById(R.id.webview_container);
            final ProgressBar progressBar = new ProgressBar(context);
            progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            webView.getSettings().setLoadWithOverviewMode(true);
            // Caching is off, so every load fetches from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setAllowFileAccess(true);
            // Geolocation permission data is stored in an app-private 'database' directory.
            String cacheDirPath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setGeolocationDatabasePath(cacheDirPath);
            webView.getSettings().setBlockNetworkImage(false);
            webView.getSettings().setBlockNetworkLoads(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // The progress bar is added after the WebView, so it draws on top of it, centered in
            // the FrameLayout.
            mainLayout.addView(webView);
            mainLayout.addView(progressBar);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                    // Runs once the new page has finished, so it stays as the current entry while
                    // the older history is removed.
                    if (clearHistoryOnFinish) {
                        webView.clearHistory();
                        clearHistoryOnFinish = false;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only marks the page for a retry; the reload happens in onLoginStatusChanged
                    // after a login.
                    needReload = true;
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(context.getString(R.string.ssl_error));
                    builder.setPositiveButton(context.getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.create().show();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from loading the URL itself; UrlHandler
                    // decides, with a flag that is true when an after-login URL is configured.
                    return UrlHandler.handleUrl(context, url, !TextUtils.isEmpty(context.getString(R.string.after_login_goto_url)));
                }
            });
            // Shown at once because the zip branch loads nothing until extraction finishes.
            progressBar.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(content)) {
                webView.loadDataWithBaseURL("", context.getResources().getString(R.string.empty), "text/html", "UTF-8", "");
            } else if (content.startsWith("file:///")) {//自定义assets
                // Bundled assets load directly; other file URLs point into a module directory on
                // storage.
                if (content.startsWith("file:///android_asset/")) {
                    webView.loadUrl(buildUrl(content));
                } else {
                    String path = content.replace("file:///", "");
                    // pathInfo[0] must equal the module name; pathInfo[1] names the subdirectory
                    // under the module directory and is the value remembered in preferences under
                    // the module key.
                    String[] pathInfo = FileUtil.splitPath(content);
                    if (module.equals(pathInfo[0])) {
                        // Loads at once only if the file exists and the remembered value matches;
                        // otherwise the value is stored, the zip is unpacked, and the end of
                        // extraction loads the page.
                        if (new File(path).exists() && SharedPreferencesUtil.getString(context, "", module, "").equals(pathInfo[1])) {//已有当前版本文件
                            webView.loadUrl(buildUrl(content));
                        } else {
                            SharedPreferencesUtil.putString(context, "", module, pathInfo[1]);
                            extractAssetZip(FileUtil.getModuleDir(module)
                                    .concat("/")
                                    .concat(pathInfo[1]));
                        }
                    } else {
                        // A file URL belonging to another module shows the placeholder.
                        webView.loadDataWithBaseURL("", context.getResources().getString(R.string.empty), "text/html", "UTF-8", "");
                    }
                }
            } else {
                webView.loadUrl(ImageUrlUtil.formatUrl(buildUrl(content)));
            }
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    DebugLogger.debug("event.getAction() : " + keyEvent.getAction());
                    // Only key-down events are handled, so each Back press steps back one page.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        WebView webView = (WebView) view;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                // With no history left, returning false passes Back on to the
                                // activity.
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                    return true;
                                }
                                break;
                        }
                    }
                    return false;
                }
            });
            setupChromeClient();
        }
    }

    private void setupChromeClient() {
        // The client is constructed with this fragment, so a reused view gets a new one bound to
        // the current instance.
        chromeClient = new CustomWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
    }

    private void setupToolbar(View root) {
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        if (hideBar) {
            toolbar.setVisibility(View.GONE);
        }
    }

    // Unpacks the module's bundled zip asset into the given directory; on failure retries after a delay,
    // unless the asset itself can't be opened.
    private void extractAssetZip(final String path) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                ZipInputStream zis = null;
                FileOutputStream fos = null;
                // The module directory is deleted if it exists, otherwise created; File.delete
                // removes only an empty directory, and the per-entry mkdirs below create whatever
                // directories are needed.
                File cacheDir = new File(FileUtil.getModuleDir(module));
                if (cacheDir.exists()) {
                    cacheDir.delete();
                } else {
                    cacheDir.mkdirs();
                }
                try {
                    String filename;
                    // Reads the asset '<module>.zip' and writes each entry under path, the
                    // subdirectory named by pathInfo[1].
                    zis = new ZipInputStream(new BufferedInputStream(context.getAssets().open(module.concat(".zip"))));
                    ZipEntry ze;
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((ze = zis.getNextEntry()) != null) {
                        filename = ze.getName();
                        // Need to create directories if not exists, or
                        // it will generate an Exception...
                        File f = new File(path, filename);
                        // A directory entry creates itself and a file entry creates its parent, so
                        // zips without explicit directory entries still extract.
                        File dir = ze.isDirectory() ? f : f.getParentFile();
                        if (!dir.isDirectory() && !dir.mkdirs())
                            throw new FileNotFoundException("Failed to ensure directory: " +
                                    dir.getAbsolutePath());
                        if (ze.isDirectory())
                            continue;
                        fos = new FileOutputStream(f);
                        // Copies in 8 KB chunks until read returns -1 at the end of the current
                        // entry.
                        while ((count = zis.read(buffer)) != -1)
                            fos.write(buffer, 0, count);
                        fos.close();
                    }
                    zis.close();
                    // The WebView may only be used on the UI thread, so the load is posted there
                    // after every entry is written.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(buildUrl(content));

                        }
                    });
                } catch (final Exception e) {
                    // Forgetting the remembered value makes the next initWebView unpack again
                    // instead of loading partly written files.
                    SharedPreferencesUtil.remove(context, "", module);
                    if (zis == null) {
                        return;
                    }
                    try {
                        zis.close();
                        if (fos != null) fos.close();
                    } catch (Exception e1) {
                        return;
                    } finally {
                        // The finally block schedules a retry 3 seconds later even when closing
                        // threw and the catch returned; the handler was created on the main thread
                        // and runs it there, which starts a new worker.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                extractAssetZip(path);
                            }
                        }, 3 * 1000);
                    }
                }
            }
        };
        thread.start();
    }

    public void loadDomain(final Context context) {
        ApiManager.getInstance().getDomain(new ApiManager.Callback<Domain>() {
            @Override
            public void onSuccess(Domain result) {
                if (result != null && !TextUtils.isEmpty(result.getcName())) {
                    DomainUtil.saveDomain(context, result.getcName());
                    content = result.getcName().concat(content);
                } else {
                    content = String.format(Constants.DOMAIN_FORMAT, CustomFragment.this.context.getString(R.string.app_id)).concat(content);
                }
                initWebView(rootView);
            }

            @Override
            public void onFail(Throwable e) {
                // A failure takes the same path as an empty result, so the fallback host is used.
                onSuccess(null);
            }
        });
    }

    @Override
    public void onLoginStatusChanged(boolean login) {
        // Reloads once per recorded error, and only on login, not on logout.
        if (login && needReload) {
            needReload = false;
            webView.reload();
        }
    }
}
