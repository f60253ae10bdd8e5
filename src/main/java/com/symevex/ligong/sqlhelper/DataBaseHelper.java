/*
 * Stores ids of items the app has already seen, so it can later tell whether an id is new. Seven
 * one-column tables hold ids for full-time and part-time jobs from two sources, ads, lectures and
 * personal messages. Every table has the same three operations: list all rows newest first, find
 * the rows for one id, and insert an id. The query methods return open cursors that the caller
 * must close. The insert methods close the database after writing.
 */
package com.symevex.ligong.sqlhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 此类的主要用处，是存在一些数值。如，广告，讲座，我的信息等,
 * 把一些ID值存放在到里面，方便下次对比
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Set by every method to the database it just opened, so it always points at the last one
	 * used.
	 */
	public SQLiteDatabase db;

	public DataBaseHelper(Context context) {
		// Database file name and schema version 1. onCreate runs only when the file does not exist
		// yet.
		super(context, "app.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An autoincrement _id gives insertion order, which the "order by _id desc" queries use to
		// return the newest ids first. positionid has no unique constraint, so adding the same id
		// twice stores two rows.
		db.execSQL("create table enterprise_fulltime(_id integer primary key autoincrement,positionid text)");
		db.execSQL("create table enterprise_parttime(_id integer primary key autoincrement,positionid text)");
		db.execSQL("create table employment_fulltime(_id integer primary key autoincrement,positionid text)");
		db.execSQL("create table employment_parttime(_id integer primary key autoincrement,positionid text)");
		db.execSQL("create table ad(_id integer primary key autoincrement,infoid text)");
		db.execSQL("create table lecture(_id integer primary key autoincrement,actid text)");
		db.execSQL("create table mymessage(_id integer primary key autoincrement,mid text)");
	}

	/**
	 * Left empty: with version fixed at 1, this is never called.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	// 1. 企业招聘官网：全职
	public Cursor queryPidFromEnterpriseFullTime() {
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery(
				"select * from enterprise_fulltime order by _id desc", null);
		return c;
	}

	// 1. 企业招聘官网：全职
	public Cursor findPidFromEnterpriseFullTime(String pid) {
		// A bound argument matches the id exactly. An empty cursor means the id has not been
		// stored yet; getCount() > 0 means it was seen before.
		db = this.getReadableDatabase();
		String arg[] = { pid };
		Cursor c = db.rawQuery(
				"select * from enterprise_fulltime where positionid=?", arg);
		return c;
	}

	// 1. 企业招聘官网： 全职数据
	public void addPidToEnterpriseFullTime(String pid) {
		// Writes one row; the id is bound as a parameter, so quotes in it need no escaping.
		db = this.getWritableDatabase();
		db.execSQL("insert into enterprise_fulltime(positionid) values(?)",
				new String[] { pid });
		db.close();
	}

	// 2. 企业招聘官网：兼职
	public Cursor queryPidFromEnterprisePartTime() {
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery(
				"select * from enterprise_parttime order by _id desc", null);
		return c;
	}

	// 2. 企业招聘官网：兼职
	public Cursor findPidFromEnterprisePartTime(String pid) {
		db = this.getReadableDatabase();
		String arg[] = { pid };
		Cursor c = db.rawQuery(
				"select * from enterprise_parttime where positionid=?", arg);
		return c;
	}

	// 2. 企业招聘官网：兼职
	public void addPidToEnterprisePartTime(String pid) {
		db = this.getWritableDatabase();
		db.execSQL("insert into enterprise_parttime(positionid) values(?)",
				new String[] { pid });
		db.close();
	}

	// 3. 就业指导处：全职
	public Cursor queryPidFromEmploymentFullTime() {
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery(
				"select * from employment_fulltime order by _id desc", null);
		return c;
	}

	// 3. 就业指导处：全职
	public Cursor findPidFromEmploymentFullTime(String pid) {
		db = this.getReadableDatabase();
		String arg[] = { pid };
		Cursor c = db.rawQuery(
				"select * from employment_fulltime where positionid=?", arg);
		return c;
	}

	// 3. 就业指导处：全职
	public void addPidToEmploymentFullTime(String pid) {
		db = this.getWritableDatabase();
		db.execSQL("insert into employment_fulltime(positionid) values(?)",
				new String[] { pid });
		db.close();
	}

	// 4. 就业指导处：兼职
	public Cursor queryPidFromEmploymentPartTime() {
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery(
				"select * from employment_parttime order by _id desc", null);
		return c;
	}

	// 4. 就业指导处：兼职
	public Cursor findPidFromEmploymentPartTime(String pid) {
		db = this.getReadableDatabase();
		String arg[] = { pid };
		Cursor c = db.rawQuery(
				"select * from employment_parttime where positionid=?", arg);
		return c;
	}

	// 4. 就业指导处：兼职
	public void addPidToEmploymentPartTime(String pid) {
		db = this.getWritableDatabase();
		db.execSQL("insert into employment_parttime(positionid) values(?)",
				new String[] { pid });
		db.close();
	}

	// 5. 广告
	public Cursor queryInfoidFromAd() {
		db = this.getReadableDatabase();
		// Same newest-first listing as the job tables, here over infoid.
		Cursor c = db.rawQuery("select * from ad order by _id desc", null);
		return c;
	}

	// 5. 广告
	public Cursor findPidFromAd(String infoid) {
		db = this.getReadableDatabase();
		String arg[] = { infoid };
		// Despite its name, this method looks up by infoid in the ad table.
		Cursor c = db.rawQuery("select * from ad where infoid=?", arg);
		return c;
	}

	// 5. 广告
	public void addInfoIdToAd(String infoid) {
		db = this.getWritableDatabase();
		db.execSQL("insert into ad(infoid) values(?)", new String[] { infoid });
		db.close();
	}

	// 6. 讲座
	public Cursor queryActidFromLecture() {
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("select * from lecture order by _id desc", null);
		return c;
	}

	// 6. 讲座
	public Cursor findPidFromLecture(String actid) {
		db = this.getReadableDatabase();
		String arg[] = { actid };
		// Matches on actid; an empty cursor means the lecture id is new.
		Cursor c = db.rawQuery("select * from lecture where actid=?", arg);
		return c;
	}

	// 6. 讲座
	public void addActidToLecture(String actid) {
		db = this.getWritableDatabase();
		db.execSQL("insert into lecture(actid) values(?)", new String[] { actid });
		db.close();
	}

	// 7. 我的信息：
	public Cursor queryMidFromMyMessage() {
		db = this.getReadableDatabase();
		Cursor c = db
				.rawQuery("select * from mymessage order by _id desc", null);
		return c;
	}

	// 7. 我的信息
	public Cursor findPidFromMyMessage(String mid) {
		db = this.getReadableDatabase();
		String arg[] = { mid };
		// Matches on mid; use it before addMidToMyMessage to avoid storing the same message twice.
		Cursor c = db.rawQuery("select * from mymessage where mid=?", arg);
		return c;
	}

	// 7. 我的信息
	public void addMidToMyMessage(String mid) {
		db = this.getWritableDatabase();
		db.execSQL("insert into mymessage(mid) values(?)", new String[] { mid });
		db.close();
	}

}
