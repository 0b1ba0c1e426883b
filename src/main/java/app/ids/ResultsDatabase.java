package app.ids;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.Logger;

/**
 * Stores verification results, one row per envelope.
 */
public class ResultsDatabase extends SQLiteOpenHelper {

    public ResultsDatabase(Context context) {
        // Raising version 3 makes SQLiteOpenHelper call onUpgrade on older files, so it needs a
        // matching step there.
        super(context, "disigresults.db", null, 3);
    }

    /**
     * The envelope is bound as a parameter, and the caller must close the returned cursor.
     */
    private Cursor findByEnvelope(String envelope) {
        String selArgs[] = {envelope};
        return getReadableDatabase().query(
                "results",
                null, // all columns
                "envelope = ?",
                selArgs,
                null, //groupBy,
                null, //having,
                null //orderBy
        );
    }

    /**
     * Inserts a new result, or only refreshes the verification time if the envelope is already stored.
     */
    public long saveResult(String envelope, long cid, String dataFields, String organisation, long timeVerified, String verificationResult, String pragmaData) {
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("envelope", envelope);
        values.put("data_fields", dataFields);
        values.put("time_verified", timeVerified);
        values.put("pragmas", pragmaData);
        values.put("verification_result", verificationResult);
        values.put("organisation", organisation);
        try (Cursor cursor = findByEnvelope(envelope)) {
            // With no matching row, all seven values are inserted and the new row id is returned.
            // The update path below returns the count of changed rows instead.
            if (cursor == null || !cursor.moveToLast()) {
                return getWritableDatabase().insert("results", null, values);
            } else {
                if (cursor.getString(cursor.getColumnIndexOrThrow("envelope")).equals(envelope)) {
                    values = new ContentValues();
                    values.put("time_verified", timeVerified);
                    // Only time_verified changes; every other column keeps its first stored value.
                    return getWritableDatabase().update("results", values, "_id=" + cursor.getInt(cursor.getColumnIndexOrThrow("_id")), null);
                } else {
                    return getWritableDatabase().insert("results", null, values);
                }
            }
        }
    }

    public Cursor getAllResults() {
        return getReadableDatabase().query(
                "results",
                null, // all columns
                null, //selection
                null, //selection args
                null, //groupBy,
                null, //having,
                "time_verified desc" //orderBy
        );
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table results(_id integer primary key autoincrement, cid integer not null, envelope text not null, data_fields text not null, time_verified integer not null, pragmas text, organisation text, verification_result text not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.e("Upgrading database from version " + oldVersion + " to " + newVersion);
        // Each step tests its own version range, so a version 1 database moving to 3 gets both
        // columns. Existing rows hold null in the added columns.
        if (oldVersion < 2 && newVersion >= 2) {
            db.execSQL("ALTER TABLE results ADD COLUMN pragmas TEXT");
        }
        if (oldVersion < 3 && newVersion >= 3) {
            db.execSQL("ALTER TABLE results ADD COLUMN organisation TEXT");
        }
    }
}
