// Stand-in for the app builder's component runtime: a component that shows a web page.
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewer extends AndroidViewComponent {
    private final WebView webView;
    private boolean ignoreSslErrors;
    private boolean promptForPermission = true;

    public WebViewer(ComponentContainer container) {
        super(container, new WebView(container.getForm()));
        webView = (WebView) getView();
        // This stub leaves JavaScript off and adds no JavaScript interface, unlike App Inventor's
        // WebViewer, which turns JavaScript on and adds its AppInventor interface.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (ignoreSslErrors) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (!promptForPermission) {
                    callback.invoke(origin, true, false);
                    return;
                }
                new AlertDialog.Builder(getForm())
                        .setTitle("Permission Request")
                        .setMessage(origin + " would like to access your location.")
                        .setPositiveButton("Allow", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("Refuse", (dialog, which) -> callback.invoke(origin, false, false))
                        .show();
            }
        });
    }

    public void HomeUrl(String url) {
        webView.loadUrl(url);
    }

    public void IgnoreSslErrors(boolean ignore) {
        ignoreSslErrors = ignore;
    }

    public void PromptforPermission(boolean prompt) {
        promptForPermission = prompt;
    }
}
