/*
 * Lets the user pick a form of address with two radio buttons and type a daily plan. Tapping save
 * writes both as strings to the "userInfo" preferences. PushService reads "sex" from the same file
 * and uses it as its notification title.
 */
package com.garnorel.drink;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class MySetingActivity extends Activity {
    private String Err="错误，请重新打开";
    private String sex = "";
    private EditText txtNum = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myseting);
        LinearLayout btnSave = (LinearLayout)findViewById(R.id.save_linearlayout);
        LinearLayout btnback = (LinearLayout)findViewById(R.id.back_linearlayout);  
   	    txtNum = (EditText)findViewById(R.id.txtNum);

        //单选控件
        RadioGroup genderGroup = (RadioGroup)findViewById(R.id.radioGroup); 
        final RadioButton femaleButton = (RadioButton)findViewById(R.id.a1);
        final RadioButton maleButton = (RadioButton)findViewById(R.id.a2);
        
        // Any checked id other than the first button's counts as the second choice. If no button
        // is checked before saving, sex stays empty, and PushService replaces that with its own
        // default.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId){
            if (femaleButton.getId() == checkedId){
            	sex ="美女";
            }
            else{
            	sex ="帅哥";
            }
           }
          });
        
        btnback.setOnClickListener(new OnClickListener(){				
			@Override
			public void onClick(View v) {				
				MySetingActivity.this.finish();
			}
		});
   	    
   	    //保存设置
		btnSave.setOnClickListener(new OnClickListener(){				
			@Override
			public void onClick(View v) {				
				SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
				// These are two separate edit-and-commit calls, each written synchronously. The
				// text of txtNum is stored as it is, empty included, and is not checked to be a
				// number.
				userInfo.edit().putString("sex", sex).commit();
				userInfo.edit().putString("dplan", txtNum.getText().toString()).commit();
				Toast.makeText(MySetingActivity.this, "数据保存成功！", Toast.LENGTH_LONG).show();
            }
		});
    }
}
