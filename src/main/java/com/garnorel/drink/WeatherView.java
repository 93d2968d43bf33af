/*
 * Shows an HTML page, passed in the intent extra "content", in a WebView with JavaScript on; a
 * back button closes the activity. Two helpers strip markup from such text.
 */
package com.garnorel.drink;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherView extends Activity {
	private WebView webView;
	private String page;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        //不显示标题栏
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.weather);
	        setTitle("今日天气预报信息");
	        // Needs extras on the launching intent: getExtras() returns null when there are none,
	        // and this line would then throw.
	        page = getIntent().getExtras().getString("content");//获取页面内容
	        LinearLayout btnback =(LinearLayout)findViewById(R.id.back_linearlayout);
	        btnback.setOnClickListener(new OnClickListener(){				
				@Override
				public void onClick(View v) {				
					WeatherView.this.finish();
				}
			});
	        webView = (WebView)findViewById(R.id.web);
	        webView.getSettings().setJavaScriptEnabled(true);
	        // page is rendered as an HTML document, with JavaScript enabled above.
	        webView.loadDataWithBaseURL("http://m.weathercn.com/common/index.do", page, "text/html", "utf-8", null);
	        
	  }
	 /** 
	  * 匹配<div align=left></div>标签，去除div标签，替换为\n
	  */  
	 public String divLines(String content) {  
	        String lines="";
	        // Matches only this exact uppercase text, and the dot stops at line ends, so a div
	        // that spans lines is skipped. "<DIV align=left>a</DIV><DIV align=left>b</DIV>" gives
	        // "a\nb\n".
	        Pattern pattern = Pattern.compile("<DIV align=left>(.+?)</DIV>", Pattern.MULTILINE);
	        Matcher matcher = pattern.matcher(content);
	        while (matcher.find()) {
		          lines +=matcher.group().replace("<DIV align=left>", "").replace("</DIV>", "\n"); 
		        }
		    return lines;
	    }
	 
	 /** 
	  * 去除所有html标签,用来预览简介
	  */  
	 public String removeTags(String content) {  	 
	        // The match is non-greedy, so "<b>x</b>" gives "x"; a tag broken over lines stays in
	        // place.
	        Pattern p = Pattern.compile("<(.+?)>");  
	        Matcher m = p.matcher(content);   
	        return m.replaceAll("");  
	    }  	    
	  }
