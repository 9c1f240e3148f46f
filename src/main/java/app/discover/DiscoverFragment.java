/*
 * Hosts a three-page pager whose pages are fixed child fragments. A tab strip mirrors the pages,
 * and a drop-down popup of tag chips offers the same titles as a second way to jump between pages.
 * onCreateView runs a fixed sequence: look up views, build the page fragments, bind click effects,
 * fill the parallel tabs and fragments lists, wire the pager and tab mediator, and finally create
 * the popup. The tabs list is shared by the mediator and the popup's adapter, so a title's index
 * is also its page index. onClick handles the filter button, which opens the popup, and the
 * publish button, which starts login or the release screen.
 */
package app.discover;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseFragment;
import app.home.fragment.HotFragment;
import app.home.fragment.RecommendFragment;
import app.live.list.LiveListFragment;
import com.rendadex.zero.business.login.LoginNavigator;
import app.util.Analytics;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rendadex.zero.R;
import com.rendadex.zero.business.release.ReleaseActivity;
import com.rendadex.zero.entity.FirstTabBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import common.click.ViewClickHelper.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment{

    private RelativeLayout titleBar;
    private TextView titleText;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private TabLayoutMediator tabMediator;
    private LinearLayout publishButton;
    private LinearLayout filterButton;
    private PopupWindow tagPopup;
    private TagFlowLayout tagLayout;

    private TopicTagAdapter tagAdapter;

    private List<BaseFragment> fragments = new ArrayList<>();
    private List<FirstTabBean> tabs = new ArrayList<>();

    private RecommendFragment recommendFragment;
    private HotFragment hotFragment;
    private LiveListFragment liveFragment;



    /**
     * Closes the popup first, then moves the pager to the tapped tag's position. That position
     * equals the page index because tags and pages come from lists filled in the same order.
     */
    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            tagPopup.dismiss();
            viewPager.setCurrentItem(position);
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // The order of these calls matters: fragments must exist before initTabs adds them to the
        // list, both lists must be filled before the pager adapter and mediator read them, and
        // initTagPopup reuses the filled tabs list for its adapter.
        bindViews(view);
        initFragments();
        bindClicks();
        initTabs();
        initViewPager();
        initTagPopup();
        return view;
    }

    private void bindViews(View view) {
        titleBar = view.findViewById(R.id.discover_title_bar);
        titleText = view.findViewById(R.id.discover_title);
        tabLayout = view.findViewById(R.id.discover_tab_layout);
        viewPager = view.findViewById(R.id.discover_vp);
        // The right image serves as the publish button and the left image as the filter button;
        // onClick switches on these same ids.
        publishButton = view.findViewById(R.id.discover_right_img);
        filterButton = view.findViewById(R.id.discover_left_img);
    }

    /**
     * 初始化多个fragment
     */
    private void initFragments() {
        new FindFragment();
        // Each page fragment is created once here, and the pager adapter hands back these same
        // instances instead of building new ones.
        this.recommendFragment = new RecommendFragment();
        hotFragment = new HotFragment();
        liveFragment = new LiveListFragment();
    }

    private void bindClicks() {
        bindClickEffect(titleBar);
        bindClickEffect(publishButton);
        bindClickEffect(filterButton);

    }

    /**
     * 初始化tab数据源
     */
    private void initTabs() {
        // Both lists are cleared before being refilled, so a second call does not duplicate
        // entries; entries at the same index in tabs and fragments describe the same page.
        tabs.clear();
        fragments.clear();
        tabs.add(new FirstTabBean("推荐"));
        tabs.add(new FirstTabBean("热门"));
        tabs.add(new FirstTabBean("直播"));

        fragments.add(recommendFragment);
        fragments.add(hotFragment);
        fragments.add(liveFragment);
    }

    /**
     * 初始化viewpager2和<p>
     * 配置TabLayout
     */
    private void initViewPager() {
        // createFragment returns the pre-built instance at the requested index, and getItemCount
        // follows fragments.size(), which is three after initTabs.
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // Use the TabLayoutMediator to manage the ViewPager2 and the TabLayout
        // together. This allows doing tab/page selection operations from the
        // TabLayout and the track page scrolling and update the tab selection
        // state in response to the ViewPager2 scrolling.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Tab captions come from the tabs list at the same position as the page.
                tab.setText(tabs.get(position).topic);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("addOnTabSelected", "onTabSelected: " + tab.getText());
                String eventName = "recommend";
                // Position 0 maps to the event recommend, position 1 to index_hot_click, and any
                // other position, such as the live tab at 2, to an empty event name; the tab's
                // text is sent along with the name.
                if (tab.getPosition() == 0) {
                    eventName = "recommend";
                } else if (tab.getPosition() == 1) {
                    eventName = "index_hot_click";
                } else {
                    eventName = "";
                }
                Analytics.AnalyticsTracker.getInstance().trackEvent(null, tab.getText().toString(), eventName);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // attach runs only after setAdapter, because the mediator needs the pager's adapter to
        // create one tab per page.
        tabMediator.attach();
    }

    /**
     * 初始化标签Popup
     */
    private void initTagPopup() {
        // The adapter gets the same tabs list, so the chips show the same titles in the same order
        // as the tabs.
        tagAdapter = new TopicTagAdapter(mContext, tabs);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_discover_popup, null, false);
        tagLayout = view.findViewById(R.id.tag_layout);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(tagClickListener);

        // Both the close icon and the close area dismiss the popup.
        View closeImg = view.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                tagPopup.dismiss();
            }
        });
        view.findViewById(R.id.close_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagPopup.dismiss();
            }
        });

        // Full-width, content-height, focusable popup; giving it a background drawable together
        // with setOutsideTouchable lets a touch outside the window dismiss it.
        tagPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tagPopup.setBackgroundDrawable(new ColorDrawable());
        tagPopup.setOutsideTouchable(true);
        tagPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tagPopup.dismiss();
            }
        });
    }

    /**
     * 刷新当前展示内容
     */
    public void refreshCurrentFragment() {
        // Calls initView on the fragment behind the visible page; the pager index doubles as the
        // fragments index, so index 1 reaches the second page's fragment.
        fragments.get(viewPager.getCurrentItem()).initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_left_img:
                if (tagPopup != null) {
                    // The popup drops down anchored below the title bar.
                    tagPopup.showAsDropDown(titleBar);
                }
                break;
            case R.id.discover_right_img:
                // Without a stored token the login flow starts; otherwise the release screen
                // opens, submitType is stored as 0 and the saved release draft is cleared.
                if (TextUtils.isEmpty(mSp.getToken())) {
                    LoginNavigator.startLogin(mContext);
                } else {
                    startActivity(new Intent(mContext, ReleaseActivity.class));
                    mSp.putInt("submitType", 0);
                    mSp.setReleaseDraft(null);
                }
                break;
        }
    }
}
