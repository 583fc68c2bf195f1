package com.ixletra.icard.database;

import androidx.lifecycle.LiveData;

import com.ixletra.icard.entity.CardModel;

import java.util.List;

/**
 * Reads and writes cards in the `cards` table. CardDao_Impl is the implementation.
 */
public interface CardDao {

    void insertCard(CardModel card);

    void deleteCard(CardModel card);

    void updateCard(CardModel card);

    LiveData<List<CardModel>> getCards();

    List<CardModel> getCardById(String cardId);

    List<CardModel> getCardByvisitorId(String visitorId);
}
