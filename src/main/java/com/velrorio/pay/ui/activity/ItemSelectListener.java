/*
 * List item click handler that passes the clicked position to openPayDialog on the owning
 * activity. The row id and the clicked view are not used.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;
import android.widget.AdapterView;

public class ItemSelectListener implements AdapterView.OnItemClickListener {
	public final SDK_StartJarActivity activity; 

	public ItemSelectListener(SDK_StartJarActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		SDK_StartJarActivity.openPayDialog(activity, index);
	}
	
}
