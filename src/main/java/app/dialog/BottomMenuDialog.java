/*
 * Shows a full-width menu anchored to the bottom of the screen, built from BottomMenuDataBean
 * entries. The list and its adapter are created in onCreate, which Dialog.show runs on first
 * display. Tapping a row reports its position to OnItemSelectListener and closes the dialog; the
 * cancel button closes it without a callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.view.DisplayCompleteListView;

import java.util.List;

public class BottomMenuDialog extends Dialog {

	public DisplayCompleteListView listView;
	public Button cancelButton;
	public List<BottomMenuDataBean> menuItems;
	public BottomMenuAdapter adapter;
	public Context context;
	public OnItemSelectListener listener;

	public BottomMenuDialog(Context context, List<BottomMenuDataBean> menuItems, OnItemSelectListener listener) {
		super(context, R.style.bottom_menu_dialog_style);
		this.menuItems = menuItems;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Makes the window span the screen width, wrap its content height and sit at the bottom edge;
	 * it does nothing if the window or its attributes are null.
	 */
	public final void setupWindow() {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams wl = window.getAttributes();
			if (wl != null) {
				wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
				wl.width = WindowManager.LayoutParams.MATCH_PARENT;
				//设置对话框居于底部
				wl.gravity = Gravity.BOTTOM;
				window.setAttributes(wl);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bottom_menu);
		listView = findViewById(R.id.listView);
		cancelButton = findViewById(R.id.cancelButton);
		adapter = new BottomMenuAdapter(context, menuItems);
		listView.setAdapter(adapter);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener must be non-null; it receives the row index before the dialog
				// closes.
				listener.onItemSelected(position);
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		// Touches outside close the menu. setupWindow runs after super.show, so the attributes are
		// applied once the dialog has been created and shown.
		this.setCanceledOnTouchOutside(true);
		super.show();
		setupWindow();
	}

	public interface OnItemSelectListener {
		void onItemSelected(int position);
	}

}
