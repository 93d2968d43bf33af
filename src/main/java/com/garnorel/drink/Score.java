package com.garnorel.drink;

/**
 * One chart bar: date is its label and score its height. MainActivity1 never sets total.
 */
public class Score {
	
	//柱状图标签或编号
	public String date;
	//成绩
	public int score;
	//总分
	public int total ;
}
