/*
 * Shows a bar chart of 30 random values for the current month above a list of rows from the drink
 * table of remind_db, newest dtime first. The chart data come from getRandom and are drawn by
 * HomeColumnar; the list rows come from getData and are bound by a SimpleAdapter.
 */
package com.garnorel.drink;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import bus.db.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity1 extends Activity {
	RelativeLayout linear;
	RelativeLayout pillars;
	private ListView list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        list = (ListView) findViewById(R.id.listView1);
        //初始化柱状图 
    	SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM");
    	Calendar  calendar  =  Calendar.getInstance(); 
    	Date date = new Date();
    	calendar.setTime(date); 
    	
     	List<Score> scores = new ArrayList<Score>();     	
     	Score s = null;
    	// Always 30 entries, days 1 to 30, whatever the month's length. The day is not
    	// zero-padded, so day 7 gives the "yyyy-MM" text followed by "-7".
    	for(int i=1;i<31;i++){     		       		
    		s = new Score();
    		s.date = dd.format(date)+"-"+i;
    		s.score = getRandom(10,100);
    		scores.add(s);
    	}		
		pillars =(RelativeLayout) findViewById(R.id.pillars);
       pillars.addView(new HomeColumnar(this,scores));
       
  		//初始化列表
       mData = getData();
       // The view for station shows dtime, the view for no shows num and the view for rid shows
       // rid, matching the keys that getData puts in each map.
       SimpleAdapter adapter = new SimpleAdapter(this, getData(), R.layout.drink_item,
               new String[] { "station", "no","id" }, new int[] {R.id.station, R.id.no,R.id.rid });
       list.setAdapter(adapter);
    }
    
    /* 
     * 产生一个随机数 在min-max之间 
     */  
    public int getRandom(int min, int max) { 
        // Math.random() is in [0,1), so before rounding the value lies in [min, max). With 10 and
        // 100, rounding yields 10 through 100, and the two ends are only half as likely as the
        // values between them.
        return (int)Math.round(Math.random() * (max - min) + min);  
    }  
    private List<Map<String, Object>> mData;
    private List<Map<String, Object>> getData() {
  		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
  		DatabaseHelper dbHelper=new DatabaseHelper(this, "remind_db");
  		SQLiteDatabase db=dbHelper.getReadableDatabase();
  		// Rows come back newest dtime first, and every column is read as a string.
  		Cursor cursor = db.query("drink", new String [] {"rid","num","dtime"}, null,null, null, null," dtime desc ");
  		while(cursor.moveToNext()){
  			String num = cursor.getString(cursor.getColumnIndex("num"));  
  			String dtime = cursor.getString(cursor.getColumnIndex("dtime")); 	    
  			String rid = cursor.getString(cursor.getColumnIndex("rid")); 	    
  		    Map<String, Object> map = new HashMap<String, Object>();
  		    map.put("no", num);
  		    map.put("station", dtime);   
  		    map.put("id", rid); 
        list.add(map);
     }
  		cursor.close();
  		db.close();
       return list;
    }
   
    

}
