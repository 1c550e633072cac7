// Stand-in for LitePal (not served): a small working replacement on Android's SQLite. Each model's
// table comes from its fields; where/order/find/findFirst query it with values as parameters.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private var helper: SQLiteOpenHelper? = null
    private val tables = mutableSetOf<String>()

    @JvmStatic
    fun initialize(context: Context) {
        // The database name and version are fixed, and onCreate and onUpgrade are empty, where
        // real LitePal reads them from litepal.xml. Tables are instead created lazily by table()
        // from each class's fields.
        helper = object : SQLiteOpenHelper(context.applicationContext, "litepal.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        tables.clear()
    }

    /** The first condition is the where clause, the others are its arguments. */
    @JvmStatic
    fun where(vararg conditions: String) = FluentQuery(conditions.first(), conditions.drop(1).toTypedArray())

    internal fun fields(cls: Class<*>): List<Field> = cls.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
        .onEach { it.isAccessible = true }

    /** The model's table, created from its fields on first use. */
    internal fun table(cls: Class<*>): String {
        val name = cls.simpleName.lowercase()
        if (tables.add(name)) {
            val columns = fields(cls).joinToString("") { ", ${it.name} ${if (it.type == String::class.java) "TEXT" else "INTEGER"}" }
            database().execSQL("CREATE TABLE IF NOT EXISTS $name (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        }
        return name
    }

    internal fun database(): SQLiteDatabase = checkNotNull(helper) { "LitePal.initialize was not called" }.writableDatabase

    internal fun values(model: LitePalSupport) = ContentValues().apply {
        for (field in fields(model.javaClass)) {
            when (val value = field.get(model)) {
                is String -> put(field.name, value)
                is Boolean -> put(field.name, if (value) 1 else 0)
                is Number -> put(field.name, value.toLong())
                null -> putNull(field.name)
            }
        }
    }
}

class FluentQuery(private val where: String, private val args: Array<String>) {
    private var order: String? = null

    fun order(column: String) = apply { order = column }

    fun <T : LitePalSupport> find(cls: Class<T>) = query(cls, null)

    fun <T : LitePalSupport> findFirst(cls: Class<T>): T? = query(cls, "1").firstOrNull()

    private fun <T : LitePalSupport> query(cls: Class<T>, limit: String?): MutableList<T> {
        val table = LitePal.table(cls)
        val fields = LitePal.fields(cls)
        LitePal.database().query(table, null, where, args, null, null, order, limit).use { cursor ->
            val rows = mutableListOf<T>()
            while (cursor.moveToNext()) {
                val model = cls.getDeclaredConstructor().newInstance()
                model.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                for (field in fields) {
                    val i = cursor.getColumnIndexOrThrow(field.name)
                    field.set(model, when (field.type) {
                        String::class.java -> cursor.getString(i)
                        Boolean::class.javaPrimitiveType -> cursor.getInt(i) != 0
                        Int::class.javaPrimitiveType -> cursor.getInt(i)
                        else -> cursor.getLong(i)
                    })
                }
                rows.add(model)
            }
            return rows
        }
    }
}
