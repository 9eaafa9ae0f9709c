/*
 * A key and a value with public mutable fields; the constructor only stores both, null included.
 */
package app.util;

/**
 * A name and a value: one form field of a request (NetworkUtil.postRequest) or one row of a list.
 */
public class KeyValuePair {

    public String key;

    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
