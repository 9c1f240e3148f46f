/*
 * Row click handler that remembers its adapter and the row position it was bound to. It forwards
 * each click with that position to the adapter's item listener, but only if one is set.
 */
package com.velrorio.pay.ui;

import android.view.View;

public class BankCardClickListener implements View.OnClickListener {

    public final BankCardAdapter adapter;

    public final int position;

    public BankCardClickListener(BankCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (BankCardAdapter.getItemClickListener(adapter) != null) {
            BankCardAdapter.getItemClickListener(adapter).onItemClick(v, position);
        }
    }
}
