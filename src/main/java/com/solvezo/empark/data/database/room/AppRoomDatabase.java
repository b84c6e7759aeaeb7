/*
 * Abstract Room database; the concrete AppRoomDatabase_Impl subclass sets up its change tracking,
 * and Companion holds no state.
 */
package com.solvezo.empark.data.database.room;

import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

import unnamed.ou0;

public abstract class AppRoomDatabase extends RoomDatabase {

    public final static class Companion {


        private Companion() {
        }

        public Companion(ou0 ou) {
            this();
        }
    }

    @NotNull
    public static final Companion Companion = new Companion(null);
}
