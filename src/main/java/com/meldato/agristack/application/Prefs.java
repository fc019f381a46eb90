/*
 * Wraps one private SharedPreferences file holding three boolean flags. Each getter returns false
 * until its key is first written, and each setter saves through apply(), which changes the
 * in-memory value at once and writes to disk in the background. The response callbacks set
 * sessionOut to true on a 401.
 */
package com.meldato.agristack.application;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: the login, registration and session-out flags. */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("agristack", Context.MODE_PRIVATE);
    }

    public boolean getSessionOut() {
        return preferences.getBoolean("sessionOut", false);
    }

    public void setSessionOut(boolean sessionOut) {
        preferences.edit().putBoolean("sessionOut", sessionOut).apply();
    }

    public boolean isLogin() {
        return preferences.getBoolean("isLogin", false);
    }

    public void setLogin(boolean login) {
        preferences.edit().putBoolean("isLogin", login).apply();
    }

    public boolean getRegister() {
        return preferences.getBoolean("register", false);
    }

    public void setRegister(boolean register) {
        preferences.edit().putBoolean("register", register).apply();
    }
}
