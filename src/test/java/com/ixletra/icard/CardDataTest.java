/*
 * Robolectric tests of the storage layer on its own. They cover CardDao against the real cards
 * table, including the LiveData that getCards returns, the own card kept in preferences, and a
 * card written to a Parcel and read back. Each test starts from TestSupport.setUp.
 */
package com.ixletra.icard;

import static com.ixletra.icard.TestSupport.card;
import static com.ixletra.icard.TestSupport.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ixletra.icard.entity.CardModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** CardDao over the `cards` table, the own card in preferences, and the card as a parcel. */
@RunWith(RobolectricTestRunner.class)
public class CardDataTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** The list that getCards holds once the main looper has run. */
    private static List<CardModel> observe(LiveData<List<CardModel>> cards) {
        // An observer makes the LiveData active, which starts its query; the empty body is enough.
        cards.observeForever(new Observer<List<CardModel>>() {
            @Override
            public void onChanged(List<CardModel> list) {
            }
        });
        // Idling the main looper delivers the query result before getValue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return cards.getValue();
    }

    @Test
    public void daoStoresFindsUpdatesAndDeletesCards() {
        LiveData<List<CardModel>> cards = dao().getCards();
        assertTrue(observe(cards).isEmpty());
        CardModel card = card("Asha Rao", "98450", "Engineer");
        card.setVisitor_id("V1");
        dao().insertCard(card);

        CardModel stored = dao().getCardByvisitorId("V1").get(0);
        // The id was 0 on insert, and the table's autoincrement key gives a positive one.
        assertTrue(stored.getId() > 0);
        assertEquals("98450", stored.getPhone());
        // The same LiveData reflects the insert without a new getCards call.
        assertEquals(1, observe(cards).size());
        assertEquals("Asha Rao", dao().getCardById(String.valueOf(stored.getId())).get(0).getName());

        stored.setPhone("111");
        dao().updateCard(stored);
        assertEquals("111", dao().getCardById(String.valueOf(stored.getId())).get(0).getPhone());

        dao().deleteCard(stored);
        assertTrue(dao().getCardByvisitorId("V1").isEmpty());
        // The list empties again after the delete.
        assertTrue(observe(cards).isEmpty());
    }

    /** An unsaved id of 0 lets SQLite choose one; NULL my_card reads back as null; null keys match no row. */
    @Test
    public void daoKeepsNullsAndMatchesNothingOnNullKeys() {
        CardModel card = card("No Flag", "1", "a");
        card.setMyCard(null);
        dao().insertCard(card);
        // Inserting the same object twice still yields two rows with distinct ids.
        dao().insertCard(card);

        List<CardModel> all = observe(dao().getCards());
        assertEquals(2, all.size());
        assertNotEquals(all.get(0).getId(), all.get(1).getId());
        assertNull(all.get(0).isMyCard());
        assertNull(all.get(0).getVisitor_id());
        assertTrue(dao().getCardByvisitorId(null).isEmpty());
        assertTrue(dao().getCardById(null).isEmpty());
    }

    @Test
    public void preferencesHoldAtMostOneOwnCard() {
        Context context = RuntimeEnvironment.getApplication();
        // null before any own card is saved.
        assertNull(SharePreferenceUtil.getMyCard(context));

        CardModel mine = card("Me", "1", "Owner");
        mine.setMyCard(true);
        mine.setDob("5/1/1990");
        SharePreferenceUtil.saveMyCard(context, mine);
        CardModel read = SharePreferenceUtil.getMyCard(context);
        assertEquals("Me", read.getName());
        assertEquals("5/1/1990", read.getDob());
        assertEquals(Boolean.TRUE, read.isMyCard());

        // A second save replaces the first rather than adding to it.
        SharePreferenceUtil.saveMyCard(context, card("Other", "2", "b"));
        assertEquals("Other", SharePreferenceUtil.getMyCard(context).getName());
    }

    @Test
    public void cardSurvivesAParcelWithItsIdAndFlag() {
        CardModel card = card("Asha Rao", "98450", "Engineer");
        card.setId(42);
        card.setQrcode("qr");
        card.setMyCard(null);
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        // Rewinds to the start so reading begins where writing did.
        parcel.setDataPosition(0);
        CardModel read = CardModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(42, read.getId());
        assertEquals("Asha Rao", read.getName());
        assertEquals("Engineer", read.getDesignation());
        assertEquals("qr", read.getQrcode());
        // The null flag comes back null, not false.
        assertNull(read.isMyCard());
    }
}
