/*
 * Supplies list rows for bound bank cards. Each row shows the card type, bank name, daily limit
 * and last digits, plus a logo loaded from the server by bank number. Cards arrive through
 * addCards and clearCards, which both refresh the list. getView reuses recycled rows through a
 * ViewHolder stored as the view tag. Taps on a row's right-hand layout go through
 * BankCardClickListener, which reads the adapter's listener at click time, so a listener set after
 * rows are drawn still receives clicks.
 */
package com.velrorio.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrorio.pay.R;
import com.velrorio.pay.config.AppConstants;
import com.velrorio.pay.httpModel.response.entity.BindCardInfo;

import java.util.ArrayList;

@SuppressLint({"InflateParams", "DefaultLocale", "UseSparseArrays"})
public class BankCardAdapter extends BaseAdapter {

    // Points to the right-hand layout of whichever row getView bound last, not to a selected row.
    public LinearLayout currentItemLayout;
    public ItemClickListener itemClickListener = null;
    public Context context;
    // Width in pixels given to each row's right-hand layout; its height matches the parent.
    public int itemWidth;
    public ArrayList<BindCardInfo> cards;

    public BankCardAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.cards = new ArrayList<>();
    }

    // Static accessor that BankCardClickListener uses to read the current listener, which may be
    // null.
    public static ItemClickListener getItemClickListener(BankCardAdapter adapter) {
        return adapter.itemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a holder. Otherwise the cached holder is taken from the
        // recycled row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lkl_item_bank_card, null);
            holder.itemRight = view.findViewById(R.id.item_right);
            holder.bankLogo = view.findViewById(R.id.iv_bankLogo);
            holder.bankName = view.findViewById(R.id.tv_bankName);
            holder.cardType = view.findViewById(R.id.tv_cardType);
            holder.lastDigits = view.findViewById(R.id.tv_lastBankNo);
            holder.cardLimit = view.findViewById(R.id.tv_cardLimit);
            // 给View添加一个格外的数据
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        currentItemLayout = holder.itemRight;
        BindCardInfo card = cards.get(position);
        String cardTypeText;
        // Type code 0 gives the debit card label and 1 gives the credit card label; any other code
        // shows an empty label. A null code throws NullPointerException in this switch.
        switch (card.crdTyp) {
            case "0":
                cardTypeText = "借记卡";
                break;
            case "1":
                cardTypeText = "信用卡";
                break;
            default:
                cardTypeText = "";
                break;
        }
        holder.cardType.setText(cardTypeText);
        holder.bankName.setText(card.bnkName);
        String limit = card.dayAmtLimit;
        // The limit string is joined as is, so a null limit shows as the text null between the two
        // labels.
        holder.cardLimit.setText("日限额" + limit + "元");
        holder.lastDigits.setText("尾号(" + card.crdNoLast + ")");
        // Joins base URL, logo path, bank number and .png; for example, bank number 0102 gives
        // .../mhc/static/bankLogo/0102.png.
        String url = AppConstants.baseUrl + AppConstants.logoPath + card.bnkNo + AppConstants.imageSuffix;
        // Shows the default card image while loading and on failure, and skips Glide's memory
        // cache for this load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.lkl_default_card)
                .error(R.drawable.lkl_default_card)
                .skipMemoryCache(true);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(holder.bankLogo);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.itemRight.setLayoutParams(layoutParams);
        // A new listener is attached on every bind because a recycled row may now stand for a
        // different position.
        holder.itemRight.setOnClickListener(new BankCardClickListener(this, position));
        return view;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public BindCardInfo getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when cards are cleared.
        return position;
    }

    // Appends rather than replaces, so adding the same list twice without clearCards shows each
    // card twice.
    public void addCards(ArrayList<BindCardInfo> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void clearCards() {
        this.cards.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // Caches one row's child views so that recycled rows skip the findViewById lookups.
    public class ViewHolder {
        public LinearLayout itemRight;
        public ImageView bankLogo;
        public TextView bankName;
        public TextView lastDigits;
        public TextView cardType;
        public TextView cardLimit;
    }

}
