/*
 * Shows saved addresses in a RecyclerView, one row per AddressBean, with a tag on the default
 * address and an edit area that opens AddAddressActivity for that row's id. The constructor keeps
 * the caller's list itself rather than a copy. If the caller changes that list, it must call one
 * of the adapter's notify methods before the rows update.
 */
package app.address;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.my.address.AddAddressActivity;
import com.rendadex.zero.entity.AddressBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    public Context context;
    public List<AddressBean> addresses = new ArrayList<AddressBean>();

    public AddressListAdapter(Context context, List<AddressBean> addresses) {
        this.context = context;
        // The list may be null. getItemCount then reports zero rows, so onBindViewHolder never
        // reads it.
        this.addresses = addresses;
    }

    /**
     * Looks up the four child views once per inflated row, so binding only calls setters on cached
     * references.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView defaultTag;
        public TextView addressText;
        public TextView nameText;
        public LinearLayout editLayout;

        public AddressViewHolder(View itemView) {
            super(itemView);
            defaultTag = itemView.findViewById(R.id.itemAddressListDefault);
            addressText = itemView.findViewById(R.id.itemAddressListText);
            nameText = itemView.findViewById(R.id.itemAddressListName);
            editLayout = itemView.findViewById(R.id.itemAddressListEdit);
        }
    }

    @Override
    public void onBindViewHolder(AddressViewHolder addressViewHolder, int position) {
        AddressBean address = addresses.get(position);
        // Only the value 1 shows the tag, and any other value hides it. Both branches set
        // visibility because holders are reused, and a reused row would otherwise keep the tag
        // from the previous address.
        if (address.defaultSetting == 1) {
            addressViewHolder.defaultTag.setVisibility(View.VISIBLE);
        } else {
            addressViewHolder.defaultTag.setVisibility(View.GONE);
        }
        addressViewHolder.addressText.setText(address.address);
        // Name and mobile are joined by two spaces, so name "A" and mobile "123" display as "A
        // 123".
        addressViewHolder.nameText.setText(address.name + "  " + address.mobile);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493276, parent, false);
        final AddressViewHolder holder = new AddressViewHolder(view);
        view.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
            }
        });
        // This listener is attached once per holder, not per bind. It therefore reads the row's
        // current position with getLayoutPosition when clicked, so a reused holder opens the
        // address it shows now.
        holder.editLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // Only the id is passed, under the key "id".
                intent.putExtra("id", addresses.get(holder.getLayoutPosition()).id);
                context.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }
}
