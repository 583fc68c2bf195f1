/*
 * Shows the list of saved cards with a search box that filters it. A CardViewModel supplies all
 * cards as LiveData. Each non-empty emission builds a fresh CardListAdapter filtered by the
 * current search text, while an empty one hides the list and shows the message view. The menu
 * opens the add screen, or opens the user's own card from shared preferences in the viewer,
 * falling back to the add screen when none is stored.
 */
package com.ixletra.icard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletra.icard.entity.CardModel;
import com.ixletra.icard.entity.CardViewModel;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView = null;
    private Toolbar mToolbar;
    private CardListAdapter adapter;
    /**
     * Replaced by each non-empty LiveData emission; starts empty.
     */
    private List<CardModel> cardModelList = new ArrayList<>();
    private EditText etSearchView;
    private TextView txtMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mRecyclerView = findViewById(R.id.recycler_view);
        mToolbar = findViewById(R.id.toolbar);
        etSearchView = findViewById(R.id.et_search);
        txtMessage = findViewById(R.id.txt_message);

        setSupportActionBar(mToolbar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        etSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first non-empty list arrives. Text typed before
                // then is still applied, because the adapter is filtered by the search box's
                // contents when it is built.
                if (adapter != null) {
                    adapter.filter("" + s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        CardViewModel viewModel = ViewModelProviders.of(this).get(CardViewModel.class);
        LiveData<List<CardModel>> liveDataCards = viewModel.getAllCards();

        liveDataCards.observe(this, new Observer<List<CardModel>>() {
            @Override
            public void onChanged(List<CardModel> cardModels) {
                // A null or empty list shows the message view in place of the list.
                if (cardModels != null && cardModels.size() > 0) {
                    txtMessage.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    cardModelList = cardModels;
                    // Every change builds a new adapter, filtered by the current search text.
                    adapter = new CardListAdapter(MainActivity.this, cardModelList);
                    adapter.filter("" + etSearchView.getText());
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    txtMessage.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_card_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.option_add) {
            startActivity(new Intent(getApplicationContext(), AddCardActivity.class));
        } else if (item.getItemId() == R.id.option_my_card) {
            // getMyCard returns null when no own card has been saved, which sends the user to
            // create one.
            CardModel mCard = SharePreferenceUtil.getMyCard(getApplicationContext());
            if (mCard != null) {
                Intent intent = new Intent(getApplicationContext(), CardViewerActivity.class);
                intent.putExtra("card", mCard);
                startActivity(intent);
            } else {
                startActivity(new Intent(getApplicationContext(), AddCardActivity.class));
            }
        }

        return super.onOptionsItemSelected(item);
    }

}
