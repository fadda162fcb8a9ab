package com.pridavik.bar.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 阅读网页用的WebView：开启脚本和缩放，页面里的链接仍在本View中打开。
 */
public class HtmlReadWebView extends WebView {

	public HtmlReadWebView(Context context) {
		this(context, null);
	}

	public HtmlReadWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebViewClient(new WebViewClient());
	}
}
