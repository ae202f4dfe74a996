/*
 * Wraps one DataStore in a public final field that the constructor sets once.
 */
package app.data;

import app.store.DataStore;

public class DataHolder {

    public final DataStore delegate;

    public DataHolder(DataStore dataStore) {
        delegate = dataStore;
    }
}
