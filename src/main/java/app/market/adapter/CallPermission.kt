package app.market.adapter

import android.Manifest
import com.rendadex.zero.business.market.MyWantBuyCarDetailsActivity

val callPermissions = arrayOf(Manifest.permission.CALL_PHONE)

fun MyWantBuyCarDetailsActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        15 -> {
            if (j.a.b.f(*grantResults)) {
                callPhone()
            } else {
                onCallPhoneDenied()
            }
        }
    }
}

fun MyWantBuyCarDetailsActivity.successPermissionWithPermissionCheck() {
    if (j.a.b.b(this, *callPermissions)) {
        callPhone()
    } else {
        if (j.a.b.d(this, *callPermissions)) {
            onShowCallPhoneRationale(CallPermissionRequest(this))
        } else {
            b.j.a.a.o(this, callPermissions, 15)
        }
    }
}
