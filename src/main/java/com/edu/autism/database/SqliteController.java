/*
 * Stores students and their actions, each action with a name, an image path and an audio path, in
 * a local SQLite file named student.db opened through Android's SQLiteOpenHelper. onCreate builds
 * three tables: Students, Actions, and ActionsDefault, which has the same columns as Actions.
 * onUpgrade drops all three tables and rebuilds them. Each public method gets the database from
 * getWritableDatabase and runs one insert, query, update or delete, mapping rows to StudentInfo or
 * ActionAtribute objects. Actions are tied to a student only by the StudentId value they carry,
 * with no foreign key, so removing a student leaves its actions until deleteAllActionForStudent is
 * called with the same id.
 */
package com.edu.autism.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.edu.autism.Model.ActionAtribute;
import com.edu.autism.Model.StudentInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SqliteController extends SQLiteOpenHelper {
    private static final String LOGCAT = null;

    public SqliteController(Context applicationcontext) {
        // Schema version 1 is passed here, so onUpgrade runs only when a build raises this number
        // above the version stored in an existing student.db.
        super(applicationcontext, "student.db", null, 1);
        Log.d(LOGCAT, "Created");
    }
 
    @Override
    public void onCreate(SQLiteDatabase database) {
        // StudentId is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias, so
        // inserts that omit it get the next id automatically (for example 1, 2, 3…).
        query = "CREATE TABLE Students ( StudentId INTEGER PRIMARY KEY, StudentName TEXT)";
        database.execSQL(query);

        mActionQuery = "CREATE TABLE Actions ( ActionId INTEGER PRIMARY KEY, StudentName TEXT, StudentId INTEGER, ActionName TEXT, ActionImagePath TEXT, ActionAudioPath TEXT)";
        database.execSQL(mActionQuery);

        mActionDefaultQuery = "CREATE TABLE ActionsDefault ( ActionId INTEGER PRIMARY KEY, StudentName TEXT, StudentId INTEGER, ActionName TEXT, ActionImagePath TEXT, ActionAudioPath TEXT)";
        database.execSQL(mActionDefaultQuery);
        Log.d(LOGCAT,"Actions Created");
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
        // Upgrading rebuilds the schema from scratch and discards every stored student and action;
        // no data is migrated.
        upgradeQuery = "DROP TABLE IF EXISTS Students";
        database.execSQL(upgradeQuery);

        mActionUpgradeQuery = "DROP TABLE IF EXISTS Actions";
        database.execSQL(mActionUpgradeQuery);

        mActionDefaultUpgradeQuery = "DROP TABLE IF EXISTS ActionsDefault";
        database.execSQL(mActionDefaultUpgradeQuery);

        onCreate(database);
    }
 
    /**
     * The new row's id is assigned by SQLite and not returned; callers that need it read it back
     * with getLastStudentID.
     */
    public void insertStudent(String studentName) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StudentName", studentName);
        database.insert("Students", null, values);
        database.close();
    }

    /**
     * Returns the number of rows in ActionsDefault by loading every row into a cursor and counting
     * it; 0 when the table is empty.
     */
    public int getCursorCount()
    {
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM ActionsDefault";
        Cursor cursor = database.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    public void insertActions(ActionAtribute queryValues) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ActionName", queryValues.getmActionName());
            // A non-numeric student id makes parseInt throw NumberFormatException, which neither
            // catch clause handles, so it reaches the caller.
            values.put("StudentId", Integer.parseInt(queryValues.getmStudentId()));
            values.put("ActionAudioPath", queryValues.getmAudioPath());
            values.put("ActionImagePath", queryValues.getmActionImagePath());
            // The returned rowid and any insert failure are ignored, since insert reports errors
            // by returning -1 rather than throwing.
            database.insert("Actions", null, values);
            database.close();
        }
        catch (ClassCastException ex)
        {
            ex.printStackTrace();
        }
        catch (SQLiteException ex)
        {
            ex.printStackTrace();
        }
    }

    public void insertDefaultActions(ActionAtribute queryValues) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ActionName", queryValues.getmActionName());
            values.put("StudentId", Integer.parseInt(queryValues.getmStudentId()));
            values.put("ActionAudioPath", queryValues.getmAudioPath());
            values.put("ActionImagePath", queryValues.getmActionImagePath());
            database.insert("Actions", null, values);
            database.close();
        }
        catch (ClassCastException ex)
        {
            ex.printStackTrace();
        }
        catch (SQLiteException ex)
        {
            ex.printStackTrace();
        }
    }


 
    /**
     * Takes the new name and the target id from the map keys "StudentName" and "StudentId";
     * returns how many rows changed, 0 when no student has that id.
     */
    public int updateStudent(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StudentName", queryValues.get("StudentName"));

        return database.update("Students", values, "StudentId" + " = ?", new String[] { queryValues.get("StudentId") });
    }
 
    public ArrayList<StudentInfo> getAllStudents() {
        ArrayList<StudentInfo> studentList;
        studentList = new ArrayList<>();
        String selectQuery = "SELECT * FROM Students";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                StudentInfo info = new StudentInfo();
                // Positional reads rely on SELECT * returning columns in table order, so index 0
                // is StudentId and 1 is StudentName.
                info.setmStudentId(cursor.getString(0));
                info.setmStudentName(cursor.getString(1));

                studentList.add(info);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return studentList;
    }


    /**
     * Sorting ids descending with limit 1 yields the highest StudentId, which is the most recently
     * inserted student when ids are auto-assigned; null when Students is empty.
     */
    public String getLastStudentID() {
        String retval = null;
        String selectQuery = "SELECT StudentId FROM Students order by StudentId DESC limit 1";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();

        if (cursor.moveToFirst()) {

            retval = cursor.getString(cursor.getColumnIndex("StudentId"));
        }

        cursor.close();
        return retval;
    }


    /**
     * Returns the highest ActionId in Actions, or 0 when the table has no rows, so callers cannot
     * tell an empty table from a row whose id is 0.
     */
    public int getLastRow() {
        int retval = 0;
        String selectQuery = "SELECT ActionId FROM Actions order by ActionId DESC limit 1";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();

        if (cursor.moveToFirst()) {

            retval= Integer.parseInt(cursor.getString(cursor.getColumnIndex("ActionId")));
        }

        cursor.close();
        return retval;
    }

    /**
     * Filters by StudentId through a bound parameter; a student with no actions yields an empty
     * list rather than null.
     */
    public ArrayList<ActionAtribute> getAllActionList(String mStudentId) {
        ArrayList<ActionAtribute> actionList=new ArrayList<>();

        String selectQuery = "SELECT * FROM Actions WHERE StudentId = ?";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[] { mStudentId });

        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            do {
                ActionAtribute info = new ActionAtribute();
                info.setmStudentId(cursor.getString(cursor.getColumnIndex("StudentId")));
                info.setmActionName(cursor.getString(cursor.getColumnIndex("ActionName")));
                info.setmAudioPath(cursor.getString(cursor.getColumnIndex("ActionAudioPath")));
                info.setmActionImagePath(cursor.getString(cursor.getColumnIndex("ActionImagePath")));
                // ActionId is read as text so it can be passed back unchanged as a where-argument
                // in updateAction and deleteAction.
                info.setmActionId(cursor.getString(cursor.getColumnIndex("ActionId")));

                actionList.add(info);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return actionList;
    }

    /**
     * Only the name and the two paths are updated. The row is matched on both ActionId and
     * StudentId, so an action with id "5" that belongs to student "2" is untouched when the object
     * carries student "3", and 0 is returned.
     */
    public int updateAction(ActionAtribute mAtribute) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ActionName", mAtribute.getmActionName());
        values.put("ActionImagePath", mAtribute.getmActionImagePath());
        values.put("ActionAudioPath", mAtribute.getmAudioPath());

        return database.update("Actions", values, "ActionId" + " = ? AND " + "StudentId" + " = ?", new String[] { mAtribute.getmActionId(),mAtribute.getmStudentId() });
    }

    /**
     * Same update as the map-based overload, but it takes the name and the id directly.
     */
    public int updateStudent(String studentName, String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StudentName", studentName);

        return database.update("Students", values, "StudentId" + " = ?", new String[] { id });
    }

    /**
     * Deletes only the Students row and returns how many rows were removed (0 or 1, since
     * StudentId is the key); that student's actions stay in Actions.
     */
    public int deleteStudent(StudentInfo itemStudent)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("Students", "StudentId" + " = ?", new String[] { itemStudent.getmStudentId() });
    }

    /**
     * Both the action id and the owning student id must match, mirroring updateAction, so the
     * result is 0 when the pair does not match any row.
     */
    public int deleteAction(ActionAtribute itemAction)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("Actions", "ActionId" + " = ? AND StudentId = ?", new String[] { itemAction.getmActionId(), itemAction.getmStudentId() });
    }

    /**
     * Removes every action carrying this StudentId and returns the count; pair it with
     * deleteStudent to clear a student fully.
     */
    public int deleteAllActionForStudent(String studentId)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("Actions", "StudentId" + " = ?", new String[] { studentId });
    }


    /**
     * SQL strings written during onCreate and onUpgrade; no other method reads them.
     */
    private String query;
    private String upgradeQuery;
    private String mActionQuery;
    private String mActionUpgradeQuery;
    private String mActionDefaultQuery;
    private String mActionDefaultUpgradeQuery;
}
