package com.pay.common;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/** Sends granted coins to the game. */
public class PaySuccessSendToU3D {
    public static final String U3D_OBJECT = "PayManager";
    public static final String U3D_METHOD = "OnPaySuccess";

    /** Holds the coins until the game takes them, and sends the game the held total. */
    public static void SendCoinsToU3dByPay(String coins, Context context) {
        int total = CoinsTmp.addCoinsTmp(context, Integer.parseInt(coins));
        UnityPlayer.UnitySendMessage(U3D_OBJECT, U3D_METHOD, String.valueOf(total));
    }
}
