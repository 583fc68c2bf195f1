/*
 * Robolectric tests of the card viewer and the edit screen it opens. Each test either opens the
 * viewer from the list's first row or takes the own card through the list's menu. It then edits
 * through EditCardActivity with update(), which saves, confirms and waits for the database. The
 * checks cover the stored row, the saved preferences, the list and the viewer after it is
 * restarted. The photo test follows the picker and crop screens through TestSupport.pickAndCrop,
 * and the share test reuses CardListTest.decodeQr.
 */
package com.ixletra.icard;

import static com.ixletra.icard.TestSupport.card;
import static com.ixletra.icard.TestSupport.dao;
import static com.ixletra.icard.TestSupport.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.google.gson.Gson;
import com.ixletra.icard.entity.CardModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The viewer and the edit screen that it opens. */
@RunWith(RobolectricTestRunner.class)
public class CardViewerTest {

    /**
     * Kept as a field so that a test can read the list of the screen that opened the viewer after
     * an edit has finished.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** Opens the viewer from the list's first row, as a tap does. */
    private ActivityController<CardViewerActivity> openFirstRow() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        flush();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        TestSupport.layOut(list);
        // The click starts the viewer with the first card; that started intent is then used to
        // build a real viewer.
        list.getChildAt(0).performClick();
        return Robolectric.buildActivity(CardViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private EditCardActivity openEdit(CardViewerActivity viewer) {
        // Edit is offered from the viewer's menu, and the edit screen gets its card through the
        // intent started here.
        shadowOf(viewer).clickMenuItem(R.id.option_edit);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EditCardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditCardActivity.class, intent).setup().get();
    }

    private void update(EditCardActivity edit) throws Exception {
        // Saving asks for confirmation first, and TestSupport.flush then waits for the disk task
        // that the edit queues.
        shadowOf(edit).clickMenuItem(R.id.option_save);
        TestSupport.confirmDialog();
        flush();
    }

    private static String details(CardViewerActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.txt_details)).getText().toString();
    }

    @Test
    public void editFromTheViewerUpdatesTheRowTheListAndTheViewer() throws Exception {
        CardModel card = card("Asha Rao", "98450", "Engineer");
        card.setGender("Female");
        card.setVisitor_id("V2");
        dao().insertCard(card);
        ActivityController<CardViewerActivity> viewer = openFirstRow();
        // Before the edit, the viewer shows the designation as stored.
        assertTrue(details(viewer.get()).contains("Designation: Engineer"));

        EditCardActivity edit = openEdit(viewer.get());
        assertEquals("Asha Rao", ((EditText) edit.findViewById(R.id.et_user_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_designation)).setText("Lead");
        update(edit);

        assertTrue(edit.isFinishing());
        CardModel stored = dao().getCardByvisitorId("V2").get(0);
        assertEquals("Lead", stored.getDesignation());
        // Gender is not changed on the edit screen, so its value after the update shows that
        // saving keeps fields the user did not touch.
        assertEquals("Female", stored.getGender());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        TestSupport.layOut(list);
        assertEquals("Lead", ((TextView) list.getChildAt(0).findViewById(R.id.txt_job_title)).getText().toString());
        // The viewer only shows the new value after it is stopped and brought back, which stands
        // for the user returning from the finished edit screen.
        viewer.pause().stop().restart().resume();
        assertTrue(details(viewer.get()).contains("Designation: Lead"));
    }

    @Test
    public void editingTheOwnCardSavesItToPreferences() throws Exception {
        CardModel mine = card("Me", "1", "Owner");
        mine.setMyCard(true);
        // The own card lives in preferences, so no database flush is needed before opening it from
        // the menu.
        SharePreferenceUtil.saveMyCard(RuntimeEnvironment.getApplication(), mine);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.option_my_card);
        ActivityController<CardViewerActivity> viewer = Robolectric.buildActivity(CardViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        EditCardActivity edit = openEdit(viewer.get());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("777");
        update(edit);

        // The edit of the own card goes to preferences; the check reads them back through the edit
        // screen's context.
        assertEquals("777", SharePreferenceUtil.getMyCard(edit).getPhone());
        viewer.pause().stop().restart().resume();
        assertTrue(details(viewer.get()).contains("Phone: 777"));
    }

    @Test
    public void editWithoutACardSaysCardNotFoundAndCloses() {
        // The activity is built with no intent extras, so it has no card to edit; it shows a toast
        // and finishes during setup.
        EditCardActivity edit = Robolectric.buildActivity(EditCardActivity.class).setup().get();
        assertEquals("card not found", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    /** The user photo goes through the picker's own request code, with thumbnails drawn by MyImageLoader. */
    @Test
    public void editedUserPhotoIsPickedCroppedAndSaved() throws Exception {
        // A 60 x 40 PNG in the folder that the picker lists, so the picker shows exactly one
        // image.
        File picture = TestSupport.writePicture("me.jpg");
        CardModel card = card("Asha Rao", "1", "Engineer");
        card.setVisitor_id("V4");
        dao().insertCard(card);
        EditCardActivity edit = openEdit(openFirstRow().get());

        edit.findViewById(R.id.img_user_photo).performClick();
        ImagePickerActivity picker = TestSupport.pickAndCrop(edit, ImagePicker.RC_IMAGE_PICKER);
        ListView images = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ImageView thumbnail = (ImageView) ((ViewGroup) images.getChildAt(0)).getChildAt(0);
        // The default loader of the stub picker draws bitmaps directly, so a Glide target tag on
        // the thumbnail shows that the app's own loader drew it.
        assertNotNull(thumbnail.getTag(R.id.glide_custom_view_target_tag));
        update(edit);

        String saved = dao().getCardByvisitorId("V4").get(0).getUser_photo_path();
        // The saved photo is 40 px wide while the source file is still 60 px wide, so what is
        // stored is the cropped copy and the picked file is left unchanged.
        assertEquals(40, BitmapFactory.decodeFile(saved).getWidth());
        assertEquals(60, BitmapFactory.decodeFile(picture.getPath()).getWidth());
    }

    @Test
    public void viewerShareSendsTheCardAsAQrPng() throws Exception {
        dao().insertCard(card("Asha Rao", "98450", "Engineer"));
        CardViewerActivity viewer = openFirstRow().get();

        shadowOf(viewer).clickMenuItem(R.id.option_share);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The viewer's share sends the same QR PNG as the list's share, so the same decoder reads
        // it.
        assertEquals("Asha Rao", new Gson().fromJson(CardListTest.decodeQr(uri), CardModel.class).getName());
    }
}
