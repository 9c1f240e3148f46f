package app.market.adapter

import com.rendadex.zero.business.market.MyWantBuyCarDetailsActivity
import java.lang.ref.WeakReference

class CallPermissionRequest(target: MyWantBuyCarDetailsActivity) : j.a.a {
    private val activityRef: WeakReference<MyWantBuyCarDetailsActivity> = WeakReference(target)

    override fun proceed() {
        activityRef.get()?.let {
            b.j.a.a.o(it, callPermissions, 15)
        }
    }
}
