/*
 * Feeds a RecyclerView of mixed discovery rows: a topic strip, up to two circle cards, a
 * recommended-users strip, per-user rows with their works, and an end marker. getItemViewType
 * turns each bean's flags into a type code, onCreateViewHolder inflates the matching layout and
 * attaches click listeners once per holder, and onBindViewHolder fills the holder and installs
 * nested adapters. Listeners look up the bean by layout position at click time. Follow and
 * unfollow requests change a bean's status and refresh the whole list, and rebinding then shows
 * either the follow button or the followed label.
 */
package app.discover;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.first.RecommendFollowActivity;
import com.rendadex.zero.business.first.circle.CircleDetailActivity;
import com.rendadex.zero.business.first.circle.MyCircleListActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.CircleBean;
import com.rendadex.zero.entity.InterestPeopleBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.NestedRecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.lzy.okgo.model.Response;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InterestPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows; the constructor replaces this empty list with the caller's list reference, and
     * UnfollowClickListener reads it through getItems.
     */
    public List<InterestPeopleBean> interestPeopleBeans = new ArrayList();
    /**
     * Used to inflate layouts, load images, build intents and start activities for every row and
     * for the nested adapters created during binding.
     */
    public Context mContext;

    /**
     * A null list shows nothing, since getItemCount then reports zero and no per-row method is
     * called.
     */
    public InterestPeopleAdapter(Context context, List<InterestPeopleBean> list) {
        this.mContext = context;
        this.interestPeopleBeans = list;
    }

    // Access for the unfollow callbacks, which live in their own classes
    public static List getItems(InterestPeopleAdapter adapter) {
        return adapter.interestPeopleBeans;
    }

    /**
     * Gives UnfollowClickListener the context it needs to build its confirmation dialog.
     */
    public static Context getContext(InterestPeopleAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Sends a PUT with the user's uid appended to the read-status path, from a row tap or a work
     * tap. Both callbacks are empty, so neither result changes the bean's lastReadStatus or the
     * list; the unread dot stays as it was last bound.
     */
    public final void sendReadStatus(InterestPeopleBean interestPeopleBean) {
        OkGoUtil.put("https://api.service.example/api/customer/v1/userFans/readStatus/" + interestPeopleBean.uid).execute(new JsonCallback<BaseResponse<String>>() {
            public void onError(Response<BaseResponse<String>> response) {
            }

            public void onSuccess(Response<BaseResponse<String>> response) {
            }
        });
    }

    public int getItemCount() {
        List<InterestPeopleBean> list = this.interestPeopleBeans;
        return list == null ? 0 : list.size();
    }

    /**
     * Flags are tested in a fixed order and the first one that is set wins, so a bean with both
     * isCircle and isPeople becomes type 2. A bean with none of these flags falls through to 5,
     * the per-user row, and 6 is the end marker. onCreateViewHolder must use the same codes.
     */
    public int getItemViewType(int i) {
        InterestPeopleBean interestPeopleBean = this.interestPeopleBeans.get(i);
        if (interestPeopleBean.isTopic) {
            return 1;
        }

        if (interestPeopleBean.isCircle) {
            return 2;
        }

        if (interestPeopleBean.isCircleTwo) {
            return 3;
        }

        if (interestPeopleBean.isPeople) {
            return 4;
        }

        if (interestPeopleBean.isEnd) {
            return 6;
        }

        return 5;
    }

    /**
     * Dispatches on the holder's class rather than the view type, so the last branch handles any
     * holder that is neither one of the four section holders nor EndHolder, which here means
     * PeopleHolder. Each bind installs a new layout manager and adapter on the nested list, so a
     * recycled holder never keeps the previous bean's children.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final InterestPeopleBean interestPeopleBean = this.interestPeopleBeans.get(i);
        if (viewHolder instanceof TopicHolder) {
            // Horizontal strip; the prefetch count tells RecyclerView how many inner items to
            // prepare when this nested row is about to scroll in.
            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false);
            myLinearLayoutManager.setInitialPrefetchItemCount(5);
            ((TopicHolder) viewHolder).topicList.setLayoutManager(myLinearLayoutManager);
            TopicAdapter topicAdapter = new TopicAdapter(this.mContext, interestPeopleBean.topicList, interestPeopleBean.topicNum);
            ((TopicHolder) viewHolder).topicList.setAdapter(topicAdapter);
        } else if (viewHolder instanceof CircleHolder) {
            // The arrow and more label appear only when there are more than two circles, which
            // matches the header click, since that click does nothing at a count of 2 or less.
            if (interestPeopleBean.circleBean.count > 2) {
                ((CircleHolder) viewHolder).arrowIcon.setVisibility(View.VISIBLE);
                ((CircleHolder) viewHolder).moreText.setVisibility(View.VISIBLE);
            } else {
                ((CircleHolder) viewHolder).arrowIcon.setVisibility(View.GONE);
                ((CircleHolder) viewHolder).moreText.setVisibility(View.GONE);
            }

            // Type 1 gets the recommendation heading and a "more" label; any other type gets the
            // own-circles heading and an "all" label.
            if (interestPeopleBean.circleBean.type == 1) {
                ((CircleHolder) viewHolder).sectionTitle.setText("为你推荐的橙友圈");
                ((CircleHolder) viewHolder).moreText.setText("更多");
            } else {
                ((CircleHolder) viewHolder).sectionTitle.setText("我的橙友圈");
                ((CircleHolder) viewHolder).moreText.setText("全部");
            }

            // Worked cases: with count 1 the divider shows and the arrow hides; with 2 both hide;
            // with 3 the arrow shows and the divider hides.
            if (interestPeopleBean.circleBean.count < 2) {
                ((CircleHolder) viewHolder).divider.setVisibility(View.VISIBLE);
            } else {
                ((CircleHolder) viewHolder).divider.setVisibility(View.GONE);
            }

            // This card shows only the first circle; the second one, if present, is drawn by the
            // separate type-3 row from the same circleBean. A null or empty list hides both the
            // header and the info block.
            List<CircleBean> list = interestPeopleBean.circleBean.circleRand;
            if (list != null && list.size() != 0) {
                CircleBean circleBean = list.get(0);
                ((CircleHolder) viewHolder).section.setVisibility(View.VISIBLE);
                ((CircleHolder) viewHolder).circleInfo.setVisibility(View.VISIBLE);
                ((CircleHolder) viewHolder).circleTitle.setText(circleBean.title);
                // GONE removes the notice from the layout when it is empty, instead of leaving a
                // blank line.
                if (TextUtils.isEmpty(circleBean.notice)) {
                    ((CircleHolder) viewHolder).circleNotice.setVisibility(View.GONE);
                } else {
                    ((CircleHolder) viewHolder).circleNotice.setVisibility(View.VISIBLE);
                    ((CircleHolder) viewHolder).circleNotice.setText(circleBean.notice);
                }

                // Member avatars are laid out eight per row, and eight are prefetched so the first
                // row is ready.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, 8);
                gridLayoutManager.setInitialPrefetchItemCount(8);
                ((CircleHolder) viewHolder).memberList.setLayoutManager(gridLayoutManager);
                PhotoAdapter photoAdapter = new PhotoAdapter(this.mContext, circleBean.userImage);
                ((CircleHolder) viewHolder).memberList.setAdapter(photoAdapter);
            } else {
                ((CircleHolder) viewHolder).section.setVisibility(View.GONE);
                ((CircleHolder) viewHolder).circleInfo.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof CircleTwoHolder) {
            // Shows the second entry of circleRand; with zero or one circle the whole container
            // hides, so a type-3 row can occupy a position with nothing visible.
            List<CircleBean> list2 = interestPeopleBean.circleBean.circleRand;
            if (list2 == null || list2.size() <= 1) {
                ((CircleTwoHolder) viewHolder).container.setVisibility(View.GONE);
            } else {
                CircleBean circleBean2 = list2.get(1);
                ((CircleTwoHolder) viewHolder).container.setVisibility(View.VISIBLE);
                ((CircleTwoHolder) viewHolder).title.setText(circleBean2.title);
                if (TextUtils.isEmpty(circleBean2.notice)) {
                    ((CircleTwoHolder) viewHolder).notice.setVisibility(View.GONE);
                } else {
                    ((CircleTwoHolder) viewHolder).notice.setVisibility(View.VISIBLE);
                    ((CircleTwoHolder) viewHolder).notice.setText(circleBean2.notice);
                }

                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this.mContext, 8);
                gridLayoutManager2.setInitialPrefetchItemCount(8);
                ((CircleTwoHolder) viewHolder).userList.setLayoutManager(gridLayoutManager2);
                PhotoAdapter photoAdapter2 = new PhotoAdapter(this.mContext, circleBean2.userImage);
                ((CircleTwoHolder) viewHolder).userList.setAdapter(photoAdapter2);
            }
        } else if (viewHolder instanceof RecommendFollowHolder) {
            // Same nested horizontal setup as the topic strip, prefetching four recommended users.
            MyLinearLayoutManager myLinearLayoutManager2 = new MyLinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false);
            myLinearLayoutManager2.setInitialPrefetchItemCount(4);
            ((RecommendFollowHolder) viewHolder).recommendList.setLayoutManager(myLinearLayoutManager2);
            UserAdapter userAdapter = new UserAdapter(this.mContext, interestPeopleBean.interestPeopleList);
            ((RecommendFollowHolder) viewHolder).recommendList.setAdapter(userAdapter);
        } else if (!(viewHolder instanceof EndHolder)) {
            GlideImageLoader.loadImageWithPlaceholder(this.mContext, interestPeopleBean.avatarImagePath, ((PeopleHolder) viewHolder).avatar);
            if (interestPeopleBean.isAuth) {
                ((PeopleHolder) viewHolder).authIcon.setVisibility(View.VISIBLE);
            } else {
                ((PeopleHolder) viewHolder).authIcon.setVisibility(View.GONE);
            }

            // The live badge is loaded from a bundled resource, and only when the user is live.
            if (interestPeopleBean.isLive) {
                ((PeopleHolder) viewHolder).liveIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadResImage(this.mContext, R.mipmap.live, ((PeopleHolder) viewHolder).liveIcon);
            } else {
                ((PeopleHolder) viewHolder).liveIcon.setVisibility(View.GONE);
            }

            ((PeopleHolder) viewHolder).nickname.setText(interestPeopleBean.nickname);
            ((PeopleHolder) viewHolder).signature.setText(interestPeopleBean.signature);
            // 0 means not followed and shows the follow button; 1 means followed and shows the
            // label. The follow and unfollow callbacks set exactly these two values.
            int i2 = interestPeopleBean.status;
            if (i2 != 0) {
                if (i2 == 1) {
                    ((PeopleHolder) viewHolder).followContainer.setVisibility(View.GONE);
                    ((PeopleHolder) viewHolder).followedText.setVisibility(View.VISIBLE);
                }
            } else {
                ((PeopleHolder) viewHolder).followContainer.setVisibility(View.VISIBLE);
                ((PeopleHolder) viewHolder).followedText.setVisibility(View.GONE);
            }

            // The unread dot shows while lastReadStatus is false; sendReadStatus does not change
            // this flag.
            if (interestPeopleBean.lastReadStatus) {
                ((PeopleHolder) viewHolder).unreadDot.setVisibility(View.GONE);
            } else {
                ((PeopleHolder) viewHolder).unreadDot.setVisibility(View.VISIBLE);
            }

            // Works grid with three columns, prefetching one full row.
            GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this.mContext, 3);
            gridLayoutManager3.setInitialPrefetchItemCount(3);
            ((PeopleHolder) viewHolder).worksList.setLayoutManager(gridLayoutManager3);
            // The listener captures the bean from this bind, so a tap on any work reports read
            // status for that user before WorksAdapter opens the work. A later rebind replaces the
            // adapter, and with it the captured bean.
            WorksAdapter worksAdapter = new WorksAdapter(this.mContext, interestPeopleBean.worksList, new WorksAdapter.WorkClickListener() {
                public void onWorkClick() {
                    sendReadStatus(interestPeopleBean);
                }
            });
            ((PeopleHolder) viewHolder).worksList.setAdapter(worksAdapter);
        }
    }

    /**
     * i is the code from getItemViewType; 5 and any unknown code fall to the people row. Listeners
     * are attached here once per holder, not on each bind, and each one reads the current bean
     * through getLayoutPosition when clicked.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_interest_topic, viewGroup, false);
            return new TopicHolder(view);
        } else if (i == 2) {

            CircleHolder circleHolder = new CircleHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_interest_circle, viewGroup, false));
            // The header opens the circle list only when there are more than two circles; isMy is
            // set to true whenever type is not 1.
            circleHolder.section.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                public void onDebouncingClick(View view) {
                    InterestPeopleBean interestPeopleBean = interestPeopleBeans.get(circleHolder.getLayoutPosition());
                    if (interestPeopleBean.circleBean.count <= 2) {
                        return;
                    }
                    Intent intent = new Intent(mContext, MyCircleListActivity.class);
                    if (interestPeopleBean.circleBean.type != 1) {
                        intent.putExtra("isMy", true);
                    }
                    mContext.startActivity(intent);
                }
            });

            // This view is visible only when circleRand has an entry, which keeps get(0) in range.
            // Status 1 shows a closed-circle toast instead of opening the detail screen.
            circleHolder.circleInfo.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                public void onDebouncingClick(View view) {
                    InterestPeopleBean interestPeopleBean = interestPeopleBeans.get(circleHolder.getLayoutPosition());
                    CircleBean circleBean = interestPeopleBean.circleBean.circleRand.get(0);
                    if (circleBean.status == 1) {
                        ToastUtils.showShort("圈子由于违规被管理员关闭，待开放之日再来！");
                    } else {
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("id", circleBean.id);
                        mContext.startActivity(intent);
                    }
                }
            });

            return circleHolder;
        } else if (i == 3) {
            final CircleTwoHolder circleTwoHolder = new CircleTwoHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_interest_circle2, viewGroup, false));
            // The container is visible only when circleRand has at least two entries, which keeps
            // get(1) in range; status 1 is handled as on the first card.
            circleTwoHolder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                public void onDebouncingClick(View view) {
                    InterestPeopleBean interestPeopleBean = interestPeopleBeans.get(circleTwoHolder.getLayoutPosition());
                    CircleBean circleBean = interestPeopleBean.circleBean.circleRand.get(1);
                    if (circleBean.status == 1) {
                        ToastUtils.showShort("圈子由于违规被管理员关闭，待开放之日再来！");
                    } else {
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("id", circleBean.id);
                        mContext.startActivity(intent);
                    }
                }
            });

            return circleTwoHolder;
        } else if (i == 4) {
            final RecommendFollowHolder recommendFollowHolder = new RecommendFollowHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_interest_recommend_follow, viewGroup, false));
            // Opens the full recommended list; no bean is needed, so the position is not read.
            recommendFollowHolder.moreButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                public void onDebouncingClick(View view) {
                    mContext.startActivity(new Intent(mContext, RecommendFollowActivity.class));
                }
            });

            return recommendFollowHolder;
        } else if (i == 6) {
            return new EndHolder(LayoutInflater.from(this.mContext).inflate(R.layout.view_no_more, viewGroup, false));
        } else {
            final PeopleHolder peopleHolder = new PeopleHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_interest_people, viewGroup, false));
            // One listener is shared by the avatar, nickname and signature: it reports read status
            // and then opens the user's home page by uid. The read request is asynchronous, so the
            // page opens without waiting for it.
            ClickUtils.OnDebouncingClickListener openUserHome = new ClickUtils.OnDebouncingClickListener() {
                public void onDebouncingClick(View view) {
                    InterestPeopleBean interestPeopleBean = interestPeopleBeans.get(peopleHolder.getLayoutPosition());
                    sendReadStatus(interestPeopleBean);
                    Intent intent = new Intent(mContext, UserHomePageActivity.class);
                    intent.putExtra("uid", interestPeopleBean.uid);
                    mContext.startActivity(intent);
                }
            };

            peopleHolder.avatar.setOnClickListener(openUserHome);
            peopleHolder.nickname.setOnClickListener(openUserHome);
            peopleHolder.signature.setOnClickListener(openUserHome);

            // Follow sends a POST with the uid. On success the bean's status becomes 1 and the
            // whole list rebinds, which swaps the follow button for the followed label. A failure
            // goes to ErrorBackUtil and leaves status unchanged.
            peopleHolder.followContainer.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                public void onDebouncingClick(View view) {
                    // Final so the callback writes to the same bean chosen at click time, even if
                    // rows move before the response arrives.
                    final InterestPeopleBean interestPeopleBean = interestPeopleBeans.get(peopleHolder.getLayoutPosition());
                    OkGoUtil.post("https://api.service.example/api/customer/v1/userFans/add/" + interestPeopleBean.uid).execute(new JsonCallback<BaseResponse<String>>() {
                        public void onError(Response<BaseResponse<String>> response) {
                            ErrorBackUtil.onErrorMsg(response);
                        }

                        public void onSuccess(Response<BaseResponse<String>> response) {
                            interestPeopleBean.status = 1;
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            // Unfollow goes through a confirmation dialog; the listener keeps this adapter and
            // holder to find the bean at click time and to refresh the list after the response.
            peopleHolder.followedText.setOnClickListener(new UnfollowClickListener(this, peopleHolder));

            return peopleHolder;
        }
    }

    /**
     * Type-2 card: a header section with a title, more label and arrow, plus an info block for one
     * circle with its member grid.
     */
    public class CircleHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView circleNotice;
        public TextView circleSubtitle;
        public TextView circleTitle;
        public LinearLayout circleInfo;
        public ImageView arrowIcon;
        public TextView moreText;
        public TextView sectionTitle;
        public LinearLayout section;
        public RecyclerView memberList;

        public CircleHolder(@NonNull View view) {
            super(view);
            this.section = (LinearLayout) view.findViewById(R.id.sectionLayout);
            this.arrowIcon = (ImageView) view.findViewById(R.id.imgRight);
            this.moreText = (TextView) view.findViewById(R.id.txtMore);
            this.sectionTitle = (TextView) view.findViewById(R.id.txtSectionTitle);
            this.circleInfo = (LinearLayout) view.findViewById(R.id.infoLayout);
            this.circleTitle = (TextView) view.findViewById(R.id.txtCircleTitle);
            this.circleSubtitle = (TextView) view.findViewById(R.id.txtCircleSubtitle);
            this.circleNotice = (TextView) view.findViewById(R.id.txtCircleNotice);
            this.memberList = (RecyclerView) view.findViewById(R.id.recyclerViewCircleMember);
            this.divider = view.findViewById(R.id.viewDivider);
        }
    }

    /**
     * Type-3 card for the second circle, with its own title, notice and member grid.
     */
    public class CircleTwoHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView notice;
        public TextView subtitle;
        public TextView title;
        public RecyclerView userList;

        public CircleTwoHolder(@NonNull View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.circleLayout);
            this.title = (TextView) view.findViewById(R.id.txtCircleTwoTitle);
            this.subtitle = (TextView) view.findViewById(R.id.txtCircleTwoSubtitle);
            this.notice = (TextView) view.findViewById(R.id.txtCircleTwoNotice);
            this.userList = (RecyclerView) view.findViewById(R.id.recyclerViewCircleTwoMember);
        }
    }

    /**
     * End-of-list row with no fields and no binding.
     */
    public class EndHolder extends RecyclerView.ViewHolder {
        public EndHolder(View view) {
            super(view);
        }
    }

    /**
     * Type-5 row for one user: identity views, follow state, unread dot and the works grid.
     */
    public class PeopleHolder extends RecyclerView.ViewHolder {
        public ImageView authIcon;
        public ImageView avatar;
        public LinearLayout followContainer;
        public TextView followedText;
        public ImageView liveIcon;
        public TextView nickname;
        public TextView signature;
        public ImageView unreadDot;
        public RecyclerView worksList;

        public PeopleHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.imgAvatar);
            this.authIcon = (ImageView) view.findViewById(R.id.imgAuth);
            this.liveIcon = (ImageView) view.findViewById(R.id.imgLive);
            this.unreadDot = (ImageView) view.findViewById(R.id.imgNoRead);
            this.nickname = (TextView) view.findViewById(R.id.txtNickname);
            this.signature = (TextView) view.findViewById(R.id.txtSignature);
            this.followContainer = (LinearLayout) view.findViewById(R.id.followLayout);
            this.followedText = (TextView) view.findViewById(R.id.followedButton);
            this.worksList = (RecyclerView) view.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Type-4 strip of recommended users, with a button that opens the full list.
     */
    public class RecommendFollowHolder extends RecyclerView.ViewHolder {
        public LinearLayout moreButton;
        public NestedRecyclerView recommendList;

        public RecommendFollowHolder(@NonNull View view) {
            super(view);
            this.recommendList = (NestedRecyclerView) view.findViewById(R.id.recyclerViewRecommendFollow);
            this.moreButton = (LinearLayout) view.findViewById(R.id.layoutMore);
        }
    }

    /**
     * Type-1 row holding the horizontal topic strip.
     */
    public class TopicHolder extends RecyclerView.ViewHolder {
        public NestedRecyclerView topicList;

        public TopicHolder(@NonNull View view) {
            super(view);
            this.topicList = (NestedRecyclerView) view.findViewById(R.id.recyclerViewTopic);
        }
    }
}
