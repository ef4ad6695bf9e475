/*
 * Lazily created singleton store in the zan_data module that maps a key to an on/off state,
 * reading false when the key is unset.
 */
package common.utils.prefs;

import com.bravero.base_utilities.ContextHolder;

public class ZanCache extends TrayCache {

    private static volatile ZanCache instance;

    public static synchronized ZanCache getInstance() {

        if (instance == null) {

            instance = new ZanCache();

        }

        return instance;

    }

    private ZanCache() {

        super(ContextHolder.getContext(), "zan_data", 1);

    }

    public void setZanState(String key, Boolean state) {

        try {

            // Unboxing a null state throws NullPointerException here, which the catch logs instead
            // of passing on.
            super.putBoolean(key, state);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    public Boolean getZanState(String key) {

        return super.getBoolean(key, false);

    }
}
