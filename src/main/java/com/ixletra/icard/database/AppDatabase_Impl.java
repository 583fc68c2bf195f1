package com.ixletra.icard.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The implementation of AppDatabase that Room.databaseBuilder loads by name, written by hand in the
 * style of Room's generated code, as CardDao_Impl is. It creates the `cards` table with the columns
 * that CardDao_Impl binds and reads, and tracks that table so the LiveData of getCards updates
 * after every write.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private static final String CREATE_CARDS = "CREATE TABLE IF NOT EXISTS `cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `company_name` TEXT, `user_name` TEXT, `designation` TEXT, `dob` TEXT, `blood_group` TEXT, `gender` TEXT, `phome` TEXT, `email` TEXT, `address` TEXT, `nation` TEXT, `tomeet` TEXT, `reason` TEXT, `visitor_id` TEXT, `user_photo_path` TEXT, `card_photo_path` TEXT, `id_card_type` TEXT, `qr_code` TEXT, `my_card` INTEGER)";

  // Room stores this in its master table and checks it on open; it is the MD5 of CREATE_CARDS.
  private static final String IDENTITY_HASH = "fa57424b03e7d47fdda1d53d7b0d85fc";

  private volatile CardDao _cardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(CREATE_CARDS);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cards`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "cards");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cards`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CardDao cardDao() {
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardDao_Impl(this);
        }
        return _cardDao;
      }
    }
  }
}
