/*
 * Exposes the card list from the app database as LiveData, obtained once in the constructor and
 * kept for this view model's lifetime.
 */
package com.ixletra.icard.entity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ixletra.icard.database.AppDatabase;

import java.util.List;

public class CardViewModel extends AndroidViewModel {

    private LiveData<List<CardModel>> mAllCards;
    private AppDatabase appDatabase;
    public CardViewModel(Application application) {
        super(application);
        appDatabase = AppDatabase.getInstance(application);
        mAllCards = appDatabase.cardDao().getCards();
    }

    /**
     * Returns the same LiveData object on every call, so all observers watch one query.
     */
    public LiveData<List<CardModel>> getAllCards() { return mAllCards; }

}
