package com.pay.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Coins granted to the game and not yet credited by it, kept in the app's preferences so that a
 * grant outlives a restart.
 */
public class CoinsTmp {
    private static final String PREFS = "coins_tmp";
    private static final String COINS = "coins";

    /** Adds coins to those held and returns the held total. */
    public static int addCoinsTmp(Context context, int coins) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int total = prefs.getInt(COINS, 0) + coins;
        prefs.edit().putInt(COINS, total).apply();
        return total;
    }

    /** Called once the game has credited the held coins. */
    public static void resetCoinsTmp(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(COINS, 0).apply();
    }
}
