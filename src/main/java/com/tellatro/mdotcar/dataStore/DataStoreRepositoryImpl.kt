/*
 * Stores string, int and boolean values by name in a single preferences DataStore, and binds this
 * class as the app's DataStoreRepository for Hilt singleton injection. Each put suspends until its
 * edit is written. Each get suspends for one snapshot of the current data and returns null for a
 * missing key.
 */
package com.tellatro.mdotcar.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.tellatro.mdotcar.utils.Constants
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for this file name, so every instance of the class
 * below shares the same file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = Constants.PREFERENCES_NAME)

/**
 * Keeps the app's keys in one DataStore preferences file; a key never stored reads as null.
 */
class DataStoreRepositoryImpl @Inject constructor(@ApplicationContext private val context: Context) : DataStoreRepository {

    override suspend fun putString(key: String, value: String) {
        context.dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    override suspend fun getString(key: String): String? = getFlowString(key).first()

    // Emits the current value, then emits again after each change to the file. getString takes
    // only the first emission.
    fun getFlowString(key: String): Flow<String?> = context.dataStore.data.map { it[stringPreferencesKey(key)] }

    override suspend fun putInt(key: String, value: Int) {
        context.dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    override suspend fun getInt(key: String): Int? = context.dataStore.data.first()[intPreferencesKey(key)]

    override suspend fun putBoolean(key: String, value: Boolean) {
        context.dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }

    override suspend fun getBoolean(key: String): Boolean? = context.dataStore.data.first()[booleanPreferencesKey(key)]
}

@Module
@InstallIn(SingletonComponent::class)
abstract class DataStoreModule {
    /**
     * Lets Hilt supply DataStoreRepositoryImpl wherever DataStoreRepository is requested.
     */
    @Binds
    abstract fun bindDataStoreRepository(impl: DataStoreRepositoryImpl): DataStoreRepository
}
