/*
 * Click handler that ends the start activity through finishWithState, passing a new bundle that
 * holds payState "2".
 */
package com.velrorio.pay.ui.activity;

import android.os.Bundle;
import android.view.View;

public class PayStateReportListener implements View.OnClickListener {
	public final SDK_StartJarActivity activity;

	public PayStateReportListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// "2" differs from the "1" that PayEntryLoader publishes on failure.
		bundle.putString("payState", "2");
		activity.finishWithState(bundle);
	}

}
