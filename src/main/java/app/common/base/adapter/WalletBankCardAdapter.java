/*
 * Lists the bound bank cards and adds one extra row at the end for adding a card. getItemViewType
 * gives cards type 0 and the last row type 1. onCreateViewHolder inflates the matching layout into
 * a plain holder. onBindViewHolder fills in the card rows and connects taps on both kinds of row
 * to the listener.
 */
package app.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.wallet.bean.BankCardListBean;

import java.util.List;

/**
 * 选择银行卡列表：已绑定的银行卡，末行为“添加银行卡”
 */
public class WalletBankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BankCardListBean> cards;
    private final String selectedCardNo;
    private final OnBankCardClickListener listener;

    public WalletBankCardAdapter(Context context, List<BankCardListBean> cards, String selectedCardNo, OnBankCardClickListener listener) {
        this.context = context;
        this.cards = cards;
        this.selectedCardNo = selectedCardNo;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 cards, positions 0 and 1 are type 0 (cards) and position 2 is type 1 (the add
        // row).
        return position < cards.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.item_wallet_bank_list : R.layout.item_withdraw_bank_card_add, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row has no data to show, so it only gets its click handler.
        if (position == cards.size()) {
            holder.itemView.setOnClickListener(v -> listener.onAddBankCard());
            return;
        }
        // The holder keeps no references to its views, so each bind looks them up again in the
        // row.
        BankCardListBean card = cards.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_bank_name)).setText(card.getCardName());
        ((TextView) holder.itemView.findViewById(R.id.tv_bank_card_no)).setText(card.getFormatCardNo(card.getBankCardNo()));
        ((TextView) holder.itemView.findViewById(R.id.tv_bank_card_user_name)).setText(card.getName());
        // Marks the card as selected when its number equals selectedCardNo. A card with a null
        // number is never selected, and a null selectedCardNo matches no card.
        holder.itemView.setSelected(card.getBankCardNo() != null && card.getBankCardNo().equals(selectedCardNo));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(card));
    }

    @Override
    public int getItemCount() {
        // One more than the number of cards, to make room for the add row, so an empty card list
        // still shows that row.
        return cards.size() + 1;
    }

    /** 银行卡选择回调 */
    public interface OnBankCardClickListener {
        void onAddBankCard();

        void onItemClick(BankCardListBean bankCard);
    }
}
