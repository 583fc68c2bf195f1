/*
 * Robolectric tests that drive the add screen the way a user would. They type into its fields,
 * click menu items, answer dialogs and hand it activity results, then read back what it stored
 * through the DAO or the own-card preferences. Every test starts from TestSupport.setUp. save
 * answers one confirm dialog and calls flush before any check, and tests that expect a second
 * dialog answer it themselves. The scan test also runs QrScanActivity, so the JSON takes the same
 * path a real scan takes.
 */
package com.ixletra.icard;

import static com.ixletra.icard.TestSupport.dao;
import static com.ixletra.icard.TestSupport.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixletra.icard.entity.CardModel;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The add screen: saving, the own card, scanning, pictures, date of birth and permissions. */
@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {

    /**
     * Rebuilt by start, so a second start in one test gives a fresh screen over the same stored
     * data.
     */
    private AddCardActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private void start() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Always checks male, since saving needs a gender as well as the three texts.
     */
    private void fill(String name, String designation, String phone) {
        type(R.id.et_user_name, name);
        type(R.id.et_designation, designation);
        type(R.id.et_phone, phone);
        ((RadioGroup) activity.findViewById(R.id.rb_gender)).check(R.id.rb_male);
    }

    /**
     * Clicks save, answers the confirm dialog it raises, then flushes before the caller checks
     * storage.
     */
    private void save() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.option_save);
        TestSupport.confirmDialog();
        flush();
    }

    @Test
    public void addFromTheListStoresTheCardAndListsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.option_add);
        // Starts the add screen from the intent the list actually sent, so it runs as it would
        // from the menu.
        activity = Robolectric.buildActivity(AddCardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        fill("Asha Rao", "Engineer", "98450");
        type(R.id.et_company, "Ixletra");
        type(R.id.et_visitor_id, "V7");
        save();

        assertTrue(activity.isFinishing());
        CardModel stored = dao().getCardByvisitorId("V7").get(0);
        assertEquals("Asha Rao", stored.getName());
        assertEquals("Engineer", stored.getDesignation());
        assertEquals("98450", stored.getPhone());
        assertEquals("Ixletra", stored.getCompany_name());
        assertEquals("Male", stored.getGender());
        // No blood group was chosen, so this is the value the spinner starts on.
        assertEquals("A+", stored.getBlood_group());
        // FALSE, not null: an unchecked own-card box is stored as false.
        assertEquals(Boolean.FALSE, stored.isMyCard());

        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The list is laid out by hand so its rows exist before they are counted.
        TestSupport.layOut(list);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void blankRequiredFieldsAreMarkedAndNothingIsStored() throws Exception {
        start();
        type(R.id.et_visitor_id, "V1");
        // A name of one space counts as blank, as does the phone of two spaces below.
        fill(" ", "Engineer", "1");
        save();
        assertEquals("enter user name", ((EditText) activity.findViewById(R.id.et_user_name)).getError().toString());
        fill("Asha", "", "1");
        save();
        assertEquals("enter Designation", ((EditText) activity.findViewById(R.id.et_designation)).getError().toString());
        fill("Asha", "Engineer", "  ");
        save();
        assertEquals("enter phone number", ((EditText) activity.findViewById(R.id.et_phone)).getError().toString());

        fill("Asha", "Engineer", "1");
        ((RadioGroup) activity.findViewById(R.id.rb_gender)).clearCheck();
        save();
        assertEquals("Fill all information", ShadowToast.getTextOfLatestToast());

        // None of the four saves closed the screen or stored the card.
        assertFalse(activity.isFinishing());
        assertTrue(dao().getCardByvisitorId("V1").isEmpty());
    }

    @Test
    public void myCardGoesToPreferencesAndOverwritingAsksFirst() throws Exception {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chk_my_card).getVisibility());
        activity.findViewById(R.id.chk_my_card).performClick();
        fill("Me", "Owner", "1");
        type(R.id.et_visitor_id, "V9");
        save();
        assertTrue(activity.isFinishing());
        assertEquals("Me", SharePreferenceUtil.getMyCard(activity).getName());
        // The own card lives only in preferences, not in the cards table.
        assertTrue(dao().getCardByvisitorId("V9").isEmpty());

        start();
        activity.findViewById(R.id.chk_my_card).performClick();
        fill("Me Again", "Owner", "1");
        save();
        // A second own card brings a further question after the confirm. The negative answer keeps
        // the old card and leaves the screen open.
        TestSupport.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Me", SharePreferenceUtil.getMyCard(activity).getName());
        assertFalse(activity.isFinishing());

        save();
        // save answered the first dialog, and this answers the overwrite question.
        TestSupport.confirmDialog();
        assertEquals("Me Again", SharePreferenceUtil.getMyCard(activity).getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scannedCardFillsTheForm() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_qr_scan);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // 101 is the request code the add screen uses for a scan.
        assertEquals(101, scan.requestCode);
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class, scan.intent).setup().get();

        CardModel card = TestSupport.card("Ravi Kumar", "4455", "Manager");
        // Lower-case "female" still selects the female button checked below.
        card.setGender("female");
        card.setBlood_group("O+");
        card.setNation("Japan");
        card.setId_card_type("Visitor");
        card.setCard_photo_path("/sdcard/iCard/card.jpg");
        card.setUser_photo_path("/sdcard/iCard/me.jpg");
        card.setVisitor_id("V5");
        // The scan text is the Gson JSON of the card, the same form the share menu writes.
        scanner.barcodeResult(new BarcodeResult(new Result(new Gson().toJson(card), null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The add screen receives the scanner's own result intent.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        assertEquals("Ravi Kumar", text(R.id.et_user_name));
        assertEquals("4455", text(R.id.et_phone));
        assertEquals(R.id.rb_female, ((RadioGroup) activity.findViewById(R.id.rb_gender)).getCheckedRadioButtonId());
        assertEquals("O+", ((Spinner) activity.findViewById(R.id.sp_blood_group)).getSelectedItem());
        assertEquals("Japan", ((Spinner) activity.findViewById(R.id.sp_nation)).getSelectedItem());
        assertEquals("Visitor", ((Spinner) activity.findViewById(R.id.sp_icard_type)).getSelectedItem());
        save();
        CardModel stored = dao().getCardByvisitorId("V5").get(0);
        // Picture paths that came in the scan are saved as they are.
        assertEquals("/sdcard/iCard/card.jpg", stored.getCard_photo_path());
        assertEquals("/sdcard/iCard/me.jpg", stored.getUser_photo_path());
    }

    @Test
    public void scannedTextThatIsNoCardLeavesTheFormAsItWas() {
        start();
        type(R.id.et_user_name, "Typed");
        shadowOf(activity).clickMenuItem(R.id.action_qr_scan);
        // Text that does not parse as a card leaves the typed name alone.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "not a card {"));
        assertEquals("Typed", text(R.id.et_user_name));
        shadowOf(activity).clickMenuItem(R.id.action_qr_scan);
        // A result with no "data" extra also leaves the form as it was, and "Fill all information"
        // is then the latest toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("Typed", text(R.id.et_user_name));
        assertEquals("Fill all information", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardPictureIsPickedCroppedSquareAndSaved() throws Exception {
        File picture = TestSupport.writePicture("card.png");
        start();

        activity.findViewById(R.id.img_card).performClick();
        // 1001 is the request code for the card picture.
        TestSupport.pickAndCrop(activity, 1001);

        fill("Asha", "Engineer", "1");
        type(R.id.et_visitor_id, "V3");
        save();
        String saved = dao().getCardByvisitorId("V3").get(0).getCard_photo_path();
        Bitmap cropped = BitmapFactory.decodeFile(saved);
        // The crop is square at 40 by 40, while the source stays 60 wide, so the crop went to a
        // file of its own.
        assertEquals(40, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals(60, BitmapFactory.decodeFile(picture.getPath()).getWidth());
        // Only the card picture was picked, so the user photo path stays null.
        assertNull(dao().getCardByvisitorId("V3").get(0).getUser_photo_path());
    }

    @Test
    public void dateOfBirthOpensThePickerOnTheFirstTap() {
        start();
        // A single click is enough to open the picker.
        activity.findViewById(R.id.et_dob).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based, so 0 is January and the field reads day/month/year as 5/1/1990.
        dialog.updateDate(1990, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's pending callbacks run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/1/1990", text(R.id.et_dob));
    }

    @Test
    public void asksForCameraAndStoragePermissionsThroughDexter() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permissions are denied first, so starting the screen has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        start();

        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        // Both permissions go out in one request.
        assertEquals(Arrays.asList(permissions), Arrays.asList(shadowOf(dexter).getLastRequestedPermission().requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(dexter.isFinishing());
        // Granting both closes Dexter's screen and leaves the add screen open.
        assertFalse(activity.isFinishing());
    }
}
