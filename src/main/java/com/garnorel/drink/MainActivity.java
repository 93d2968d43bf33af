/*
 * Drives the main screen: it tracks today's remaining water against a daily plan, logs each drink
 * to the drink table, and fetches a weather page in the background. onCreate reads the city id and
 * the plan from the userInfo preferences, builds the weather URL, shows the amount returned by
 * tleft, and draws the progress arc through initper. A worker thread downloads and slices the
 * page, then posts to mHandler so the button text is set on the main thread. The drink buttons
 * share one listener that calls drink, which updates tv2, inserts a row, and redraws the arc from
 * the row it has just written.
 */
package com.garnorel.drink;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bus.db.DatabaseHelper;
import bus.db.LotteryHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity{
	Button btnWeather;
	private Button bt01; 
	private Button bt300; 
	
	private TextView tv;  
	private TextView tv2;  
	LinearLayout arc;  
	/**
	 * Set to the activity in onCreate; getContext returns null until then.
	 */
	private static Context sContext = null;  
	private LinearLayout drink;
	private String wurl="http://m.weathercn.com/common/index.do?cid=";
	private String html; 
	private String wd; 
	private String fx; 
	private int result;
	private String allhtml;
	/**
	 * The daily plan as text; tleft and initper parse it as an integer.
	 */
	private String dplan;//喝水计划
	
	public static Context getContext() {  
        return sContext;  
    }  
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		tv2=(TextView) findViewById(R.id.text3);
		drink=(LinearLayout)findViewById(R.id.drink); 
		
		btnWeather=(Button)findViewById(R.id.btnCustomToast);
		
		btnWeather.setTextColor(Color.WHITE);  
		
		
		sContext=this;  
		init();
		
		arc = (LinearLayout) this.findViewById(R.id.arc);
		SharedPreferences userInfo =getSharedPreferences("userInfo", MODE_PRIVATE);
		String cityID=userInfo.getString("cityID", "");
		dplan=userInfo.getString("dplan", "");//最低喝水
		if(cityID.length()>2)
		{
			
			// Any cityID longer than 2 characters must have at least 6, or substring throws; for
			// "101010100" the pid becomes "01010", the characters at positions 1 through 5.
			wurl=wurl+cityID+"&pid="+cityID.substring(1, 6); 
			
		}
		else
		{
			wurl=wurl+"01011216&pid=010112";			
		}
		// An empty or one-character plan falls back to 1800.
		if(dplan.length()<2) 
		{dplan="1800";} 
		tv2.setText(tleft(dplan));
		
		// Percent still to drink, using integer division: with 1200 left of 1800, 1200*100/1800
		// gives 66.
		initper(Integer.valueOf(tleft(dplan))*100/Integer.valueOf(dplan));
		
		
		
		
		int delaytime=1000;
		 // Passes a delay argument of 1000 with fixed tick, title and text strings.
		 PushService.addNotification(delaytime, "tick", "title", "text");
		
		
		new Thread(new Runnable() { 

			@Override 
			public void run() {
				// The worker sets result to 2 on success and -1 on failure; the posted runnable
				// reads it to choose the button text or the failure toast.
				result = 0;
				try { 
					html = LotteryHelper.getHtml(  
							wurl,
							"UTF-8");
					allhtml=html;
					// Each slice depends on the earlier one. A missing marker makes indexOf return
					// -1, and a null page makes html.substring fail; either exception is caught
					// below and sets result to -1.
					html = html.substring(html.indexOf("weatherDecoder") + 5,
							html.indexOf("晨练指数"));
					wd = html.substring(
							html.indexOf("weatherDecoder") + 12,
							html.indexOf("℃"));
					fx = html.substring(html.indexOf("风力"),
							html.indexOf("%") + 1);

					result = 2;
				} catch (Exception e) {
					result = -1;
				}
				// mHandler was created on the main thread, so this runnable can touch views there.
				mHandler.post(new Runnable() {
					 
					@Override 
					public void run() {
						if (result == 2)
							{  btnWeather.setText("温度："+wd+"\n"+ fx.replaceAll("[\\s+\\t\\n\\r]", "").replace("<br>","\n"));
						 
							}
						else { 
							Toast.makeText(MainActivity.this, "获取天气信息失败", Toast.LENGTH_LONG)
									.show();
						 }
					}
				});
			}
		}).start();
         
		 btnWeather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, WeatherView.class);
				Bundle bundle = new Bundle(); 
				// allhtml is still null if the fetch has not assigned it yet, so WeatherView may
				// receive null content.
				bundle.putString("content", allhtml);
				intent.putExtras(bundle);
				
				startActivity(intent);
				 
			}
		});

	}
	
	private void init(){
	    bt01=(Button)findViewById(R.id.le10bt01);
	    bt300=(Button)findViewById(R.id.btn300);
	    
	    Button btTj=(Button)findViewById(R.id.btnTj);
	    Button bt500=(Button)findViewById(R.id.btn500);
	    Button bt600=(Button)findViewById(R.id.btn600);
	    Button btnAdd=(Button)findViewById(R.id.btnAdd);
	    bt01.setOnClickListener(onclick);
	    bt300.setOnClickListener(onclick);
	    bt500.setOnClickListener(onclick);
	    bt600.setOnClickListener(onclick);
	    btTj.setOnClickListener(onclick);
	    btnAdd.setOnClickListener(onclick);
	    
	}
	/**
	 * One listener serves all six buttons and branches on the view id.
	 */
	View.OnClickListener onclick=new View.OnClickListener(){
		@Override 
		public void onClick(View v) {
		   switch(v.getId()){  
		     case R.id.le10bt01:
		    	 Intent intent = new Intent();
					intent.setClass(MainActivity.this, SystemActivity.class);
					
					startActivity(intent);
		      break; 
		    
		     
		     case R.id.btn300: 
		    	 // The amount comes from the case, not from the id: btn300 records 200, btn500
		    	 // records 300, and btn600 records 500.
		    	 drink(200);      
		     break;
		     case R.id.btn500: 
		    	 drink(300); 
			 break;
		     case R.id.btn600: 
		    	 drink(500); 
		     break; 
		     case R.id.btnTj:
		    	 Intent intent2 = new Intent();
					intent2.setClass(MainActivity.this, MainActivity1.class);
					
					startActivity(intent2); 
		     break;
		     case R.id.btnAdd: 
		    	 // Shows the amount panel; drink hides it again after logging.
		    	 drink.setVisibility(View.VISIBLE); 
		}

	  }
	};
	
	/**
	 * Every key returns false; the back key first opens the exit dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	dialog();	  
		}      
		return false;   
	   }
	
	private Handler mHandler = new Handler();
     
      /**
       * Non-greedy matching removes each tag on its own, so "<b>hi</b>" becomes "hi" and not an
       * empty string.
       */
      public  String removeTags(String content) {
			 
			Pattern p = Pattern.compile("<(.+?)>");
			Matcher m = p.matcher(content);
			content = m.replaceAll("");
			return content;
		}
    
    //喝水功能啊
     public void drink(int num){
    	 // tv2 must hold an integer, otherwise valueOf throws.
    	 int water =Integer.valueOf(tv2.getText().toString());
    	 if(water<=0)
    	 {
    		 tv2.setText("0");   
    		 Toast.makeText(this,"计划已经完成！",Toast.LENGTH_LONG).show(); 
    	 }
    	 else
    	 { 
    		 int left=water-num;
    		 // Overshoot clamps to zero: with 150 left, a drink of 200 gives -50, and "0" is
    		 // shown.
    		 if(left<=0)
    		 { 
    			 tv2.setText("0");  
        		 Toast.makeText(this,"喝水计划完成！",Toast.LENGTH_LONG).show();  
    		 }
		      else{ 
		    	   tv2.setText(String.valueOf(left));  
		       }
    	 }
    	 SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
	     Calendar calendar = Calendar.getInstance();//日历对象
	     Date date = new Date();//创建一个Date对象
	     calendar.setTime(date);//设置当前日期
	      
	 	ContentValues values = new ContentValues();
	 	values.put("num", num);
	 	values.put("dtime", dd.format(date));
	 	// A row is inserted even when the plan was already complete, and dleft is the clamped
	 	// value just shown.
	 	values.put("dleft", tv2.getText().toString());
	 	DatabaseHelper dbHelper = new DatabaseHelper(this,"remind_db");
		dbHelper.getReadableDatabase().insert("drink", null, values); 
		dbHelper.close();
		drink.setVisibility(View.GONE); 
		// tleft now finds the row just inserted, so the arc follows the new remaining amount.
		initper(Integer.valueOf(tleft(dplan))*100/Integer.valueOf(dplan));
     }
     
      public void initper(int pert){

  	    arc.removeAllViews();
  	    // The arc is rebuilt from scratch with the percent already drunk; 66 left gives 34.
  	    arc.addView(new HomeArc(MainActivity.this,100-pert));
  	    
  	    
  	}
      public String tleft(String num){
    	  
    	  String dleft=null; 
    	  SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
          Calendar calendar = Calendar.getInstance();//日历对象
          Date date = new Date();//创建一个Date对象
          calendar.setTime(date);//设置当前日期
          DatabaseHelper dbHelper = new DatabaseHelper(this,"remind_db");
  		SQLiteDatabase db = dbHelper.getReadableDatabase();
  		// Putting " limit 1 " in the orderBy argument yields ORDER BY rid desc LIMIT 1, so only
  		// today's newest row is returned.
  		Cursor cursor = db.query("drink", new String[]{"dleft","dtime"," rid"}, "dtime=?", new String[]{dd.format(date)}, null,null, " rid desc limit 1 ");
  		if (cursor.getCount() > 0) { 
  			while (cursor.moveToNext()) { 
  			dleft = cursor.getString(cursor.getColumnIndex("dleft"));
  			}
  			cursor.close();
  			db.close();
  			return dleft; 
  		} else{
  			// With no row dated today, the full plan passed in is returned as the amount left.
  			dleft=num;
  			cursor.close();
  			db.close();
  		return dleft;
  		}
      } 
      
      
		protected void dialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定要退出吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss(); 
					// Confirming ends the whole app process rather than only finishing this
					// activity.
					android.os.Process.killProcess(android.os.Process.myPid()); 
				}
			});
			builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				} 
			});
			builder.create().show();
  
		}
        
     
       
 }
