package com.ixletra.icard.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database, holding the `cards` table. One instance serves the whole app; queries
 * may run on the main thread, where the card list deletes.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "icard.db";
    private static AppDatabase sInstance;

    public abstract CardDao cardDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return sInstance;
    }
}
