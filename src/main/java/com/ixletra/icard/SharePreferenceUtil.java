/*
 * Stores the user's own card as Gson JSON under the "mycard" key of the private "idcard"
 * preferences file, and reads it back.
 */
package com.ixletra.icard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixletra.icard.entity.CardModel;

public class SharePreferenceUtil {

    public static void  saveMyCard(Context context,CardModel mCard){
        SharedPreferences preferences=context.getSharedPreferences("idcard", Context.MODE_PRIVATE);
        String strCard=new Gson().toJson(mCard,CardModel.class);
        // apply writes in the background and replaces any card saved before.
        preferences.edit().putString("mycard",strCard).apply();
    }

    public static CardModel getMyCard(Context context){
        SharedPreferences preferences=context.getSharedPreferences("idcard", Context.MODE_PRIVATE);
        String storedCard = preferences.getString("mycard", "");
        // The default "" covers a missing key, so both a missing and an empty value mean no own
        // card and return null.
        if(TextUtils.isEmpty(storedCard)){
            return null;
        }

        return new Gson().fromJson(storedCard,CardModel.class);
    }
}
