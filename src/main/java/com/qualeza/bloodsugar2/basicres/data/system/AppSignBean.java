package com.qualeza.bloodsugar2.basicres.data.system;

/**
 * What the app hands a web page that asks who is signed in: the login token and the app type.
 */
public class AppSignBean {
    private String token;
    private String type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
