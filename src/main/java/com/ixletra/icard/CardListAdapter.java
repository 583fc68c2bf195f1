/*
 * Shows stored cards in a RecyclerView and lets the user open, delete or share one. The full list
 * sits in modelList and the shown list in filterList; filter rebuilds filterList by name, and
 * every binding, click and menu action reads from filterList. A tap opens CardViewerActivity with
 * the card as an extra, and a long press opens a menu that deletes the card after confirmation or
 * shares it as JSON through QrUtil.
 */
package com.ixletra.icard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.ixletra.icard.database.AppDatabase;
import com.ixletra.icard.entity.CardModel;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {
    /**
     * Both start as the same list object; filter either points filterList back at modelList or
     * replaces it with a new list, so modelList is never changed here.
     */
    List<CardModel>modelList=new ArrayList<>();
    List<CardModel>filterList=new ArrayList<>();
    private Context mContext;
    /**
     * The given list is kept by reference, not copied, so later changes to it show after the next
     * notify.
     */
    public CardListAdapter(Context mContext, List<CardModel>cards) {
        this.mContext=mContext;
        this.modelList=cards;
        this.filterList=cards;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_card_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(filterList.get(position));
        // The option button is hidden on every row, so the long press is the way these actions are
        // reached; this button's menu would delete without a confirmation dialog.
        holder.txtOptionButton.setVisibility(View.GONE);
        holder.txtOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(holder.itemView.getContext(), holder.txtOptionButton);
                //inflating menu from xml resource
                popup.inflate(R.menu.option_menu);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_delete:
                                AppDatabase.getInstance(mContext).cardDao().deleteCard(filterList.get(position));
                                break;
                            case R.id.option_share:
                                // The card is turned into JSON with Gson, the same form
                                // AddCardActivity reads back from a scanned code.
                                QrUtil.shareQr(mContext,new Gson().toJson(filterList.get(position),CardModel.class));

                                break;

                        }
                        return false;
                    }
                });
                //displaying the popup
                popup.show();

            }

        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(holder.itemView.getContext(),CardViewerActivity.class);
                // The card goes into the intent as an extra, which needs CardModel to be
                // Parcelable or Serializable.
                intent.putExtra("card",filterList.get(position));
                holder.itemView.getContext().startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PopupMenu popup = new PopupMenu(holder.itemView.getContext(), holder.txtName);
                //inflating menu from xml resource
                popup.inflate(R.menu.option_menu);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_delete:
                                new AlertDialog.Builder(mContext).setMessage("Are you sure you want to delete vCard").setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Deletion happens only after confirmation; the adapter's
                                        // lists are not changed here, so the row stays until new
                                        // data reaches the adapter.
                                        AppDatabase.getInstance(mContext).cardDao().deleteCard(filterList.get(position));
                                    }
                                })
                                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        })
                                        .create().show();

                                break;
                            case R.id.option_share:
                                QrUtil.shareQr(mContext,new Gson().toJson(filterList.get(position),CardModel.class));

                                break;

                        }
                        return false;
                    }
                });
                //displaying the popup
                popup.show();

                // Consumes the long press, so lifting the finger does not also open the viewer.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the positions given to onBindViewHolder index filterList.
        return filterList.size();
    }


    public  class ViewHolder extends RecyclerView.ViewHolder{
        private TextView txtOptionButton;
        private TextView txtName,txtPhone,txtJobTitle;
        private ImageView imgCard;
        public ViewHolder(View itemView) {
            super(itemView);
            txtOptionButton=itemView.findViewById(R.id.textViewOptions);
            txtName=itemView.findViewById(R.id.row_card_name);
            txtPhone=itemView.findViewById(R.id.txt_phone);
            txtJobTitle=itemView.findViewById(R.id.txt_job_title);
            imgCard=itemView.findViewById(R.id.img_card);
        }

        /**
         * Shows the portrait in the row's image with the card placeholder while loading; caching
         * is off and the signature changes on every bind, so each bind reads the file again.
         */
        void bind(CardModel model) {
           txtName.setText(model.getName());
            txtPhone.setText(model.getPhone());
            txtJobTitle.setText(model.getDesignation());
            Glide.with(imgCard.getContext())
                    .load(model.getUser_photo_path())
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.placeholder_card)
                    .into(imgCard);

        }
    }
    /**
     * A null or empty keyword restores the full list; otherwise a card is kept when its name
     * contains the keyword ignoring case, so "an" matches both "Anna" and "Dan". The whole list is
     * redrawn afterwards.
     */
    public void filter(String keyWord){
        if (TextUtils.isEmpty(keyWord)){
            filterList=modelList;
        }else {
            filterList=new ArrayList<>();
            for (CardModel obj:modelList){
                if (obj.getName().toLowerCase().contains(keyWord.toLowerCase()))
                    filterList.add(obj);
            }
        }
        notifyDataSetChanged();
    }

}
