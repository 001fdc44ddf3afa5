package io.mintoken.chain.api;

/**
 * String values kept across runs.
 */
public interface PersistentStorage
{

    void putStringSync(String key, String value);

    String getStringSync(String key, String defaultValue);

}
