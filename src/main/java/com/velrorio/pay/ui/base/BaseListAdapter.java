package com.velrorio.pay.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrorio.pay.support.view.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * Base Adapter for all Binding Adapter<T>s.
 *
 * @param <T>
 *            The type of item in the list data.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/** The layout ID of the list item. */
	public int layoutId;

	/** The list of data to display. */
	public ArrayList<T> items;

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public BaseListAdapter(ArrayList<T> items, int layoutId) {
		this.items = items;
		this.layoutId = layoutId;
	}

	/**
	 * Leaves items null and layoutId 0. The add methods create the list on first use, and getCount
	 * reports 0 until then.
	 */
	public BaseListAdapter() {
		super();
	}

	/**
	 * Add an item and display it in the end of the list.
	 *
	 * @param item
	 *            The item you want to add.
	 */
	public void addItem(T item) {
		if (items == null) {
			items = new ArrayList<T>();
		}
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Adds an item at the specified position and displays it.
	 *
	 * @param position
	 *            The position that needs to be added.
	 * @param item
	 *            Item to be added.
	 */
	public void insertItem(int position, T item) {
		if (items == null) {
			items = new ArrayList<T>();
		}
		// The position must be between 0 and the current size, or ArrayList throws
		// IndexOutOfBoundsException.
		items.add(position, item);
		notifyDataSetChanged();
	}

	/**
	 * Add an array and display it at the end of the list.
	 *
	 * @param items
	 *            ArrayList, the array of data that needs to be added.
	 */
	public void addItems(ArrayList<T> items) {
		// A null argument adds nothing but still triggers a refresh.
		if (items == null) {
			items = new ArrayList<T>();
		}
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Set the ListAdapter to a new array and display the contents.
	 *
	 * @param items
	 *            ArrayList, the array of data that needs to be added.
	 */
	public void setItems(ArrayList<T> items) {
		if (items == null) {
			items = new ArrayList<T>();
		}
		// Outside changes to this list show up only after the next notifyDataSetChanged.
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Removes the specified location item and the contents are displayed after
	 * removal.
	 *
	 * @param position
	 *            The index of the item that needs to be removed.
	 */
	public void removeItemAt(int position) {
		if (items != null) {
			// An index outside 0..size-1 throws IndexOutOfBoundsException. With no list, only a
			// refresh happens.
			items.remove(position);
		}
		notifyDataSetChanged();
	}

	/**
	 * Remove the specified items and the content will be displayed after
	 * removing them.
	 *
	 * @param item
	 *            The data item you want to remove.
	 */
	public void removeItem(T item) {
		if (items != null) {
			// Removes only the first element equal to the item, and nothing if none matches.
			items.remove(item);
		}
		notifyDataSetChanged();
	}

	/**
	 * Remove all list elements at once and notify changes to UI interface.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when earlier items are inserted or
		// removed.
		return position;
	}

	@Override
	public int getCount() {
		return null != items ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Throws if items is null. getView is only reached for positions below getCount, which is
		// 0 then.
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(parent.getContext(),
				convertView, parent, layoutId, position);
		bindView(holder, getItem(position));
		return holder.getConvertView();
	}

	/**
	 * Internally refers to the abstract method, the subclass must overload the
	 * method, the method contains all the subclasses need to handle the work.
	 *
	 * @param holder
	 *            The view holder of the list item.
	 * @param item
	 *            Object, the current element.
	 */
	public abstract void bindView(ViewHolder holder, T item);
}
