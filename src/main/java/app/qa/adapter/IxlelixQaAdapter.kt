/*
 * Renders a question-and-answer chat list in a RecyclerView, one row per IxlelixQABean.
 * getItemViewType reads each bean's type string, and for some types its cards, to pick one of the
 * integer view-type constants. onCreateViewHolder turns that integer into a holder, inflates its
 * layout and wires click listeners and item spacing once per holder. onBindViewHolder then
 * dispatches on the holder's class and fills it from the bean at that position. Expand and
 * collapse state lives on the bean's isOpen flag: a toggle flips the flag and asks RecyclerView to
 * rebind that row, and click handlers look the bean up again by layoutPosition at click time
 * before opening a detail screen or posting an EventBus message.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.QaCardTagAdapter
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import app.util.GalleryScaleTransformer
import app.util.GlideImageLoader
import app.util.PrefsManager
import app.util.TopSpaceDecoration
import com.lihang.ShadowLayout
import com.rendadex.zero.business.detail.ContentDetailActivity
import com.rendadex.zero.business.detail.VideoDetailActivity
import com.rendadex.zero.business.live.LiveDetailActivity
import com.rendadex.zero.business.market.CarsDetailActivity
import com.rendadex.zero.business.market.FactoryCarDetailActivity
import com.rendadex.zero.business.market.GroupDetailActivity
import com.rendadex.zero.business.market.order.FactoryCarOrderDetailActivity
import com.rendadex.zero.business.ixlelix.qa.QanjiQACarConfigActivity
import com.rendadex.zero.business.ixlelix.qa.IxlelixAgentDetailActivity
import com.rendadex.zero.business.ixlelix.qa.IxlelixCarGoodsListActivity
import com.rendadex.zero.business.ixlelix.qa.IxlelixSeriesDetailOnSaleCarActivity
import com.rendadex.zero.business.ixlelix.qa.IxlelixSeriesMoreListActivity
import com.rendadex.zero.business.ixlelix.qa.RecommendCarParamDetailActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.IxlelixQABean
import com.rendadex.zero.entity.IxlelixQACardBean
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.zhy.view.flowlayout.TagFlowLayout
import common.click.ViewClickHelper
import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager
import java.io.Serializable

/**
 * 千机千问Adapter
 */
class IxlelixQaAdapter(mContext: Context, data: List<IxlelixQABean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by every inflation, Glide load and startActivity call in this adapter, including the
     * click listeners built in onCreateViewHolder, which keep using it for the life of the holder.
     */
    var context = mContext
    /**
     * Backing list for getItemCount and for every position lookup, including those made inside
     * click listeners at tap time. Because it is a var, a caller that assigns a new list must also
     * call one of RecyclerView's notify methods, or the counts and positions RecyclerView holds
     * will not match the new list. Binding also writes into these beans (myMsg, isOpen), so the
     * list carries live display state as well as input.
     */
    var items = data
    /**
     * Preference helper read when binding the user's own question row, for the avatar stored under
     * the "head" key. Property initialisers run in declaration order before the init block, so
     * this value already exists when init hands it the context.
     */
    val helper = PrefsManager.getInstance()

    /**
     * 纯文字消息
     */
    val viewTypeText = 1

    /**
     * 我的提问
     */
    val viewTypeMyMsg = 2

    /**
     * 查询经销商
     */
    val viewTypeAgent = 3

    /**
     * 查询门店
     */
    val viewTypeStore = 4

    /**
     * 查询车
     */
    val viewTypeCar = 5

    /**
     * 查询资讯
     */
    val viewTypeContent = 6

    /**
     * 参数配置
     */
    val viewTypeConfig = 7

    /**
     * 动力参数
     */
    val viewTypeOrder = 8

    /**
     * 品牌列表
     */
    val viewTypeCarBrand = 9

    /**
     * 车系列表
     */
    val viewTypeCarSeries = 10

    /**
     * 车款
     */
    val viewTypeCarModel = 11

    /**
     * 团购活动
     */
    val viewTypeFirstGuide = 12

    /**
     * 社区活动
     */
    val viewTypeGroupEvent = 13

    /**
     * 空数据
     */
    val viewTypeEmpty = 14

    /**
     * 车辆评估
     */
    val viewTypeCarAssess = 15

    /**
     * 车款配置页
     */
    val viewTypeConfigList = 16

    /**
     * 车款详情
     */
    val viewTypeCarDetail = 17

    /**
     * 车系价格
     */
    val viewTypePriceSeries = 18

    /**
     * 车型配置
     */
    val viewTypeProductConfig = 19

    /**
     * 车型门店
     */
    val viewTypeProductStore = 20

    /**
     * 推荐车款
     */
    val viewTypeRecommendCar = 21

    /**
     * 推荐车款，多车选择
     */
    val viewTypeRecommendCarMore = 22

    /**
     * 查询经销商
     */
    val viewTypeQueryAgent = 23

    /**
     * 展开收起的经销商列表
     */
    val viewTypeQueryAgentMore = 24

    /**
     * 查询车主
     */
    val viewTypeQueryUser = 25

    /**
     * 展开收起的车主列表
     */
    val viewTypeQueryUserMore = 26

    /**
     * 查询社区活动
     */
    val viewTypeEventQuery = 27

    /**
     * 展开收起的社区活动列表
     */
    val viewTypeEventQueryMore = 28

    /**
     * 查询车款
     */
    val viewTypeQueryCar = 29

    /**
     * 展开收起的车款
     */
    val viewTypeQueryCarMore = 30

    /**
     * 关心什么样的车
     */
    val viewTypeOther = 31

    /**
     * 接单订单信息
     */
    val viewTypeOrderTaking = 32

    /**
     * 推荐车款
     */
    val viewTypeRecommendCarPay = 33

    /**
     * 厂车订单流程
     */
    val viewTypeCarOrder = 34

    /**
     * 引导
     */
    val viewTypeGuidance = 35

    /**
     * Runs once during construction, so the helper is initialised before RecyclerView can ask for
     * any view holder or binding that reads from it.
     */
    init {
        helper.init(context)
    }

    /**
     * The row count is exactly the list size, with no header or footer rows, so every adapter
     * position indexes straight into items.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * View type returned for "MSG" rows. Its value 0 lies outside the 1 to 35 range of the named
     * constants. onCreateViewHolder compares against it before any other constant, so if it were
     * ever set equal to one of them, that row type would get a RecommendCarMsgHolder instead of
     * its own holder.
     */
    var msgViewType: Int = 0
    /**
     * Maps the bean's type string to a view type. Any string not listed here falls to
     * viewTypeText, which onCreateViewHolder does not match by name and so turns into a
     * TextMsgHolder through its final else. The "IS_MY" branch also writes into the bean, which
     * makes this method part of the binding path and not only a lookup.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].gettype()) {
            "MSG" -> msgViewType
            "CARD_TYPE_GUIDANCE" -> viewTypeGuidance
            "CARD_TYPE_ORDER" -> {
                // Order cards are told apart by the first card's contentType. Only the
                // order-taking type gets its own view type, which leads to CarOrderHolder. Every
                // other value, whether listed or not, and a null cards list or contentType, yields
                // viewTypeCarOrder and a RecommendFlowHolder. For example, ORDER_SHIPMENT gives 34
                // and ORDER_TAKING gives 32. A non-null cards list must have at least one entry,
                // because first() is called on it.
                when (items[position].cards?.first()?.contentType) {
                    "HOST_FACTORY_CAR_PROCESS_ORDER_MENTION_CAR" -> viewTypeCarOrder // 提车
                    "HOST_FACTORY_CAR_PROCESS_ORDER_TAKING" -> viewTypeOrderTaking // 接单
                    "HOST_FACTORY_CAR_PROCESS_PRODUCTION_LINE" -> viewTypeCarOrder // 上产线
                    "HOST_FACTORY_CAR_PROCESS_ORDER_SHIPMENT" -> viewTypeCarOrder // 已发运
                    "HOST_FACTORY_CAR_PROCESS_ORDER_STORAGE" -> viewTypeCarOrder // 入库
                    "HOST_FACTORY_CAR_PROCESS_ORDER_UPDATE_INVOICE" -> viewTypeCarOrder // 发票已更新
                    else -> viewTypeCarOrder
                }
            }
            "IS_MY" -> {
                // The user's question arrives in answer and is copied into myMsg, which
                // QuestionHolder displays. RecyclerView asks for a position's view type before it
                // creates or binds that row, so the copy is already in place at bind time. An
                // empty or null answer leaves myMsg as it was.
                if (!TextUtils.isEmpty(items[position].answer)) { // 我的问题放在 answer 中
                    items[position].myMsg = items[position].answer
                }
                viewTypeMyMsg
            }
            "CARD_TYPE_CONTENT" -> viewTypeContent
            "CARD_TYPE_CAR_MODEL" -> { // 多车选择
                // Chooses the multi-car layout when more than one card is present. For example, 3
                // cards give viewTypeRecommendCarMore (22), whose bind shows card 0 in the header
                // and cards 1 and 2 in the nested list. One card, or an empty list, gives
                // viewTypeRecommendCar (21).
                if (items[position].cards.size > 1) {
                    viewTypeRecommendCarMore
                } else {
                    viewTypeRecommendCar
                }
            }
            "CARD_TYPE_OTHER" -> {
                // CARD_TYPE_OTHER rows are created as LoveCarHolder, which shows answer and, when
                // present, the bean's image.
                viewTypeOther
            }
            else -> viewTypeText
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so each holder class created
     * in onCreateViewHolder has at most one branch here. Branches that show a nested list build a
     * fresh child adapter and layout manager on every bind. That is what lets the
     * notifyItemChanged call after an isOpen toggle redraw the nested list in its new state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The bean for this row. The open and close listeners set further down close over this
        // object, so a toggle writes isOpen onto the data and not onto the recyclable holder.
        val item = items[position]
        when (holder) {
            is CarAssessHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = CarAssessAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is ConfigHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = CarConfigAdapter3(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is CarDetailHolder -> {
                // The title comes from answer and the horizontal child list from answerList. The
                // CarDetail, PriceSeries, ProductConfig and ProductStore branches all follow this
                // title-plus-answerList pattern, each with a different child adapter.
                holder.titleView.text = item.answer
                val data = items[position].answerList
                val adapter = BrandDetailAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is PriceSeriesHolder -> {
                holder.titleView.text = item.answer
                // This branch is the only one of that group that also passes the bean's type
                // string to its child adapter, next to answerList.
                val type = items[position].type
                val data = items[position].answerList
                val adapter = CarSeriesAdapter(context, type, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is ProductConfigHolder -> {
                holder.titleView.text = item.answer
                val data = items[position].answerList
                val adapter = CarConfigAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is ProductStoreHolder -> {
                holder.titleView.text = item.answer
                val data = items[position].answerList
                val adapter = StoreProductAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is RecommendCarHolder -> {
                // The pay button appears only when the bean carries a sources object. The listener
                // attached in onCreateViewHolder decides which screen it opens, according to which
                // id list inside sources is non-empty.
                if (item.sources == null) {
                    holder.payButton.visibility = View.GONE
                } else {
                    holder.payButton.visibility = View.VISIBLE
                }
                // TextUtils.isEmpty treats null and "" alike, so a missing answer hides the whole
                // message bubble and no empty box is drawn.
                if (TextUtils.isEmpty(item.answer)) {
                    holder.msgLayout.visibility = View.GONE
                } else {
                    holder.msgLayout.visibility = View.VISIBLE
                    holder.msgText.text = item.answer
                }
                // The car card needs at least one card. Card 0 supplies the logo, brand title,
                // background image and model name. Its reclist supplies the price line and up to
                // three extra rows.
                if (item.cards != null && item.cards.isNotEmpty()) {
                    holder.carLayout.visibility = View.VISIBLE
                    GlideImageLoader.loadImageWithPlaceholder(context, item.cards.first().logo, holder.brandIcon)
                    holder.brandName.text = item.cards.first().title
                    item.cards.first().reclist?.let {
                        if (it.isNotEmpty()) {
                            // reclist entry 0 always feeds the price tag and the price. The three
                            // extra rows take entries 1 to 3 in order.
                            holder.priceTag.text = it.first().word
                            holder.price.text = it.first().desc
                            // The number of extra rows follows reclist size. Size 1 shows none, 2
                            // shows row one, 3 shows rows one and two, and any larger size shows
                            // all three. For example, a reclist of 5 fills rows one to three from
                            // entries 1, 2 and 3, and entry 4 is not shown. Each branch sets all
                            // three visibilities because the holder may have been showing a row
                            // with a different size before.
                            when (it.size) {
                                1 -> {
                                    holder.oneLayout.visibility = View.GONE
                                    holder.twoLayout.visibility = View.GONE
                                    holder.threeLayout.visibility = View.GONE
                                }
                                2 -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.GONE
                                    holder.threeLayout.visibility = View.GONE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                }
                                3 -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.VISIBLE
                                    holder.threeLayout.visibility = View.GONE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                    holder.twoTag.text = it[2].word
                                    holder.twoText.text = it[2].desc
                                }
                                else -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.VISIBLE
                                    holder.threeLayout.visibility = View.VISIBLE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                    holder.twoTag.text = it[2].word
                                    holder.twoText.text = it[2].desc
                                    holder.threeTag.text = it[3].word
                                    holder.threeText.text = it[3].desc
                                }
                            }
                        }
                    }
                    // The card image is drawn as a background. It is also the tap target whose
                    // listener opens either the on-sale screen or the goods list.
                    GlideImageLoader.loadBackground(item.cards.first().img, holder.image)
                    holder.nameTv.text = item.cards.first().modelName
                } else {
                    holder.carLayout.visibility = View.GONE
                }
            }
            is RecommendCarPayHolder -> {
                // Bound the same way as RecommendCarHolder except for the pay-button visibility,
                // which this branch never changes, so the button keeps whatever visibility its
                // layout declares.
                if (TextUtils.isEmpty(item.answer)) {
                    holder.msgLayout.visibility = View.GONE
                } else {
                    holder.msgLayout.visibility = View.VISIBLE
                    holder.msgText.text = item.answer
                }
                if (item.cards != null && item.cards.isNotEmpty()) {
                    holder.carLayout.visibility = View.VISIBLE
                    GlideImageLoader.loadImageWithPlaceholder(context, item.cards.first().logo, holder.brandIcon)
                    holder.brandName.text = item.cards.first().title
                    item.cards.first().reclist?.let {
                        if (it.isNotEmpty()) {
                            holder.priceTag.text = it.first().word
                            holder.price.text = it.first().desc
                            // Same size-to-rows rule as the single-car row: sizes 1, 2 and 3 show
                            // 0, 1 and 2 extra rows, and larger sizes show 3.
                            when (it.size) {
                                1 -> {
                                    holder.oneLayout.visibility = View.GONE
                                    holder.twoLayout.visibility = View.GONE
                                    holder.threeLayout.visibility = View.GONE
                                }
                                2 -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.GONE
                                    holder.threeLayout.visibility = View.GONE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                }
                                3 -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.VISIBLE
                                    holder.threeLayout.visibility = View.GONE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                    holder.twoTag.text = it[2].word
                                    holder.twoText.text = it[2].desc
                                }
                                else -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.VISIBLE
                                    holder.threeLayout.visibility = View.VISIBLE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                    holder.twoTag.text = it[2].word
                                    holder.twoText.text = it[2].desc
                                    holder.threeTag.text = it[3].word
                                    holder.threeText.text = it[3].desc
                                }
                            }
                        }
                    }
                    GlideImageLoader.loadBackground(item.cards.first().img, holder.image)
                    holder.nameTv.text = item.cards.first().modelName
                } else {
                    holder.carLayout.visibility = View.GONE
                }
            }
            is RecommendCarMoreHolder -> {
                if (TextUtils.isEmpty(item.answer)) {
                    holder.msgLayout.visibility = View.GONE
                } else {
                    holder.msgLayout.visibility = View.VISIBLE
                    holder.msgText.text = item.answer
                }
                if (item.cards != null && item.cards.isNotEmpty()) {
                    holder.carLayout.visibility = View.VISIBLE
                    GlideImageLoader.loadImageWithPlaceholder(context, item.cards.first().logo, holder.brandIcon)
                    holder.brandName.text = item.cards.first().title
                    item.cards.first().reclist?.let {
                        if (it.isNotEmpty()) {
                            // In the multi-car header, the first reclist entry is merged into one
                            // tips line instead of separate price fields: its word, then a space,
                            // then its desc. For example, word "A" and desc "B" show as "A B".
                            holder.tipsText.text = "${it.first().word} ${it.first().desc}"
                            when (it.size) {
                                1 -> {
                                    holder.oneLayout.visibility = View.GONE
                                    holder.twoLayout.visibility = View.GONE
                                    holder.threeLayout.visibility = View.GONE
                                }
                                2 -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.GONE
                                    holder.threeLayout.visibility = View.GONE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                }
                                3 -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.VISIBLE
                                    holder.threeLayout.visibility = View.GONE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                    holder.twoTag.text = it[2].word
                                    holder.twoText.text = it[2].desc
                                }
                                else -> {
                                    holder.oneLayout.visibility = View.VISIBLE
                                    holder.twoLayout.visibility = View.VISIBLE
                                    holder.threeLayout.visibility = View.VISIBLE
                                    holder.oneTag.text = it[1].word
                                    holder.oneText.text = it[1].desc
                                    holder.twoTag.text = it[2].word
                                    holder.twoText.text = it[2].desc
                                    holder.threeTag.text = it[3].word
                                    holder.threeText.text = it[3].desc
                                }
                            }
                        }
                    }
                    GlideImageLoader.loadBackground(item.cards.first().img, holder.image)
                    holder.nameTv.text = item.cards.first().modelName
                } else {
                    holder.carLayout.visibility = View.GONE
                }
                // The nested list gets every card except card 0, because card 0 is already shown
                // in the header card. For example, 4 cards give a list of cards 1, 2 and 3. A
                // single card gives an empty list.
                val list = ArrayList<IxlelixQACardBean>()
                item.cards?.let {
                    if (it.isNotEmpty() && it.size > 1) {
                        it.forEachIndexed { index, bean ->
                            if (index != 0) {
                                list.add(bean)
                            }
                        }
                    }
                }
                val adapter = QaCardAdapter(context, list)
                // The expansion flag is read from the bean, so whether the nested list is
                // collapsed or expanded survives scrolling and holder reuse.
                adapter.expanded = item.isOpen
                holder.recycler.layoutManager = MyLinearLayoutManager(context)
                holder.recycler.adapter = adapter
                // The label and the arrow icon are chosen from the same flag, so they always offer
                // the opposite of the current state: 收起 while open and 展开 while closed.
                if (item.isOpen) {
                    holder.openText.text = "收起"
                    holder.openIcon.setImageResource(2131624269)
                } else {
                    holder.openText.text = "展开"
                    holder.openIcon.setImageResource(2131624264)
                }
                // The toggle is offered only when more than two cards follow the header. INVISIBLE
                // keeps the toggle's layout space, unlike GONE, so rows with and without the
                // toggle keep the same height for it. For example, 4 cards give 3 listed and a
                // visible toggle, while 3 cards give 2 listed and a hidden toggle.
                if (list.size <= 2) {
                    holder.openLayout.visibility = View.INVISIBLE
                } else {
                    holder.openLayout.visibility = View.VISIBLE
                }
                // A tap flips isOpen on the bean and asks RecyclerView to rebind this row, and
                // that rebind builds a new child adapter with the new flag. The listener is
                // replaced on every bind and uses the position passed to that bind.
                holder.openLayout.setOnClickListener {
                    item.isOpen = !item.isOpen
                    notifyItemChanged(position)
                }
            }
            is TextMsgHolder -> {
                // Plain reply text. This holder serves viewTypeText and any view type that
                // onCreateViewHolder does not match by name.
                holder.msgView.text = item.answer
            }
            is LoveCarHolder -> {
                holder.carMsg.text = item.answer
                // The image view collapses when the bean has no image, so a text-only answer takes
                // no extra space. Otherwise Glide loads the image into it.
                if (TextUtils.isEmpty(item.image)) {
                    holder.carImage.visibility = View.GONE
                } else {
                    holder.carImage.visibility = View.VISIBLE
                    GlideImageLoader.loadImage(context, item.image, holder.carImage)
                }
            }
            is RecommendCarMsgHolder -> {
                holder.msgView.text = item.answer
            }
            is QuestionHolder -> {
                holder.msgView.text = item.myMsg // myMsg用于暂存问题
                // The avatar is read from the preferences under "head" on each bind, so a changed
                // avatar shows up the next time a question row is bound.
                GlideImageLoader.loadImageWithPlaceholder(context, helper.getString("head"), holder.headImage)
            }
            is AgentHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = HorizontalListAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is StoreHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = StorePlaceholderAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is CarHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = PlainListAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is NewsHolder -> {
                if (TextUtils.isEmpty(item.answer)) {
                    holder.msgLayout.visibility = View.GONE
                } else {
                    holder.msgLayout.visibility = View.VISIBLE
                    holder.msgText.text = item.answer
                }
                // Card 0 fills the featured news block: source logo and title, cover image,
                // content title and body text. Its cover image is also the tap target set up in
                // onCreateViewHolder.
                if (item.cards != null && item.cards.isNotEmpty()) {
                    holder.newsLayout.visibility = View.VISIBLE
                    GlideImageLoader.loadImageWithPlaceholder(context, item.cards.first().logo, holder.brandIcon)
                    holder.brandName.text = item.cards.first().title
                    GlideImageLoader.loadImage(context, item.cards.first().img, holder.newsImage)
                    holder.newsTitle.text = item.cards.first().contentTitle
                    holder.newsContent.text = item.cards.first().content
                    // The first card's contentType picks the media badge. VIDEO shows the play
                    // icon, LIVE shows the live badge, and IMAGE_TEXT and IMAGE show neither. Each
                    // listed branch sets both badges, since the holder may have shown another
                    // content type before.
                    when (item.cards.first().contentType) {
                        "IMAGE_TEXT" -> {
                            holder.playIcon.visibility = View.GONE
                            holder.liveLayout.visibility = View.GONE
                        }
                        "VIDEO" -> {
                            holder.playIcon.visibility = View.VISIBLE
                            holder.liveLayout.visibility = View.GONE
                        }
                        "IMAGE" -> {
                            holder.playIcon.visibility = View.GONE
                            holder.liveLayout.visibility = View.GONE
                        }
                        "LIVE" -> {
                            holder.playIcon.visibility = View.GONE
                            holder.liveLayout.visibility = View.VISIBLE
                            // The live badge icon is loaded through Glide from a resource each
                            // time a LIVE card is bound.
                            GlideImageLoader.loadResImage(context, 2131624317, holder.liveIcon)
                        }
                        else -> {
                        }
                    }
                } else {
                    holder.newsLayout.visibility = View.GONE
                }
                // Cards 1 to n go into the nested content list, and the toggle follows the same
                // more-than-two rule as in the multi-car row. For example, 5 cards give 4 nested
                // items and a visible toggle.
                val list = ArrayList<IxlelixQACardBean>()
                item.cards?.let {
                    if (it.isNotEmpty() && it.size > 1) {
                        it.forEachIndexed { index, bean ->
                            if (index != 0) {
                                list.add(bean)
                            }
                        }
                    }
                }
                val adapter = QaContentCardAdapter(context, list)
                // This child adapter takes the bean's flag through isOpen, where QaCardAdapter
                // uses expanded. Both receive item.isOpen, so the two lists follow the same
                // toggle.
                adapter.isOpen = item.isOpen
                holder.recycler.layoutManager = MyLinearLayoutManager(context)
                holder.recycler.adapter = adapter
                if (item.isOpen) {
                    holder.openText.text = "收起"
                    holder.openIcon.setImageResource(2131624269)
                } else {
                    holder.openText.text = "展开"
                    holder.openIcon.setImageResource(2131624264)
                }
                if (list.size <= 2) {
                    holder.openLayout.visibility = View.INVISIBLE
                } else {
                    holder.openLayout.visibility = View.VISIBLE
                }
                holder.openLayout.setOnClickListener {
                    item.isOpen = !item.isOpen
                    notifyItemChanged(position)
                }
            }
            is CarConfigHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = QaConfigAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is CarPowerHolder -> {
                // Power rows take their title from answer and their rows from answerList. The 8dp
                // bottom spacing between rows was added once when the holder was created, not
                // here.
                holder.titleView.text = item.answer
                val data = items[position].answerList
                val adapter = QaPowerAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context)
                holder.recycler.adapter = adapter
            }
            is CarBrandHolder -> {
                holder.msgView.text = item.answer
                // Only the first answerList entry is read. Its brandTemplate supplies the logo,
                // the name and the product list, and each of these may be null through the safe
                // calls.
                GlideImageLoader.loadImage(context, item.answerList.first().brandTemplate?.brandLogo, holder.brandIcon)
                holder.brandName.text = item.answerList.first().brandTemplate?.brandName
                val data = item.answerList.first().brandTemplate?.productList
                // When productList is null the adapter stays null. Setting a null adapter clears
                // the grid instead of leaving products from the row this holder last showed.
                var adapter: QaBrandAdapter? = null
                data?.let {
                    adapter = QaBrandAdapter(context, data)
                }
                // The products are laid out in a two-column grid, filled row by row.
                holder.recycler.layoutManager = GridLayoutManager(context, 2)
                holder.recycler.adapter = adapter
            }
            is CarSeriesHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = QaSeriesAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context)
                holder.recycler.adapter = adapter
            }
            is CarModelHolder -> {
            }
            is GroupEventHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = TagListAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is CommunityEventHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = QaPlaceholderAdapter(context, data)
                holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recycler.adapter = adapter
            }
            is QueryAgentHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = ArrayStringAdapter(context, data)
                // A three-column grid. The expandable agent row below uses the same grid for its
                // brand list.
                holder.recycler.layoutManager = GridLayoutManager(context, 3)
                holder.recycler.adapter = adapter
            }
            is QueryAgentMoreHolder -> {
                val data = arrayListOf("1", "1", "1")
                val adapter = ArrayStringAdapter(context, data)
                holder.brandRecycler.layoutManager = GridLayoutManager(context, 3)
                holder.brandRecycler.adapter = adapter
                val data2 = arrayListOf("1", "1", "1", "1")
                val adapter2 = AgentListAdapter(context, data2)
                // The agent list shows all rows only while the bean is open. The brand grid beside
                // it is rebuilt on every bind whatever the flag is.
                adapter2.setShowAll(item.isOpen)
                holder.recycler.layoutManager = MyLinearLayoutManager(context)
                holder.recycler.adapter = adapter2
                if (item.isOpen) {
                    holder.openText.text = "收起"
                    holder.openIcon.setImageResource(2131624269)
                } else {
                    holder.openText.text = "展开"
                    holder.openIcon.setImageResource(2131624264)
                }
                // The same more-than-two rule, applied to the agent list's own size: 4 entries
                // make the toggle visible.
                if (data2.size <= 2) {
                    holder.openLayout.visibility = View.INVISIBLE
                } else {
                    holder.openLayout.visibility = View.VISIBLE
                }
                holder.openLayout.setOnClickListener {
                    item.isOpen = !item.isOpen
                    notifyItemChanged(position)
                }
            }
            is QueryUserMoreHolder -> {
                val data2 = arrayListOf("1", "1", "1", "1")
                val adapter2 = AgentListAdapter(context, data2)
                // The same open and close pattern as the agent list: the flag goes to the child
                // adapter, the label and icon follow the flag, and a tap flips it and rebinds this
                // row.
                adapter2.setShowAll(item.isOpen)
                holder.recycler.layoutManager = MyLinearLayoutManager(context)
                holder.recycler.adapter = adapter2
                if (item.isOpen) {
                    holder.openText.text = "收起"
                    holder.openIcon.setImageResource(2131624269)
                } else {
                    holder.openText.text = "展开"
                    holder.openIcon.setImageResource(2131624264)
                }
                if (data2.size <= 2) {
                    holder.openLayout.visibility = View.INVISIBLE
                } else {
                    holder.openLayout.visibility = View.VISIBLE
                }
                holder.openLayout.setOnClickListener {
                    item.isOpen = !item.isOpen
                    notifyItemChanged(position)
                }
            }
            is EventQueryMoreHolder -> {
                val queryData = arrayListOf("1", "1", "1", "1")
                val adapter = CollapsibleListAdapter(context, queryData)
                adapter.setExpanded(item.isOpen)
                holder.recycler.layoutManager = MyLinearLayoutManager(context)
                holder.recycler.adapter = adapter
                // This row's toggle has only an arrow icon and no label, and it uses a different
                // icon pair from the labelled toggles above.
                if (item.isOpen) {
                    holder.openIcon.setImageResource(2131624106)
                } else {
                    holder.openIcon.setImageResource(2131624102)
                }
                if (queryData.size <= 2) {
                    holder.openLayout.visibility = View.INVISIBLE
                } else {
                    holder.openLayout.visibility = View.VISIBLE
                }
                holder.openLayout.setOnClickListener {
                    item.isOpen = !item.isOpen
                    notifyItemChanged(position)
                }
            }
            is QueryCarHolder -> {
                val data2 = arrayListOf("1", "1", "1", "1", "1")
                val adapter2 = QueryCarImageAdapter(context, data2)
                // Only the adapter is set here. The gallery layout manager and its scale
                // transformer were attached once when the holder was created, so binding does not
                // touch the layout.
                holder.recycler.adapter = adapter2
            }
            is QueryCarMoreHolder -> {
                val data2 = arrayListOf("1", "1", "1", "1")
                val adapter2 = ExpandableStringAdapter(context, data2)
                // The expanded flag goes to the child adapter before the adapter is installed, so
                // the first layout pass already uses the right item count.
                adapter2.expanded = item.isOpen
                holder.recycler.layoutManager = MyLinearLayoutManager(context)
                holder.recycler.adapter = adapter2
                if (item.isOpen) {
                    holder.openIcon.setImageResource(2131624106)
                } else {
                    holder.openIcon.setImageResource(2131624102)
                }
                if (data2.size <= 2) {
                    holder.openLayout.visibility = View.INVISIBLE
                } else {
                    holder.openLayout.visibility = View.VISIBLE
                }
                holder.openLayout.setOnClickListener {
                    item.isOpen = !item.isOpen
                    notifyItemChanged(position)
                }
            }
            is EmptyHolder -> {

            }
            is CarOrderHolder -> {
                // Order rows require a non-empty cards list. Card 0 supplies the order number,
                // shown as "--" when null, the amount and the car name.
                holder.orderNoText.text = item.cards!!.first().orderNo ?: "--"
                // The amount is divided by 100.0 before it is shown. For example, a payAmount of
                // 2999900 becomes 29999.0 and is shown as "29999.0元".
                holder.payAmountText.text = "${item.cards!!.first().payAmount?.div(100.0)}元"
                holder.carNameText.text = item.cards!!.first().carName
                // A tap opens the order detail for card 0's order number, which is read from the
                // captured bean at tap time.
                holder.carLayout.setOnClickListener {
                    FactoryCarOrderDetailActivity.start(context, item.cards!!.first().orderNo)
                }
            }
            is RecommendFlowHolder -> {
                // Flow rows first reset every view to a default state: pay button hidden, image
                // and text shown, step name hidden, and the first status color and background. The
                // contentType branch then overrides parts of that. The reset matters because one
                // RecommendFlowHolder is reused for all order stages, and without it one stage's
                // overrides would carry into the next row bound to the holder.
                GlideImageLoader.loadImageWithPlaceholder(context, item.cards!!.first().carLoge, holder.brandIcon)
                holder.brandName.text = item.cards!!.first().carName
                holder.goToPayButton.visibility = View.GONE
                holder.carImage.visibility = View.VISIBLE
                holder.flowName.visibility = View.GONE
                holder.flowText.visibility = View.VISIBLE
                holder.statusText.text = item.cards!!.first().tag ?: ""
                holder.statusText.setBackgroundResource(2131230850)
                holder.statusText.setTextColor(Color.parseColor("#FC6063"))
                // Stage by stage: MENTION_CAR hides the image, asks for delivery photos and shows
                // the button. PRODUCTION_LINE shows the step name and the card text. SHIPMENT
                // shows the image without text. STORAGE shows the image and the text.
                // UPDATE_INVOICE depends on whether an invoice has been uploaded. Any other value
                // keeps the defaults.
                when (item.cards!!.first().contentType) {
                    "HOST_FACTORY_CAR_PROCESS_ORDER_MENTION_CAR" -> {
                        holder.carImage.visibility = View.GONE
                        holder.flowText.visibility = View.VISIBLE
                        holder.flowText.text = "上传交车照片可获取机油/保养等奖励"
                        holder.goToPayButton.visibility = View.VISIBLE
                    }
                    "HOST_FACTORY_CAR_PROCESS_PRODUCTION_LINE" -> {
                        GlideImageLoader.loadImage(context, item.cards!!.first().loge, holder.carImage)
                        holder.flowName.visibility = View.VISIBLE
                        holder.flowText.text = item.cards!!.first().text ?: "--"
                    }
                    "HOST_FACTORY_CAR_PROCESS_ORDER_SHIPMENT" -> {
                        GlideImageLoader.loadImage(context, item.cards!!.first().loge, holder.carImage)
                        holder.flowText.visibility = View.GONE
                    }
                    "HOST_FACTORY_CAR_PROCESS_ORDER_STORAGE" -> {
                        GlideImageLoader.loadImage(context, item.cards!!.first().loge, holder.carImage)
                        holder.flowText.text = item.cards!!.first().text ?: "--"
                    }
                    "HOST_FACTORY_CAR_PROCESS_ORDER_UPDATE_INVOICE" -> {
                        if (TextUtils.isEmpty(item.cards!!.first().invoiceUrl)) { // 未上传发票
                            holder.carImage.visibility = View.GONE
                            holder.flowText.visibility = View.VISIBLE
                            holder.flowText.text = "上传发票保证车辆保养"
                            holder.goToPayButton.visibility = View.VISIBLE
                        } else {
                            // With an invoice uploaded, the tag decides the look. 等待审核 shows the
                            // invoice image and the text in the default status style. 审核通过 shows
                            // the invoice without text and switches the status to the second color
                            // and background. Any other tag keeps the defaults.
                            when (item.cards!!.first().tag) {
                                "等待审核" -> {
                                    GlideImageLoader.loadImage(context, item.cards!!.first().invoiceUrl, holder.carImage)
                                    holder.flowText.text = item.cards!!.first().text ?: "--"
                                }
                                "审核通过" -> {
                                    GlideImageLoader.loadImage(context, item.cards!!.first().invoiceUrl, holder.carImage)
                                    holder.flowText.visibility = View.GONE
                                    holder.statusText.setTextColor(Color.parseColor("#24D4D0"))
                                    holder.statusText.setBackgroundResource(2131230849)
                                }
                            }
                        }
                    }
                }
                // This tap opens the order detail only when card 0 has a non-empty order number.
                // The CarOrderHolder row opens it without that check.
                holder.carLayout.setOnClickListener {
                    if (!TextUtils.isEmpty(item.cards!!.first().orderNo)) {
                        FactoryCarOrderDetailActivity.start(context, item.cards!!.first().orderNo)
                    }
                }
            }
            is FirstGuideHolder -> {
                // The guide tags come straight from the bean's cards. The tag click listener set
                // at creation indexes the current bean's cards by tag position, so tags and cards
                // stay aligned as long as this adapter receives that same list.
                val articleList = item.cards
                val adapter = QaCardTagAdapter(context, articleList)
                holder.tagFlowLayout.adapter = adapter
            }
        }
    }

    /**
     * Compares the view type against each constant in turn, inflates that type's layout against
     * the parent without attaching it, and returns the matching holder. Listeners and item
     * decorations are added here, once per holder, because addItemDecoration stacks: adding
     * spacing in bind would add another gap on every rebind. Any value that is not matched,
     * including viewTypeText, becomes a TextMsgHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // msgViewType is tested first, so "MSG" rows get RecommendCarMsgHolder before any named
        // constant is considered.
        return if (viewType == msgViewType) RecommendCarMsgHolder(LayoutInflater.from(context).inflate(2131493443, parent, false))
        else if (viewType == viewTypeMyMsg) QuestionHolder(LayoutInflater.from(context).inflate(2131493492, parent, false))
        else if (viewType == viewTypeAgent) AgentHolder(LayoutInflater.from(context).inflate(2131493440, parent, false)) // 查询经销商
        else if (viewType == viewTypeStore) StoreHolder(LayoutInflater.from(context).inflate(2131493499, parent, false)) // 查询门店
        else if (viewType == viewTypeCar) CarHolder(LayoutInflater.from(context).inflate(2131493444, parent, false)) // 查询车
        else if (viewType == viewTypeContent) {  // 查询资讯
            val holder = NewsHolder(LayoutInflater.from(context).inflate(2131493474, parent, false))
            // 10dp converted to pixels for the screen density, used as the bottom gap between
            // nested content items.
            val space = DensityUtil.dip2px(context, 10f)
            holder.recycler.addItemDecoration(BottomSpaceDecoration(space))
            // The listener is created once but reads items[holder.layoutPosition] at tap time, so
            // it always acts on the bean now bound to this holder and not on the one it was
            // created for.
            holder.newsImage.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    // The first card's contentType chooses the screen. IMAGE_TEXT and VIDEO pass
                    // the card id as releaseId, LIVE passes it as id, and IMAGE reuses the content
                    // detail screen with isImage set to true. Other types do nothing on tap.
                    when (items[holder.layoutPosition].cards!!.first().contentType) {
                        "IMAGE_TEXT" -> { // 图文
                            val intent = Intent(context, ContentDetailActivity::class.java)
                            intent.putExtra("releaseId", items[holder.layoutPosition].cards!!.first().id)
                            context.startActivity(intent)
                        }
                        "VIDEO" -> { // 视频
                            val intent = Intent(context, VideoDetailActivity::class.java)
                            intent.putExtra("releaseId", items[holder.layoutPosition].cards!!.first().id)
                            context.startActivity(intent)
                        }
                        "LIVE" -> { // 直播
                            val intent = Intent(context, LiveDetailActivity::class.java)
                            intent.putExtra("id", items[holder.layoutPosition].cards!!.first().id)
                            context.startActivity(intent)
                        }
                        "IMAGE" -> { // 图片
                            val intent = Intent(context, ContentDetailActivity::class.java)
                            intent.putExtra("releaseId", items[holder.layoutPosition].cards!!.first().id)
                            intent.putExtra("isImage", true)
                            context.startActivity(intent)
                        }
                    }
                }
            })
            holder
        }
        else if (viewType == viewTypeConfig) CarConfigHolder(LayoutInflater.from(context).inflate(2131493449, parent, false)) // 参数配置
        else if (viewType == viewTypeOrder) {
            val holder = CarPowerHolder(LayoutInflater.from(context).inflate(2131493455, parent, false)) // 动力参数
            // Power, series and community-event rows use 8dp bottom spacing, while content and
            // agent rows use 10dp.
            val space = DensityUtil.dip2px(context, 8f)
            holder.recycler.addItemDecoration(BottomSpaceDecoration(space))
            holder
        }
        else if (viewType == viewTypeCarBrand) CarBrandHolder(LayoutInflater.from(context).inflate(2131493447, parent, false)) // 品牌列表
        else if (viewType == viewTypeCarSeries) {  //  车系列表
            val holder = CarSeriesHolder(LayoutInflater.from(context).inflate(2131493457, parent, false))
            val space = DensityUtil.dip2px(context, 8f)
            holder.recycler.addItemDecoration(BottomSpaceDecoration(space))
            // The series "all" link opens the series list with no extras, so it does not depend on
            // the bean bound to the row.
            holder.allView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, IxlelixSeriesMoreListActivity::class.java)
                    context.startActivity(intent)
                }
            })
            holder
        }
        else if (viewType == viewTypeCarModel) {  // 车款列表
            val holder = CarModelHolder(LayoutInflater.from(context).inflate(2131493454, parent, false))
            // The config link also starts its screen without extras, whatever row this holder
            // later shows.
            holder.configLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, QanjiQACarConfigActivity::class.java)
                    context.startActivity(intent)
                }
            })
            holder
        }
        else if (viewType == viewTypeFirstGuide) GroupEventHolder(LayoutInflater.from(context).inflate(2131493467, parent, false)) // 相关团购活动
        else if (viewType == viewTypeGroupEvent) { // 社区活动
            val holder = CommunityEventHolder(LayoutInflater.from(context).inflate(2131493459, parent, false))
            val space = DensityUtil.dip2px(context, 8f)
            holder.recycler.addItemDecoration(BottomSpaceDecoration(space))
            holder
        }
        else if (viewType == viewTypeEmpty) EmptyHolder(LayoutInflater.from(context).inflate(2131493472, parent, false)) // 空数据
        else if (viewType == viewTypeCarAssess) CarAssessHolder(LayoutInflater.from(context).inflate(2131493445, parent, false)) // 车辆评估
        else if (viewType == viewTypeOther) LoveCarHolder(LayoutInflater.from(context).inflate(2131493471, parent, false)) // 关心什么样的车
        else if (viewType == viewTypeConfigList) ConfigHolder(LayoutInflater.from(context).inflate(2131493461, parent, false)) // 车款配置页
        else if (viewType == viewTypeCarDetail) CarDetailHolder(LayoutInflater.from(context).inflate(2131493452, parent, false)) // 车款详情
        else if (viewType == viewTypePriceSeries) PriceSeriesHolder(LayoutInflater.from(context).inflate(2131493476, parent, false)) // 车系价格
        else if (viewType == viewTypeProductConfig) ProductConfigHolder(LayoutInflater.from(context).inflate(2131493478, parent, false)) // 车型配置
        else if (viewType == viewTypeProductStore) ProductStoreHolder(LayoutInflater.from(context).inflate(2131493480, parent, false)) // 车型门店
        else if (viewType == viewTypeRecommendCar) { // 推荐车款
            val holder = RecommendCarHolder(LayoutInflater.from(context).inflate(2131493493, parent, false))
            // Each of the three extra-row texts opens the same parameter detail screen with the
            // whole bean as the "bean" extra. The cast requires IxlelixQABean to implement
            // Serializable, or it throws at tap time.
            holder.oneText.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, RecommendCarParamDetailActivity::class.java)
                    intent.putExtra("bean", items[holder.layoutPosition] as Serializable)
                    context.startActivity(intent)
                }
            })
            holder.twoText.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, RecommendCarParamDetailActivity::class.java)
                    intent.putExtra("bean", items[holder.layoutPosition] as Serializable)
                    context.startActivity(intent)
                }
            })
            holder.threeText.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, RecommendCarParamDetailActivity::class.java)
                    intent.putExtra("bean", items[holder.layoutPosition] as Serializable)
                    context.startActivity(intent)
                }
            })
            holder.image.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    // sourceType on card 0 is a Boolean. True opens the on-sale series detail and
                    // false opens the goods list, and both pass card 0's id as "id".
                    if (items[holder.layoutPosition].cards!!.first().sourceType) { // 在售类型
                        val intent = Intent(context, IxlelixSeriesDetailOnSaleCarActivity::class.java)
                        intent.putExtra("id", items[holder.layoutPosition].cards!!.first().id)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, IxlelixCarGoodsListActivity::class.java)
                        intent.putExtra("id", items[holder.layoutPosition].cards!!.first().id)
                        context.startActivity(intent)
                    }
                }
            })
            holder.payButton.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    // The button tries the sources id lists in a fixed order: host factory ids
                    // first, then store activity ids, then store car source ids. The first
                    // non-empty list wins, only its first id is sent, and isCard is set to true.
                    // For example, with both the factory and the activity lists non-empty, the
                    // factory detail opens. When all three are null or empty the tap does nothing.
                    if (items[holder.layoutPosition].sources?.hostFactoryIdList != null && items[holder.layoutPosition].sources?.hostFactoryIdList!!.isNotEmpty()) { // 厂车
                        val intent = Intent(context, FactoryCarDetailActivity::class.java)
                        intent.putExtra("productId", items[holder.layoutPosition].sources?.hostFactoryIdList?.get(0))
                        intent.putExtra("isCard", true)
                        context.startActivity(intent)
                    } else if (items[holder.layoutPosition].sources?.storeActivityIdList != null && items[holder.layoutPosition].sources?.storeActivityIdList!!.isNotEmpty()) { // 团购
                        val intent = Intent(context, GroupDetailActivity::class.java)
                        intent.putExtra("id", items[holder.layoutPosition].sources?.storeActivityIdList?.get(0))
                        intent.putExtra("isCard", true)
                        context.startActivity(intent)
                    } else if (items[holder.layoutPosition].sources?.storeCarSourceIdList != null && items[holder.layoutPosition].sources?.storeCarSourceIdList!!.isNotEmpty()) { // 车源
                        val intent = Intent(context, CarsDetailActivity::class.java)
                        intent.putExtra("id", items[holder.layoutPosition].sources?.storeCarSourceIdList?.get(0))
                        intent.putExtra("isCard", true)
                        context.startActivity(intent)
                    }
                }
            })
            holder
        }
        else if (viewType == viewTypeRecommendCarMore) { // 多车选择
            val holder = RecommendCarMoreHolder(LayoutInflater.from(context).inflate(2131493495, parent, false))
            // Multi-car rows also make the tips line a tap target for the parameter detail screen.
            // The row texts and the image behave as in the single-car row, and this holder has no
            // pay button.
            holder.tipsLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, RecommendCarParamDetailActivity::class.java)
                    intent.putExtra("bean", items[holder.layoutPosition] as Serializable)
                    context.startActivity(intent)
                }
            })
            holder.oneText.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, RecommendCarParamDetailActivity::class.java)
                    intent.putExtra("bean", items[holder.layoutPosition] as Serializable)
                    context.startActivity(intent)
                }
            })
            holder.twoText.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, RecommendCarParamDetailActivity::class.java)
                    intent.putExtra("bean", items[holder.layoutPosition] as Serializable)
                    context.startActivity(intent)
                }
            })
            holder.threeText.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, RecommendCarParamDetailActivity::class.java)
                    intent.putExtra("bean", items[holder.layoutPosition] as Serializable)
                    context.startActivity(intent)
                }
            })
            holder.image.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    if (items[holder.layoutPosition].cards!!.first().sourceType) { // 在售类型
                        val intent = Intent(context, IxlelixSeriesDetailOnSaleCarActivity::class.java)
                        intent.putExtra("id", items[holder.layoutPosition].cards!!.first().id)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, IxlelixCarGoodsListActivity::class.java)
                        intent.putExtra("id", items[holder.layoutPosition].cards!!.first().id)
                        context.startActivity(intent)
                    }
                }
            })
            holder
        }
        else if (viewType == viewTypeQueryAgent) { // 查询经销商
            val holder = QueryAgentHolder(LayoutInflater.from(context).inflate(2131493482, parent, false))
            // Both agent query layouts open the agent detail screen without extras, so the
            // destination does not depend on which bean the row shows.
            holder.queryLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, IxlelixAgentDetailActivity::class.java)
                    context.startActivity(intent)
                }
            })
            holder
        }
        else if (viewType == viewTypeQueryAgentMore) { // 查询经销商多款
            val holder = QueryAgentMoreHolder(LayoutInflater.from(context).inflate(2131493484, parent, false))
            val space = DensityUtil.dip2px(context, 10f)
            holder.recycler.addItemDecoration(BottomSpaceDecoration(space))
            holder.moreLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent(context, IxlelixAgentDetailActivity::class.java)
                    context.startActivity(intent)
                }
            })
            holder
        }
        else if (viewType == viewTypeQueryUser) { // 查询车主
            // Holder types that need no listeners or spacing are returned directly from the
            // inflated view.
            QueryUserHolder(LayoutInflater.from(context).inflate(2131493490, parent, false))
        }
        else if (viewType == viewTypeQueryUserMore) { // 查询车主多款
            val holder = QueryUserMoreHolder(LayoutInflater.from(context).inflate(2131493491, parent, false))
            val space = DensityUtil.dip2px(context, 10f)
            holder.recycler.addItemDecoration(BottomSpaceDecoration(space))
            holder
        }
        else if (viewType == viewTypeEventQuery) { // 查询社区活动
            EventQueryHolder(LayoutInflater.from(context).inflate(2131493463, parent, false))
        }
        else if (viewType == viewTypeEventQueryMore) { // 查询社区活动多款
            val holder = EventQueryMoreHolder(LayoutInflater.from(context).inflate(2131493464, parent, false))
            val space = DensityUtil.dip2px(context, 10f)
            // The two expandable query lists use top spacing, where the others use bottom spacing.
            holder.recycler.addItemDecoration(TopSpaceDecoration(space))
            holder
        }
        else if (viewType == viewTypeQueryCar) { // 查询车款
            val holder = QueryCarHolder(LayoutInflater.from(context).inflate(2131493486, parent, false))
            // The gallery layout manager is attached to the nested list here, and the scale
            // transformer is applied to its children. Doing this once keeps bind down to setting
            // an adapter.
            val layoutManager = GalleryLayoutManager(0)
            layoutManager.attach(holder.recycler)
            layoutManager.setItemTransformer(GalleryScaleTransformer()) // 启用子视图转换器
            holder
        }
        else if (viewType == viewTypeRecommendCarPay) { // 推荐车款
            // Created without click listeners, unlike the single-car row, so its texts, image and
            // button do not react to taps.
            RecommendCarPayHolder(LayoutInflater.from(context).inflate(2131493494, parent, false))
        }
        else if (viewType == viewTypeQueryCarMore) { // 查询车款多款
            val holder = QueryCarMoreHolder(LayoutInflater.from(context).inflate(2131493488, parent, false))
            val space = DensityUtil.dip2px(context, 10f)
            holder.recycler.addItemDecoration(TopSpaceDecoration(space))
            holder
        }
        else if (viewType == viewTypeOrderTaking) { // 订单信息
            // Order-taking rows get CarOrderHolder, and every other order stage is created as
            // RecommendFlowHolder.
            CarOrderHolder(LayoutInflater.from(context).inflate(2131493498, parent, false))
        }
        else if (viewType == viewTypeCarOrder) { // 厂车订单流程
            RecommendFlowHolder(LayoutInflater.from(context).inflate(2131493497, parent, false))
        }
        else if (viewType == viewTypeGuidance) { // 引导
            val holder = FirstGuideHolder(LayoutInflater.from(context).inflate(2131493466, parent, false))
            // A tag tap posts a MessageEvent on the default EventBus with the key
            // com.ixlelix_first_guide and the tapped card's content. The card is looked up by tag
            // position in the current bean's cards, and returning true marks the tap as handled.
            holder.tagFlowLayout.setOnTagClickListener { view, position, parent ->
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("com.ixlelix_first_guide", items[holder.layoutPosition].cards[position].content))
                return@setOnTagClickListener true
            }
            holder
        }
        else TextMsgHolder(LayoutInflater.from(context).inflate(2131493473, parent, false))
    }

    /**
     * Each holder looks up its views once in its constructor, so binding only sets values and
     * visibilities.
     */
    class TextMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298495)
    }

    class RecommendCarMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298609)
    }

    class LoveCarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carMsg: TextView = itemView.findViewById(2131298494)
        val carImage: ImageView = itemView.findViewById(2131298493)
    }

    /**
     * The bubble for the user's own question. It is filled from myMsg, which getItemViewType
     * copies from answer.
     */
    class QuestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298580)
        val headImage: ImageView = itemView.findViewById(2131298579)
    }

    class AgentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298429)
        val recycler: RecyclerView = itemView.findViewById(2131298430)
    }

    class StoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298625)
        val recycler: RecyclerView = itemView.findViewById(2131298626)
    }

    class CarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298463)
        val recycler: RecyclerView = itemView.findViewById(2131298469)
    }

    /**
     * Holds the featured content block, its play and live badges, and the nested content list with
     * its open and close toggle.
     */
    class NewsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgLayout: LinearLayout = itemView.findViewById(2131298506)
        val msgText: TextView = itemView.findViewById(2131298505)
        val newsLayout: LinearLayout = itemView.findViewById(2131298501)
        val brandIcon: ImageView = itemView.findViewById(2131298497)
        val brandName: TextView = itemView.findViewById(2131298496)
        val newsImage: ImageView = itemView.findViewById(2131298499)
        val liveLayout: LinearLayout = itemView.findViewById(2131298504)
        val liveIcon: ImageView = itemView.findViewById(2131298503)
        val playIcon: ImageView = itemView.findViewById(2131298510)
        val newsTitle: TextView = itemView.findViewById(2131298512)
        val newsContent: TextView = itemView.findViewById(2131298498)
        val recycler: RecyclerView = itemView.findViewById(2131298511)
        val listLayout: LinearLayout = itemView.findViewById(2131298502)
        val openLayout: LinearLayout = itemView.findViewById(2131298508)
        val openText: TextView = itemView.findViewById(2131298509)
        val openIcon: ImageView = itemView.findViewById(2131298507)
    }

    class CarConfigHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298443)
        val recycler: RecyclerView = itemView.findViewById(2131298444)
    }

    class CarPowerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(2131298467)
        val recycler: RecyclerView = itemView.findViewById(2131298468)
    }

    /**
     * Brand rows: message text, the brand logo and name taken from the first answerList entry, and
     * the product grid.
     */
    class CarBrandHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298440)
        val brandIcon: ImageView = itemView.findViewById(2131298434)
        val brandName: TextView = itemView.findViewById(2131298435)
        val recycler: RecyclerView = itemView.findViewById(2131298441)
    }

    class CarSeriesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298472)
        val recycler: RecyclerView = itemView.findViewById(2131298473)
        val allView: TextView = itemView.findViewById(2131298470)
    }

    class CarModelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298462)
        val configLayout: LinearLayout = itemView.findViewById(2131298461)
    }

    class GroupEventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298489)
        val recycler: RecyclerView = itemView.findViewById(2131298490)
    }

    class CommunityEventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298474)
        val recycler: RecyclerView = itemView.findViewById(2131298475)
    }

    class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class CarAssessHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recycler: RecyclerView = itemView.findViewById(2131298433)
    }

    class ConfigHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recycler: RecyclerView = itemView.findViewById(2131298478)
    }

    class CarDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(2131298458)
        val recycler: RecyclerView = itemView.findViewById(2131298459)
    }

    class PriceSeriesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(2131298527)
        val recycler: RecyclerView = itemView.findViewById(2131298528)
    }

    class ProductConfigHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(2131298536)
        val recycler: RecyclerView = itemView.findViewById(2131298537)
    }

    class ProductStoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(2131298551)
        val recycler: RecyclerView = itemView.findViewById(2131298552)
    }

    /**
     * The header car card with a price line, three optional extra rows (each with a layout, a tag
     * and a text), the model image and name, and the pay button.
     */
    class RecommendCarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgLayout: LinearLayout = itemView.findViewById(2131298610)
        val msgText: TextView = itemView.findViewById(2131298609)
        val carLayout: ShadowLayout = itemView.findViewById(2131298584)
        val brandIcon: ImageView = itemView.findViewById(2131298581)
        val brandName: TextView = itemView.findViewById(2131298582)
        val priceTag: TextView = itemView.findViewById(2131298615)
        val price: TextView = itemView.findViewById(2131298614)
        val oneLayout: LinearLayout = itemView.findViewById(2131298611)
        val oneTag: TextView = itemView.findViewById(2131298612)
        val oneText: TextView = itemView.findViewById(2131298613)
        val twoLayout: LinearLayout = itemView.findViewById(2131298620)
        val twoTag: TextView = itemView.findViewById(2131298621)
        val twoText: TextView = itemView.findViewById(2131298622)
        val threeLayout: LinearLayout = itemView.findViewById(2131298616)
        val threeTag: TextView = itemView.findViewById(2131298617)
        val threeText: TextView = itemView.findViewById(2131298618)
        val image: ImageView = itemView.findViewById(2131298583)
        val nameTv: TextView = itemView.findViewById(2131298619)
        val payButton: Button = itemView.findViewById(2131298624)
    }

    /**
     * Like RecommendCarHolder, but the price line is a single tips view and the nested card list
     * and toggle are added. There is no pay button.
     */
    class RecommendCarMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgLayout: LinearLayout = itemView.findViewById(2131298592)
        val msgText: TextView = itemView.findViewById(2131298591)
        val carLayout: ShadowLayout = itemView.findViewById(2131298590)
        val brandIcon: ImageView = itemView.findViewById(2131298586)
        val brandName: TextView = itemView.findViewById(2131298585)
        val tipsLayout: LinearLayout = itemView.findViewById(2131298605)
        val tipsText: TextView = itemView.findViewById(2131298604)
        val oneLayout: LinearLayout = itemView.findViewById(2131298594)
        val oneTag: TextView = itemView.findViewById(2131298595)
        val oneText: TextView = itemView.findViewById(2131298596)
        val twoLayout: LinearLayout = itemView.findViewById(2131298606)
        val twoTag: TextView = itemView.findViewById(2131298607)
        val twoText: TextView = itemView.findViewById(2131298608)
        val threeLayout: LinearLayout = itemView.findViewById(2131298601)
        val threeTag: TextView = itemView.findViewById(2131298602)
        val threeText: TextView = itemView.findViewById(2131298603)
        val nameTv: TextView = itemView.findViewById(2131298593)
        val image: ImageView = itemView.findViewById(2131298587)
        var recycler: RecyclerView = itemView.findViewById(2131298600)
        val openLayout: LinearLayout = itemView.findViewById(2131298598)
        val openText: TextView = itemView.findViewById(2131298599)
        val openIcon: ImageView = itemView.findViewById(2131298597)
    }

    class QueryAgentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val queryLayout: LinearLayout = itemView.findViewById(2131298554)
        val msgView: TextView = itemView.findViewById(2131298564)
        val recycler: RecyclerView = itemView.findViewById(2131298565)
    }

    /**
     * Two nested lists: brandRecycler for the three-column grid and recycler for the collapsible
     * agent list.
     */
    class QueryAgentMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298559)
        val moreLayout: LinearLayout = itemView.findViewById(2131298558)
        val brandRecycler: RecyclerView = itemView.findViewById(2131298555)
        val recycler: RecyclerView = itemView.findViewById(2131298563)
        val openLayout: LinearLayout = itemView.findViewById(2131298561)
        val openText: TextView = itemView.findViewById(2131298562)
        val openIcon: ImageView = itemView.findViewById(2131298560)
    }

    class QueryUserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298578)
    }

    class QueryUserMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298573)
        val recycler: RecyclerView = itemView.findViewById(2131298577)
        val openLayout: LinearLayout = itemView.findViewById(2131298575)
        val openText: TextView = itemView.findViewById(2131298576)
        val openIcon: ImageView = itemView.findViewById(2131298574)
    }

    class EventQueryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298483)
    }

    class EventQueryMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298479)
        val recycler: RecyclerView = itemView.findViewById(2131298482)
        val openLayout: LinearLayout = itemView.findViewById(2131298481)
        val openIcon: ImageView = itemView.findViewById(2131298480)
    }

    class QueryCarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298571)
        val recycler: RecyclerView = itemView.findViewById(2131298572)
    }

    class QueryCarMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(2131298567)
        val recycler: RecyclerView = itemView.findViewById(2131298570)
        val openLayout: LinearLayout = itemView.findViewById(2131298569)
        val openIcon: ImageView = itemView.findViewById(2131298568)
    }

    /**
     * Looks up the same view ids as RecommendCarHolder, so its layout must declare all of them,
     * payButton included.
     */
    class RecommendCarPayHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgLayout: LinearLayout = itemView.findViewById(2131298610)
        val msgText: TextView = itemView.findViewById(2131298609)
        val carLayout: ShadowLayout = itemView.findViewById(2131298584)
        val brandIcon: ImageView = itemView.findViewById(2131298581)
        val brandName: TextView = itemView.findViewById(2131298582)
        val priceTag: TextView = itemView.findViewById(2131298615)
        val price: TextView = itemView.findViewById(2131298614)
        val oneLayout: LinearLayout = itemView.findViewById(2131298611)
        val oneTag: TextView = itemView.findViewById(2131298612)
        val oneText: TextView = itemView.findViewById(2131298613)
        val twoLayout: LinearLayout = itemView.findViewById(2131298620)
        val twoTag: TextView = itemView.findViewById(2131298621)
        val twoText: TextView = itemView.findViewById(2131298622)
        val threeLayout: LinearLayout = itemView.findViewById(2131298616)
        val threeTag: TextView = itemView.findViewById(2131298617)
        val threeText: TextView = itemView.findViewById(2131298618)
        val image: ImageView = itemView.findViewById(2131298583)
        val nameTv: TextView = itemView.findViewById(2131298619)
        val payButton: Button = itemView.findViewById(2131298624)
    }

    /**
     * carLayout uses the same id as the car card in the recommend layouts, so the order layout
     * must declare that id as a ShadowLayout.
     */
    class CarOrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carLayout: ShadowLayout = itemView.findViewById(2131298584)
        val orderNoText: TextView = itemView.findViewById(2131298393)
        val payAmountText: TextView = itemView.findViewById(2131298392)
        val carNameText: TextView = itemView.findViewById(2131298391)
        val statusText: TextView = itemView.findViewById(2131298394)
    }

    /**
     * The views for one order stage. The flow branch of bind sets their visibility for each stage
     * after resetting them to defaults.
     */
    class RecommendFlowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carLayout: ShadowLayout = itemView.findViewById(2131298584)
        val flowMsg: TextView = itemView.findViewById(2131298623)
        val brandIcon: ImageView = itemView.findViewById(2131298581)
        val brandName: TextView = itemView.findViewById(2131298582)
        val statusText: TextView = itemView.findViewById(2131298394)
        val flowName: TextView = itemView.findViewById(2131298486)
        val flowText: TextView = itemView.findViewById(2131298485)
        val payCompleteText: TextView = itemView.findViewById(2131298374)
        val carImage: ImageView = itemView.findViewById(2131298460)
        val goToPayButton: Button = itemView.findViewById(2131298487)
    }

    /**
     * Only a tag flow layout. Its tags come from the adapter set in bind, and its tap handling
     * from the listener set at creation.
     */
    class FirstGuideHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagFlowLayout: TagFlowLayout = itemView.findViewById(2131298484)
    }
}
