package com.nordetra.api.ctwifi;

/**
 * One login session at the carrier's portal, as LoginController drives it.
 */
interface AuthSession {
    void stop();

    void setOrganization(String organization);

    /** 0 when the login has started, -1 when already logged in; the result comes to onLoginResult. */
    int login(String account, String pwd, String domain);

    void logout();

    String getAccount();

    /** Milliseconds left, or -1 when unknown. */
    int getRemainingTime();

    String getErrorMessage(int result);
}
