/*
 * Lets the user choose how many units of a product priced in points to redeem before moving to
 * order confirmation. onCreate binds the views, sets this class as click handler and fills the
 * price, stock and limit text through refreshInfo. onClick keeps quantity between 1 and a cap
 * taken from stock, the purchase limit and the user's available points. Confirm passes the goods
 * and quantity to OrderConfirmActivity as the detail and num extras, then closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.my.order.OrderConfirmActivity;
import com.rendadex.zero.entity.GoodsDetailBean;

/**
 * 选择商品数量弹窗
 */
public class GoodsCountDialog extends Dialog implements View.OnClickListener {

	/**
	 * 用户可用积分个数
	 */
	public int availablePoints;

	public LinearLayout backLayout;
	public TextView pointPriceText;
	public TextView stockText;
	public TextView restrictionText;
	public ImageView minusButton;
	public ImageView plusButton;
	public TextView countText;
	public TextView confirmText;

	public Context context;
	public GoodsDetailBean goods;
	/**
	 * 当前添加商品的数量
	 */
	public int quantity = 1;

	public GoodsCountDialog(Context context, GoodsDetailBean goods, int availablePoints) {
		super(context, R.style.bottom_menu_dialog_style);
		this.context = context;
		this.goods = goods;
		this.availablePoints = availablePoints;
	}

	public final void setupWindow() {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams wl = window.getAttributes();
			if (wl != null) {
				wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
				//设置对话框居于底部
				wl.gravity = Gravity.BOTTOM;
				window.setAttributes(wl);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_point_goods_count);
		bindViews();
		bindClickListeners();
		refreshInfo();
	}

	public final void refreshInfo() {
		// Requires bindViews to have run. restrictionType must be non-null for the switch, and any
		// value other than the three cases leaves restrictionText as the layout set it.
		pointPriceText.setText(goods.pointPrice + "积分");
		stockText.setText("商品数量：" + goods.surplusCount);
		switch (goods.restrictionType) {
			case "NONE":
				restrictionText.setVisibility(View.INVISIBLE);
				break;
			case "DAY_NUMBER":
			case "NUMBER":
				restrictionText.setVisibility(View.VISIBLE);
				restrictionText.setText("限购" + goods.restrictionValue + "件");
				break;
		}
	}

	public final void bindClickListeners() {
		backLayout.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		confirmText.setOnClickListener(this);
	}

	public final void bindViews() {
		backLayout = findViewById(R.id.backLayout);
		pointPriceText = findViewById(R.id.pointPriceText);
		stockText = findViewById(R.id.stockText);
		restrictionText = findViewById(R.id.restrictionText);
		minusButton = findViewById(R.id.minusButton);
		plusButton = findViewById(R.id.plusButton);
		countText = findViewById(R.id.countText);
		confirmText = findViewById(R.id.confirmText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backLayout:
				dismiss();
				break;
			case R.id.plusButton:
				// The cap is stock alone when there is no limit, otherwise the smaller of stock
				// and restrictionValue; for example, stock 5 with limit 3 gives a cap of 3.
				int limit;
				if ("NONE".equals(goods.restrictionType)) {
					limit = goods.surplusCount;
				} else {
					limit = Math.min(goods.surplusCount, goods.restrictionValue);
				}

				// At the cap, a toast appears only when the purchase limit is what binds; with
				// stock 2 and limit 3 the cap is 2, and the tap is ignored silently.
				if (quantity == limit) {
					if (!"NONE".equals(goods.restrictionType) && limit == goods.restrictionValue) {
						ToastUtils.showShort("已超过每人限购数量了！");
					}
					return;
				} else if ((quantity + 1) * goods.pointPrice > availablePoints) {
					ToastUtils.showShort("不能再添加了，\n已经超过您的积分了！");
					return;
				}

				quantity++;
				countText.setText("" + quantity);
				minusButton.setImageResource(R.drawable.cw_reduce_enable);
				break;
			case R.id.minusButton:
				// Quantity 1 is the floor; after a decrement, the minus icon turns to its disabled
				// image once the count reaches 1.
				if (quantity == 1) {
					return;
				}
				quantity--;
				if (quantity <= 1) {
					minusButton.setImageResource(R.drawable.cw_reduce_disabled);
				} else {
					minusButton.setImageResource(R.drawable.cw_reduce_enable);
				}
				countText.setText("" + quantity);
				break;
			case R.id.confirmText:
				Intent intent = new Intent(context, OrderConfirmActivity.class);
				intent.putExtra("detail", goods);
				intent.putExtra("num", quantity);
				context.startActivity(intent);
				dismiss();
				break;
		}
	}

	@Override
	public void show() {
		this.setCanceledOnTouchOutside(false);
		super.show();
		setupWindow();
	}

}
