package com.meldato.agristack.ui.base;

import android.app.AlertDialog;

/** A dialog that BaseActivity.ErrorDialog has shown, with its register flag. */
public class DialogHolder {
    private final AlertDialog dialog;
    private boolean register;

    public DialogHolder(AlertDialog dialog, boolean register) {
        this.dialog = dialog;
        this.register = register;
    }

    public boolean getRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
}
