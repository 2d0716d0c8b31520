package valnotia.studios.papanam.datasource.room.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import dao.RoomDao;

import dao.StartUpRoomDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MainDatabase extends RoomDatabase {

    public static MainDatabase instance;

    public static final InstanceHolder holder = new InstanceHolder(null);

    public static final class InstanceHolder {
        public InstanceHolder(DefaultConstructorMarker marker) {
        }

        // Lazily builds the single database instance.
        public final synchronized MainDatabase getInstance(Context context) {
            RoomDatabase.Builder<MainDatabase> builder;
            // The check runs under the holder's lock, so concurrent first callers still get one
            // shared instance. Once set, this method never replaces it.
            if (MainDatabase.instance == null) {
                builder = Room.databaseBuilder(context, MainDatabase.class, "main_db");
                // No migrations: a schema change drops and recreates the tables.
                builder.fallbackToDestructiveMigration();
                MainDatabase.instance = builder.build();
            }
            MainDatabase mainDatabase = MainDatabase.instance;
            Intrinsics.checkNotNull(mainDatabase);
            return mainDatabase;
        }
    }

    public abstract RoomDao getUnreadMessagesDao();
    public abstract StartUpRoomDao getStartUpRoomDao();
}
