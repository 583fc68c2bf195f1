/*
 * Maps CardModel objects to and from rows of the `cards` SQLite table through Room. Three
 * statement adapters, built in the constructor, bind a model's fields to positional parameters for
 * insert, delete and update. Each write method wraps its adapter call in a transaction on the
 * shared RoomDatabase. The read methods run a SELECT, look up column indices by name and copy each
 * row into a new CardModel, turning the integer my_card column back into a nullable Boolean.
 * getCards returns LiveData that reruns its query on the database's query executor when the
 * `cards` table changes, while the two lookup methods run on the calling thread.
 */
package com.ixletra.icard.database;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixletra.icard.entity.CardModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CardDao_Impl implements CardDao {
  /**
   * Every adapter, transaction and query goes through this one database; getCards also uses its
   * query executor and invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nineteen columns of a model into the INSERT built by createQuery; insertCard is its
   * only caller here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCardModel;

  /**
   * Binds only the model's id, so deletion depends on the id alone and ignores every other field.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCardModel;

  /**
   * Binds the same nineteen columns as the insert adapter, then the id a second time for the WHERE
   * clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCardModel;

  public CardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardModel = new EntityInsertionAdapter<CardModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a model whose id was left at 0 is
        // inserted with NULL for id, while any other id, such as 7, is stored as given. OR ABORT
        // means a constraint violation, such as reusing an existing key, aborts the statement and
        // surfaces as an exception from insert.
        return "INSERT OR ABORT INTO `cards`(`id`,`company_name`,`user_name`,`designation`,`dob`,`blood_group`,`gender`,`phome`,`email`,`address`,`nation`,`tomeet`,`reason`,`visitor_id`,`user_photo_path`,`card_photo_path`,`id_card_type`,`qr_code`,`my_card`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardModel value) {
        // The id is bound with no null check, so getId must always yield a number; parameter 1 is
        // the nullif placeholder in the query above.
        stmt.bindLong(1, value.getId());
        // Each string field follows the same pattern: a null value is bound as SQL NULL instead of
        // being passed to bindString. The parameter index must match the field's position in the
        // column list of createQuery.
        if (value.getCompany_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompany_name());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDesignation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesignation());
        }
        if (value.getDob() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDob());
        }
        if (value.getBlood_group() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBlood_group());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        // The phone value goes to the column named `phome`; the read methods look up that same
        // name, so both sides must change together if the column is renamed.
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddress());
        }
        if (value.getNation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNation());
        }
        if (value.getTomeet() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTomeet());
        }
        if (value.getReason() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReason());
        }
        if (value.getVisitor_id() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVisitor_id());
        }
        if (value.getUser_photo_path() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUser_photo_path());
        }
        if (value.getCard_photo_path() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCard_photo_path());
        }
        if (value.getId_card_type() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId_card_type());
        }
        if (value.getQrcode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getQrcode());
        }
        // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0 and null
        // stays NULL, so three states survive the round trip.
        final Integer _tmp;
        _tmp = value.isMyCard() == null ? null : (value.isMyCard() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp);
        }
      }
    };
    this.__deletionAdapterOfCardModel = new EntityDeletionOrUpdateAdapter<CardModel>(__db) {
      @Override
      public String createQuery() {
        // Matches by id only; a model whose id is not in the table deletes nothing and raises no
        // error.
        return "DELETE FROM `cards` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardModel value) {
        // Only parameter 1 exists in this statement, so the model's other fields are never read.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCardModel = new EntityDeletionOrUpdateAdapter<CardModel>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all nineteen columns, including id, on the row whose id matches; OR ABORT makes
        // a constraint violation abort the statement and throw.
        return "UPDATE OR ABORT `cards` SET `id` = ?,`company_name` = ?,`user_name` = ?,`designation` = ?,`dob` = ?,`blood_group` = ?,`gender` = ?,`phome` = ?,`email` = ?,`address` = ?,`nation` = ?,`tomeet` = ?,`reason` = ?,`visitor_id` = ?,`user_photo_path` = ?,`card_photo_path` = ?,`id_card_type` = ?,`qr_code` = ?,`my_card` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardModel value) {
        // Bindings 1 to 19 repeat the insert adapter's order exactly, so a column added to one
        // statement must be added to both at the same index.
        stmt.bindLong(1, value.getId());
        if (value.getCompany_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompany_name());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDesignation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesignation());
        }
        if (value.getDob() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDob());
        }
        if (value.getBlood_group() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBlood_group());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddress());
        }
        if (value.getNation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNation());
        }
        if (value.getTomeet() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTomeet());
        }
        if (value.getReason() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReason());
        }
        if (value.getVisitor_id() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVisitor_id());
        }
        if (value.getUser_photo_path() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUser_photo_path());
        }
        if (value.getCard_photo_path() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCard_photo_path());
        }
        if (value.getId_card_type() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId_card_type());
        }
        if (value.getQrcode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getQrcode());
        }
        final Integer _tmp;
        // Same Boolean-to-integer rule as the insert: true to 1, false to 0, null to NULL.
        _tmp = value.isMyCard() == null ? null : (value.isMyCard() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp);
        }
        // Parameter 20 feeds the WHERE clause. Because parameter 1 binds the same getId value, the
        // SET clause writes the key back unchanged and an update can never move a row to a new id.
        stmt.bindLong(20, value.getId());
      }
    };
  }

  /**
   * Runs the insert inside a transaction. setTransactionSuccessful is reached only if insert
   * returns normally, so endTransaction in the finally block commits on success and rolls back
   * when insert throws; the exception still reaches the caller.
   */
  @Override
  public void insertCard(CardModel card) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCardModel.insert(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The count of deleted rows returned by handle is dropped, so callers cannot tell whether a row
   * matched; the transaction commits either way.
   */
  @Override
  public void deleteCard(CardModel card) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCardModel.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * As with delete, an id missing from the table updates zero rows silently and still commits.
   */
  @Override
  public void updateCard(CardModel card) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCardModel.handle(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the other reads, this statement is acquired once and shared by every compute of the
   * returned LiveData, so it is not released after each query.
   */
  @Override
  public LiveData<List<CardModel>> getCards() {
    final String _sql = "SELECT * FROM cards";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database's query executor rather than the caller's
    // thread, and again each time invalidate is called.
    return new ComputableLiveData<List<CardModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CardModel> compute() {
        // The observer is created and registered only on the first compute, so repeated recomputes
        // never add a second observer for the same LiveData.
        if (_observer == null) {
          // Watches the `cards` table, which is the only table this SELECT reads, so changes to
          // other tables do not trigger a requery.
          _observer = new InvalidationTracker.Observer("cards") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the cached list stale so ComputableLiveData schedules compute again and
              // observers receive a fresh list after any write to `cards`.
              invalidate();
            }
          };
          // Registered weakly, so the tracker alone does not keep this observer, and through it
          // the LiveData, reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reuses the shared statement, which has no arguments, on every run; a fresh cursor is
        // opened each time and closed in the finally block below.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are resolved by column name once per query, so the result does not depend on
          // the column order of SELECT *; getColumnIndexOrThrow throws if a named column is
          // missing from the table.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
          final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
          final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
          final int _cursorIndexOfBloodGroup = _cursor.getColumnIndexOrThrow("blood_group");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phome");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfNation = _cursor.getColumnIndexOrThrow("nation");
          final int _cursorIndexOfTomeet = _cursor.getColumnIndexOrThrow("tomeet");
          final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
          final int _cursorIndexOfVisitorId = _cursor.getColumnIndexOrThrow("visitor_id");
          final int _cursorIndexOfUserPhotoPath = _cursor.getColumnIndexOrThrow("user_photo_path");
          final int _cursorIndexOfCardPhotoPath = _cursor.getColumnIndexOrThrow("card_photo_path");
          final int _cursorIndexOfIdCardType = _cursor.getColumnIndexOrThrow("id_card_type");
          final int _cursorIndexOfQrcode = _cursor.getColumnIndexOrThrow("qr_code");
          final int _cursorIndexOfMyCard = _cursor.getColumnIndexOrThrow("my_card");
          // Sized to the cursor's row count so the list need not grow; an empty table yields an
          // empty list, never null.
          final List<CardModel> _result = new ArrayList<CardModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardModel _item;
            _item = new CardModel();
            final long _tmpId;
            // The id is read as a primitive long, so a NULL id would come back as 0.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCompany_name;
            // getString returns null for a NULL column, which flows straight into the setter; the
            // same holds for every string field below.
            _tmpCompany_name = _cursor.getString(_cursorIndexOfCompanyName);
            _item.setCompany_name(_tmpCompany_name);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDesignation;
            _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
            _item.setDesignation(_tmpDesignation);
            final String _tmpDob;
            _tmpDob = _cursor.getString(_cursorIndexOfDob);
            _item.setDob(_tmpDob);
            final String _tmpBlood_group;
            _tmpBlood_group = _cursor.getString(_cursorIndexOfBloodGroup);
            _item.setBlood_group(_tmpBlood_group);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpNation;
            _tmpNation = _cursor.getString(_cursorIndexOfNation);
            _item.setNation(_tmpNation);
            final String _tmpTomeet;
            _tmpTomeet = _cursor.getString(_cursorIndexOfTomeet);
            _item.setTomeet(_tmpTomeet);
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            _item.setReason(_tmpReason);
            final String _tmpVisitor_id;
            _tmpVisitor_id = _cursor.getString(_cursorIndexOfVisitorId);
            _item.setVisitor_id(_tmpVisitor_id);
            final String _tmpUser_photo_path;
            _tmpUser_photo_path = _cursor.getString(_cursorIndexOfUserPhotoPath);
            _item.setUser_photo_path(_tmpUser_photo_path);
            final String _tmpCard_photo_path;
            _tmpCard_photo_path = _cursor.getString(_cursorIndexOfCardPhotoPath);
            _item.setCard_photo_path(_tmpCard_photo_path);
            final String _tmpId_card_type;
            _tmpId_card_type = _cursor.getString(_cursorIndexOfIdCardType);
            _item.setId_card_type(_tmpId_card_type);
            final String _tmpQrcode;
            _tmpQrcode = _cursor.getString(_cursorIndexOfQrcode);
            _item.setQrcode(_tmpQrcode);
            final Boolean _tmpMyCard;
            final Integer _tmp;
            // NULL is checked first because getInt would report NULL as 0, making a missing value
            // look the same as false.
            if (_cursor.isNull(_cursorIndexOfMyCard)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMyCard);
            }
            // A stored 1 gives true, 0 gives false, any other non-zero value such as 5 also gives
            // true, and NULL gives null.
            _tmpMyCard = _tmp == null ? null : _tmp != 0;
            _item.setMyCard(_tmpMyCard);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay open because the next compute
          // reuses it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when this object is garbage collected, since no
        // other point in the LiveData's life is tied to it.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs synchronously on the calling thread and returns every matching row, or an empty list when
   * none match.
   */
  @Override
  public List<CardModel> getCardById(String cardId) {
    final String _sql = "SELECT * FROM cards WHERE id = ?";
    // Acquires a statement with one argument slot; it is released in the finally block once this
    // call is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cardId is bound as SQL NULL; `id = NULL` is never true in SQL, so that call returns
    // an empty list.
    if (cardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same name-based index lookup as getCards, so the row-to-model mapping below must stay in
      // step with that method and with the write adapters.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfBloodGroup = _cursor.getColumnIndexOrThrow("blood_group");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phome");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfNation = _cursor.getColumnIndexOrThrow("nation");
      final int _cursorIndexOfTomeet = _cursor.getColumnIndexOrThrow("tomeet");
      final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
      final int _cursorIndexOfVisitorId = _cursor.getColumnIndexOrThrow("visitor_id");
      final int _cursorIndexOfUserPhotoPath = _cursor.getColumnIndexOrThrow("user_photo_path");
      final int _cursorIndexOfCardPhotoPath = _cursor.getColumnIndexOrThrow("card_photo_path");
      final int _cursorIndexOfIdCardType = _cursor.getColumnIndexOrThrow("id_card_type");
      final int _cursorIndexOfQrcode = _cursor.getColumnIndexOrThrow("qr_code");
      final int _cursorIndexOfMyCard = _cursor.getColumnIndexOrThrow("my_card");
      // Capacity comes from the cursor's row count; no match gives an empty list.
      final List<CardModel> _result = new ArrayList<CardModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardModel _item;
        _item = new CardModel();
        final long _tmpId;
        // Read as a primitive long; a NULL id would arrive as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCompany_name;
        _tmpCompany_name = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompany_name(_tmpCompany_name);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDesignation;
        _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
        _item.setDesignation(_tmpDesignation);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _item.setDob(_tmpDob);
        final String _tmpBlood_group;
        _tmpBlood_group = _cursor.getString(_cursorIndexOfBloodGroup);
        _item.setBlood_group(_tmpBlood_group);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpNation;
        _tmpNation = _cursor.getString(_cursorIndexOfNation);
        _item.setNation(_tmpNation);
        final String _tmpTomeet;
        _tmpTomeet = _cursor.getString(_cursorIndexOfTomeet);
        _item.setTomeet(_tmpTomeet);
        final String _tmpReason;
        _tmpReason = _cursor.getString(_cursorIndexOfReason);
        _item.setReason(_tmpReason);
        final String _tmpVisitor_id;
        _tmpVisitor_id = _cursor.getString(_cursorIndexOfVisitorId);
        _item.setVisitor_id(_tmpVisitor_id);
        final String _tmpUser_photo_path;
        _tmpUser_photo_path = _cursor.getString(_cursorIndexOfUserPhotoPath);
        _item.setUser_photo_path(_tmpUser_photo_path);
        final String _tmpCard_photo_path;
        _tmpCard_photo_path = _cursor.getString(_cursorIndexOfCardPhotoPath);
        _item.setCard_photo_path(_tmpCard_photo_path);
        final String _tmpId_card_type;
        _tmpId_card_type = _cursor.getString(_cursorIndexOfIdCardType);
        _item.setId_card_type(_tmpId_card_type);
        final String _tmpQrcode;
        _tmpQrcode = _cursor.getString(_cursorIndexOfQrcode);
        _item.setQrcode(_tmpQrcode);
        final Boolean _tmpMyCard;
        final Integer _tmp;
        // NULL is tested before getInt so that a missing my_card value becomes null rather than
        // false.
        if (_cursor.isNull(_cursorIndexOfMyCard)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfMyCard);
        }
        // Non-zero becomes true, 0 becomes false, NULL becomes null, mirroring how the adapters
        // store the flag.
        _tmpMyCard = _tmp == null ? null : _tmp != 0;
        _item.setMyCard(_tmpMyCard);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when a column
      // lookup or a setter throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose visitor_id equals the argument, on the calling thread, with the same
   * row mapping as getCardById.
   */
  @Override
  public List<CardModel> getCardByvisitorId(String visitorId) {
    final String _sql = "SELECT * FROM cards WHERE visitor_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with getCardById, a null visitorId binds NULL and matches no row, so the result is empty
    // rather than the rows whose visitor_id is NULL.
    if (visitorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, visitorId);
    }
    // The query runs on whatever thread calls this method.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are looked up by name, so the mapping below does not depend on column order.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfBloodGroup = _cursor.getColumnIndexOrThrow("blood_group");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phome");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfNation = _cursor.getColumnIndexOrThrow("nation");
      final int _cursorIndexOfTomeet = _cursor.getColumnIndexOrThrow("tomeet");
      final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
      final int _cursorIndexOfVisitorId = _cursor.getColumnIndexOrThrow("visitor_id");
      final int _cursorIndexOfUserPhotoPath = _cursor.getColumnIndexOrThrow("user_photo_path");
      final int _cursorIndexOfCardPhotoPath = _cursor.getColumnIndexOrThrow("card_photo_path");
      final int _cursorIndexOfIdCardType = _cursor.getColumnIndexOrThrow("id_card_type");
      final int _cursorIndexOfQrcode = _cursor.getColumnIndexOrThrow("qr_code");
      final int _cursorIndexOfMyCard = _cursor.getColumnIndexOrThrow("my_card");
      // The list holds one model per matching row; no match gives an empty list, not null.
      final List<CardModel> _result = new ArrayList<CardModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardModel _item;
        _item = new CardModel();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCompany_name;
        _tmpCompany_name = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompany_name(_tmpCompany_name);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDesignation;
        _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
        _item.setDesignation(_tmpDesignation);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _item.setDob(_tmpDob);
        final String _tmpBlood_group;
        _tmpBlood_group = _cursor.getString(_cursorIndexOfBloodGroup);
        _item.setBlood_group(_tmpBlood_group);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpNation;
        _tmpNation = _cursor.getString(_cursorIndexOfNation);
        _item.setNation(_tmpNation);
        final String _tmpTomeet;
        _tmpTomeet = _cursor.getString(_cursorIndexOfTomeet);
        _item.setTomeet(_tmpTomeet);
        final String _tmpReason;
        _tmpReason = _cursor.getString(_cursorIndexOfReason);
        _item.setReason(_tmpReason);
        final String _tmpVisitor_id;
        _tmpVisitor_id = _cursor.getString(_cursorIndexOfVisitorId);
        _item.setVisitor_id(_tmpVisitor_id);
        final String _tmpUser_photo_path;
        _tmpUser_photo_path = _cursor.getString(_cursorIndexOfUserPhotoPath);
        _item.setUser_photo_path(_tmpUser_photo_path);
        final String _tmpCard_photo_path;
        _tmpCard_photo_path = _cursor.getString(_cursorIndexOfCardPhotoPath);
        _item.setCard_photo_path(_tmpCard_photo_path);
        final String _tmpId_card_type;
        _tmpId_card_type = _cursor.getString(_cursorIndexOfIdCardType);
        _item.setId_card_type(_tmpId_card_type);
        final String _tmpQrcode;
        _tmpQrcode = _cursor.getString(_cursorIndexOfQrcode);
        _item.setQrcode(_tmpQrcode);
        final Boolean _tmpMyCard;
        final Integer _tmp;
        // NULL is checked before getInt because getInt would turn it into 0 and so into false.
        if (_cursor.isNull(_cursorIndexOfMyCard)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfMyCard);
        }
        // Same conversion as the other reads: non-zero to true, 0 to false, NULL to null.
        _tmpMyCard = _tmp == null ? null : _tmp != 0;
        _item.setMyCard(_tmpMyCard);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the single-use statement are released here, since nothing else keeps
      // them after this method returns.
      _cursor.close();
      _statement.release();
    }
  }
}
