/*
 * Menu screen where back finishes the activity and each of three buttons starts its own screen
 * through open.
 */
package com.garnorel.drink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * The system menu: settings, reminders and city.
 */
public class SystemActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system);
        LinearLayout btnback = (LinearLayout)findViewById(R.id.back_linearlayout);
        btnback.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Finishing returns to the screen that started this one.
				SystemActivity.this.finish();
			}
		});
        open(R.id.btnMy, MySetingActivity.class);
        open(R.id.btnRecord, MyRmindActivity.class);
        open(R.id.btnCity, CityActivity.class);
    }

    //按钮打开对应的页面
    private void open(int id, final Class<?> screen) {
        // Each click starts a new instance of screen with an explicit intent; screen is final
        // because the anonymous listener captures it.
        findViewById(id).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SystemActivity.this, screen));
			}
		});
    }
}
