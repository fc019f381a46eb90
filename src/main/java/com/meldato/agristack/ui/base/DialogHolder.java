package com.meldato.agristack.ui.base;

/** What BaseActivity.ErrorDialog returns for the dialog it showed: its register flag. */
public class DialogHolder {
    private boolean register;

    public DialogHolder(boolean register) {
        this.register = register;
    }

    public boolean getRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
}
