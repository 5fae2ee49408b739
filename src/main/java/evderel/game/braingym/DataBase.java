/*
 * Opens the SQLite database file db at version 1 and, on first creation, builds the table con. The
 * table has an integer _id key and six text columns: data, math, true, strup, memory and book.
 */
package evderel.game.braingym;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME="db";
    public static final int DATABASE_VERSION = 1;
    //таблица
    public static final String TABLE_CONTACTS = "con";
    //колонки
    public static final String DB_ID = "_id";
    public static final String DB_DATA = "data";
    public static final String DB_MATH = "math";
    public static final String DB_TRUE = "true";
    public static final String DB_STRUP = "strup";
    public static final String DB_MEMORY = "memory";
    public static final String DB_BOOK = "book";

    //конструктор
    public DataBase(Context context, String name, int version) {
        // The name and version arguments are ignored, so every instance opens the same file db at
        // version 1.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    //создание таблицы
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // An integer primary key makes _id the SQLite rowid alias, so rows inserted without an _id
        // get the next number automatically; the other columns are declared as text.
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
        // SQLiteOpenHelper calls this only when DATABASE_VERSION is higher than the version stored
        // in the database file.
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_CONTACTS);
    }
}
