/*
 * Shows a web page inside the app. The address comes from the "url" intent extra, and a web view
 * is built in code. The view is set to skip the cache, placed in the layout's frame container and
 * then loaded.
 */
package com.pridavik.bar.activity.web;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.pridavik.bar.R;
import com.pridavik.bar.activity.BaseActivity;
import com.pridavik.bar.utils.StringUtils;
import com.pridavik.bar.view.ui.HtmlReadWebView;

public class WebBrowserActivity extends BaseActivity{  

    private String url; 
    private FrameLayout frameLayout; 
    private HtmlReadWebView webview; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_web_browser);
        
        initTitleBar();
    }
    
    private void initTitleBar(){
    	if(getIntent() != null){
			url = getIntent().getStringExtra("url");
			url = StringUtils.trimNullToEmpty(url);
		}    	
    	
    	setTopBarVisible(true);
    	setTitle2(activity.getString(R.string.browse_web));
    	setReturnButtonVisible(true);
    	
    	frameLayout = (FrameLayout)findViewById(R.id.activity_web_browser_content_fl);
    	webview = new HtmlReadWebView(this);
    	// LOAD_NO_CACHE makes the view fetch from the network instead of reusing cached responses.
    	webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	//clearCache(true)  ---------> 都清除
    	//clearCache(false) ---------> 不清除磁盘中缓存
    	webview.clearCache(false);
    	frameLayout.addView(webview);
    	webview.loadUrl(url);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all children detaches the web view created in initTitleBar. The null check
        // covers a destroy that happens before the layout was found.
        if(frameLayout != null){
	        frameLayout.removeAllViews();
        }
    }
}
