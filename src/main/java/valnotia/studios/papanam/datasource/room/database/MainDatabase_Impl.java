package valnotia.studios.papanam.datasource.room.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.RoomDao;
import dao.StartUpRoomDao;
import dao.StartUpRoomDao_Impl;
import dao.UnreadMessagesDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MainDatabase_Impl extends MainDatabase {
    public volatile StartUpRoomDao startUpRoomDao;
    public volatile RoomDao unreadMessagesDao;

    @Override // RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `unread_messages` (`id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `isUnread` INTEGER NOT NULL, `notify` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `start_up_room` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `roomId` TEXT NOT NULL, `name` TEXT NOT NULL, `userCount` INTEGER NOT NULL, `capacity` INTEGER NOT NULL, `owner` TEXT NOT NULL, `password` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, `disabled` INTEGER NOT NULL, `appVersionCode` INTEGER, `userName` TEXT NOT NULL, `shareLocation` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18e8dc3ede8dfb0a6cb6de6e7c82518f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `unread_messages`");
                _db.execSQL("DROP TABLE IF EXISTS `start_up_room`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }


            // Compares the expected schema of each table with the one found in the database.
            @Override // RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsUnreadMessages = new HashMap<>(4);
                _columnsUnreadMessages.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsUnreadMessages.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
                _columnsUnreadMessages.put("isUnread", new TableInfo.Column("isUnread", "INTEGER", true, 0, null, 1));
                _columnsUnreadMessages.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysUnreadMessages = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesUnreadMessages = new HashSet<>(0);
                TableInfo _infoUnreadMessages = new TableInfo("unread_messages", _columnsUnreadMessages, _foreignKeysUnreadMessages, _indicesUnreadMessages);
                TableInfo _existingUnreadMessages = TableInfo.read(_db, "unread_messages");
                // The column map, foreign keys and indices are compared as a whole, so any change
                // to a column definition here must match the table actually stored.
                if (!_infoUnreadMessages.equals(_existingUnreadMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "unread_messages(valnotia.studios.papanam.model.UnreadMessage).\n Expected:\n" + _infoUnreadMessages + "\n Found:\n" + _existingUnreadMessages);
                }
                HashMap<String, TableInfo.Column> _columnsStartUpRoom = new HashMap<>(12);
                _columnsStartUpRoom.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsStartUpRoom.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0, null, 1));
                _columnsStartUpRoom.put("capacity", new TableInfo.Column("capacity", "INTEGER", true, 0, null, 1));
                _columnsStartUpRoom.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, 1));
                _columnsStartUpRoom.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, 1));
                // appVersionCode is the only column built with false as the third argument.
                // Changing that flag changes the expected layout and fails the comparison against
                // existing databases.
                _columnsStartUpRoom.put("appVersionCode", new TableInfo.Column("appVersionCode", "INTEGER", false, 0, null, 1));
                _columnsStartUpRoom.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("shareLocation", new TableInfo.Column("shareLocation", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysStartUpRoom = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesStartUpRoom = new HashSet<>(0);
                TableInfo _infoStartUpRoom = new TableInfo("start_up_room", _columnsStartUpRoom, _foreignKeysStartUpRoom, _indicesStartUpRoom);
                TableInfo _existingStartUpRoom = TableInfo.read(_db, "start_up_room");
                if (!_infoStartUpRoom.equals(_existingStartUpRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "start_up_room(valnotia.studios.papanam.model.StartUpRoom).\n Expected:\n" + _infoStartUpRoom + "\n Found:\n" + _existingStartUpRoom);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "18e8dc3ede8dfb0a6cb6de6e7c82518f", "75443edbfb485c4c4353d5a14a126a8e");
        // A null context throws instead of opening. The name is passed on unchecked.
        Context context = configuration.context;
        String name = configuration.name;
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(StartUpRoomDao.class, Collections.emptyList());
        map.put(RoomDao.class, Collections.emptyList());
        return map;
    }

    @Override // RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These two table names must stay in step with the tables validated in the open callback
        // above.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "unread_messages", "start_up_room");
    }

    @Override // RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Always an empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override // RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Always an empty set.
        return new HashSet<>();
    }

    @Override // RoomDatabase
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `unread_messages`");
            _db.execSQL("DELETE FROM `start_up_room`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // valnotia.studios.papanam.datasource.room.database.MainDatabase
    public RoomDao getUnreadMessagesDao() {
        RoomDao dao;
        // This is a fast path without locking. The field is volatile, so a non-null value read
        // here refers to a fully constructed DAO.
        if (this.unreadMessagesDao != null) {
            return this.unreadMessagesDao;
        }
        synchronized (this) {
            // The recheck inside the lock keeps two threads that both saw null from creating two
            // DAOs.
            if (this.unreadMessagesDao == null) {
                this.unreadMessagesDao = new UnreadMessagesDao_Impl(this);
            }
            dao = this.unreadMessagesDao;
        }
        return dao;
    }

    @Override // valnotia.studios.papanam.datasource.room.database.MainDatabase
    public StartUpRoomDao getStartUpRoomDao() {
        StartUpRoomDao dao;
        if (this.startUpRoomDao != null) {
            return this.startUpRoomDao;
        }
        synchronized (this) {
            // The recheck here works the same way as for the unread messages DAO: only one
            // instance is ever stored.
            if (this.startUpRoomDao == null) {
                this.startUpRoomDao = new StartUpRoomDao_Impl(this);
            }
            dao = this.startUpRoomDao;
        }
        return dao;
    }
}
