/*
 * Lets the user edit an existing card that arrives in the "card" intent extra. onCreate binds the
 * views and fills the three spinners from string arrays, then initEditCard copies the card's
 * fields into the form. Tapping either image starts the image picker. onActivityResult copies the
 * picked file, sends the original to the crop screen with the copy as output, and reloads both
 * previews. The two path fields carry the chosen images to updateCard, which runs after a confirm
 * dialog, checks the form, and writes the card to shared preferences or to the database before
 * closing.
 */
package com.ixletra.icard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.ixletra.icard.database.AppDatabase;
import com.ixletra.icard.database.AppExecutors;
import com.ixletra.icard.entity.CardModel;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Calendar;

public class EditCardActivity extends AppCompatActivity {

    private EditText etUserName;
    private EditText etCompany;
    private EditText etDesignation;
    private EditText etDob;
    private EditText etEmail;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etVisitorId;
    private EditText etReason;
    private EditText etToMeet;
    private RadioGroup rbGender;
    private Toolbar mToolbar;
    private Spinner spIcardType, spCoutry;
    private Spinner spBloodGroup;


    private ImageView imgCard;
    private ImageView imgUserPhoto;
    /**
     * Marks a result as coming from the card-image picker; onActivityResult compares against this
     * value to route card picks.
     */
    private int REQUEST_CODE_CARD_IMAGE = 101;
    /**
     * The card being edited. Each save writes the form back into this same object, so anything the
     * form does not set, such as whether it is the user's own card, keeps its value.
     */
    private CardModel mCard = null;
    /**
     * Current image paths: seeded from the card in initEditCard, replaced by the copy's path on
     * each pick, and written to the card as they stand when updateCard runs. Either may be null if
     * the card had no image.
     */
    String strCardPath, strUserPhotoPath;

    /**
     * Kept as fields so initEditCard can find the stored values' positions in them.
     */
    ArrayAdapter<String> spinnerArrayAdapter, bloodGroupArrayAdapter, countryArrayAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);

        // getParcelableExtra returns null when no "card" extra was sent; the check below then
        // closes the screen.
        mCard = getIntent().getParcelableExtra("card");

        if (mCard == null) {
            Toast.makeText(getApplicationContext(), "card not found", Toast.LENGTH_LONG).show();
            finish();
            // Returning skips all view setup, since the activity is already finishing and the
            // views would only be filled from a null card.
            return;
        }
        spIcardType = findViewById(R.id.sp_icard_type);
        spCoutry = findViewById(R.id.sp_nation);
        mToolbar = findViewById(R.id.toolbar);
        imgCard = findViewById(R.id.img_card);
        imgUserPhoto = findViewById(R.id.img_user_photo);
        spIcardType = findViewById(R.id.sp_icard_type);
        etUserName = findViewById(R.id.et_user_name);
        etCompany = findViewById(R.id.et_company);
        etDesignation = findViewById(R.id.et_designation);
        etDob = findViewById(R.id.et_dob);
        spBloodGroup = findViewById(R.id.sp_blood_group);
        etPhone = findViewById(R.id.et_phone);
        etEmail = findViewById(R.id.et_email);
        etAddress = findViewById(R.id.et_address);
        etToMeet = findViewById(R.id.et_to_meet);
        etReason = findViewById(R.id.et_reason);
        etVisitorId = findViewById(R.id.et_visitor_id);
        rbGender = findViewById(R.id.rb_gender);


        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow closes the screen without saving, so edits not yet saved are
        // dropped.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single-image picker with the camera allowed. Camera shots are stored under the
                // external-storage folder named by Constant.FOLDER_NAME, and the result comes back
                // with REQUEST_CODE_CARD_IMAGE.
                ImagePicker.create(EditCardActivity.this)
                        .single()
                        .folderMode(false)
                        .showCamera(true)
                        .imageDirectory("vcard")
                        .enableLog(true)
                        .includeVideo(false)
                        .imageLoader(new MyImageLoader())
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath() + File.separator + Constant.FOLDER_NAME)
                        .start(REQUEST_CODE_CARD_IMAGE); // start image picker activity with request code


            }

        });

        etDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at today's date, not at the stored birth date.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(EditCardActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so +1 gives the calendar month: day 5 with
                        // monthOfYear 2 becomes "5/3/" followed by the year, with no zero padding.
                        // This text is saved as it is.
                        etDob.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                    }
                }, mYear, mMonth, mDay);

                datePickerDialog.show();

            }
        });

        imgUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker as for the card image, but start() with no argument uses the
                // picker's own request code, which onActivityResult detects through
                // ImagePicker.shouldHandle.
                ImagePicker.create(EditCardActivity.this)
                        .single()
                        .folderMode(false)
                        .showCamera(true)
                        .imageDirectory("vcard")
                        .enableLog(true)
                        .includeVideo(false)
                        .imageLoader(new MyImageLoader())
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath() + File.separator + Constant.FOLDER_NAME)
                        .start();

            }

        });

        // The adapters must exist before initEditCard runs, because it selects the stored values
        // by looking up their positions in them.
        spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.card_type));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spIcardType.setAdapter(spinnerArrayAdapter);

        bloodGroupArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.blood_group));
        bloodGroupArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBloodGroup.setAdapter(bloodGroupArrayAdapter);


        countryArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.country));
        countryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCoutry.setAdapter(countryArrayAdapter);
        initEditCard();

    }

    /**
     * Copies mCard into the form and the previews. Text fields are set directly; gender, card
     * type, blood group and nation are mapped onto the radio group and the spinners.
     */
    private void initEditCard() {
        if (mCard != null) {
            // A null field leaves its box empty.
            etAddress.setText(mCard.getAddress());
            etCompany.setText(mCard.getCompany_name());
            etDesignation.setText(mCard.getDesignation());
            etDob.setText(mCard.getDob());
            etEmail.setText(mCard.getEmail());
            etPhone.setText(mCard.getPhone());
            etReason.setText(mCard.getReason());
            etToMeet.setText(mCard.getTomeet());
            etUserName.setText(mCard.getName());
            etVisitorId.setText(mCard.getVisitor_id());
            // Gender is matched against "male" ignoring case. Any other non-empty value selects
            // female, and a null or empty gender defaults to male, so a button is checked by the
            // time updateCard reads it.
            if (mCard.getGender() != null && !mCard.getGender().equals("")) {
                if (mCard.getGender().toLowerCase().equals("male")) {
                    rbGender.check(R.id.rb_male);
                } else {
                    rbGender.check(R.id.rb_female);
                }
            } else {
                rbGender.check(R.id.rb_male);
            }

            // Joining with "" turns a null value into the text "null". getPosition returns -1 for
            // a value not in the array, and the spinner then keeps its first entry, which is what
            // a later save stores.
            int pos = spinnerArrayAdapter.getPosition("" + mCard.getId_card_type());
            if (pos != -1) {
                spIcardType.setSelection(pos);
            }

            pos = bloodGroupArrayAdapter.getPosition("" + mCard.getBlood_group());
            if (pos != -1) {
                spBloodGroup.setSelection(pos);
            }

            pos = countryArrayAdapter.getPosition("" + mCard.getNation());
            if (pos != -1) {
                spCoutry.setSelection(pos);
            }

            // Seeding the paths from the card means a save with no new picks keeps the existing
            // images.
            strCardPath = mCard.getCard_photo_path();
            strUserPhotoPath = mCard.getUser_photo_path();
            // Cropping writes over the copy that a pick makes, so the path can stay the same while
            // the content changes. The time-based signature and disabled caches force Glide to read
            // the file again.
            Glide.with(getApplicationContext())
                    .load(mCard.getCard_photo_path())
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.placeholder_card)
                    .into(imgCard);

            Glide.with(getApplicationContext())
                    .load(mCard.getUser_photo_path())
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.placeholder_user)
                    .into(imgUserPhoto);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edit_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save asks for confirmation first: only the Update button calls updateCard, and cancel
        // just closes the dialog. Every item, the up arrow included, still goes to the superclass.
        if (item.getItemId() == R.id.option_save) {

            new AlertDialog.Builder(this)
                    .setMessage("Are you want to update this information?")
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateCard(mCard);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {


        // The card picker uses REQUEST_CODE_CARD_IMAGE and the user-photo picker uses the picker's
        // default code. This branch is checked first so a card pick only sets strCardPath.
        if (requestCode == REQUEST_CODE_CARD_IMAGE && resultCode == RESULT_OK) {
            Image image = ImagePicker.getFirstImageOrNull(data);

            // The crop output URI is a copy of the picked file, so this path stays valid after
            // cropping and the user's original stays as it was.
            strCardPath = AddCardActivity.copyForCrop(this, image.getPath());
            Toast.makeText(getApplicationContext(), "Crop square image", Toast.LENGTH_LONG).show();
            // The crop screen reads the original picked file and writes its output over the copy
            // at strCardPath. Its own result comes back into this method, where the reload below
            // shows the cropped file.
            CropImage.activity(Uri.fromFile(new File(image.getPath())))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputUri(Uri.fromFile(new File(strCardPath)))
                    .start(EditCardActivity.this);


        } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            ImagePicker.getImages(data);
            // Mirrors the card branch. The copy becomes strUserPhotoPath and the crop output, and
            // the originally picked file is the crop input.
            strUserPhotoPath = AddCardActivity.copyForCrop(this, ImagePicker.getFirstImageOrNull(data).getPath());
            Toast.makeText(getApplicationContext(), "Crop square image", Toast.LENGTH_LONG).show();
            CropImage.activity(Uri.fromFile(new File(ImagePicker.getFirstImageOrNull(data).getPath())))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputUri(Uri.fromFile(new File(strUserPhotoPath)))
                    .start(EditCardActivity.this);


        }


        // Runs for every result that reaches this method, a cancelled pick or the crop screen's
        // return included, so the previews are redrawn from whatever files the paths name. A new
        // signature on each call stops Glide from reusing an earlier decode of the same path.
        if (!TextUtils.isEmpty(strCardPath)) {
            Glide.with(getApplicationContext())
                    .load(strCardPath)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .placeholder(R.drawable.placeholder_card)
                    .into(imgCard);

        }
        if (!TextUtils.isEmpty(strUserPhotoPath)) {
            Glide.with(getApplicationContext())
                    .load(strUserPhotoPath)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .placeholder(R.drawable.placeholder_user)
                    .into(imgUserPhoto);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reads the whole form and stops at the first empty required field. It then writes every field
     * and both image paths into the card and saves it. From the dialog, the parameter and the
     * field are the same card.
     */
    private void updateCard(CardModel mCard) {

        try {

            if (mCard == null) {
                mCard = new CardModel();
            }
            final CardModel finalCardModel = mCard;

            final String userName = etUserName.getText().toString();
            final String company = etCompany.getText().toString();
            final String designation = etDesignation.getText().toString();
            final String dob = etDob.getText().toString();
            final String phone = etPhone.getText().toString();
            final String email = etEmail.getText().toString();
            final String address = etAddress.getText().toString();
            final String toMeet = etToMeet.getText().toString();
            final String reason = etReason.getText().toString();
            final String visitorId = etVisitorId.getText().toString();
            // A button is checked here because initEditCard always checks one and a radio group
            // cannot be cleared by tapping. The saved gender is that button's label, which
            // initEditCard later compares against "male".
            final RadioButton rb = findViewById(rbGender.getCheckedRadioButtonId());
            final String gender = rb.getText().toString();
            final String bloodGroup = spBloodGroup.getSelectedItem().toString();
            final String cardType = spIcardType.getSelectedItem().toString();
            final String nation = spCoutry.getSelectedItem().toString();


            // Only user name, designation and phone are required. A value of only spaces fails the
            // check, but the strings are saved untrimmed. The first failing field shows an error
            // and nothing is saved.
            if (TextUtils.isEmpty(userName.trim())) {
                etUserName.setError("enter user name");
                return;
            }

            if (TextUtils.isEmpty(designation.trim())) {
                etDesignation.setError("enter Designation");
                return;
            }

            if (TextUtils.isEmpty(phone.trim())) {
                etPhone.setError("enter phone number");
                return;
            }

            mCard.setName(userName);
            mCard.setCompany_name(company);
            mCard.setDesignation(designation);
            mCard.setDob(dob);
            mCard.setBlood_group(bloodGroup);
            mCard.setGender(gender);
            mCard.setPhone(phone);
            mCard.setEmail(email);
            mCard.setAddress(address);
            mCard.setNation(nation);
            mCard.setTomeet(toMeet);
            mCard.setReason(reason);
            mCard.setVisitor_id(visitorId);
            mCard.setId_card_type(cardType);
            // The paths come from the fields, so a new pick takes effect here, and with no pick
            // the card keeps its earlier paths.
            mCard.setCard_photo_path(strCardPath);
            mCard.setUser_photo_path(strUserPhotoPath);

            // The user's own card lives in shared preferences rather than the database. Saving it
            // replaces the stored JSON, and the screen closes at once.
            if (mCard.isMyCard()) {
                //save myCard
                SharePreferenceUtil.saveMyCard(getApplicationContext(), mCard);
                finish();
            } else {

                // Other cards are updated through the card DAO on the disk executor, off the main
                // thread. The database instance is fetched in one task, the update runs in a
                // second task queued from it, and finish follows the update.
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        final AppDatabase mAppDatabase = AppDatabase.getInstance(getApplicationContext());
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                mAppDatabase.cardDao().updateCard(finalCardModel);
                                finish();
                            }
                        });
                    }
                });
            }

        } catch (Exception e) {
            // An exception thrown while reading or checking the form, or while saving to
            // preferences, is printed and the screen stays open. Errors inside the queued database
            // tasks do not reach this catch.
            e.printStackTrace();
        }
    }



}
