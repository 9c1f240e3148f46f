/*
 * Lists like notifications in a RecyclerView with two kinds of row chosen from ZanBean.praiseType:
 * likes on the user's work and likes on the user's comment. getItemViewType maps praiseType to a
 * view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * tells the two kinds apart by holder class. For both kinds, tapping the avatar or nickname opens
 * UserHomePageActivity for the liker's uid, and tapping the row opens a detail screen chosen by
 * the work's releaseType. The caller's list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package app.mine.release;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;

import com.rendadex.zero.R;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.ZanBean;

import java.util.ArrayList;
import java.util.List;

public class ZanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	/**
	 * The constructor always replaces this initial list with its argument, which may be null;
	 * getItemCount treats null as empty.
	 */
	public List<ZanBean> zanList = new ArrayList<>();

	public ZanAdapter(Context context, List<ZanBean> zanList) {
		this.context = context;
		this.zanList = zanList;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so RecyclerView never asks for a position in it.
		return zanList == null ? 0 : zanList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only praiseType 2 gives the comment-like row (type 2). Every other value, for example 0
		// or 3, maps to view type 1 and renders as a work like.
		return zanList.get(position).praiseType != 2 ? 1 : 2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ZanBean bean = zanList.get(position);
		// The holder class mirrors the view type from onCreateViewHolder, so this instanceof check
		// picks the same kind that getItemViewType chose.
		if (holder instanceof ZanViewHolder) {
			GlideImageLoader.loadImageWithPlaceholder(context, bean.avatarImagePath, ((ZanViewHolder) holder).avatarImage);
			((ZanViewHolder) holder).nickname.setText(bean.nickname);
			((ZanViewHolder) holder).tipText.setText("给您的作品点赞了");
			// Both kinds read bean.item for the work's image and title, so each bean needs a
			// non-null item.
			GlideImageLoader.loadImage(context, bean.item.releaseImage, ((ZanViewHolder) holder).releaseImage);
			((ZanViewHolder) holder).titleText.setText(bean.item.releaseTitle);
			((ZanViewHolder) holder).timeText.setText(bean.createdTime);

			// One listener is shared by the avatar and the nickname so both taps open the same
			// profile. It captures this bean, and each bind replaces the listeners left by the
			// row's previous position.
			com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener userClickListener = new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
				@Override
				public void onDebouncingClick(View v) {
					Intent intent = new Intent(context, UserHomePageActivity.class);
					intent.putExtra("uid",bean.uid);
					context.startActivity(intent);
				}
			};
			((ZanViewHolder) holder).avatarImage.setOnClickListener(userClickListener);
			((ZanViewHolder) holder).nickname.setOnClickListener(userClickListener);
			((ZanViewHolder) holder).container.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
				@Override
				public void onDebouncingClick(View v) {
					Intent intent = new Intent();
					// A String switch throws NullPointerException on a null releaseType, and a
					// value matching no case sets no target class.
					switch (bean.item.releaseType) {
						case "VIDEO":
							intent.setClass(context, VideoDetailActivity.class);
							break;
						case "IMAGE":
							intent.setClass(context, ContentDetailActivity.class);
							// IMAGE and IMAGE_TEXT both open ContentDetailActivity. This extra
							// separates them: true here and false in the IMAGE_TEXT case.
							intent.putExtra("isImage", true);
							break;
						case "IMAGE_TEXT":
							intent.setClass(context, ContentDetailActivity.class);
							intent.setClass(context, ContentDetailActivity.class);
							intent.putExtra("isImage", false);
							break;
					}
					// releaseId is added after the switch, so every case passes it to its detail
					// screen.
					intent.putExtra("releaseId",bean.item.releaseId);
					context.startActivity(intent);
				}
			});
		} else {
			GlideImageLoader.loadImageWithPlaceholder(context, bean.avatarImagePath, ((CommentZanViewHolder) holder).avatarImage);
			((CommentZanViewHolder) holder).nickname.setText(bean.nickname);
			((CommentZanViewHolder) holder).tipText.setText("给您的评论点赞了");
			// Both user values are HTML-escaped before they enter the markup, so a < or & in a
			// nickname or comment shows as text instead of changing the formatting. String.valueOf
			// turns null into the text null instead of failing.
			String htmlText = "<font color=\"#7D7A9E\">@" + TextUtils.htmlEncode(String.valueOf(bean.item.commentParentNickname)) + "：</font>"
					+ "<font color=\"#242E4C\">" + TextUtils.htmlEncode(String.valueOf(bean.item.commentParentContent)) + "</font>";
			((CommentZanViewHolder) holder).contentText.setText(Html.fromHtml(htmlText));
			GlideImageLoader.loadImage(context, bean.item.releaseImage, ((CommentZanViewHolder) holder).releaseImage);
			((CommentZanViewHolder) holder).titleText.setText(bean.item.releaseTitle);
			((CommentZanViewHolder) holder).timeText.setText(bean.createdTime);
			com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener userClickListener = new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
				@Override
				public void onDebouncingClick(View v) {
					Intent intent = new Intent(context, UserHomePageActivity.class);
					intent.putExtra("uid",bean.uid);
					context.startActivity(intent);
				}
			};
			((CommentZanViewHolder) holder).avatarImage.setOnClickListener(userClickListener);
			((CommentZanViewHolder) holder).nickname.setOnClickListener(userClickListener);
			((CommentZanViewHolder) holder).container.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
				@Override
				public void onDebouncingClick(View v) {
					Intent intent = new Intent();
					switch (bean.item.releaseType) {
						case "VIDEO":
							intent.setClass(context, VideoDetailActivity.class);
							break;
						case "IMAGE":
							intent.setClass(context, ContentDetailActivity.class);
							intent.putExtra("isImage", true);
							break;
						case "IMAGE_TEXT":
							intent.setClass(context, ContentDetailActivity.class);
							break;
					}
					intent.putExtra("releaseId",bean.item.releaseId);
					context.startActivity(intent);
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		// View type 1 uses the work-like layout; any other type, which getItemViewType only
		// produces as 2, uses the comment-like layout.
		if (viewType == 1) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.item_zan_msg, parent, false);
			viewHolder = new ZanViewHolder(view);
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.item_comment_zan_msg, parent, false);
			viewHolder = new CommentZanViewHolder(view);
		}
		return viewHolder;
	}

	/**
	 * Views of the item_zan_msg row, looked up once here so that binding only sets data.
	 */
	public class ZanViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout container;  //整个条目容器
		public ImageView avatarImage,  //头像
				releaseImage;  //点赞的作品图片
		public TextView nickname,  //昵称
				tipText,  //提示语句
				titleText,  //作品标题
				timeText;  //时间

		public ZanViewHolder(View view) {
			super(view);
			this.avatarImage = view.findViewById(R.id.image_photo);
			this.nickname = view.findViewById(R.id.tv_nickname);
			this.tipText = view.findViewById(R.id.tv_tip);
			this.container = view.findViewById(R.id.lay_container);
			this.releaseImage = view.findViewById(R.id.image_release);
			this.titleText = view.findViewById(R.id.tv_title);
			this.timeText = view.findViewById(R.id.tv_zan_time);
		}
	}

	/**
	 * Views of the item_comment_zan_msg row, which adds contentText for the liked comment. Its
	 * view ids differ from the work-like row's, so each holder only fits its own layout.
	 */
	public class CommentZanViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout container;
		public ImageView avatarImage,  //头像
				releaseImage;  //点赞的作品图片
		public TextView nickname,  //昵称
				tipText,  //提示语
				contentText,  //评论内容
				titleText,  //作品标题
				timeText;  //时间

		public CommentZanViewHolder(View view) {
			super(view);
			this.avatarImage = view.findViewById(R.id.image_comment_photo);
			this.nickname = view.findViewById(R.id.tv_comment_nickname);
			this.tipText = view.findViewById(R.id.tv_comment_tip);
			this.contentText = view.findViewById(R.id.text_content);
			this.releaseImage = view.findViewById(R.id.image_comment_release);
			this.titleText = view.findViewById(R.id.text_title);
			this.container = view.findViewById(R.id.lay_comment_container);
			this.timeText = view.findViewById(R.id.tv_comment_time);
		}
	}
}
