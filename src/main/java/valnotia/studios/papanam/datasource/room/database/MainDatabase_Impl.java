package valnotia.studios.papanam.datasource.room.database;

import android.content.Context;

import c1.l;
import c1.q_2;
import c1.x_2;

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

    @Override // c1.w
    public f1.b_2 d(l configuration) {
        x_2 _openCallback = new x_2(configuration, new x_2.a_2(2) {

            // Compares the expected schema of each table with the one found in the database.
            @Override // c1.x_2.a_2
            public x_2.b_2 a(f1.a_2 _db) {
                HashMap<String, e1.d_2.a_2> _columnsUnreadMessages = new HashMap<>(4);
                _columnsUnreadMessages.put("id", new e1.d_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsUnreadMessages.put("messageId", new e1.d_2.a_2("messageId", "TEXT", true, 0, null, 1));
                _columnsUnreadMessages.put("isUnread", new e1.d_2.a_2("isUnread", "INTEGER", true, 0, null, 1));
                _columnsUnreadMessages.put("notify", new e1.d_2.a_2("notify", "INTEGER", true, 0, null, 1));
                HashSet<e1.d_2.b_2> _foreignKeysUnreadMessages = new HashSet<>(0);
                HashSet<e1.d_2.d_3> _indicesUnreadMessages = new HashSet<>(0);
                e1.d_2 _infoUnreadMessages = new e1.d_2("unread_messages", _columnsUnreadMessages, _foreignKeysUnreadMessages, _indicesUnreadMessages);
                e1.d_2 _existingUnreadMessages = e1.d_2.a(_db, "unread_messages");
                // The column map, foreign keys and indices are compared as a whole, so any change
                // to a column definition here must match the table actually stored.
                if (!_infoUnreadMessages.equals(_existingUnreadMessages)) {
                    return new x_2.b_2(false, "unread_messages(valnotia.studios.papanam.model.UnreadMessage).\n Expected:\n" + _infoUnreadMessages + "\n Found:\n" + _existingUnreadMessages);
                }
                HashMap<String, e1.d_2.a_2> _columnsStartUpRoom = new HashMap<>(12);
                _columnsStartUpRoom.put("id", new e1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsStartUpRoom.put("roomId", new e1.d_2.a_2("roomId", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("name", new e1.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("userCount", new e1.d_2.a_2("userCount", "INTEGER", true, 0, null, 1));
                _columnsStartUpRoom.put("capacity", new e1.d_2.a_2("capacity", "INTEGER", true, 0, null, 1));
                _columnsStartUpRoom.put("owner", new e1.d_2.a_2("owner", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("password", new e1.d_2.a_2("password", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("isPremium", new e1.d_2.a_2("isPremium", "INTEGER", true, 0, null, 1));
                _columnsStartUpRoom.put("disabled", new e1.d_2.a_2("disabled", "INTEGER", true, 0, null, 1));
                // appVersionCode is the only column built with false as the third argument.
                // Changing that flag changes the expected layout and fails the comparison against
                // existing databases.
                _columnsStartUpRoom.put("appVersionCode", new e1.d_2.a_2("appVersionCode", "INTEGER", false, 0, null, 1));
                _columnsStartUpRoom.put("userName", new e1.d_2.a_2("userName", "TEXT", true, 0, null, 1));
                _columnsStartUpRoom.put("shareLocation", new e1.d_2.a_2("shareLocation", "INTEGER", true, 0, null, 1));
                HashSet<e1.d_2.b_2> _foreignKeysStartUpRoom = new HashSet<>(0);
                HashSet<e1.d_2.d_3> _indicesStartUpRoom = new HashSet<>(0);
                e1.d_2 _infoStartUpRoom = new e1.d_2("start_up_room", _columnsStartUpRoom, _foreignKeysStartUpRoom, _indicesStartUpRoom);
                e1.d_2 _existingStartUpRoom = e1.d_2.a(_db, "start_up_room");
                if (!_infoStartUpRoom.equals(_existingStartUpRoom)) {
                    return new x_2.b_2(false, "start_up_room(valnotia.studios.papanam.model.StartUpRoom).\n Expected:\n" + _infoStartUpRoom + "\n Found:\n" + _existingStartUpRoom);
                }
                return new x_2.b_2(true, null);
            }
        }, "18e8dc3ede8dfb0a6cb6de6e7c82518f", "75443edbfb485c4c4353d5a14a126a8e");
        // A null context throws instead of opening. The name is passed on unchecked.
        Context context = configuration.b;
        String name = configuration.c;
        if (context != null) {
            return new g1.b_2(context, name, _openCallback, false);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // c1.w
    public Map<Class<?>, List<Class<?>>> g() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(StartUpRoomDao.class, Collections.emptyList());
        map.put(RoomDao.class, Collections.emptyList());
        return map;
    }

    @Override // c1.w
    public q_2 c() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These two table names must stay in step with the tables validated in the open callback
        // above.
        return new q_2(this, _shadowTablesMap, _viewTables, "unread_messages", "start_up_room");
    }

    @Override // c1.w
    public List<d1.b_2> e(Map<Class<? extends d1.a_2>, d1.a_2> map) {
        // Always an empty list.
        return Arrays.asList(new d1.b_2[0]);
    }

    @Override // c1.w
    public Set<Class<? extends d1.a_2>> f() {
        // Always an empty set.
        return new HashSet<>();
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
