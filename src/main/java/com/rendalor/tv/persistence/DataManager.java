package com.rendalor.tv.persistence;

/**
 * Makes the Retrofit services of the older screens on the app's client (RendalorClient), so they
 * share its address, signing and answer handling.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return RendalorClient.retrofit().create(service);
    }
}
