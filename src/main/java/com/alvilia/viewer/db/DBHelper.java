/*
 * Keeps a SQLite database file on external storage in step with a copy bundled as a raw resource,
 * then runs queries and updates on it. openDatabase first calls createDatabase, which copies the
 * resource when the file is missing, or deletes and recopies it when the version stamped in its
 * VersionCode table is below the app's versionCode, and stamps each new copy. That step closes its
 * own handle, so openDatabase reopens the file into the shared db field that every data method
 * uses; it must run before them.
 */
package com.alvilia.viewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.sollera.demo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBHelper {

	public static final String DB_NAME = "sollera.db";

	/**
	 * Built once from the external storage root when the class loads, so the file is
	 * <root>/sollera/sollera.db.
	 */
	public static final String DB_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/sollera";

	public static int DATABASE_VERSION = 1;

	private Context context;

	private SQLiteDatabase db;

	public DBHelper(Context context) {
		this.context = context;
	}

	/**
	 * 获取程序的版本号
	 * 
	 * @return
	 */
	public int getAppVersion() {
		// Falls back to 1 when the package lookup fails, the same default getVisionCode uses, so
		// if both fall back needUpdate sees 1 < 1 and keeps the file.
		int versionCode = 1;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * 判断数据库是否需要更新
	 * 
	 * @return
	 */
	public boolean needUpdate() {
		// Needs db open on the existing file; e.g. a stamp of 3 against an app versionCode of 5
		// gives 3 < 5, true, while a stamp at or above the app's code keeps the file.
		int oldCode = getVisionCode();
		System.out.println("oldCode:" + oldCode);
		return oldCode < getAppVersion();
	}

	/**
	 * 打开数据库
	 */
	public void openDatabase() {
		// On the paths that finish normally createDatabase ends with the handle closed, so it is
		// reopened here for the data methods.
		this.createDatabase();

		this.db = this.openSqliteDB();
	}

	/**
	 * 创建数据库文件
	 */
	private void createDatabase() {
		try {
			String databaseFilename = DB_PATH + "/" + DB_NAME;
			File dir = new File(DB_PATH);
			// No file yet: copy the resource, then stamp the fresh copy with the app's versionCode
			// before closing.
			if (!(new File(databaseFilename)).exists()) {
				writeDBFile(dir, databaseFilename);
				this.db = openSqliteDB();
				// 写入当前的版本code到数据库
				saveVisionCode(getAppVersion());
				this.closeDatabase();
			} else {
				this.db = openSqliteDB();
				if (this.needUpdate()) {
					// 更新数据库
					this.closeDatabase();
					File delFile = new File(databaseFilename);
					if (delFile.exists()) {
						delFile.delete();
					}
					writeDBFile(dir, databaseFilename);
					this.db = openSqliteDB();
					// 写入当前的版本code到数据库
					saveVisionCode(getAppVersion());
				}
				this.closeDatabase();
			}
		} catch (Exception e) {
			// A failed copy, open or stamp is only printed; openDatabase still opens whatever file
			// is present.
			System.out.println("重写数据错误：" + e.getMessage());
		}

	}

	/**
	 * Overwrites any file at databaseFilename; mkdir creates only the last directory level, so the
	 * parent of DB_PATH must already exist.
	 */
	public void writeDBFile(File dir, String databaseFilename) throws IOException {
		try {
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Try-with-resources closes both streams before the catch below runs, so the partial
			// file can be deleted.
			try (InputStream is = context.getResources().openRawResource(R.raw.sollera);
					FileOutputStream fos = new FileOutputStream(databaseFilename)) {
				byte[] buffer = new byte[8192];
				int count = 0;
				// read returns -1 at end of stream; each pass writes only the bytes read, e.g. a
				// 20000-byte resource read in full chunks is written as 8192 + 8192 + 3616.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			}
		} catch (Exception e) {
			// A partial copy is removed, so the caller neither opens nor stamps it and the next
			// start copies again.
			new File(databaseFilename).delete();
			throw e;
		}
	}

	/**
	 * 打开数据库
	 */
	public SQLiteDatabase openSqliteDB() {
		// Opens read-write without creating the file; any failure is swallowed and null is
		// returned.
		String path = DB_PATH + "/" + DB_NAME;
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
		}
		return db;
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {

		this.db.close();

	}

	/**
	 * 根据条件查询数据
	 * 
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		// The caller owns the returned cursor and must close it; selectionArgs bind to the ?
		// placeholders in order.
		Cursor cursor = this.db.rawQuery(sql, selectionArgs);
		return cursor;
	}

	/**
	 * 创建VersionCode表
	 */
	public void creatVersionCodeTable() {
		String CREATE_TABLE = "create table if not exists VersionCode (_id INTEGER PRIMARY KEY);";
		db.execSQL(CREATE_TABLE);
	}

	/**
	 * 写入数据库，并获得该项数据ID
	 * 
	 * @param vcode
	 * @return
	 */
	public long saveVisionCode(int vcode) {
		this.creatVersionCodeTable();
		ContentValues cv = new ContentValues();
		cv.put("_id", vcode);
		// _id is the primary key, so stamping the same code twice makes insert fail and return -1
		// instead of adding a row.
		long row = this.db.insert("VersionCode", null, cv);
		return row;
	}

	/**
	 * 获取数据库的version code
	 * 
	 * @return
	 */
	public int getVisionCode() {
		int visionCode = 1;
		// Only the first row is read; a missing table throws and is swallowed and an empty table
		// leaves the default, so both report 1.
		String sql = "SELECT _id from VersionCode limit 0,1";
		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				visionCode = cursor.getInt(0);
			}
			cursor.close();

		} catch (Exception e) {
		}

		return visionCode;
	}

	/**
	 * 创建lastbrowse表
	 */
	public void creatLastBrowseTable() {
		String CREATE_TABLE = "create table if not exists LastBrowse (_id INTEGER PRIMARY KEY,BrowseTime text);";
		db.execSQL(CREATE_TABLE);
	}

	/**
	 * 创建Favorite表
	 */
	public void creatFavoriteTable() {
		String CREATE_TABLE = "create table if not exists Favorite (_id INTEGER PRIMARY KEY,FavoriteTime text);";
		db.execSQL(CREATE_TABLE);
	}

	/**
	 * 更改表Plant_Info的identifyState
	 * 
	 * @param plantId
	 */
	public void updatePlantState(String plantId) {
		// Sets IdentifyState to the text '1' on every row with the given PlantId.
		String sql = "update Plant_Info set IdentifyState = '1' where PlantId = ?";
		db.execSQL(sql, new Object[] { plantId });
	}

	/**
	 * 更新表Plant_info的pics及plantid
	 * 
	 * @param oldplantId
	 * @param newplantid
	 * @param pics
	 */
	public void updatePlantPic(String oldplantId, String newplantid,
			String pics, int isupdate) {
		// SQLite matches WHERE against the row's old values, so the row found by oldplantId has
		// its PlantId replaced by newplantid in the same statement; isupdate is bound as its
		// decimal string.
		String sql = "update Plant_Info set Pics = ? , PlantId = ?, Isupdate = ?"
				+ " where PlantId = ?";
		db.execSQL(sql, new Object[] { pics, newplantid,
				String.valueOf(isupdate), oldplantId });
	}

	/**
	 * 向表（tableName）中插入一行数据
	 * 
	 * @param cv
	 * @param tableName
	 * @return
	 */
	public long insert(ContentValues cv, String tableName) {
		long row = db.insert(tableName, null, cv);
		return row;
	}

	/**
	 * 删除一条数据
	 * 
	 * @param tableName
	 * @param where
	 * @param whereValue
	 */
	public void delete(String tableName, String where, String[] whereValue) {
		db.delete(tableName, where, whereValue);
	}

	/**
	 * 检查ifloraid,是否已收藏
	 * 
	 * @param solleraID
	 * @return
	 */
	public Boolean checkFavorite(String solleraID) {
		Boolean result = false;
		try {
			// Any exception, such as a missing Favorite table or a closed db, reports false
			// instead of propagating.
			String sql = "SELECT _id from Favorite where _id=?";
			Cursor myCursor = this.query(sql, new String[] { solleraID });
			if (myCursor.getCount() > 0) {
				result = true;
			}
			myCursor.close();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 检查是否有plantid
	 * 
	 * @param plantId
	 * @return
	 */
	public Boolean checkPlantInfo(String plantId) {
		Boolean result = false;
		try {
			String sql = "SELECT PlantId from Plant_Info where PlantId=?";
			Cursor myCursor = this.query(sql, new String[] { plantId });
			if (myCursor.getCount() > 0) {
				result = true;
			}
			myCursor.close();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 检查是否有talkid
	 * 
	 * @param talkId
	 * @return
	 */
	public Boolean checkTalk(String talkId) {
		Boolean result = false;
		try {
			String sql = "SELECT TalkId from Talk_Info where TalkId=?";
			Cursor myCursor = this.query(sql, new String[] { talkId });
			if (myCursor.getCount() > 0) {
				result = true;
			}
			myCursor.close();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 检查其ifloraCHSName下，是否有子记录
	 * 
	 * @param solleraCHSName
	 * @return
	 */
	public Boolean haveSolleRaChild(String solleraCHSName) {
		Boolean result = false;
		try {
			// count() always yields exactly one row, so moveToNext needs no check and getInt(0)
			// reads the count; e.g. 2 children give true, 0 gives false.
			String sql = "SELECT count(_id) from CONTENTS where PARTENT_CHSNAME=?";
			Cursor myCursor = this.query(sql, new String[] { solleraCHSName });
			myCursor.moveToNext();
			int zhsCount = myCursor.getInt(0);
			if (zhsCount > 0) {
				result = true;
			}
			myCursor.close();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 检查名词是否有索引
	 * 
	 * @param solleraLName
	 * @return
	 */
	public Boolean haveIndexs(String solleraLName) {
		Boolean result = false;
		try {
			// Same one-row count pattern as haveSolleRaChild, here keyed on PARENT_ID in indexs.
			String sql = "SELECT count(_id) from indexs where PARENT_ID=?";
			Cursor myCursor = this.query(sql, new String[] { solleraLName });
			myCursor.moveToNext();
			int zhsCount = myCursor.getInt(0);
			if (zhsCount > 0) {
				result = true;
			}
			myCursor.close();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
