/*
 * Room database that holds proxy profiles in one table, with converters that store each SOCKSBean
 * as a Gson JSON string. init builds the single instance during application start. proxyDao is a
 * getter on that instance, so it fails until init has run.
 */
package io.nekohasekai.sagernet.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters

import com.google.gson.Gson

import io.nekohasekai.sagernet.fmt.socks.SOCKSBean

@Database(entities = [ProxyEntity::class], version = 1, exportSchema = false)
@TypeConverters(SagerDatabase.Converters::class)
abstract class SagerDatabase : RoomDatabase() {
    abstract fun proxyDao(): ProxyDao

    class Converters {
        @TypeConverter
        fun beanToJson(bean: SOCKSBean?): String? = bean?.let { Gson().toJson(it) }

        @TypeConverter
        fun jsonToBean(json: String?): SOCKSBean? = json?.let { Gson().fromJson(it, SOCKSBean::class.java) }
    }

    companion object {
        lateinit var instance: SagerDatabase
        val proxyDao get() = instance.proxyDao()

        /** The callers run queries on the main thread, hence allowMainThreadQueries. */
        fun init(context: Context) {
            instance = Room.databaseBuilder(context, SagerDatabase::class.java, "sager_net.db")
                .allowMainThreadQueries().build()
        }
    }
}
