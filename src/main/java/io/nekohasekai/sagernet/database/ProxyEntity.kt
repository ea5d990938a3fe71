/*
 * Room entity for a proxy profile, with its DAO. The SOCKS settings live in socksBean, which the
 * database stores as JSON text through SagerDatabase's converters.
 */
package io.nekohasekai.sagernet.database

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Update

import io.nekohasekai.sagernet.fmt.socks.SOCKSBean

@Entity(tableName = "proxy_entities")
class ProxyEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L
    var groupId: Long = 0L
    var userOrder: Long = 0L
    var tx: Long = 0L
    var rx: Long = 0L
    var socksBean: SOCKSBean? = null

    fun putBean(bean: SOCKSBean) {
        socksBean = bean
    }

    fun displayName(): String = socksBean?.name?.takeIf { it.isNotBlank() }
        ?: "${socksBean?.serverAddress}:${socksBean?.serverPort}"
}

@Dao
interface ProxyDao {
    @Query("SELECT * FROM proxy_entities")
    fun getAll(): List<ProxyEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM proxy_entities WHERE id = :id")
    fun getById(id: Long): ProxyEntity?

    @Insert
    fun addProxy(proxy: ProxyEntity): Long

    /**
     * Returns the number of rows changed, 0 when the id is not stored.
     */
    @Update
    fun updateProxy(proxy: ProxyEntity): Int
}
