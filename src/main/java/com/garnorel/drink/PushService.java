/*
 * Once started, this background service polls the remind table in remind_db about once a minute
 * and posts a notification for each reminder whose rtime equals the current "HH:mm". The static
 * helpers are entry points for other code: addNotification starts the service, and
 * cleanAllNotification clears every notification the app has posted. Both helpers get their
 * Context from MainActivity.getContext(). onStartCommand starts the polling thread only on the
 * first start, and onDestroy interrupts it.
 */
package com.garnorel.drink;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.Time;
import android.util.Log;

import bus.db.DatabaseHelper;

import java.util.Timer;

public class PushService extends Service {
	
	/**
	 * Only cancelled and cleared in this class; cleanAllNotification skips it while it is null.
	 */
	static Timer timer = null;
	// The polling thread, started once per service and stopped when the service is destroyed.
	private Thread poller = null;

	public static void cleanAllNotification() {
     // 取得NotificationManager服务  
        NotificationManager mNotificationManager = (NotificationManager) MainActivity.getContext().getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);  
        // 删除所有通知  
        mNotificationManager.cancelAll();
        
        
        
        if(timer!=null){        
	        timer.cancel();      
	    	timer = null;
        }
	Log.e("addNotification","===========停止提示=======");
    }
	/**
	 * Repeated calls reach onStartCommand again, but once the poller exists they start no second
	 * thread.
	 */
	public static void addNotification(int delayTime,String tickerText,String contentTitle,String contentText){
		Intent intent = new Intent(MainActivity.getContext(),PushService.class);
		intent.putExtra("delayTime", delayTime);
		intent.putExtra("tickerText", tickerText);
		intent.putExtra("contentTitle", contentTitle);
		intent.putExtra("contentText", contentText);
		MainActivity.getContext().startService(intent);
    }

    
    @Override
       public void onCreate() {
    	
        Log.e("addNotification","===========create=======");
    }
 
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
 
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	//在这里启动线程，每1分钟检查一次提醒
    	if(poller==null){
    	poller = new Thread() { 
        	  @Override
        	  public void run() {
 		        while(true){
 		         wnum();
 		         try {
 		            		// An interrupt from onDestroy ends the thread here. If the interrupt
 		            		// arrives during wnum, the flag stays set and the next sleep throws at
 		            		// once.
 		            		Thread.sleep(60000);
 		            		} catch (InterruptedException e) {
 		            			return;
 		            		}
 		           }
 		          } 
 		         };
    	poller.start();
    	}
         return super.onStartCommand(intent, flags, startId);
    }
 
    @Override
    public void onDestroy() {
    	Log.e("addNotification","===========destroy=======");
    	if(poller!=null){
    		poller.interrupt();
    	}
        super.onDestroy();
    }
    
  //检查当前时间的提醒并发出通知
    private void wnum(){
	    // The preference written by MySetingActivity becomes the notification title, with a fixed
	    // fallback when it is empty.
	    SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
	    String sex = userInfo.getString("sex", "");
	    if(sex.length()<1){
	       sex="我的主人";
	    }
    	Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int hour = t.hour; // 0-23
	    int minute = t.minute;		
	    // Hour and minute are zero-padded, so 7:05 becomes "07:05". Only rows whose rtime text is
	    // exactly this string are selected.
	    String now = String.format("%02d", hour)+":"+String.format("%02d",minute);

	    DatabaseHelper dbHelper=new DatabaseHelper(this, "remind_db");
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		Cursor cursor = db.query("remind", new String [] {"rname","rnote","rdesc","rtime"}, "rtime=?",new String[] { now }, null, null," rtime desc");
		// With no matching row the loop is skipped, and only the cursor and the database are
		// closed.
		int num=cursor.getCount();
		if(num>0){			
		 while(cursor.moveToNext()){
			  String strSort = cursor.getString(cursor.getColumnIndex("rname")); 
			  String content = cursor.getString(cursor.getColumnIndex("rnote")); 

			  // The bitmap is decoded again for every matching row.
			  Bitmap btm = BitmapFactory.decodeResource(getResources(), R.drawable.msg);
			   				  
			  NotificationCompat.Builder mBuilder =  
				        new NotificationCompat.Builder(this)    				        	
				        .setSmallIcon(R.drawable.msg)
				        .setContentTitle(sex)
				        .setContentText(content);
			                
			  mBuilder.setTicker(strSort); 					       
			  mBuilder.setNumber(12);
			  mBuilder.setLargeIcon(btm);
			  mBuilder.setSound(Uri.parse("android.resource://com.garnorel.drink/raw/shengyin"));
			  mBuilder.setAutoCancel(true); //点击后自动清除
			  
			  // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
			  // PendingIntent, and a tap on any of them opens MainActivity.
			  Intent resultIntent = new Intent(this, MainActivity.class);

			  //设置点击后的动作
			  PendingIntent resultPendingIntent =PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);		
			  
			  mBuilder.setContentIntent(resultPendingIntent);				        
					  
			  NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			  // One id per reminder of this minute, so several reminders at one minute all stay.
			  mNotificationManager.notify(cursor.getPosition(), mBuilder.build());				           
		}	
	
		}
		cursor.close();
		db.close();
    }
}
