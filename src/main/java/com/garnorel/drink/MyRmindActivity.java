/*
 * Lists every row of the remind table in remind_db, ordered by rtime. The user can open
 * AddRmindActivity to add a reminder or tap a row to edit it in EditRmindActivity. getData reads
 * the cursor into one map per row, and the same keys feed both the adapter's views and the Bundle
 * sent on a tap. The list is read only in onCreate, so rows added or changed elsewhere appear only
 * when this activity is created again.
 */
package com.garnorel.drink;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import bus.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRmindActivity extends Activity {
	private List<Map<String, Object>> mData;
	private ListView list = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mycontactor);
        list = (ListView) findViewById(R.id.listView1);
       // 添加记录
        LinearLayout btnAdd = (LinearLayout)findViewById(R.id.add_linearlayout);
   	    btnAdd.setOnClickListener(new OnClickListener(){				
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(MyRmindActivity.this,AddRmindActivity.class);	
        		startActivity(intent);
			}
		});
   	    LinearLayout btnback = (LinearLayout)findViewById(R.id.back_linearlayout);
   	    btnback.setOnClickListener(new OnClickListener(){				
			@Override
			public void onClick(View v) {				
				MyRmindActivity.this.finish();
			}
		});
    	//系统初始化数据
       mData = getData();
       // Key to view: station gets rtime, no gets rnote, id gets rid, sort gets rname and desc
       // gets rdesc.
       SimpleAdapter adapter = new SimpleAdapter(this, getData(), R.layout.busline_item,
               new String[] { "station", "no","id","sort","desc" }, new int[] {R.id.station, R.id.no,R.id.rid,R.id.sort,R.id.note });
       list.setAdapter(adapter);
       //点击选择
       list.setOnItemClickListener(new OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position,
                   long id) {
     	   	    Intent intent = new Intent();
    	        intent.setClass(MyRmindActivity.this, EditRmindActivity.class);
    	        // The Bundle keys rcontent, rtime, rid, desc and sort carry the rnote, rtime, rid,
    	        // rdesc and rname values of the tapped row.
    	        Bundle bundle = new Bundle();
      	        // position is counted in the adapter's list but is looked up in mData, so both must
      	        // hold the same rows in the same order.
      	        bundle.putString("rcontent", (String) mData.get(position).get("no"));
      	        bundle.putString("rtime", (String) mData.get(position).get("station"));
      	        bundle.putString("rid", (String) mData.get(position).get("id"));
    			bundle.putString("desc", (String) mData.get(position).get("desc"));
    			bundle.putString("sort",(String) mData.get(position).get("sort"));
      	        intent.putExtras(bundle);
    	        startActivity(intent);
           }
       });
    }
    //提醒集合
    private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		DatabaseHelper dbHelper=new DatabaseHelper(this, "remind_db");
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		// Rows are sorted ascending by rtime as text. PushService matches rtime against an "HH:mm"
		// string such as "07:05", so a row fires only if its rtime is stored in exactly that form.
		Cursor cursor = db.query("remind", new String [] {"rid","rname","rnote","rdesc","rtime"}, null,null, null, null," rtime ");
		while(cursor.moveToNext()){
			String rcontent = cursor.getString(cursor.getColumnIndex("rnote"));  
			String rtime = cursor.getString(cursor.getColumnIndex("rtime")); 	    
			String rid = cursor.getString(cursor.getColumnIndex("rid")); 	  
			String rdesc = cursor.getString(cursor.getColumnIndex("rdesc")); 
			String rsort = cursor.getString(cursor.getColumnIndex("rname")); 
		    // These keys are shared with the adapter columns and the tap handler, so renaming one
		    // here means renaming it in both of those places too.
		    Map<String, Object> map = new HashMap<String, Object>();
		    map.put("no", rcontent);
		    map.put("station", rtime);   
		    map.put("id", rid); 
		    map.put("sort", rsort); 
		    map.put("desc", rdesc); 
      list.add(map);
   }
		// Closing both after the loop releases the cursor and the connection; each call to getData
		// opens a fresh helper.
		cursor.close();
		db.close();
     return list;
	}
}
