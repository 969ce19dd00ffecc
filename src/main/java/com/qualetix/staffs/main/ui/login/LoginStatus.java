/*
 * Holds whether the user is logged in, a value fixed when the object is constructed.
 */
package com.qualetix.staffs.main.ui.login;

public class LoginStatus {
    private boolean loggedIn = false;
    
    public LoginStatus(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
