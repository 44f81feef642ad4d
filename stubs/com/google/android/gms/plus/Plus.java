// Stand-in for Google+ in Play Games services, which can't run here.
package com.google.android.gms.plus;

public final class Plus {
    public static final String API = "Plus";
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
