/*
 * Collects an identity card's details in a form, lets the user attach a card picture and a
 * portrait, and saves the result. Each picked picture is copied into the app's files folder by
 * copyForCrop and sent to the cropper, and the copy's path is kept in strCardPath or
 * strUserPhotoPath. onActivityResult reloads both previews after every result. A scanned QR code
 * returns JSON that Gson turns into a CardModel, which initQrCard copies into the form. The save
 * menu item asks for confirmation, then insertCard checks the form and either stores the card as
 * the user's own through SharePreferenceUtil or inserts it into the database on a disk executor.
 */
package com.ixletra.icard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.esafirm.imagepicker.features.ImagePicker;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ixletra.icard.database.AppDatabase;
import com.ixletra.icard.database.AppExecutors;
import com.ixletra.icard.entity.CardModel;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Screen state lives in the fields: the two path strings are set by picking, cropping or scanning
 * and are read when saving.
 */
public class AddCardActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private Spinner spIcardType,spBloodGroup,spCoutry;
    private ImageView imgCard,imgUserPhoto;
    /**
     * Request code given to the card picture picker; onActivityResult tests it before the general
     * picker branch, so the card picture goes to strCardPath and every other picker result goes to
     * strUserPhotoPath.
     */
    private int REQUEST_CODE_CARD_IMAGE=1001;
    /**
     * When checked at save time, the card is stored as the user's own card instead of going into
     * the database.
     */
    CheckBox chkMyCard;
    private EditText etUserName,etCompany,etDesignation,etDob,etPhone,etEmail,etAddress,etToMeet,etReason,etVisitorId;
 private RadioGroup rbGender;
    /**
     * Paths of the cropped copies or of scanned cards; null or empty means no picture, and both
     * are written to the saved card as they stand.
     */
    String strUserPhotoPath,strCardPath;
    /**
     * Kept as fields so initQrCard can look up a scanned value's position in each spinner.
     */
    ArrayAdapter<String>spinnerArrayAdapter,bloodGroupArrayAdapter,countryArrayAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        spIcardType=findViewById(R.id.sp_icard_type);
        spCoutry=findViewById(R.id.sp_nation);
        mToolbar=findViewById(R.id.toolbar);
        imgCard=findViewById(R.id.img_card);
        chkMyCard=findViewById(R.id.chk_my_card);
        chkMyCard.setVisibility(View.VISIBLE);
        imgUserPhoto=findViewById(R.id.img_user_photo);

        spIcardType=findViewById(R.id.sp_icard_type);

        etUserName=findViewById(R.id.et_user_name);
        etCompany=findViewById(R.id.et_company);
        etDesignation=findViewById(R.id.et_designation);
        etDob=findViewById(R.id.et_dob);
        spBloodGroup=findViewById(R.id.sp_blood_group);
        etPhone=findViewById(R.id.et_phone);
        etEmail=findViewById(R.id.et_email);
        etAddress=findViewById(R.id.et_address);
        etToMeet=findViewById(R.id.et_to_meet);
        etReason=findViewById(R.id.et_reason);
        etVisitorId=findViewById(R.id.et_visitor_id);
        rbGender=findViewById(R.id.rb_gender);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Asks for camera and storage access on start, since picking can open the camera and the
        // picker writes under external storage; the outcome is only logged, and the screen carries
        // on whether or not access is granted.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)

                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        Log.e("onPermissionsChecked",""+multiplePermissionsReport.toString());
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        Log.e("err",""+permissionToken.toString());
                        // Continues the request so the system prompt still appears when a
                        // rationale would be due, rather than leaving the request waiting.
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread().check();



        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for one image, camera allowed and no video, with this screen's
                // own request code so the result is recognised as the card picture.
                ImagePicker.create(AddCardActivity.this)
                        .single()
                        .folderMode(false)
                        .showCamera(true)
                        .imageDirectory("ID Card")
                        .enableLog(true)
                        .toolbarArrowColor(getResources().getColor(R.color.colorPrimary))
                        .includeVideo(false)
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath() + File.separator + Constant.FOLDER_NAME)
                        .start(REQUEST_CODE_CARD_IMAGE);
            }
        });

                etDob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog always opens at today's date; the text already in the field
                        // is not read back.
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);

                        // Show the DatePickerDialog
                        DatePickerDialog datePickerDialog = new DatePickerDialog(AddCardActivity.this,R.style.DialogTheme,new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int dayOfMonth) {
                                // DatePicker months run from 0 to 11, hence the +1; 5 March 2001
                                // arrives as month 2 and is written as 5/3/2001, with no zero
                                // padding.
                                etDob.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });
        imgUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker for the portrait but started without a request code, so its result
                // reaches the shouldHandle branch of onActivityResult.
                ImagePicker.create(AddCardActivity.this)
                        .single()
                        .folderMode(false)
                        .showCamera(true)
                        .imageDirectory(Constant.FOLDER_NAME)
                        .enableLog(true)
                        .includeVideo(false)
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath() + File.separator + Constant.FOLDER_NAME)
                        .start();
            }
        });


        // Each spinner lists a string array resource; the saved card keeps the selected text, not
        // its index, so renaming an entry changes what is stored and what initQrCard can match.
        spinnerArrayAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item,getResources().
                        getStringArray(R.array.card_type)); //selected item will look like a spinner set from XML
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.
                simple_spinner_dropdown_item);
        spIcardType.setAdapter(spinnerArrayAdapter);

        bloodGroupArrayAdapter= new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item,getResources().
                        getStringArray(R.array.blood_group)); //selected item will look like a spinner set from XML
        bloodGroupArrayAdapter.setDropDownViewResource(android.R.layout.
                simple_spinner_dropdown_item);
        spBloodGroup.setAdapter(bloodGroupArrayAdapter);
        countryArrayAdapter= new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item,getResources().
                        getStringArray(R.array.country)); //selected item will look like a spinner set from XML
        countryArrayAdapter.setDropDownViewResource(android.R.layout.
                simple_spinner_dropdown_item);
        spCoutry.setAdapter(countryArrayAdapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_card,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving always goes through a confirmation dialog; insertCard is given null, so each save
        // here builds a new CardModel.
        if (item.getItemId()==R.id.option_save){

        new AlertDialog.Builder(this).setMessage("Are you want save this information?").setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                insertCard(null);

            }
        })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create().show(); }
        else if (item.getItemId()==R.id.action_qr_scan){
        // Starts the scanner with request code 101, which onActivityResult matches to read the
        // scanned text.
        startActivityForResult(new Intent(getApplicationContext(), QrScanActivity.class),101);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // The crop output is written over a copy of the picked file, so strCardPath keeps naming the
        // same path before and after cropping and the user's original stays as it was.
        if (requestCode == REQUEST_CODE_CARD_IMAGE &&resultCode==RESULT_OK) {
            // The copy's name has a time prefix, so picking the same file twice gives two separate
            // copies; the cropper then reads and writes that one copy.
            strCardPath = copyForCrop(this, ImagePicker.getFirstImageOrNull(data).getPath());
            Toast.makeText(getApplicationContext(),"Crop square image",Toast.LENGTH_LONG).show();
            // The cropper reports back through onActivityResult too; that call reaches the preview
            // reload below, which then shows the cropped file.
            CropImage.activity(Uri.fromFile(new File(strCardPath)))
                    .setGuidelines(CropImageView.Guidelines.ON)

                    .setOutputUri(Uri.fromFile(new File(strCardPath)))
                    .start(AddCardActivity.this);

        } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            ImagePicker.getImages(data);
            // Any picker result other than the card picture is taken as the portrait.
            strUserPhotoPath = copyForCrop(this, ImagePicker.getFirstImageOrNull(data).getPath());
            Toast.makeText(getApplicationContext(),"Crop square image",Toast.LENGTH_LONG).show();
            CropImage.activity(Uri.fromFile(new File(strUserPhotoPath)))
                    .setGuidelines(CropImageView.Guidelines.ON)

                    .setOutputUri(Uri.fromFile(new File(strUserPhotoPath)))
                    .start(AddCardActivity.this);

        }else if(requestCode==101){
            if (data!=null){
                // The scanner returns its text under the "data" extra; it is read as a CardModel
                // in JSON, the same form CardListAdapter shares.
                String strData=data.getStringExtra("data");

                try {
                    // Concatenating turns a missing extra into the text "null", which Gson reads
                    // as a null model, so initQrCard shows its toast instead of this call
                    // throwing.
                    String strVcf = "" + strData;
                    Gson gson = new Gson();
                    CardModel cardModel = gson.fromJson(strVcf, CardModel.class);
                    initQrCard(cardModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Invalid QR code",Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs after every result, cancellations and the cropper's return included; the time-based
        // signature makes Glide skip its cache, because a crop rewrites the same path and a cached
        // image would show the picture from before the crop.
        if (!TextUtils.isEmpty(strCardPath))
        Glide.with(getApplicationContext())
                .load(strCardPath)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .placeholder(R.drawable.placeholder_card)
                .into(imgCard);
        if (!TextUtils.isEmpty(strUserPhotoPath))
            Glide.with(getApplicationContext())
                    .load(strUserPhotoPath)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .placeholder(R.drawable.placeholder_user)
                    .into(imgUserPhoto);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reads every field, checks name, designation and phone in that order and stops at the first
     * empty one with an error on its box; otherwise it fills the model and stores it. A non-null
     * objCard with a non-zero id is filled in place; anything else starts a new model.
     */
    private void insertCard(@Nullable CardModel objCard){
    try {
        CardModel cardModel=null;
        if (objCard==null||objCard.getId()==0){
            cardModel=new CardModel();
        }else {
            cardModel=objCard;
        }

       String strName=etUserName.getText().toString();
        String strCompany=etCompany.getText().toString();
        String strDesignation=etDesignation.getText().toString();
        String strDob=etDob.getText().toString();
        String strPhone=etPhone.getText().toString();
        String strEmail=etEmail.getText().toString();
        String strAdress=etAddress.getText().toString();
        String strToMeet=etToMeet.getText().toString();
        String strReason=etReason.getText().toString();
        String strVisitotId=etVisitorId.getText().toString();

        // With no gender chosen the checked id is -1, rb is null and reading its text throws, so
        // the save ends in the catch block's toast.
        RadioButton rb = findViewById(rbGender.getCheckedRadioButtonId());
        String strGender=rb.getText().toString();
        String strSPBloodGroup=spBloodGroup.getSelectedItem().toString();
        String strSPIdType=spIcardType.getSelectedItem().toString();
        String strCountry=spCoutry.getSelectedItem().toString();

// Only whitespace counts as empty, as the value is trimmed before the check but stored untrimmed.
if (TextUtils.isEmpty(strName.trim())){
    etUserName.setError("enter user name");
    return;
}
        if (TextUtils.isEmpty(strDesignation.trim())){
            etDesignation.setError("enter Designation");
            return;
        }
        if (TextUtils.isEmpty(strPhone.trim())){
            etPhone.setError("enter phone number");
            return;
        }
        cardModel.setName(strName);
        cardModel.setCompany_name(strCompany);
        cardModel.setDesignation(strDesignation);
        cardModel.setDob(strDob);
        cardModel.setBlood_group(strSPBloodGroup);
        cardModel.setGender(strGender);
        cardModel.setPhone(strPhone);
        cardModel.setEmail(strEmail);
        cardModel.setAddress(strAdress);
        cardModel.setNation(strCountry);
        cardModel.setTomeet(strToMeet);
        cardModel.setReason(strReason);
        cardModel.setVisitor_id(strVisitotId);
        cardModel.setId_card_type(strSPIdType);
        cardModel.setCard_photo_path(strCardPath);
        cardModel.setUser_photo_path(strUserPhotoPath);
        // The my-card flag follows the check box exactly, so an unchecked box always clears it.
        if (chkMyCard.isChecked()){
            cardModel.setMyCard(true);
        }else{
            cardModel.setMyCard(false);
        }


        AppDatabase mAppDatabase= AppDatabase.getInstance(getApplicationContext());
        CardModel finalCardModel = cardModel;
        // Own cards go to shared preferences, not the database; if one is already stored the user
        // must confirm the overwrite, and cancelling leaves the screen open with nothing saved.
        if (finalCardModel.isMyCard()){
            //save as my own card
            if (SharePreferenceUtil.getMyCard(getApplicationContext())==null){
                SharePreferenceUtil.saveMyCard(getApplicationContext(), finalCardModel);
                finish();
            }else {
                new AlertDialog.Builder(this).setMessage("Your iCard already exist. You want to overwrite this card ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SharePreferenceUtil.saveMyCard(getApplicationContext(), finalCardModel);
                        finish();
                    }
                })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .create().show();
            }
        }else {
            //normal card goes into the database
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mAppDatabase.cardDao().insertCard(finalCardModel);
                    finish();
                }
            });
        }
    }catch (Exception e){
        // Any exception while reading or saving ends here, not only missing input, and all of them
        // show the same message.
        e.printStackTrace();
        Toast.makeText(getApplicationContext(),"Fill all information",Toast.LENGTH_LONG).show();
    }
    }

    /**
     * Fills the form from a scanned card. A null field leaves its box empty.
     */
    private void initQrCard(CardModel objCard){
          if (objCard==null){
              Toast.makeText(getApplicationContext(),"Fill all information",Toast.LENGTH_LONG).show();
          }else {
              etAddress.setText(objCard.getAddress());
              etCompany.setText(objCard.getCompany_name());
              etDesignation.setText(objCard.getDesignation());
              etDob.setText(objCard.getDob());
              etEmail.setText(objCard.getEmail());
              etPhone.setText(objCard.getPhone());
              etReason.setText(objCard.getReason());
              etToMeet.setText(objCard.getTomeet());
              etUserName.setText(objCard.getName());
              etVisitorId.setText(objCard.getVisitor_id());
              // A missing or empty gender falls back to male; any other value that is not "male"
              // in some letter case, such as "Female" or "other", selects female.
              if (objCard.getGender()==null||objCard.getGender().equals("")){
                  rbGender.check(R.id.rb_male);
              }else {
                  if (objCard.getGender().toLowerCase().equals("male")){
                      rbGender.check(R.id.rb_male);
                  }else {
                      rbGender.check(R.id.rb_female);
                  }
              }

            // A value absent from the adapter's list gives -1 and leaves the spinner as it was; a
            // null value is looked up as the text "null".
            int intPos= spinnerArrayAdapter.getPosition(""+objCard.getId_card_type());
              if (intPos!=-1)
                  spIcardType.setSelection(intPos);
            intPos= bloodGroupArrayAdapter.getPosition(""+objCard.getBlood_group());
              if (intPos!=-1)
                  spBloodGroup.setSelection(intPos);
            intPos= countryArrayAdapter.getPosition(""+objCard.getNation());
              if (intPos!=-1)
                  spCoutry.setSelection(intPos);

              // The scanned paths replace any pictures picked on this screen and are saved as they
              // are.
              strCardPath=objCard.getCard_photo_path();
              strUserPhotoPath=objCard.getUser_photo_path();
              // Caching is turned off along with the changing signature, so a file rewritten at
              // the same path is always read afresh.
              Glide.with(getApplicationContext())
                      .load(objCard.getCard_photo_path())
                      .signature(new ObjectKey(System.currentTimeMillis()))
                      .diskCacheStrategy(DiskCacheStrategy.NONE)
                      .skipMemoryCache(true)
                      .placeholder(R.drawable.placeholder_card)
                      .into(imgCard);
              Glide.with(getApplicationContext())
                      .load(objCard.getUser_photo_path())
                      .signature(new ObjectKey(System.currentTimeMillis()))
                      .diskCacheStrategy(DiskCacheStrategy.NONE)
                      .skipMemoryCache(true)
                      .placeholder(R.drawable.placeholder_user)
                      .into(imgUserPhoto);
          }
    }

    /**
     * Copies a picked picture into the app's own folder under a new name and returns the copy's
     * path, so that cropping writes over the copy and leaves the user's picture as it was.
     */
    static String copyForCrop(Context context, String path) {
        // The copy is named from the time in milliseconds, an underscore and the original file
        // name, so copies of one picture do not overwrite each other.
        File copy = new File(context.getFilesDir(), System.currentTimeMillis() + "_" + new File(path).getName());
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(copy)) {
            // Copies in 8 KB blocks; read returns -1 at end of file, and only the bytes actually
            // read are written, so the last partial block is not padded.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // On a read or write failure the error is only printed and the path is still returned,
            // possibly naming an empty or partial file.
            e.printStackTrace();
        }
        return copy.getPath();
    }

}
