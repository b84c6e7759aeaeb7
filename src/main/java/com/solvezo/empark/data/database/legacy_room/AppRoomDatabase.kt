/*
 * Declares an abstract Room database subclass that adds no members.
 */
package com.solvezo.empark.data.database.legacy_room

import androidx.room.RoomDatabase

abstract class AppRoomDatabase: RoomDatabase() {

	companion object {
	}
}
