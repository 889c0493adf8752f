/*
 * Reads and writes a local SQL database through DBHelper and turns cursor rows into the model
 * objects the screens use: catalogue entries, user plant posts, comments, volume lists and
 * key-table steps. Each public method opens its own DBHelper from the stored Context, runs one SQL
 * string, copies each row into a new bean, closes the cursor and then the database, and returns.
 * No connection or cursor is held between calls, so callers need no open or close order. Most read
 * methods catch every exception, print it and return whatever they built so far; the update,
 * insert, favorite-check and volume-lookup helpers that write have no catch and let DBHelper
 * errors reach the caller. Paged queries turn a 1-based page number into a row offset of (page -
 * 1) * pageSize.
 */
package com.alvilia.viewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.wellerel.sollera.model.MyBean;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantInfo;
import com.wellerel.sollera.model.TalkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager {
    /**
     * The only state the class keeps; every database method passes it to a new DBHelper, so it
     * must be non-null before any of them runs.
     */
    private Context context;

    public DBManager(Context context) {
        this.context = context;
    }

    // 转义单引号，避免查询语句被输入内容打断
    private static String escapeSql(String value) {
        // Doubles every single quote so the value can sit inside a '...' SQL literal, e.g. O'Neil
        // becomes O''Neil; null passes through as null. Only the LIKE filters in QuickSearch and
        // the Plant_Info title and geohash searches pass their input through here.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 功能：判断手机网络是否可用
     *
     * @param context
     *            Context对象
     *
     */
    public static int isConnect(Context context) {
        // Returns a code, not a boolean: 1 for a connected Wi-Fi network, 2 for a connected mobile
        // UMTS network that is not roaming, 3 for any other connected network, 0 when there is no
        // active connected network, and -1 if any call here throws.
        try {
            // 获取手机所有连接管理对象（包括对Wi-Fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Read only in the mobile branch, to rule out roaming before the 2 code is returned.
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (connectivity != null) {
                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // A null NetworkInfo or one that is not connected skips both inner branches and
                // falls through to the final return 0.
                if (info != null && info.isConnected()) {
                    // isConnected() already passed, so this else branch is reached only if the
                    // state changes between the two calls; it also reports 0.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        int netType = info.getType();
                        int netSubType = info.getSubtype();
                        // WIFI
                        if (netType == ConnectivityManager.TYPE_WIFI) {
                            // Wi-Fi wins regardless of subtype.
                            return 1;
                            // 3G
                        } else if (netType == ConnectivityManager.TYPE_MOBILE
                                && netSubType == TelephonyManager.NETWORK_TYPE_UMTS
                                && !mTelephony.isNetworkRoaming()) {
                            // All three conditions must hold; for example a mobile LTE connection,
                            // or UMTS while roaming, gets 3 rather than 2.
                            return 2;
                            // 其他网络
                        } else {
                            return 3;
                        }
                    } else {
                        // 无网络
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the system services ends here, so callers can tell an error (-1)
            // apart from "no network" (0).
            return -1;
        }
        // 无网络
        return 0;
    }

    /**
     * 功能：判断是否有SD卡
     *
     */
    public static boolean hasSdcard() {
        // Compares against MEDIA_MOUNTED only, so a card mounted read-only reports a different
        // state string and gives false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能：判断是否需要重写数据库
     *
     */
    public Boolean checkDB()
    {
        // Starts true and becomes false only when the database file is missing or DBHelper reports
        // that an update is needed; callers read false as "the database must be written again".
        Boolean result=true;
        try
        {
            // The file name is joined onto DBHelper.DB_PATH with a slash, so DB_PATH is expected
            // without a trailing separator.
            String dbFilepath= DBHelper.DB_PATH+"/"+"sollera.db";

            File datePath=new File(DBHelper.DB_PATH);

            //数据库文件不存在
            if(!new File(dbFilepath).exists())
            {
                // A missing file returns false without opening anything, because there is no
                // version to ask about.
                result=false;
            }
            else
            {
                //判断数据库版本是否需要更新
                DBHelper dbhepler=new DBHelper(this.context);
                // The database is opened only to ask needUpdate(); it is closed again right after.
                dbhepler.openDatabase();

                // When needUpdate() is true the result becomes false, the same as a missing file.
                if(dbhepler.needUpdate())
                {
                    result=false;
                }

                // Runs on both the update and no-update paths of the else branch, but not when
                // openDatabase or needUpdate throws.
                dbhepler.closeDatabase();
            }
        }
        catch(Exception e)
        {
            // The exception is only printed; result keeps the value it had, so a failure while
            // opening the database still returns true.
            System.out.println("重写数据错误："+e.getMessage());
        }


        // Returns the boxed Boolean, which is never null here because it is set to true at the
        // start.
        return result;
    }

    /**
     * 功能：根据CPNI_Code查询数据
     *
     * @param searchStr
     *            查询的字符串
     *
     */
    public SolleRaEntity SearchByCPNICode(String searchStr) {
        // Returns one entity, never null: if no row matches, or an error occurs before the loop,
        // the caller gets a new SolleRaEntity with whatever defaults that class gives.
        SolleRaEntity ifloraentity = new SolleRaEntity();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            // Exact equality on CPNI_CODE; the input goes straight into the quoted literal.
            String whereSql = " AND CPNI_CODE = '" + searchStr + "'";

            // The always-true "1 =1" lets whereSql begin with AND, so the same pattern works
            // whether or not a condition is added.
            String mySqlStr = "SELECT * from CONTENTS"
                    + " where 1 =1 " + whereSql;

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            // Every matching row is copied onto the same object, so with several matches the last
            // row read wins.
            while (myCursor.moveToNext()) {
                ifloraentity.setID(myCursor.getString(myCursor
                        .getColumnIndex("_id")));
                ifloraentity
                        .setVolume(myCursor.getString(myCursor
                                .getColumnIndex("VOLUME")));
                ifloraentity.setORG_CHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_CHS_NAME")));
                ifloraentity
                        .setORG_L_Name(myCursor.getString(myCursor
                                .getColumnIndex("ORG_L_NAME")));
                ifloraentity.setOTHER_Name(myCursor.getString(myCursor
                        .getColumnIndex("OTHER_NAME")));
                ifloraentity
                        .setREFERENCE(myCursor.getString(myCursor
                                .getColumnIndex("REFERENCE")));

                // DESCRIPTION is passed through Encryptor.decrypt before it is stored; the other
                // columns are copied as plain strings.
                ifloraentity.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                        .getColumnIndex("DESCRIPTION"))));

                ifloraentity
                        .setDISTRIBUTION(myCursor.getString(myCursor
                                .getColumnIndex("DISTRIBUTION")));
                ifloraentity.setUsefulness(myCursor.getString(myCursor
                        .getColumnIndex("USEFULNESS")));
                ifloraentity.setSolleRaClass(myCursor.getString(myCursor
                        .getColumnIndex("CLASS")));
                ifloraentity.setExplan(myCursor.getString(myCursor
                        .getColumnIndex("EXPLAIN")));
                ifloraentity
                        .setL_Name(myCursor.getString(myCursor
                                .getColumnIndex("L_NAME")));
                ifloraentity.setCHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                ifloraentity.setNew_Class(myCursor.getString(myCursor
                        .getColumnIndex("NEW_CLASS")));
                ifloraentity
                        .setFamily_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("FAMILY_CHSNAME")));
                ifloraentity
                        .setParent_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("PARTENT_CHSNAME")));
                ifloraentity.setCPNI_CODE(myCursor.getString(myCursor
                        .getColumnIndex("CPNI_CODE")));
                // Read as a string because the column is compared with a text value below.
                String strIS_INDEXTABLE=myCursor.getString(myCursor
                        .getColumnIndex("IS_INDEXTABLE"));
                // Maps the column to 0 when it equals the text 有检索表 and to 1 for any other text; a
                // null value makes equals throw, which the catch turns into an early return of the
                // entity filled so far.
                ifloraentity.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                // The flag is inverted: a stored 0 becomes 1 and any nonzero value becomes 0, e.g.
                // IS_HAVECHILD 2 gives 0. Code that reads ISHaveChild must expect this reversed
                // meaning.
                int is_havechild=(myCursor.getInt(myCursor
                        .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                ifloraentity.setISHaveChild(is_havechild);
            }

            // The cursor is closed before the database it came from; if anything above throws,
            // neither close runs.
            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            // All errors are swallowed here, so the caller cannot tell "not found" from "query
            // failed".
            System.out.println("根据名字查询数据查询出错");
        }

        // The same object created at the top, filled by the last matching row if any.
        return ifloraentity;
    }

    /**
     * 功能：根据名字查询数据
     *
     * @param searchStr
     *            查询的字符串
     *
     */
    public SolleRaEntity SearchByCName(String searchStr) {
        // Works like SearchByCPNICode but matches ORG_CHS_NAME exactly; with several rows of the
        // same name, the last one read is returned.
        SolleRaEntity ifloraentity = new SolleRaEntity();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            // Exact match, not LIKE, so partial names find nothing; QuickSearch handles partial
            // names.
            String whereSql = " AND ORG_CHS_NAME = '" + searchStr + "'";

            String mySqlStr = "SELECT * from CONTENTS"
                    + " where 1 =1 " + whereSql;

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            // Row-to-entity mapping is the same as in SearchByCPNICode, including the 0/1 swaps
            // for IS_INDEXTABLE and IS_HAVECHILD.
            while (myCursor.moveToNext()) {
                ifloraentity.setID(myCursor.getString(myCursor
                        .getColumnIndex("_id")));
                ifloraentity
                        .setVolume(myCursor.getString(myCursor
                                .getColumnIndex("VOLUME")));
                ifloraentity.setORG_CHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_CHS_NAME")));
                ifloraentity
                        .setORG_L_Name(myCursor.getString(myCursor
                                .getColumnIndex("ORG_L_NAME")));
                ifloraentity.setOTHER_Name(myCursor.getString(myCursor
                        .getColumnIndex("OTHER_NAME")));
                ifloraentity
                        .setREFERENCE(myCursor.getString(myCursor
                                .getColumnIndex("REFERENCE")));
                ifloraentity.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                        .getColumnIndex("DESCRIPTION"))));

                ifloraentity
                        .setDISTRIBUTION(myCursor.getString(myCursor
                                .getColumnIndex("DISTRIBUTION")));
                ifloraentity.setUsefulness(myCursor.getString(myCursor
                        .getColumnIndex("USEFULNESS")));
                ifloraentity.setSolleRaClass(myCursor.getString(myCursor
                        .getColumnIndex("CLASS")));
                ifloraentity.setExplan(myCursor.getString(myCursor
                        .getColumnIndex("EXPLAIN")));
                ifloraentity
                        .setL_Name(myCursor.getString(myCursor
                                .getColumnIndex("L_NAME")));
                ifloraentity.setCHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                ifloraentity.setNew_Class(myCursor.getString(myCursor
                        .getColumnIndex("NEW_CLASS")));
                ifloraentity
                        .setFamily_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("FAMILY_CHSNAME")));
                ifloraentity
                        .setParent_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("PARTENT_CHSNAME")));
                ifloraentity.setCPNI_CODE(myCursor.getString(myCursor
                        .getColumnIndex("CPNI_CODE")));
                String strIS_INDEXTABLE=myCursor.getString(myCursor
                        .getColumnIndex("IS_INDEXTABLE"));
                ifloraentity.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                int is_havechild=(myCursor.getInt(myCursor
                        .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                ifloraentity.setISHaveChild(is_havechild);
            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("根据名字查询数据查询出错");
        }

        return ifloraentity;
    }

    /**
     * 功能：快速查询
     *
     * @param searchStr
     *            查询的字符串
     * @param pageSize
     *            每页显示条数
     * @param pageID
     *            页码

     */
    public List<SolleRaEntity> QuickSearch(String searchStr, int pageSize,
                                          int pageID) {
        // Returns an empty list, never null, when nothing matches or the query fails.
        List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            String whereSql = "";

            // With null or empty input no filter is added, so the call returns one page of the
            // whole CONTENTS table in the table's own order.
            if (searchStr != null && !"".equals(searchStr)) {
                // Only the escaped copy goes into the SQL; the raw input is still what decides the
                // column below.
                String safeStr = escapeSql(searchStr);
                // When IsChineseOrEnglish.isChinese reports true the Chinese-name column is
                // searched, otherwise the Latin-name column.
                if (IsChineseOrEnglish.isChinese(searchStr)) {
                    // Matches the term anywhere in the name, then sorts by how many characters
                    // remain once every occurrence is removed. For the term abc, a name abcd
                    // leaves 1 character and xabcyz leaves 3, so abcd comes first and an exact
                    // match (0 left) comes first of all.
                    whereSql = " and ORG_CHS_NAME like '%" + safeStr
                            + "%' order by length(replace(ORG_CHS_NAME,'"
                            + safeStr + "','')) ASC";
                } else {
                    whereSql = " and ORG_L_NAME like '%" + safeStr
                            + "%' order by length(replace(ORG_L_NAME,'"
                            + safeStr + "','')) ASC";
                }
            }

            // The offset is (pageID - 1) * pageSize: pageID 1 with pageSize 20 gives Limit 0,20,
            // and pageID 3 gives Limit 40,20. A pageID of 0 gives a negative offset.
            String mySqlStr = "SELECT * from CONTENTS"
                    + " where 1 =1 " + whereSql + "  Limit "
                    + String.valueOf((pageID - 1) * pageSize) + ","
                    + String.valueOf(pageSize);

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            // Unlike the single lookups, each row gets its own entity, so the list order follows
            // the ORDER BY chosen above.
            while (myCursor.moveToNext()) {
                SolleRaEntity ifloraentity = new SolleRaEntity();
                ifloraentity.setID(myCursor.getString(myCursor
                        .getColumnIndex("_id")));
                ifloraentity
                        .setVolume(myCursor.getString(myCursor
                                .getColumnIndex("VOLUME")));
                ifloraentity.setORG_CHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_CHS_NAME")));
                ifloraentity
                        .setORG_L_Name(myCursor.getString(myCursor
                                .getColumnIndex("ORG_L_NAME")));
                ifloraentity.setOTHER_Name(myCursor.getString(myCursor
                        .getColumnIndex("OTHER_NAME")));
                ifloraentity
                        .setREFERENCE(myCursor.getString(myCursor
                                .getColumnIndex("REFERENCE")));
                ifloraentity.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                        .getColumnIndex("DESCRIPTION"))));

                ifloraentity
                        .setDISTRIBUTION(myCursor.getString(myCursor
                                .getColumnIndex("DISTRIBUTION")));
                ifloraentity.setUsefulness(myCursor.getString(myCursor
                        .getColumnIndex("USEFULNESS")));
                ifloraentity.setSolleRaClass(myCursor.getString(myCursor
                        .getColumnIndex("CLASS")));
                ifloraentity.setExplan(myCursor.getString(myCursor
                        .getColumnIndex("EXPLAIN")));
                ifloraentity
                        .setL_Name(myCursor.getString(myCursor
                                .getColumnIndex("L_NAME")));
                ifloraentity.setCHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                ifloraentity.setNew_Class(myCursor.getString(myCursor
                        .getColumnIndex("NEW_CLASS")));
                ifloraentity
                        .setFamily_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("FAMILY_CHSNAME")));
                ifloraentity
                        .setParent_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("PARTENT_CHSNAME")));
                ifloraentity.setCPNI_CODE(myCursor.getString(myCursor
                        .getColumnIndex("CPNI_CODE")));
                String strIS_INDEXTABLE=myCursor.getString(myCursor
                        .getColumnIndex("IS_INDEXTABLE"));
                ifloraentity.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                int is_havechild=(myCursor.getInt(myCursor
                        .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                ifloraentity.setISHaveChild(is_havechild);

                // An exception partway through leaves the rows already added in the returned list.
                list.add(ifloraentity);
            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("快速查询数据查询出错");
        }

        return list;
    }

    /**
     * Lists user plant posts from Plant_Info, newest first, optionally filtered by a title
     * substring; rows whose Pics column is exactly '[]' are left out.
     */
    public List<PlantBean> getPlantInfo(String plantName) {

        List<PlantBean> plantList = new ArrayList<PlantBean>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            String whereSql = "";

            // Only the empty string disables the filter; any other value, including a single
            // space, becomes a LIKE '%...%' title match.
            if (!"".equals(plantName)){
                whereSql = " and Title like '%" + escapeSql(plantName)
                        + "%'";
            }

            // The Pics <> '[]' test is fixed, so posts with an empty picture list never appear in
            // this list, even with no title filter.
            String mySqlStr = "select * from Plant_Info where 1 = 1 and Pics <> '[]' " + whereSql + " ORDER BY CreateDate DESC";

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                PlantBean plant = new PlantBean();
                plant.setPlantId(myCursor.getString(myCursor
                        .getColumnIndex("PlantId")));
                plant
                        .setTitle(myCursor.getString(myCursor
                                .getColumnIndex("Title")));
                plant.setAuthor(myCursor.getString(myCursor
                        .getColumnIndex("Author")));
                plant.setUser_Pic(myCursor.getString(myCursor
                        .getColumnIndex("User_Pic")));
                plant.setLongitute(myCursor.getString(myCursor
                        .getColumnIndex("Longitute")));
                plant.setLatitude(myCursor.getString(myCursor
                        .getColumnIndex("Latitude")));
                plant.setDeleteMark(myCursor.getString(myCursor
                        .getColumnIndex("Deletemark")));

                plant
                        .setCreateDate(myCursor.getString(myCursor
                                .getColumnIndex("CreateDate")));
                plant
                        .setCreateMan(myCursor.getString(myCursor
                                .getColumnIndex("CreateMan")));
                plant
                        .setModifyDate(myCursor.getString(myCursor
                                .getColumnIndex("ModifyDate")));
                plant
                        .setModifyMan(myCursor.getString(myCursor
                                .getColumnIndex("ModifyMan")));
                plant
                        .setPlantType(myCursor.getString(myCursor
                                .getColumnIndex("PlantType")));
                plant.setTalks(myCursor.getString(myCursor
                        .getColumnIndex("Talks")));
                plant
                        .setIdentifyState(myCursor.getString(myCursor
                                .getColumnIndex("IdentifyState")));
                plant.setDistance(myCursor.getString(myCursor
                        .getColumnIndex("Distance")));
                plant.setL_NAME(myCursor.getString(myCursor
                        .getColumnIndex("L_NAME")));
                plant.setCHS_NAME(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                plant.setPics(myCursor
                        .getString(myCursor.getColumnIndex("Pics")));
                // Isupdate is read as text and turned into an Integer; a non-numeric value throws,
                // the catch ends the loop, and only the rows before it are returned.
                plant.setIsupdate(Integer.valueOf(myCursor.getString(myCursor
                        .getColumnIndex(("Isupdate")))));

                plantList.add(plant);
            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("快速查询数据查询出错");
        }

        return plantList;
    }
    /**
     * Pages through Plant_Info newest first, with optional title and geohash substring filters,
     * and maps each row to a PlantInfo.
     */
    public List<PlantInfo> getPagePlantInfo(int pageIndex,int pageSize, String plantName,String geohash) {

        List<PlantInfo> plantList = new ArrayList<PlantInfo>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            String whereSql = "";

            // The title filter and the geohash filter below are joined with AND, so giving both
            // requires both to match.
            if (!"".equals(plantName)){
                whereSql = " and Title like '%" + escapeSql(plantName)
                        + "%'";
            }

            // A substring match on Geohash, not a prefix match; an empty string turns this filter
            // off.
            if (!"".equals(geohash)){
                whereSql += " and Geohash like '%" + escapeSql(geohash)
                        + "%'";
            }

            // Pages without an offset: the subquery picks the first (pageIndex - 1) * pageSize
            // PlantIds in the same filter and order, and the outer query skips them and takes the
            // next pageSize. With pageIndex 2 and pageSize 10, rows 1-10 are excluded and rows
            // 11-20 are returned; on page 1 the subquery has Limit 0 and excludes nothing.
            // whereSql appears twice so both queries filter the same way.
            String mySqlStr = "select * from Plant_Info  where PlantId not in (select PlantId from Plant_Info where 1 = 1 "+whereSql+" ORDER BY CreateDate DESC Limit " + (pageIndex - 1) * pageSize + ") "+whereSql+" ORDER BY CreateDate DESC Limit " + pageSize;

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                PlantInfo plant = new PlantInfo();
                plant.setPlantId(myCursor.getString(myCursor
                        .getColumnIndex("PlantId")));
                // replaceAll takes a regex, so "\\?" matches a literal question mark; every ? is
                // removed from Author, and from Title and CreateMan below.
                plant.setAuthor(myCursor.getString(myCursor
                        .getColumnIndex("Author")).replaceAll("\\?", ""));
                plant
                        .setTitle(myCursor.getString(myCursor
                                .getColumnIndex("Title")).replaceAll("\\?", ""));
                plant.setPlantPicUrl(myCursor.getString(myCursor
                        .getColumnIndex("PlantPicUrl")));

                // SourcePicUrl is used only when it begins with "http"; otherwise PlantPicUrl
                // stands in, so SourceStr always holds one of the two. A null SourcePicUrl throws
                // here and ends the loop through the catch.
                if(myCursor.getString(myCursor.getColumnIndex("SourcePicUrl")).startsWith("http")) {
                    plant.setSourceStr(myCursor.getString(myCursor.getColumnIndex("SourcePicUrl")));
                }else{
                    plant.setSourceStr(myCursor.getString(myCursor.getColumnIndex("PlantPicUrl")));
                }



                // Coordinates are stored as text and parsed to float; insertPlant(PlantInfo)
                // writes them back with String.valueOf, so the two stay in the same format.
                plant.setLongitute(Float.parseFloat(myCursor.getString(myCursor
                        .getColumnIndex("Longitute"))));
                plant.setLatitute(Float.parseFloat(myCursor.getString(myCursor
                        .getColumnIndex("Latitude"))));



                plant
                        .setCreateDate(myCursor.getString(myCursor
                                .getColumnIndex("CreateDate")));
                plant
                        .setCreateMan(myCursor.getString(myCursor
                                .getColumnIndex("CreateMan")).replaceAll("\\?", ""));

                plant
                        .setIdentifyState(myCursor.getString(myCursor
                                .getColumnIndex("IdentifyState")));
                // Rows are added in the order of the outer query, newest CreateDate first.
                plantList.add(plant);
            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("快速查询数据查询出错");
        }

        return plantList;
    }



    /**
     * Returns the rows for one PlantId as MyBean objects, normally a list of zero or one, since
     * insertPlant skips ids that checkPlantInfo already reports.
     */
    public ArrayList<MyBean> getPlantById(String plantId) {

        ArrayList<MyBean> plantList = new ArrayList<MyBean>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            // The id goes straight into the quoted literal.
            String mySqlStr = "select * from Plant_Info  where PlantId = '" + plantId + "'";

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                MyBean plantInfo= new MyBean();
                plantInfo.id = myCursor.getString(myCursor
                        .getColumnIndex("PlantId"));

                // Every MyBean gets the same constant avatar value; it is not read from the row.
                plantInfo.avator = "http://203.0.113.1:8028/WebService/UploadFile/111.jpg";

                plantInfo.name = myCursor.getString(myCursor
                        .getColumnIndex("Author")).replaceAll("\\?", "");

                plantInfo.content = myCursor.getString(myCursor
                        .getColumnIndex("Title")).replaceAll("\\?", "");

                plantInfo.time = myCursor.getString(myCursor
                        .getColumnIndex("CreateDate"));

                // The picture column holds comma-separated entries, so "a.jpg,b.jpg" becomes a
                // two-element array. An empty string still gives one empty element, and a null
                // column throws.
                plantInfo.urls = myCursor.getString(myCursor
                        .getColumnIndex("PlantPicUrl")).split(",");


                // The full-size list falls back to PlantPicUrl the same way as in
                // getPagePlantInfo, so bigUrls and urls can be the same array contents.
                if(myCursor.getString(myCursor.getColumnIndex("SourcePicUrl")).startsWith("http")) {
                    plantInfo.bigUrls = myCursor.getString(myCursor
                            .getColumnIndex("SourcePicUrl")).split(",");
                }else{
                    plantInfo.bigUrls = myCursor.getString(myCursor
                            .getColumnIndex("PlantPicUrl")).split(",");
                }


                plantInfo
                        .identifyState=myCursor.getString(myCursor
                        .getColumnIndex("IdentifyState"));
                plantInfo.geohash=myCursor.getString(myCursor
                        .getColumnIndex("Geohash"));
                // Parsed as double here, while getPagePlantInfo parses the same columns as float;
                // a null or non-numeric value ends the loop through the catch.
                plantInfo.lat= Double.parseDouble(myCursor.getString(myCursor
                        .getColumnIndex("Latitude")));
                plantInfo.lon=  Double.parseDouble(myCursor.getString(myCursor
                        .getColumnIndex("Longitute")));

                plantList.add(plantInfo);

            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("快速查询数据查询出错");
        }

        return plantList;
    }


    /**
     * Same mapping as getPlantById, but over all posts whose Title contains plantName, newest
     * first; unlike getPlantInfo it does not leave out rows whose Pics is '[]'.
     */
    public ArrayList<MyBean> getMybeanInfo(String plantName) {

        ArrayList<MyBean> plantList = new ArrayList<MyBean>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            String whereSql = "";

            if (!"".equals(plantName)){
                whereSql = " and Title like '%" + escapeSql(plantName)
                        + "%'";
            }

            // No Limit, so every matching row is loaded into memory in one call.
            String mySqlStr = "select * from Plant_Info where 1 = 1 " + whereSql + " ORDER BY CreateDate DESC";

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                MyBean plantInfo= new MyBean();
                plantInfo.id = myCursor.getString(myCursor
                        .getColumnIndex("PlantId"));
                plantInfo.avator="http://203.0.113.1:8028/WebService/UploadFile/111.jpg";

                plantInfo.name = myCursor.getString(myCursor
                        .getColumnIndex("Author")).replaceAll("\\?", "");

                plantInfo.content = myCursor.getString(myCursor
                        .getColumnIndex("Title")).replaceAll("\\?", "");
                plantInfo.time = myCursor.getString(myCursor
                        .getColumnIndex("CreateDate"));

                plantInfo.urls = myCursor.getString(myCursor
                        .getColumnIndex("PlantPicUrl")).split(",");

                if(myCursor.getString(myCursor.getColumnIndex("SourcePicUrl")).startsWith("http")) {
                    plantInfo.bigUrls = myCursor.getString(myCursor
                            .getColumnIndex("SourcePicUrl")).split(",");
                }else{
                    plantInfo.bigUrls = myCursor.getString(myCursor
                            .getColumnIndex("PlantPicUrl")).split(",");
                }


                plantInfo
                        .identifyState=myCursor.getString(myCursor
                        .getColumnIndex("IdentifyState"));
                plantInfo.geohash=myCursor.getString(myCursor
                        .getColumnIndex("Geohash"));
                plantInfo.lat= Double.parseDouble(myCursor.getString(myCursor
                        .getColumnIndex("Latitude")));
                plantInfo.lon=  Double.parseDouble(myCursor.getString(myCursor
                        .getColumnIndex("Longitute")));

                plantList.add(plantInfo);

            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("快速查询数据查询出错");
        }

        return plantList;
    }


    /**
     * The paged form of getMybeanInfo, using the same NOT IN paging as getPagePlantInfo but with
     * only the title filter.
     */
    public ArrayList<MyBean> getPageMybeanInfo(int pageIndex,int pageSize,String plantName) {

        ArrayList<MyBean> plantList = new ArrayList<MyBean>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            String whereSql = "";

            if (!"".equals(plantName)){
                whereSql = " and Title like '%" + escapeSql(plantName)
                        + "%'";
            }

            // pageIndex is 1-based: pageIndex 3 with pageSize 5 excludes the newest 10 matches and
            // returns the next 5.
            String mySqlStr = "select * from Plant_Info  where PlantId not in (select PlantId from Plant_Info where 1 = 1 "+whereSql+" ORDER BY CreateDate DESC Limit " + (pageIndex - 1) * pageSize + ") "+whereSql+" ORDER BY CreateDate DESC Limit " + pageSize;

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                MyBean plantInfo= new MyBean();
                plantInfo.id = myCursor.getString(myCursor
                        .getColumnIndex("PlantId"));
                plantInfo.avator="http://203.0.113.1:8028/WebService/UploadFile/111.jpg";

                plantInfo.name = myCursor.getString(myCursor
                        .getColumnIndex("Author")).replaceAll("\\?", "");

                plantInfo.content = myCursor.getString(myCursor
                        .getColumnIndex("Title")).replaceAll("\\?", "");
                plantInfo.time = myCursor.getString(myCursor
                        .getColumnIndex("CreateDate"));

                plantInfo.urls = myCursor.getString(myCursor
                        .getColumnIndex("PlantPicUrl")).split(",");


                if(myCursor.getString(myCursor.getColumnIndex("SourcePicUrl")).startsWith("http")) {
                    plantInfo.bigUrls = myCursor.getString(myCursor
                            .getColumnIndex("SourcePicUrl")).split(",");
                }else{
                    plantInfo.bigUrls = myCursor.getString(myCursor
                            .getColumnIndex("PlantPicUrl")).split(",");
                }



                plantInfo
                        .identifyState=myCursor.getString(myCursor
                        .getColumnIndex("IdentifyState"));
                plantInfo.geohash=myCursor.getString(myCursor
                        .getColumnIndex("Geohash"));
                plantInfo.lat= Double.parseDouble(myCursor.getString(myCursor
                        .getColumnIndex("Latitude")));
                plantInfo.lon=  Double.parseDouble(myCursor.getString(myCursor
                        .getColumnIndex("Longitute")));

                plantList.add(plantInfo);

            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("快速查询数据查询出错");
        }

        return plantList;
    }

    /**
     * Returns the comments stored in Talk_Info for one plant post, in whatever order the table
     * returns them; only PlantId, IdentifyContent and IdentifyMan are copied.
     */
    public List<TalkInfo> getTalkListByPlantId(String plantId) {

        List<TalkInfo> talkInfos = new ArrayList<TalkInfo>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();


            // There is no ORDER BY, so callers that need the comments by date must sort them
            // themselves.
            String mySqlStr = "select * from Talk_Info where PlantId = '" + plantId + "'";


            Cursor myCursor = dbhepler.query(mySqlStr, null);
            while (myCursor.moveToNext()) {
                TalkInfo talkInfo = new TalkInfo();
                talkInfo.setPlantId(myCursor.getString(myCursor
                        .getColumnIndex("PlantId")));
                talkInfo.setIdentifyContent(myCursor.getString(myCursor
                        .getColumnIndex("IdentifyContent")));
                talkInfo.setIdentifyMan(myCursor.getString(myCursor
                        .getColumnIndex("IdentifyMan")));

                talkInfos.add(talkInfo);

            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("快速查询数据查询出错");
        }

        return talkInfos;
    }

    /**
     * 功能：根据Volume获取卷册
     *
     * @param volumeID
     *            卷号
     *
     */
    public List<VolumeEntity> getVolume(String volumeID) {
        // Has two modes chosen by volumeID: with none it lists top-level volume numbers, and with
        // one it lists the full VOLUME_NO values inside that volume.
        List<VolumeEntity> list = new ArrayList<VolumeEntity>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            String mySqlStr="";

            // Null and empty both select the top-level mode.
            if(volumeID==null||volumeID.equals("")) {
                // Drops the last three characters of VOLUME_NO and casts the rest to an integer,
                // e.g. 12001 gives 12. There is no GROUP BY here, so each VOLUME row gives its own
                // entry and a number can repeat.
                mySqlStr = "SELECT CAST(substr(VOLUME_NO,1,length(VOLUME_NO)-3) as integer) as _id from VOLUME"
                        +" ORDER BY _id ASC";
            }
            else
            {
                // Matches rows whose VOLUME_NO without its last three characters equals volumeID,
                // and returns the full VOLUME_NO; GROUP BY removes duplicates.
                mySqlStr = "SELECT VOLUME_NO as _id from VOLUME where substr(VOLUME_NO,1,length(VOLUME_NO)-3)='" + volumeID + "' GROUP BY _id ORDER BY _id ASC";
            }

            System.out.println("sql:"+mySqlStr);

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                VolumeEntity ve = new VolumeEntity();
                ve.setVolumeID(myCursor.getString(myCursor.getColumnIndex("_id")));

                // The label depends on the mode: full VOLUME_NO values get the 册 suffix and
                // top-level numbers get 卷, e.g. 第12卷 or 第12001册.
                if(volumeID!=null&&!volumeID.equals("")) {
                    ve.setVolumeName("第" + myCursor.getString(myCursor.getColumnIndex("_id")) + "册");
                }
                else
                {
                    ve.setVolumeName("第" + myCursor.getString(myCursor.getColumnIndex("_id")) + "卷");
                }

                list.add(ve);
            }



            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("查找卷册数据查询出错"+ee.getMessage());
        }

        return list;
    }

    /**
     * 功能：获取全部的卷
     *

     */
    public String[] getVolumeGroup() {
        // Returns the distinct top-level volume labels as an array; getVolumeGroupChild expects
        // exactly these label strings back.
        List<String> list=new ArrayList<String>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();


            // The integer CAST makes ORDER BY numeric, so 9 sorts before 10, and GROUP BY keeps
            // one entry per number.
            String mySqlStr = "SELECT CAST(substr(VOLUME_NO,1,length(VOLUME_NO)-3) as integer) as _id from VOLUME"
                        +" GROUP BY _id ORDER BY _id ASC";


            System.out.println("sql:"+mySqlStr);

            Cursor myCursor = dbhepler.query(mySqlStr, null);


            while (myCursor.moveToNext()) {
                list.add("第" + myCursor.getString(myCursor.getColumnIndex("_id")) + "卷");
            }



            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("查找卷册数据查询出错"+ee.getMessage());
        }

        // An empty array, not null, comes back when the query fails or finds nothing.
        return list.toArray(new String[0]);
    }

    /**
     * 功能：根据组返回孩子数组
     *
     *
     */
    public String[] getVolumeGroupChild(String volumeGroupID) {
        // Takes a label from getVolumeGroup, e.g. 第12卷, and returns the labels of the full
        // VOLUME_NO values under it.
        List<String> list=new ArrayList<String>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();


            // Rebuilds the same label in SQL by wrapping the shortened VOLUME_NO in 第 and 卷, then
            // compares it to the argument, so only the exact label format matches.
            String mySqlStr = "SELECT VOLUME_NO as _id from VOLUME where '第'||substr(VOLUME_NO,1,length(VOLUME_NO"
                    + ")-3)||'卷'='" + volumeGroupID + "' GROUP BY _id ORDER BY _id ASC";


              System.out.println("sql:"+mySqlStr);

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                String child=myCursor.getString(myCursor.getColumnIndex("_id"));
                // Child labels use the 册 suffix around the full VOLUME_NO, the format
                // getSolleRaEntityByVolume expects.
                list.add("第" + child + "册");
            }



            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("查找卷册数据查询出错"+ee.getMessage());
        }

        return list.toArray(new String[0]);
    }

    /**
     * 功能：根据Volume查询数据
     *
     * @param volumeID
     *            查询的字符串
     * @param pageSize
     *            每页显示条数
     * @param pageID
     *            页码

     */
    public List<SolleRaEntity> getSolleRaEntityByVolume(String volumeID, int pageSize,
                                                      int pageID) {
        // Returns one page of CONTENTS rows for a volume label, e.g. 第12001册, as produced by
        // getVolumeGroupChild.
        List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            // Wraps the VOLUME column in 第 and 册 in SQL and compares it with the label as given;
            // there is no ORDER BY, so page contents follow table order.
            String mySqlStr = "SELECT * from CONTENTS"
                    + " where '第'||VOLUME||'册' ='" + volumeID + "'  Limit "
                    + String.valueOf((pageID - 1) * pageSize) + ","
                    + String.valueOf(pageSize);

            System.out.println("sql:"+mySqlStr);

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                SolleRaEntity ifloraentity = new SolleRaEntity();
                ifloraentity.setID(myCursor.getString(myCursor
                        .getColumnIndex("_id")));
                ifloraentity
                        .setVolume(myCursor.getString(myCursor
                                .getColumnIndex("VOLUME")));
                ifloraentity.setORG_CHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_CHS_NAME")));
                ifloraentity
                        .setORG_L_Name(myCursor.getString(myCursor
                                .getColumnIndex("ORG_L_NAME")));
                ifloraentity.setOTHER_Name(myCursor.getString(myCursor
                        .getColumnIndex("OTHER_NAME")));
                ifloraentity
                        .setREFERENCE(myCursor.getString(myCursor
                                .getColumnIndex("REFERENCE")));
                ifloraentity.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                        .getColumnIndex("DESCRIPTION"))));

                ifloraentity
                        .setDISTRIBUTION(myCursor.getString(myCursor
                                .getColumnIndex("DISTRIBUTION")));
                ifloraentity.setUsefulness(myCursor.getString(myCursor
                        .getColumnIndex("USEFULNESS")));
                ifloraentity.setSolleRaClass(myCursor.getString(myCursor
                        .getColumnIndex("CLASS")));
                ifloraentity.setExplan(myCursor.getString(myCursor
                        .getColumnIndex("EXPLAIN")));
                ifloraentity
                        .setL_Name(myCursor.getString(myCursor
                                .getColumnIndex("L_NAME")));
                ifloraentity.setCHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                ifloraentity.setNew_Class(myCursor.getString(myCursor
                        .getColumnIndex("NEW_CLASS")));
                ifloraentity
                        .setFamily_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("FAMILY_CHSNAME")));
                ifloraentity
                        .setParent_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("PARTENT_CHSNAME")));
                ifloraentity.setCPNI_CODE(myCursor.getString(myCursor
                        .getColumnIndex("CPNI_CODE")));
                String strIS_INDEXTABLE=myCursor.getString(myCursor
                        .getColumnIndex("IS_INDEXTABLE"));
                ifloraentity.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                int is_havechild=(myCursor.getInt(myCursor
                        .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                ifloraentity.setISHaveChild(is_havechild);

                list.add(ifloraentity);
            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("根据卷册获取植物信息出错"
                    + ee.getMessage());
        }

        return list;
    }

    /**
     * 功能：获取科属关系目录
     *
     *
     */
    public List<SolleRaEntity> getSolleRaClass(String className, int pageSize,
                                             int pageID) {
        // With a className, pages through the CONTENTS rows whose parent name equals it; with null
        // or empty, pages through the CONTENTS_CLASS table instead. Both are sorted by Latin name.
        List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();
            String mySqlStr = "";

            if (className != null && !className.equals("")) {
                // Matches PARTENT_CHSNAME exactly, spelled as the column is named, so children
                // come back in ascending ORG_L_NAME order.
                mySqlStr = "select * from CONTENTS"
                        + " WHERE  PARTENT_CHSNAME='"
                        + className + "' ORDER BY ORG_L_NAME"
                        + " ASC  Limit "
                        + String.valueOf((pageID - 1) * pageSize) + ","
                        + String.valueOf(pageSize);
            } else {
                // The top level reads a different table, which must have the same columns as
                // CONTENTS because the loop below reads them all by name.
                mySqlStr = "SELECT * from CONTENTS_CLASS"
                        + " ORDER BY ORG_L_NAME ASC  Limit "
                        + String.valueOf((pageID - 1) * pageSize) + ","
                        + String.valueOf(pageSize);
            }

            System.out.println("sql:"+mySqlStr);

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                SolleRaEntity ii = new SolleRaEntity();
                ii.setID(myCursor.getString(myCursor
                        .getColumnIndex("_id")));
                ii.setVolume(myCursor.getString(myCursor
                        .getColumnIndex("VOLUME")));
                ii.setORG_CHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_CHS_NAME")));
                ii.setORG_L_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_L_NAME")));
                ii.setOTHER_Name(myCursor.getString(myCursor
                        .getColumnIndex("OTHER_NAME")));
                ii.setREFERENCE(myCursor.getString(myCursor
                        .getColumnIndex("REFERENCE")));

                ii.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                        .getColumnIndex("DESCRIPTION"))));

                ii.setDISTRIBUTION(myCursor.getString(myCursor
                        .getColumnIndex("DISTRIBUTION")));
                ii.setUsefulness(myCursor.getString(myCursor
                        .getColumnIndex("USEFULNESS")));
                ii.setSolleRaClass(myCursor.getString(myCursor
                        .getColumnIndex("CLASS")));
                ii.setExplan(myCursor.getString(myCursor
                        .getColumnIndex("EXPLAIN")));
                ii.setL_Name(myCursor.getString(myCursor
                        .getColumnIndex("L_NAME")));
                ii.setCHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                ii.setNew_Class(myCursor.getString(myCursor
                        .getColumnIndex("NEW_CLASS")));
                ii.setFamily_CHSName(myCursor.getString(myCursor
                        .getColumnIndex("FAMILY_CHSNAME")));
                ii.setParent_CHSName(myCursor.getString(myCursor
                        .getColumnIndex("PARTENT_CHSNAME")));
                ii.setCPNI_CODE(myCursor.getString(myCursor
                        .getColumnIndex("CPNI_CODE")));
                String strIS_INDEXTABLE=myCursor.getString(myCursor
                        .getColumnIndex("IS_INDEXTABLE"));
                ii.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                int is_havechild=(myCursor.getInt(myCursor
                        .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                ii.setISHaveChild(is_havechild);

                list.add(ii);
            }

            myCursor.close();
            dbhepler.closeDatabase();

        } catch (Exception ee) {
            System.out.println("获取种属关系出错！" + ee.getMessage());
        }

        return list;
    }

    /**
     * 功能//更新植物状态
     *
     * @param plantId
     *            植物Id
     *
     */
    public void updatePlantState(String plantId) {
        // No try/catch, so any DBHelper error reaches the caller, and if updatePlantState throws
        // the database is not closed.
        DBHelper dbhepler = new DBHelper(this.context);
        dbhepler.openDatabase();
        dbhepler.updatePlantState(plantId);
        dbhepler.closeDatabase();
    }

    /**
     * 功能//加入浏览记录
     *
     * @param solleraID
     *            植物Id
     *
     */
    public void insertLastBrowse(String solleraID) {
        // Keeps a short history in LastBrowse: the table is created if needed, any earlier row for
        // the same id is removed, a timestamped row is added, and only the 30 newest rows are
        // kept.
        DBHelper dbhepler = new DBHelper(this.context);
        dbhepler.openDatabase();

        //建立浏览记录表
        dbhepler.creatLastBrowseTable();


        //删除同植物记录
        dbhepler.delete("LastBrowse", "_id" + "="
                + solleraID, null);

        // The delete above comes before this insert so each id has at most one row; browsing an
        // item again moves it to the top instead of listing it twice.
        ContentValues values=new ContentValues() ;
        values.put("_id", solleraID);
        // The pattern gives 17 digits of fixed width, so text order of BrowseTime is also time
        // order, which the pruning and getLastBrowseSolleRa rely on.
        SimpleDateFormat  format=new SimpleDateFormat("yyyyMMddHHmmssSSS");

        values.put("BrowseTime", format.format(new Date()));
        // The insert must come before the pruning below, so the new row counts among the 30 kept;
        // after a 31st distinct id, the oldest row is removed.
        dbhepler.insert(values, "LastBrowse");

        //只保留最近的30条记录
        dbhepler.delete("LastBrowse", "_id NOT in (SELECT _id from LastBrowse ORDER BY BrowseTime DESC LIMIT 0,30)", null);

        // Not reached if any step above throws, since there is no try/catch.
        dbhepler.closeDatabase();
    }

    /**
     * Stores a PlantBean in Plant_Info unless checkPlantInfo already reports its PlantId, in which
     * case nothing is written.
     */
    public void insertPlant(PlantBean plant) {
        DBHelper dbhepler = new DBHelper(this.context);
        dbhepler.openDatabase();

        // The database is closed on this early return as well.
        if (dbhepler.checkPlantInfo(plant.getPlantId())){
            dbhepler.closeDatabase();
            return;
        }

        // Column names match those read back in getPlantInfo, including the spellings Longitute
        // and Deletemark.
        ContentValues values = new ContentValues();
        values.put("PlantId", plant.getPlantId());
        values.put("Title", plant.getTitle());

        values.put("Author", plant.getAuthor());
        values.put("User_Pic", plant.getUser_Pic());
        values.put("Longitute", plant.getLongitute());
        values.put("Latitude", plant.getLatitude());
        values.put("Deletemark", plant.getDeleteMark());

        values.put("CreateDate", plant.getCreateDate());
        values.put("CreateMan", plant.getCreateMan());
        values.put("ModifyDate", plant.getModifyDate());
        values.put("ModifyMan", plant.getModifyMan());
        values.put("PlantType", plant.getPlantType());

        values.put("Talks", plant.getTalks());
        values.put("IdentifyState", plant.getIdentifyState());
        values.put("Distance", plant.getDistance());
        values.put("L_NAME", plant.getL_NAME());
        values.put("CHS_NAME", plant.getCHS_NAME());

        values.put("Pics", plant.getPics());
        values.put("Isupdate", plant.getIsupdate());

        dbhepler.insert(values, "Plant_Info");

        dbhepler.closeDatabase();
    }

    /**
     * Stores a PlantInfo; it writes a different set of columns from the PlantBean form, including
     * PlantPicUrl, SourcePicUrl and Geohash, which the MyBean readers need.
     */
    public void insertPlant(PlantInfo plant) {
        DBHelper dbhepler = new DBHelper(this.context);
        dbhepler.openDatabase();

        // The same duplicate check as the PlantBean form; existing posts are not updated.
        if (dbhepler.checkPlantInfo(plant.getPlantId())){
            dbhepler.closeDatabase();
            return;
        }

        ContentValues values = new ContentValues();
        values.put("PlantId", plant.getPlantId());
        values.put("Title", plant.getTitle());
        values.put("Author", plant.getAuthor());
        values.put("PlantPicUrl", plant.getPlantPicUrl());
        values.put("SourcePicUrl", plant.getSourceStr());
        // Floats are written as text, e.g. 116.5f becomes "116.5", which Float.parseFloat and
        // Double.parseDouble read back.
        values.put("Longitute", String.valueOf(plant.getLongitute()));
        values.put("Latitude", String.valueOf(plant.getLatitute()));
        values.put("CreateDate", plant.getCreateDate());
        values.put("CreateMan", plant.getCreateMan());
        values.put("IdentifyState", plant.getIdentifyState());
        values.put("Geohash", plant.getGeohash());

        dbhepler.insert(values, "Plant_Info");

        dbhepler.closeDatabase();
    }

    /**
     * Passes the old id, new id, picture list and update flag to DBHelper in one call; the id
     * change is possible because both ids are handed over. No try/catch.
     */
    public void updatePlantPic(String oldplantId,PlantBean plant){
        DBHelper dbhepler = new DBHelper(this.context);
        dbhepler.openDatabase();

            dbhepler.updatePlantPic(oldplantId,plant.getPlantId(),plant.getPics(), plant.getIsupdate());

        dbhepler.closeDatabase();
    }

    /**
     * Adds a comment row keyed by TalkId unless checkTalk already reports it, so inserting the
     * same talk twice leaves one row.
     */
    public void insertTalk(TalkInfo talk){
        DBHelper dbhepler = new DBHelper(this.context);
        dbhepler.openDatabase();

        // Closes before the early return, as the other insert methods do.
        if (dbhepler.checkTalk(talk.getTalkId())){
            dbhepler.closeDatabase();
            return;
        }

        ContentValues values = new ContentValues();
        values.put("TalkId", talk.getTalkId());
        values.put("PlantId", talk.getPlantId());
        values.put("IdentifyMan", talk.getIdentifyMan());
        values.put("IdentifyContent", talk.getIdentifyContent());
        values.put("IdentifyDate", talk.getIdentifyDate());

        dbhepler.insert(values,"Talk_Info");

        dbhepler.closeDatabase();
    }
    /**
     * 功能：查询最近浏览记录
     *
     * @param pageSize
     *            每页显示条数
     * @param pageID
     *            页码

     */
    public List<SolleRaEntity> getLastBrowseSolleRa(int pageSize, int pageID) {
        // Returns recently browsed entries, newest first, by joining the LastBrowse history onto
        // CONTENTS.
        List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();


            // The LEFT JOIN keeps every history row; b.* selects only the CONTENTS columns, so _id
            // is b._id and a history row with no CONTENTS match gives all-null columns for that
            // row.
            String mySqlStr = "SELECT b.* from LastBrowse"
                    + " as a LEFT JOIN CONTENTS as b on a._id=b._id ORDER BY a.BrowseTime"
                    + " DESC Limit "
                    + String.valueOf((pageID - 1) * pageSize) + ","
                    + String.valueOf(pageSize);

            System.out.println("sql:"+mySqlStr);

            Cursor myCursor = dbhepler.query(mySqlStr, null);


            // Rows arrive in BrowseTime order from the join and are kept in that order.
            while (myCursor.moveToNext()) {
                SolleRaEntity ifloraentity = new SolleRaEntity();
                ifloraentity.setID(myCursor.getString(myCursor
                        .getColumnIndex("_id")));
                ifloraentity
                        .setVolume(myCursor.getString(myCursor
                                .getColumnIndex("VOLUME")));
                ifloraentity.setORG_CHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_CHS_NAME")));
                ifloraentity
                        .setORG_L_Name(myCursor.getString(myCursor
                                .getColumnIndex("ORG_L_NAME")));
                ifloraentity.setOTHER_Name(myCursor.getString(myCursor
                        .getColumnIndex("OTHER_NAME")));
                ifloraentity
                        .setREFERENCE(myCursor.getString(myCursor
                                .getColumnIndex("REFERENCE")));
                ifloraentity.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                        .getColumnIndex("DESCRIPTION"))));

                ifloraentity
                        .setDISTRIBUTION(myCursor.getString(myCursor
                                .getColumnIndex("DISTRIBUTION")));
                ifloraentity.setUsefulness(myCursor.getString(myCursor
                        .getColumnIndex("USEFULNESS")));
                ifloraentity.setSolleRaClass(myCursor.getString(myCursor
                        .getColumnIndex("CLASS")));
                ifloraentity.setExplan(myCursor.getString(myCursor
                        .getColumnIndex("EXPLAIN")));
                ifloraentity
                        .setL_Name(myCursor.getString(myCursor
                                .getColumnIndex("L_NAME")));
                ifloraentity.setCHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                ifloraentity.setNew_Class(myCursor.getString(myCursor
                        .getColumnIndex("NEW_CLASS")));
                ifloraentity
                        .setFamily_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("FAMILY_CHSNAME")));
                ifloraentity
                        .setParent_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("PARTENT_CHSNAME")));
                ifloraentity.setCPNI_CODE(myCursor.getString(myCursor
                        .getColumnIndex("CPNI_CODE")));
                String strIS_INDEXTABLE=myCursor.getString(myCursor
                        .getColumnIndex("IS_INDEXTABLE"));
                ifloraentity.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                int is_havechild=(myCursor.getInt(myCursor
                        .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                ifloraentity.setISHaveChild(is_havechild);
                list.add(ifloraentity);
            }

            myCursor.close();
            dbhepler.closeDatabase();

        } catch (Exception ee) {
            System.out.println("获取数据出错！" + ee.getMessage());
        }

        return list;
    }

    /**
     * 功能//判断该植物是否已收藏
     *
     * @param solleraID
     *            植物Id
     *
     */
    public Boolean checkFavorite(String solleraID) {
        // Delegates to DBHelper.checkFavorite; there is no try/catch, so an error reaches the
        // caller instead of giving false.
        DBHelper dbhepler = new DBHelper(this.context);
        dbhepler.openDatabase();

        Boolean isCollector = dbhepler.checkFavorite(solleraID);
        dbhepler.closeDatabase();
        // Returns DBHelper's boxed Boolean unchanged.
        return isCollector;

    }

    /**
     * 功能//加入收藏记录
     *
     * @param solleraID
     *            植物Id
     *
     */
    public void insertFavorite(String solleraID) {
        // Like insertLastBrowse it creates the table, removes an earlier row for the id and
        // inserts a fresh timestamp, but it keeps every favorite with no 30-row limit.
        DBHelper dbhepler = new DBHelper(this.context);
        dbhepler.openDatabase();

        //建立收藏表
        dbhepler.creatFavoriteTable();

        //删除同植物记录
        dbhepler.delete("Favorite", "_id" + "="
                + solleraID, null);

        // Deleting first means favoriting an item again only moves it to the top of
        // getFavoriteSolleRa.
        ContentValues values=new ContentValues() ;
        values.put("_id", solleraID);
        // The same fixed-width timestamp as the browse history, so FavoriteTime sorts correctly as
        // text.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        values.put("FavoriteTime", format.format(new Date()));
        dbhepler.insert(values, "Favorite");
        dbhepler.closeDatabase();
    }

    /**
     * 功能：查询收藏数据
     *
     * @param pageSize
     *            每页显示条数
     * @param pageID
     *            页码

     */
    public List<SolleRaEntity> getFavoriteSolleRa(int pageSize, int pageID) {
        // The favorites version of getLastBrowseSolleRa: the same join, mapping and paging over
        // the Favorite table, ordered by FavoriteTime.
        List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            // The query text is split over several literals but reads as one LEFT JOIN, ordered by
            // FavoriteTime newest first.
            String mySqlStr = "SELECT b.* from Favorite"
                    + " as a LEFT JOIN CONTENTS as b on a._id"
                    + "=b._id ORDER BY a."
                    + "FavoriteTime DESC  Limit "
                    + String.valueOf((pageID - 1) * pageSize) + ","
                    + String.valueOf(pageSize);

            System.out.println("sql:"+mySqlStr);

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                SolleRaEntity ifloraentity = new SolleRaEntity();
                ifloraentity.setID(myCursor.getString(myCursor
                        .getColumnIndex("_id")));
                ifloraentity
                        .setVolume(myCursor.getString(myCursor
                                .getColumnIndex("VOLUME")));
                ifloraentity.setORG_CHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_CHS_NAME")));
                ifloraentity
                        .setORG_L_Name(myCursor.getString(myCursor
                                .getColumnIndex("ORG_L_NAME")));
                ifloraentity.setOTHER_Name(myCursor.getString(myCursor
                        .getColumnIndex("OTHER_NAME")));
                ifloraentity
                        .setREFERENCE(myCursor.getString(myCursor
                                .getColumnIndex("REFERENCE")));
                ifloraentity.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                        .getColumnIndex("DESCRIPTION"))));

                ifloraentity
                        .setDISTRIBUTION(myCursor.getString(myCursor
                                .getColumnIndex("DISTRIBUTION")));
                ifloraentity.setUsefulness(myCursor.getString(myCursor
                        .getColumnIndex("USEFULNESS")));
                ifloraentity.setSolleRaClass(myCursor.getString(myCursor
                        .getColumnIndex("CLASS")));
                ifloraentity.setExplan(myCursor.getString(myCursor
                        .getColumnIndex("EXPLAIN")));
                ifloraentity
                        .setL_Name(myCursor.getString(myCursor
                                .getColumnIndex("L_NAME")));
                ifloraentity.setCHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                ifloraentity.setNew_Class(myCursor.getString(myCursor
                        .getColumnIndex("NEW_CLASS")));
                ifloraentity
                        .setFamily_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("FAMILY_CHSNAME")));
                ifloraentity
                        .setParent_CHSName(myCursor.getString(myCursor
                                .getColumnIndex("PARTENT_CHSNAME")));
                ifloraentity.setCPNI_CODE(myCursor.getString(myCursor
                        .getColumnIndex("CPNI_CODE")));
                String strIS_INDEXTABLE=myCursor.getString(myCursor
                        .getColumnIndex("IS_INDEXTABLE"));
                ifloraentity.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                int is_havechild=(myCursor.getInt(myCursor
                        .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                ifloraentity.setISHaveChild(is_havechild);
                list.add(ifloraentity);
            }

            myCursor.close();
            dbhepler.closeDatabase();

        } catch (Exception ee) {
            System.out.println("获取数据出错！" + ee.getMessage());
        }

        return list;
    }

    /**
     * 功能：获取全部的卷
     *

     */
    public ArrayList<String> getVolumeGrouplist() {
        // The same query and labels as getVolumeGroup, returned as an ArrayList instead of an
        // array; empty on error.
        ArrayList<String> list=new ArrayList<String>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();


            String mySqlStr = "SELECT CAST(substr(VOLUME_NO,1,length(VOLUME_NO)-3) as integer) as _id from VOLUME"
                    +" GROUP BY _id ORDER BY _id ASC";


            System.out.println("sql:"+mySqlStr);

            Cursor myCursor = dbhepler.query(mySqlStr, null);


            while (myCursor.moveToNext()) {
                list.add("第" + myCursor.getString(myCursor.getColumnIndex("_id")) + "卷");
            }



            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("查找卷册数据查询出错"+ee.getMessage());
        }

        return list;
    }

    /**
     * 功能：根据组返回孩子数组
     *
     *
     */
    public ArrayList<String> getVolumeGroupChildlist(String volumeGroupID) {
        // The list form of getVolumeGroupChild; it also expects a label such as 第12卷 and returns
        // labels such as 第12001册.
        ArrayList<String> list = new ArrayList<String>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();


            String mySqlStr = "SELECT VOLUME_NO as _id from VOLUME where '第'||substr(VOLUME_NO,1,length(VOLUME_NO"
                    + ")-3)||'卷'='" + volumeGroupID + "' GROUP BY _id ORDER BY _id ASC";

            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                String child=myCursor.getString(myCursor.getColumnIndex("_id"));
                list.add("第" + child + "册");
            }



            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("查找卷册数据查询出错"+ee.getMessage());
        }

        return list;
    }

    /**
     * 功能：根据拉丁名获取对象
     *
     * @param LName
     *            查询的字符串
     *

     */
    public SolleRaEntity getSolleRaEntityByLName(String LName) {
        // Looks up one entry by exact Latin name; as with the other single lookups, the last
        // matching row wins and no match gives a new, unfilled entity.
        SolleRaEntity ifloraentity = new SolleRaEntity();


        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();

            // The condition is an exact equality on ORG_L_NAME; no 1 =1 prefix is needed because
            // nothing else is added.
            String whereSql = "ORG_L_NAME='" + LName+"'";

            String mySqlStr = "SELECT * from CONTENTS"
                    + " where " + whereSql;
            System.out.println("sql--"+mySqlStr);
            Cursor myCursor = dbhepler.query(mySqlStr, null);

            while (myCursor.moveToNext()) {
                ifloraentity.setID(myCursor.getString(myCursor
                        .getColumnIndex("_id")));
                ifloraentity.setVolume(myCursor.getString(myCursor
                        .getColumnIndex("VOLUME")));
                ifloraentity.setORG_CHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_CHS_NAME")));
                ifloraentity.setORG_L_Name(myCursor.getString(myCursor
                        .getColumnIndex("ORG_L_NAME")));
                ifloraentity.setOTHER_Name(myCursor.getString(myCursor
                        .getColumnIndex("OTHER_NAME")));
                ifloraentity.setREFERENCE(myCursor.getString(myCursor
                        .getColumnIndex("REFERENCE")));
                ifloraentity.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                        .getColumnIndex("DESCRIPTION"))));

                ifloraentity.setDISTRIBUTION(myCursor.getString(myCursor
                        .getColumnIndex("DISTRIBUTION")));
                ifloraentity.setUsefulness(myCursor.getString(myCursor
                        .getColumnIndex("USEFULNESS")));
                ifloraentity.setSolleRaClass(myCursor.getString(myCursor
                        .getColumnIndex("CLASS")));
                ifloraentity.setExplan(myCursor.getString(myCursor
                        .getColumnIndex("EXPLAIN")));
                ifloraentity.setL_Name(myCursor.getString(myCursor
                        .getColumnIndex("L_NAME")));
                ifloraentity.setCHS_Name(myCursor.getString(myCursor
                        .getColumnIndex("CHS_NAME")));
                ifloraentity.setNew_Class(myCursor.getString(myCursor
                        .getColumnIndex("NEW_CLASS")));
                ifloraentity.setFamily_CHSName(myCursor.getString(myCursor
                        .getColumnIndex("FAMILY_CHSNAME")));
                ifloraentity.setParent_CHSName(myCursor.getString(myCursor
                        .getColumnIndex("PARTENT_CHSNAME")));
                ifloraentity.setCPNI_CODE(myCursor.getString(myCursor
                        .getColumnIndex("CPNI_CODE")));

                // The constant is on the left, so a null IS_INDEXTABLE maps to 1 here instead of
                // throwing as it does in the other mappers.
                ifloraentity.setIS_INDEXTABLE("有检索表".equals(myCursor.getString(myCursor
                        .getColumnIndex("IS_INDEXTABLE")))?0:1);

                int is_havechild=(myCursor.getInt(myCursor
                        .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                ifloraentity.setISHaveChild(is_havechild);

            }

            myCursor.close();
            dbhepler.closeDatabase();
        } catch (Exception ee) {
            System.out.println("获取数据出错！" + ee.getMessage());
        }

        return ifloraentity;
    }

    /*
     * 根据科属关系获取植物列表
     */
    public List<SolleRaEntity> getSolleRaEntityByLName(SolleRaEntity ifloraentity,
                                                     int pageSize, int pageID) {
        // Returns the siblings of an entry, meaning other rows with the same parent name, but only
        // when the entry is a species, variety or subspecies; for any other class the list is
        // empty.
        List<SolleRaEntity> list = new ArrayList<SolleRaEntity>();

        try {
            System.out.println("执行---"+ifloraentity.getNew_Class());

            // Exactly the three texts 种, 变种 and 亚种 open the query; a null class makes equals
            // throw, which the catch turns into an empty list.
            if (ifloraentity.getNew_Class().equals("种")
                    || ifloraentity.getNew_Class().equals("变种")
                    || ifloraentity.getNew_Class().equals("亚种")) {

                DBHelper dbhepler = new DBHelper(this.context);
                dbhepler.openDatabase();

                // The parent name is taken from the passed entity, not looked up again.
                String whereSql = " where PARTENT_CHSNAME='" + ifloraentity.getParent_CHSName() + "'";

                // The _id<> condition leaves out the entry itself, so an entry with four siblings
                // under one parent returns the other four. The id is inserted without quotes, so
                // it must be numeric text.
                String mySqlStr = "SELECT * from CONTENTS"
                        + whereSql + " and _id<>" + ifloraentity.getID() + "  Limit "
                        + String.valueOf((pageID - 1) * pageSize) + ","
                        + String.valueOf(pageSize);

                System.out.println("sql---"+mySqlStr);

                Cursor myCursor = dbhepler.query(mySqlStr, null);

                while (myCursor.moveToNext()) {
                    SolleRaEntity ii = new SolleRaEntity();
                    ii.setID(myCursor.getString(myCursor
                            .getColumnIndex("_id")));
                    ii.setVolume(myCursor.getString(myCursor
                            .getColumnIndex("VOLUME")));
                    ii.setORG_CHS_Name(myCursor.getString(myCursor
                            .getColumnIndex("ORG_CHS_NAME")));
                    ii.setORG_L_Name(myCursor.getString(myCursor
                            .getColumnIndex("ORG_L_NAME")));
                    ii.setOTHER_Name(myCursor.getString(myCursor
                            .getColumnIndex("OTHER_NAME")));
                    ii.setREFERENCE(myCursor.getString(myCursor
                            .getColumnIndex("REFERENCE")));
                    ii.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                            .getColumnIndex("DESCRIPTION"))));

                    ii.setDISTRIBUTION(myCursor.getString(myCursor
                            .getColumnIndex("DISTRIBUTION")));
                    ii.setUsefulness(myCursor.getString(myCursor
                            .getColumnIndex("USEFULNESS")));
                    ii.setSolleRaClass(myCursor.getString(myCursor
                            .getColumnIndex("CLASS")));
                    ii.setExplan(myCursor.getString(myCursor
                            .getColumnIndex("EXPLAIN")));
                    ii.setL_Name(myCursor.getString(myCursor
                            .getColumnIndex("L_NAME")));
                    ii.setCHS_Name(myCursor.getString(myCursor
                            .getColumnIndex("CHS_NAME")));
                    ii.setNew_Class(myCursor.getString(myCursor
                            .getColumnIndex("NEW_CLASS")));
                    ii.setFamily_CHSName(myCursor.getString(myCursor
                            .getColumnIndex("FAMILY_CHSNAME")));
                    ii.setParent_CHSName(myCursor.getString(myCursor
                            .getColumnIndex("PARTENT_CHSNAME")));
                    ii.setCPNI_CODE(myCursor.getString(myCursor
                            .getColumnIndex("CPNI_CODE")));
                    String strIS_INDEXTABLE=myCursor.getString(myCursor
                            .getColumnIndex("IS_INDEXTABLE"));
                    ii.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                    int is_havechild=(myCursor.getInt(myCursor
                            .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                    ii.setISHaveChild(is_havechild);


                    list.add(ii);
                }

                myCursor.close();
                dbhepler.closeDatabase();


            }
        } catch (Exception ee) {
            System.out.println("获取数据出错！" + ee.getMessage());
        }

        return list;
    }

    /**
     * The same query and class check as the overload above, returning an ArrayList.
     */
    public ArrayList<SolleRaEntity> getSolleRaEntityByLNameList(SolleRaEntity ifloraentity,
                                                              int pageSize, int pageID) {
        ArrayList<SolleRaEntity> list = new ArrayList<SolleRaEntity>();

        try {
            System.out.println("执行---"+ifloraentity.getNew_Class());

            // Only these three class texts lead to a query; any other value returns the empty
            // list.
            if (ifloraentity.getNew_Class().equals("种")
                    || ifloraentity.getNew_Class().equals("变种")
                    || ifloraentity.getNew_Class().equals("亚种")) {

                DBHelper dbhepler = new DBHelper(this.context);
                dbhepler.openDatabase();

                // Siblings share PARTENT_CHSNAME with the given entity.
                String whereSql = " where PARTENT_CHSNAME='" + ifloraentity.getParent_CHSName() + "'";

                // Offset example: pageID 2 with pageSize 10 gives Limit 10,10.
                String mySqlStr = "SELECT * from CONTENTS"
                        + whereSql + " and _id<>" + ifloraentity.getID() + "  Limit "
                        + String.valueOf((pageID - 1) * pageSize) + ","
                        + String.valueOf(pageSize);

                System.out.println("sql---"+mySqlStr);

                Cursor myCursor = dbhepler.query(mySqlStr, null);

                while (myCursor.moveToNext()) {
                    SolleRaEntity ii = new SolleRaEntity();
                    ii.setID(myCursor.getString(myCursor
                            .getColumnIndex("_id")));
                    ii.setVolume(myCursor.getString(myCursor
                            .getColumnIndex("VOLUME")));
                    ii.setORG_CHS_Name(myCursor.getString(myCursor
                            .getColumnIndex("ORG_CHS_NAME")));
                    ii.setORG_L_Name(myCursor.getString(myCursor
                            .getColumnIndex("ORG_L_NAME")));
                    ii.setOTHER_Name(myCursor.getString(myCursor
                            .getColumnIndex("OTHER_NAME")));
                    ii.setREFERENCE(myCursor.getString(myCursor
                            .getColumnIndex("REFERENCE")));
                    ii.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                            .getColumnIndex("DESCRIPTION"))));

                    ii.setDISTRIBUTION(myCursor.getString(myCursor
                            .getColumnIndex("DISTRIBUTION")));
                    ii.setUsefulness(myCursor.getString(myCursor
                            .getColumnIndex("USEFULNESS")));
                    ii.setSolleRaClass(myCursor.getString(myCursor
                            .getColumnIndex("CLASS")));
                    ii.setExplan(myCursor.getString(myCursor
                            .getColumnIndex("EXPLAIN")));
                    ii.setL_Name(myCursor.getString(myCursor
                            .getColumnIndex("L_NAME")));
                    ii.setCHS_Name(myCursor.getString(myCursor
                            .getColumnIndex("CHS_NAME")));
                    ii.setNew_Class(myCursor.getString(myCursor
                            .getColumnIndex("NEW_CLASS")));
                    ii.setFamily_CHSName(myCursor.getString(myCursor
                            .getColumnIndex("FAMILY_CHSNAME")));
                    ii.setParent_CHSName(myCursor.getString(myCursor
                            .getColumnIndex("PARTENT_CHSNAME")));
                    ii.setCPNI_CODE(myCursor.getString(myCursor
                            .getColumnIndex("CPNI_CODE")));
                    String strIS_INDEXTABLE=myCursor.getString(myCursor
                            .getColumnIndex("IS_INDEXTABLE"));
                    ii.setIS_INDEXTABLE(strIS_INDEXTABLE.equals("有检索表")?0:1);
                    int is_havechild=(myCursor.getInt(myCursor
                            .getColumnIndex("IS_HAVECHILD"))==0?1:0);
                    ii.setISHaveChild(is_havechild);


                    list.add(ii);
                }

                myCursor.close();
                dbhepler.closeDatabase();


            }
        } catch (Exception ee) {
            System.out.println("获取数据出错！" + ee.getMessage());
        }

        return list;
    }

    /**
     * 功能：获取割裂检索表
     *
     *
     */
    public List<IndexsEntity> getIndexsList(IndexsEntity indexEntity) {
        // Returns the next set of lines in a key table for the given line. The query chosen
        // depends on whether the line is the start (_id "0") and, if not, on its HaveIndexs value:
        // 1 opens a sub-list, 2 jumps to another table named by the Latin name, and 3 moves on
        // from a sub-list. Every branch reads only rows with flag='y'.
        List<IndexsEntity> list = new ArrayList<IndexsEntity>();

        try {
            DBHelper dbhepler = new DBHelper(this.context);
            dbhepler.openDatabase();
            String mySqlStr = "";

            //根据_id判断是否是初始数据，否则按HaveIndexs的类型取对应的项

            if(indexEntity.get_id().equals("0"))   //初始情况
            {
                // The start of a key: the lines at indent level CHS_INDEX_ID 1 of table 1 under
                // the given parent.
                mySqlStr= "SELECT _id,INDEX_ID,JUMP_ID,ORG_CHS_NAME,ORG_L_NAME,DESCRIPTION,PARENT_ID,CHS_INDEX_ID,INDEX_TABLE_NUM,HaveIndexs from indexs where flag='y' and PARENT_ID='" + indexEntity.getParent_ID() + "' and CHS_INDEX_ID=1 and INDEX_TABLE_NUM=1";
            }
            else {
                // HaveIndexs 1: look at the line right after the current INDEX_ID and use its
                // indent level to fetch every line of that level.
                if (indexEntity.getHaveIndexs() == 1) //有子项目打开
                {
                    //根据索引ID+1，还有表号来判断有哪些子项


                    //取下一个子节点的item的中文缩进ID
                    int newIndexID = Integer.parseInt(indexEntity.getIndexID()) + 1;
                    // INDEX_ID is numeric text; a value that Integer.parseInt cannot read throws
                    // and ends in the catch with an empty list.
                    String sql_temp = "SELECT _id,INDEX_ID,JUMP_ID,ORG_CHS_NAME,ORG_L_NAME,DESCRIPTION,PARENT_ID,CHS_INDEX_ID,INDEX_TABLE_NUM,HaveIndexs from indexs where flag='y' and  PARENT_ID='" + indexEntity.getParent_ID() + "' and INDEX_ID=" + newIndexID + " and INDEX_TABLE_NUM=" + indexEntity.getINDEX_TABLE_NUM();
                    System.out.println("----------------"+sql_temp);
                    Cursor myCursortemp1 = dbhepler.query(sql_temp, null);

                    // Kept as a fallback: if there is no next line, the final query repeats this
                    // one and the result is empty.
                    mySqlStr = sql_temp;
                    if (myCursortemp1.moveToNext()) {
                        int newCHSIndexID = myCursortemp1.getInt(myCursortemp1
                                .getColumnIndex("CHS_INDEX_ID"));

                        // Filtering by the shared indent level returns all sibling choices at
                        // once, not just the next line.
                        mySqlStr = "SELECT _id,INDEX_ID,JUMP_ID,ORG_CHS_NAME,ORG_L_NAME,DESCRIPTION,PARENT_ID,CHS_INDEX_ID,INDEX_TABLE_NUM,HaveIndexs from indexs where flag='y' and PARENT_ID='" + indexEntity.getParent_ID() + "' and CHS_INDEX_ID=" + newCHSIndexID + " and INDEX_TABLE_NUM=" + indexEntity.getINDEX_TABLE_NUM();
                    }

                    // The temporary cursor is closed before the final query opens a new one.
                    myCursortemp1.close();
                }
                else if (indexEntity.getHaveIndexs() == 2)    //种词处理
                {
                    // HaveIndexs 2: the current line's Latin name is used as the parent of the
                    // next key, starting again at indent level 1, with no INDEX_TABLE_NUM filter.
                    mySqlStr = "SELECT _id,INDEX_ID,JUMP_ID,ORG_CHS_NAME,ORG_L_NAME,DESCRIPTION,PARENT_ID,CHS_INDEX_ID,INDEX_TABLE_NUM,HaveIndexs from indexs where flag='y' and  PARENT_ID='" + indexEntity.getORG_L_Name() + "' and CHS_INDEX_ID=1";

                }
                else if(indexEntity.getHaveIndexs() == 3)   //离开子项
                {
                    //先取下一项，若其跳转ID大于当前索引ID，则改取对应中文缩进ID的项

                    int newIndexID = Integer.parseInt(indexEntity.getIndexID()) + 1;

                    // HaveIndexs 3: by default returns only the single line at INDEX_ID + 1 in the
                    // same parent and table.
                    mySqlStr = "SELECT _id,INDEX_ID,JUMP_ID,ORG_CHS_NAME,ORG_L_NAME,DESCRIPTION,PARENT_ID,CHS_INDEX_ID,INDEX_TABLE_NUM,HaveIndexs from indexs where flag='y' and  PARENT_ID='" + indexEntity.getParent_ID() + "' and INDEX_ID=" + newIndexID + " and INDEX_TABLE_NUM=" + indexEntity.getINDEX_TABLE_NUM();

                    Cursor myCursortemp2 = dbhepler.query(mySqlStr, null);
                    if(myCursortemp2.moveToNext()) {

                        int chsIndexID = myCursortemp2.getInt(myCursortemp2
                                .getColumnIndex("CHS_INDEX_ID"));
                        int jumpID = myCursortemp2.getInt(myCursortemp2
                                .getColumnIndex("JUMP_ID"));
                        // If that next line's JUMP_ID is greater than the current INDEX_ID, the
                        // query switches to all lines at the next line's indent level, as in
                        // branch 1; otherwise the single-line query stays. With current 7 and next
                        // JUMP_ID 9, the switch happens; with JUMP_ID 4 it does not.
                        if (jumpID > Integer.parseInt(indexEntity.getIndexID())) {
                                mySqlStr = "SELECT _id,INDEX_ID,JUMP_ID,ORG_CHS_NAME,ORG_L_NAME,DESCRIPTION,PARENT_ID,CHS_INDEX_ID,INDEX_TABLE_NUM,HaveIndexs from indexs where flag='y' and  PARENT_ID='" + indexEntity.getParent_ID() + "' and CHS_INDEX_ID=" + chsIndexID + " and INDEX_TABLE_NUM=" + indexEntity.getINDEX_TABLE_NUM();
                        }
                    }

                    myCursortemp2.close();

                }
            }

            // Runs whichever query the branches left in mySqlStr.
            Cursor myCursor = dbhepler.query(mySqlStr, null);

            // Each row becomes a new entity carrying the ids, names, indent level, table number
            // and HaveIndexs value, which the caller passes back in to choose the next step.
            while (myCursor.moveToNext()) {
                IndexsEntity ie=new IndexsEntity();
                ie.set_id(myCursor.getString(myCursor
                        .getColumnIndex("_id")));

                ie.setIndexID(myCursor.getString(myCursor
                        .getColumnIndex("INDEX_ID")));

                ie.setJumpID(myCursor.getString(myCursor
                            .getColumnIndex("JUMP_ID")));

                ie.setORG_CHS_Name(myCursor.getString(myCursor
                            .getColumnIndex("ORG_CHS_NAME")));
                ie.setORG_L_Name(myCursor.getString(myCursor
                            .getColumnIndex("ORG_L_NAME")));
                // The description is passed through Encryptor.decrypt, the same as CONTENTS
                // descriptions elsewhere in this class.
                ie.setDESCRIPTION(Encryptor.decrypt(myCursor.getString(myCursor
                            .getColumnIndex("DESCRIPTION"))));
                ie.setParent_ID(myCursor.getString(myCursor
                            .getColumnIndex("PARENT_ID")));





                // These three are read as integers, while _id, INDEX_ID and JUMP_ID above are kept
                // as strings; INDEX_ID is parsed again on the next call.
                ie.setCHS_INDEX_ID(myCursor.getInt(myCursor
                            .getColumnIndex("CHS_INDEX_ID")));
                ie.setINDEX_TABLE_NUM(myCursor.getInt(myCursor
                            .getColumnIndex("INDEX_TABLE_NUM")));

                ie.setHaveIndexs(myCursor.getInt(myCursor
                            .getColumnIndex("HaveIndexs")));

                list.add(ie);
            }

            myCursor.close();
            dbhepler.closeDatabase();

        } catch (Exception ee) {
            System.out.println("获取数据出错！" + ee.getMessage());
        }

        return list;
    }


}
