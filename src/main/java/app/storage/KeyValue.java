/*
 * Stores a key and a value; the name argument is not kept.
 */
package app.storage;

public class KeyValue {
    public String key, value;

    public KeyValue(String name, String key, String value) {
        this.key = key;
        this.value = value;
    }
}
