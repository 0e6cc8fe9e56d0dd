/*
 * Callbacks for login, sign-out, logout and saved-data events.
 */
package com.elvitro.userlibrary;

public interface OnUserCall {
    void login(String typeLogin);
    void signOut();
    void logOut(boolean isPhoneLogin);
    void saveDataSuccess();
}
