package valnotia.studios.papanam.datasource.room.database;

import android.content.Context;

import c1.w;

import d3.v0_2;

import dao.RoomDao;

import dao.StartUpRoomDao;

import kotlinx.coroutines.internal.f_2;

public abstract class MainDatabase extends w {

    public static MainDatabase instance;

    public static final InstanceHolder holder = new InstanceHolder(null);

    public static final class InstanceHolder {
        public InstanceHolder(f_2 marker) {
        }

        // Lazily builds the single database instance.
        public final synchronized MainDatabase getInstance(Context context) {
            w.a_2 builder;
            // The check runs under the holder's lock, so concurrent first callers still get one
            // shared instance. Once set, this method never replaces it.
            if (MainDatabase.instance == null) {
                builder = new w.a_2<>(context, MainDatabase.class, "main_db");
                builder.f = false;
                builder.g = true;
                MainDatabase.instance = (MainDatabase) builder.a();
            }
            MainDatabase mainDatabase = MainDatabase.instance;
            v0_2.d(mainDatabase);
            return mainDatabase;
        }
    }

    public abstract RoomDao getUnreadMessagesDao();
    public abstract StartUpRoomDao getStartUpRoomDao();
}
