// Stand-in for LitePal's model base class (see LitePal.kt): save() inserts a new row or updates
// the row it was read from.
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    internal var baseObjId = 0L

    fun save(): Boolean {
        val table = LitePal.table(javaClass)
        val values = LitePal.values(this)
        if (baseObjId > 0) {
            LitePal.database().update(table, values, "id = ?", arrayOf(baseObjId.toString()))
        } else {
            baseObjId = LitePal.database().insert(table, null, values)
        }
        return baseObjId > 0
    }
}
