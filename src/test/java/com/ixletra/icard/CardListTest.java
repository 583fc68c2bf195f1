/*
 * Robolectric tests of the card list screen, run against the app's Room database, which
 * TestSupport.setUp empties before each test. Each test stores cards through the DAO, then builds
 * MainActivity with start(), which waits for background work and lays the RecyclerView out so that
 * its rows exist as child views. The tests then act as a user would (typing, tapping,
 * long-pressing, menu and popup clicks) and check the started intents, the rows on screen and the
 * stored data. The QR decoding helper at the end is static so that the viewer tests can reuse it.
 */
package com.ixletra.icard;

import static com.ixletra.icard.TestSupport.card;
import static com.ixletra.icard.TestSupport.dao;
import static com.ixletra.icard.TestSupport.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixletra.icard.entity.CardModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** The list screen: showing, searching, opening, deleting and sharing cards. */
@RunWith(RobolectricTestRunner.class)
public class CardListTest {

    /**
     * Rebuilt by start() in each test that shows the list; tests that insert before start() see
     * those cards in the first load.
     */
    private MainActivity activity;
    /**
     * Found only after the activity is set up, so it stays null until start() runs.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Empties the database and grants permissions before each test, so that cards from one
        // test never show in another.
        TestSupport.setUp();
    }

    private void start() throws Exception {
        // setup() runs create, start and resume, so the screen asks for its cards here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The load goes through the disk executor and back to the main looper, so without the
        // flush the adapter would still be empty.
        flush();
        list = activity.findViewById(R.id.recycler_view);
        // RecyclerView adds child views only on layout, and getChildAt() in rowText would find
        // nothing without this step.
        TestSupport.layOut(list);
    }

    private String rowText(int position, int viewId) {
        // getChildAt counts attached views rather than adapter positions; the two agree only while
        // the list shows from its top, as it does after layOut.
        return ((TextView) list.getChildAt(position).findViewById(viewId)).getText().toString();
    }

    @Test
    public void showsStoredCardsOrTheEmptyMessage() throws Exception {
        // No cards are stored yet, so the message shows and the list is hidden.
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_message).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // The card is inserted after the screen is open, so the new row shows that the list
        // follows changes to the database instead of loading only once.
        dao().insertCard(card("Asha Rao", "98450", "Engineer"));
        flush();
        TestSupport.layOut(list);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_message).getVisibility());
        assertEquals(1, list.getChildCount());
        assertEquals("Asha Rao", rowText(0, R.id.row_card_name));
        assertEquals("98450", rowText(0, R.id.txt_phone));
        assertEquals("Engineer", rowText(0, R.id.txt_job_title));
    }

    @Test
    public void searchNarrowsByNameIgnoringCaseAndClearingShowsAll() throws Exception {
        dao().insertCard(card("Asha Rao", "1", "a"));
        dao().insertCard(card("Ravi Kumar", "2", "b"));
        dao().insertCard(card("Meena", "3", "c"));
        start();
        EditText search = activity.findViewById(R.id.et_search);

        // "RA" matches "Asha Rao" through "Rao" and "Ravi Kumar" through "Ravi", but not "Meena".
        // This proves the match ignores case and may fall anywhere in the name, and that the
        // matches keep their insertion order.
        search.setText("RA");
        TestSupport.layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Asha Rao", rowText(0, R.id.row_card_name));
        assertEquals("Ravi Kumar", rowText(1, R.id.row_card_name));

        search.setText("zz");
        // Only the adapter count is checked here, so no new layout is needed.
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensTheViewerWithThatCard() throws Exception {
        dao().insertCard(card("Asha Rao", "1", "a"));
        dao().insertCard(card("Ravi Kumar", "2", "b"));
        start();

        // The second row is tapped rather than the first, so that a viewer showing "Ravi Kumar"
        // proves it got the tapped card.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is fed to a real viewer, which shows that the card travels inside the
        // intent.
        CardViewerActivity viewer = Robolectric.buildActivity(CardViewerActivity.class, intent).setup().get();
        assertEquals("Ravi Kumar", ((TextView) viewer.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void myCardOpensTheViewerOrTheAddScreenWhenThereIsNone() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.option_my_card);
        // getNextStartedActivity takes the intent off the queue, so the next call sees only the
        // intent that the second menu click starts.
        assertEquals(AddCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        CardModel mine = card("Me", "1", "Owner");
        mine.setMyCard(true);
        // The own card is saved to preferences rather than to the database, and the menu then
        // opens the viewer with it in the "card" extra.
        SharePreferenceUtil.saveMyCard(activity, mine);
        shadowOf(activity).clickMenuItem(R.id.option_my_card);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Me", ((CardModel) intent.getParcelableExtra("card")).getName());
    }

    @Test
    public void longPressDeleteRemovesTheCardAfterConfirming() throws Exception {
        CardModel first = card("Asha Rao", "1", "a");
        first.setVisitor_id("V1");
        dao().insertCard(first);
        dao().insertCard(card("Ravi Kumar", "2", "b"));
        start();

        TestSupport.longPress(list.getChildAt(0));
        // A long press must open the popup without also opening the viewer, as a tap would.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Item 0 of the row's popup is delete, and the row is removed only after the dialog's
        // positive button.
        TestSupport.clickPopupItem(0);
        TestSupport.confirmDialog();
        // The delete runs on the disk executor and the list then refreshes on the main looper, so
        // both must finish before the checks.
        flush();

        assertTrue(dao().getCardByvisitorId("V1").isEmpty());
        TestSupport.layOut(list);
        assertEquals(1, list.getChildCount());
        assertEquals("Ravi Kumar", rowText(0, R.id.row_card_name));
    }

    /** The QR code that the list's share sends holds the card's JSON, which reads back as the card. */
    @Test
    public void longPressShareSendsTheCardAsAQrPng() throws Exception {
        CardModel card = card("Asha Rao", "98450", "Engineer");
        card.setGender("Female");
        dao().insertCard(card);
        start();

        // performLongClick is enough to open the popup here; item 1 of the popup is share.
        list.getChildAt(0).performLongClick();
        TestSupport.clickPopupItem(1);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The read-permission flag lets the app that receives the chooser's intent open the
        // content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        // The content authority means the PNG is served through the app's FileProvider, not as a
        // file path.
        assertEquals("com.ixletra.icard.provider", uri.getAuthority());

        CardModel read = new Gson().fromJson(decodeQr(uri), CardModel.class);
        assertEquals("Asha Rao", read.getName());
        assertEquals("98450", read.getPhone());
        assertEquals("Female", read.getGender());
        // card() sets myCard to false, and the decoded JSON keeps that value, so the flag is part
        // of what is shared.
        assertEquals(Boolean.FALSE, read.isMyCard());
    }

    /**
     * Reads the PNG behind a content URI and returns the text of the QR code in it. ZXing's decode
     * throws if it finds no code.
     */
    static String decodeQr(Uri uri) throws Exception {
        Bitmap bitmap;
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null when the bytes are not an image, which would otherwise fail
        // later with a less clear error.
        assertNotNull(bitmap);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource takes packed ARGB ints, which getPixels fills row by row with the
        // bitmap width as stride.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
