/*
 * Lists addresses for picking one: a check icon marks the chosen address, and row taps are
 * reported to an OnAddressSelectListener. A tap only notifies the listener. The check moves only
 * when the caller then passes the chosen bean to setSelectedAddress, which redraws every row.
 * Selection is matched by id, so a different AddressBean instance with the same id still shows as
 * checked.
 */
package app.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.AddressBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.SelectAddressViewHolder> {
    public Context context;
    /**
     * Null means no row shows the check icon.
     */
    public AddressBean selectedAddress = null;
    public List<AddressBean> addresses = new ArrayList<>();
    /**
     * Invoked from every row click, so it must be non-null before the first tap.
     */
    public OnAddressSelectListener listener;

    public SelectAddressAdapter(Context context, List<AddressBean> addresses, OnAddressSelectListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.listener = listener;
    }

    /**
     * Receives the bean taken from the adapter's list at the tapped row's current position.
     */
    public interface OnAddressSelectListener {

        void onAddressSelected(AddressBean address);
    }

    public class SelectAddressViewHolder extends RecyclerView.ViewHolder {
        public TextView addressText;
        public TextView nameText;
        public ImageView checkIcon;

        public SelectAddressViewHolder(View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.itemSelectAddressText);
            nameText = itemView.findViewById(R.id.itemSelectAddressName);
            checkIcon = itemView.findViewById(R.id.itemSelectAddressCheck);
        }
    }

    @Override
    public void onBindViewHolder(SelectAddressViewHolder addressViewHolder, int position) {
        AddressBean address = addresses.get(position);
        addressViewHolder.addressText.setText(address.address);
        addressViewHolder.nameText.setText(address.name + "  " + address.mobile);
        // Rows are compared by id with equals, so a selected bean needs a non-null id. For
        // example, a selection with id "5" checks the row whose bean has id "5", even if that bean
        // came from a later reload of the list.
        if (selectedAddress != null && selectedAddress.id.equals(address.id)) {
            addressViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE. Setting it on every
            // bind clears a check left on a reused holder.
            addressViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public SelectAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493542, parent, false);
        final SelectAddressViewHolder holder = new SelectAddressViewHolder(view);
        view.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // The position is read at click time, so a reused holder reports the address it
                // currently shows.
                listener.onAddressSelected(addresses.get(holder.getLayoutPosition()));
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * Redraws all rows because the previously checked row and the new one can be anywhere in the
     * list. Passing null clears the check everywhere.
     */
    public void setSelectedAddress(AddressBean address) {
        selectedAddress = address;
        notifyDataSetChanged();
    }
}
