package app.store;

/** The store that a DataHolder holds; no member of it is called. */
public interface DataStore {
}
