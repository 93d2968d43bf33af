/*
 * Shows one reminder in an editable form, lets the user pick a new time, and then either writes
 * the edited fields back to the remind table or deletes the row. onCreate copies the intent extras
 * into fields and widgets, parses the stored time into mHour and mMinute, and wires the buttons.
 * The pick button posts a message to dateandtimeHandler, which opens a picker through showDialog;
 * the framework then calls onCreateDialog and onPrepareDialog, and the picker listeners write the
 * chosen values into the fields and into txtSaledate. Save and delete both open remind_db through
 * DatabaseHelper and target the row whose rid equals the id field.
 */
package com.garnorel.drink;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import bus.db.DatabaseHelper;

/**
 * Edits one "remind" row. The row is picked by the "rid" extra, and the fields are filled from the
 * "rcontent", "rtime", "sort" and "desc" extras, all of which must be present.
 */
public class EditRmindActivity extends Activity {
	private TextView txtPer; 
	/**
	 * Holds the "rtime" extra; it is read only once, in onCreate, to seed mHour and mMinute.
	 */
	private String time = "";
	/**
	 * Toast text shown when update reports that no row changed.
	 */
	private String Err = "错误，请重新打开";
	private String sort = "";
	private String content = "";
	/**
	 * The "rid" extra; it is the only selector used by both update and delete.
	 */
	private String id = "";
	private EditText txtSort = null;
	private EditText txtContent = null;
	/**
	 * Both the time and the date displays write into this one field, and its text is what save
	 * stores as rtime.
	 */
	private EditText txtSaledate = null;
	private EditText txtNote = null;
	
	private Button pickDate = null;
	  
	/**
	 * The two dialog ids go to showDialog and back into onCreateDialog and onPrepareDialog; the
	 * two SHOW_ values are message codes for dateandtimeHandler only.
	 */
	private static final int DATE_DIALOG_ID = 1;  
	private static final int TIME_DIALOG_ID = 3;
	private static final int SHOW_DATAPICK = 0;   
	private static final int SHOW_TIMEPICK = 2;   
	/**
	 * Picker state: mHour and mMinute start from the stored time, while the date fields stay 0
	 * until a date is picked.
	 */
	private int mYear;   
	private int mMonth;   
	private int mDay;  
	private int mHour;   
	private int mMinute;  
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);           
		setContentView(R.layout.editcontactor);  
	    Bundle bundle =  this.getIntent().getExtras();    
	    
	    content=bundle.getString("rcontent");
	    time=bundle.getString("rtime"); 
	    id=bundle.getString("rid");
	    sort=bundle.getString("sort"); 
	    String desc=bundle.getString("desc");

		LinearLayout btnSave = (LinearLayout) findViewById(R.id.save_linearlayout);
		LinearLayout btnback= (LinearLayout) findViewById(R.id.back_linearlayout);
		Button btnDelete = (Button)findViewById(R.id.delete);
		pickDate=(Button)findViewById(R.id.pickdate);
	    txtSort = (EditText) findViewById(R.id.txtSort);
	    txtContent = (EditText) findViewById(R.id.txtContent);  
	    txtNote = (EditText) findViewById(R.id.txtnote); 
	    txtSaledate=(EditText) findViewById(R.id.txtsaledate);
	   
	    txtContent.setText(content);
	    txtSort.setText(sort);
	    txtNote.setText(desc);
	    
	    // stored time has the form "HH:mm"
	    int mh=time.indexOf(":");
	    // If the stored time has no colon, mh is -1 and substring(0, -1) throws, so the activity
	    // cannot open.
	    mHour=Integer.parseInt(time.substring(0, mh));
	    mMinute=Integer.parseInt(time.substring(mh+1));
	    // Rewrites the time zero-padded, so a stored "7:5" shows as "07:05".
	    updateTimeDisplay();
	 
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}); 
 
		btnDelete.setOnClickListener(new View.OnClickListener() {
           
			@Override
			public void onClick(View v) {
				// The typed sort and content are passed along, but the row is chosen only by id.
				delete(txtSort.getText().toString(),txtContent.getText().toString());
				// The success toast follows every delete call, and the screen stays open
				// afterward.
				Toast.makeText(EditRmindActivity.this,
				 	"数据删除成功！", Toast.LENGTH_LONG).show();
				 
			}    
		});    
		
		btnSave.setOnClickListener(new View.OnClickListener() {
          
			@Override
			public void onClick(View v) {
				// The save fields are read at click time, so any edits and picked time are
				// included.
				int rows=update(txtSort.getText().toString(),txtContent.getText().toString(),txtSaledate.getText().toString(),txtNote.getText().toString());
				Toast.makeText(EditRmindActivity.this,
				 	rows>0 ? "数据修改成功！" : Err, Toast.LENGTH_LONG).show();
				 
			}    
		});      
		
		pickDate.setOnClickListener(new View.OnClickListener() {
			@Override  
            public void onClick(View v) {   
                // A new Message has what = 0 (SHOW_DATAPICK); it switches to SHOW_TIMEPICK when
                // the clicked view is pickDate, which is the only view with this listener.
                Message msg = new Message();   
                if (pickDate.equals(v)) {   
					
                    msg.what = SHOW_TIMEPICK;   
                }   
                // Posting through the handler makes showDialog run on a later pass of the main
                // thread rather than inside the click.
                EditRmindActivity.this.dateandtimeHandler.sendMessage(msg); 
            }   
			 
		}); 
		
		
	}
	
	//修改数据
	public int update(String strSort,String strContent,String strSaledate,String strNote) {
		// A fresh helper is made on each call, and the database is closed before returning.
		DatabaseHelper dbHelper = new DatabaseHelper(this,"remind_db");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("rname", strSort);//类型
		values.put("rnote", strContent);//信息
		values.put("rtime", strSaledate);//日期 
		values.put("rdesc", strNote);//备注
		// Only the row whose rid equals the id extra changes. If nothing matches, nothing is
		// written and 0 is returned.
		int rows=db.update("remind", values,"rid=?",new String[]{id});
		db.close();
	    
		// Logs every saved value together with the id under the tag "addNotification".
		Log.e("addNotification", ""+"---"+"1"+strSort+"2"+strContent+"3"+strSaledate+"4"+strNote+"5"+id+"===========destroy=======");	
		return rows;

	} 
	
	//删除数据
	public int delete(String strSort,String strContent) {
		DatabaseHelper dbHelper = new DatabaseHelper(this,"remind_db");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The strSort and strContent parameters are not used. The result is always 0.
		db.delete("remind", "rid=?",new String[]{id});
		db.close();
		return 0; 
	} 
	/**
	 * Maps the message code to a dialog id; any other code is ignored.
	 */
	Handler dateandtimeHandler = new Handler() {   
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case SHOW_DATAPICK:   
                showDialog(DATE_DIALOG_ID);  
                break;   
            case SHOW_TIMEPICK:   
                showDialog(TIME_DIALOG_ID);   
                break;   
            }   
        }  
    };   
    /**
     * DatePicker months run from 0 to 11, and mMonth keeps that form; updateDateDisplay adds 1
     * only when building the text.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =   
        new DatePickerDialog.OnDateSetListener() {  
  
            @Override  
            public void onDateSet(DatePicker view, int year, int month, int day) {  
                mYear = year;  
                mMonth = month;  
                mDay = day;  
                updateDateDisplay();  
            }  
    };   
      
    /**
     * Stores the picked time and overwrites txtSaledate, replacing any date shown there.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =   
        new TimePickerDialog.OnTimeSetListener() {  
  
        @Override  
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {  
            mHour = hourOfDay;   
            mMinute = minute;  
            
            updateTimeDisplay();  
        }  
    };   
      
    /**
     * Builds year-month-day with zero padding; for example, mMonth 0 and mDay 5 give "-01-05".
     */
    private void updateDateDisplay() {   
      txtSaledate.setText(   
            new StringBuilder()
            .append(mYear)
           	.append("-")
            .append((mMonth + 1)<10 ? "0"+(mMonth + 1) : (mMonth + 1))
            .append("-") 
            .append(mDay<10 ? "0"+mDay : mDay)   
            );   
    }   
     private void updateTimeDisplay() {
       txtSaledate .setText(   
              new StringBuilder()   
              .append(mHour<10 ? "0"+mHour : mHour).append(":")   
              .append(mMinute<10 ? "0"+mMinute : mMinute)   
              );   
  
      }
     /**
      * The framework calls this only the first time each id is shown, and then it reuses the
      * dialog; any other id yields null.
      */
     @Override  
     protected Dialog onCreateDialog(int id) {   
       Dialog dialog = null;   
       switch (id) {   
       case DATE_DIALOG_ID:   
         dialog = new DatePickerDialog(this,   
                    mDateSetListener,   
                    mYear, mMonth, mDay);   
         break;   
       // The final true makes the time picker show a 24-hour clock, which matches the "HH:mm"
       // text.
       case TIME_DIALOG_ID:   
           dialog = new TimePickerDialog(   
                  this,   
                   
                  mTimeSetListener,   
                  mHour, mMinute, true);   
           break;   
       }   
       return dialog;   
     } 
     /**
      * Runs before every showing, so a reused dialog is reset to the current field values instead
      * of the ones it was built with.
      */
     @Override  
     protected void onPrepareDialog(int id, Dialog dialog) {   
        switch (id) {  
           case DATE_DIALOG_ID:   
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth-1, mDay);   
               break;   
           case TIME_DIALOG_ID:   
            ((TimePickerDialog) dialog).updateTime(mHour, mMinute);   
               break;   
       }   
    }
     
     
}
