/*
 * Holds one process-wide loader, created when the class loads, whose single PrefsStorageProvider
 * every caller of getProvider shares, so all statistics read and write the same store.
 */
package com.my.sdk.stpush.business.stats.storage;

/**
 * Gives the statistics their storage: the app's SharedPreferences (PrefsStorageProvider).
 */
public final class StorageProviderLoader {
    private static final StorageProviderLoader instance = new StorageProviderLoader();
    private final StorageProvider provider = new PrefsStorageProvider();

    private StorageProviderLoader() {
    }

    public static StorageProviderLoader getInstance() {
        return instance;
    }

    public StorageProvider getProvider() {
        return provider;
    }
}
