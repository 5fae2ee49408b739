/*
 * Opens a separate SQLite file db2 at version 1 and creates the table con2 in it. The columns
 * match DataBase, but the data is kept apart from that helper's file.
 */
package evderel.game.braingym;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase2 extends SQLiteOpenHelper {
    public static final String DATABASE_NAME="db2";
    public static final int DATABASE_VERSION = 1;
    //таблица
    public static final String TABLE_CONTACTS = "con2";
    //колонки
    public static final String DB_ID = "_id";
    public static final String DB_DATA = "data";
    public static final String DB_MATH = "math";
    public static final String DB_TRUE = "true";
    public static final String DB_STRUP = "strup";
    public static final String DB_MEMORY = "memory";
    public static final String DB_BOOK = "book";

    //конструктор
    public DataBase2(Context context, String name, int version) {
        // The name and version arguments are ignored, so every instance opens the file db2 at
        // version 1.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    //создание таблицы
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _id is an integer primary key, so SQLite assigns it as the rowid; the six remaining
        // columns are declared as text.
        String SCRIPT_COMMA_MY = "create table " + TABLE_CONTACTS + "(" + DB_ID
                + " integer primary key," + DB_DATA + " text,"
                + DB_MATH + " text,"
                + DB_TRUE + " text,"
                + DB_STRUP + " text,"
                + DB_MEMORY + " text,"
                + DB_BOOK + " text"
                + ")";
        sqLiteDatabase.execSQL(SCRIPT_COMMA_MY);
    }
    // удаление таблицы, если она уже существует
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Called by SQLiteOpenHelper only when DATABASE_VERSION is raised above the version
        // recorded in db2.
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_CONTACTS);
    }
}
