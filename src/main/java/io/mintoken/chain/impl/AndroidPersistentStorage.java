/*
 * Stores strings in the app's private SharedPreferences file. In the uid-only test mode there are
 * no preferences, so writes are dropped and every read returns a fixed JSON object built from that
 * uid.
 */
package io.mintoken.chain.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import io.mintoken.chain.api.PersistentStorage;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class AndroidPersistentStorage implements PersistentStorage
{
    private static final String PREF_NAME = "chain-framework-pref";
    private final SharedPreferences mPreferences;
    private String mUid;

    public AndroidPersistentStorage(Context ctx)
    {
        mPreferences = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @VisibleForTesting // Fake mode for running tests on local machines
    public AndroidPersistentStorage(String uid)
    {
        mPreferences = null;
        mUid = uid;
    }

    @Override
    public void putStringSync(String key, String value)
    {
        if (mPreferences == null) {
            return;
        }
        // commit() writes synchronously before returning, unlike apply(), which matches this
        // method's synchronous contract.
        mPreferences.edit().putString(key, value).commit();
    }

    @Override
    public String getStringSync(String key, String defaultValue)
    {
        if (mPreferences == null) {
            // Fake reads ignore both key and defaultValue: uid "42" gives {"uid":"42","name":"42"}
            // for any key.
            return String.format(Locale.ENGLISH, "{\"uid\":\"%s\",\"name\":\"%s\"}", mUid, mUid);
        }
        return mPreferences.getString(key, defaultValue);
    }

}
