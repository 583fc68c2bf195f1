/*
 * Displays one card and keeps it current. onCreate takes the card from the launching intent and
 * showCard draws it. onRestart runs when the user comes back from another screen; it reloads the
 * same card from its store and draws it again. showCard writes the name, builds the details text
 * from labelled values and loads both pictures through Glide. The menu hands the card held in
 * mCard to the edit screen or turns it into Gson JSON for a QR share, so whatever onRestart last
 * loaded is what gets edited or shared.
 */
package com.ixletra.icard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.ixletra.icard.database.AppDatabase;
import com.ixletra.icard.entity.CardModel;

import java.util.List;

/**
 * Shows the card in the "card" extra, and offers to edit it or share it as a QR code.
 */
public class CardViewerActivity extends AppCompatActivity {

    /**
     * The card on screen. It is set in onCreate, replaced in onRestart only when a fresh copy is
     * found, and passed on by the menu.
     */
    private CardModel mCard;
    private TextView txtName, txtDetails;
    private ImageView imgCard, imgUserPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_viewer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        txtName = findViewById(R.id.txt_name);
        txtDetails = findViewById(R.id.txt_details);
        imgCard = findViewById(R.id.img_card);
        imgUserPhoto = findViewById(R.id.img_user_photo);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rebuilt from the parcel through CardModel.CREATOR.
        mCard = getIntent().getParcelableExtra("card");
        showCard();
    }

    /**
     * Back from the edit screen: reads the card again from where it is stored, the own card from
     * preferences and any other from the database, so saved edits show.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Boolean.TRUE.equals treats a null flag as false, so a card with no flag is looked up in
        // the database.
        if (Boolean.TRUE.equals(mCard.isMyCard())) {
            CardModel myCard = SharePreferenceUtil.getMyCard(getApplicationContext());
            // With no card in preferences, the old copy stays on screen.
            if (myCard != null) {
                mCard = myCard;
            }
        } else {
            // Looks the card up by its row id. If the row is gone, the list is empty and the old
            // copy stays.
            List<CardModel> cards = AppDatabase.getInstance(getApplicationContext()).cardDao().getCardById(String.valueOf(mCard.getId()));
            if (!cards.isEmpty()) {
                mCard = cards.get(0);
            }
        }
        showCard();
    }

    private void showCard() {
        txtName.setText(mCard.getName());
        // Each row pairs a label with a value, and this order is the order on screen.
        String[][] rows = {
                {getString(R.string.designation), mCard.getDesignation()},
                {getString(R.string.company), mCard.getCompany_name()},
                {getString(R.string.card_type), mCard.getId_card_type()},
                {getString(R.string.phone), mCard.getPhone()},
                {getString(R.string.email), mCard.getEmail()},
                {getString(R.string.address), mCard.getAddress()},
                {getString(R.string.dob), mCard.getDob()},
                {getString(R.string.gender), mCard.getGender()},
                {getString(R.string.blood_group), mCard.getBlood_group()},
                {getString(R.string.nation), mCard.getNation()},
                {getString(R.string.visitor_id), mCard.getVisitor_id()},
                {getString(R.string.to_meet), mCard.getTomeet()},
                {getString(R.string.reason), mCard.getReason()}};
        StringBuilder details = new StringBuilder();
        for (String[] row : rows) {
            // isEmpty skips null and empty values. A card with only a phone of 98450 yields the
            // single line "<phone label>: 98450". A value made only of spaces still shows.
            if (!TextUtils.isEmpty(row[1])) {
                details.append(row[0]).append(": ").append(row[1]).append('\n');
            }
        }
        // trim drops the newline after the last row.
        txtDetails.setText(details.toString().trim());

        showPicture(mCard.getCard_photo_path(), R.drawable.placeholder_card, imgCard);
        showPicture(mCard.getUser_photo_path(), R.drawable.placeholder_user, imgUserPhoto);
    }

    /** Cropping writes over the copy that a pick makes, so caching is off to show the current picture. */
    private void showPicture(String path, int placeholder, ImageView view) {
        // A new time-based signature on each call gives Glide a key it has never seen. With both
        // caches skipped, the file is read again on every showCard.
        Glide.with(getApplicationContext())
                .load(path)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(placeholder)
                .into(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_card_viewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.option_edit) {
            Intent intent = new Intent(getApplicationContext(), EditCardActivity.class);
            intent.putExtra("card", mCard);
            // When the edit screen closes, onRestart reloads the saved card.
            startActivity(intent);
        } else if (item.getItemId() == R.id.option_share) {
            // The same JSON that the list's share sends.
            QrUtil.shareQr(this, new Gson().toJson(mCard, CardModel.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
