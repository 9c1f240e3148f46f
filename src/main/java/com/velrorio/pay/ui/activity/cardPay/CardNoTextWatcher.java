/*
 * Keeps the Next button of the card-number screen in step with the field: any text makes it blue
 * and enabled, and an empty field makes it grey and disabled.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.Editable;
import android.text.TextWatcher;

import com.velrorio.pay.R;

public class CardNoTextWatcher implements TextWatcher {
	public final InputCardNoActivity activity;

	public CardNoTextWatcher(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the EditText itself rather than the Editable argument, and tests only emptiness;
		// the 14 to 19 length rule is left to CardNoNextClickListener.
		if (InputCardNoActivity.getCardNoEdit(activity).getText().length() > 0) {
			InputCardNoActivity.getNextButton(activity).setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			InputCardNoActivity.getNextButton(activity).setEnabled(true);
		} else {
			InputCardNoActivity.getNextButton(activity).setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_little);
			InputCardNoActivity.getNextButton(activity).setEnabled(false);
		}
	}
}
