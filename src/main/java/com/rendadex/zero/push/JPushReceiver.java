/*
 * Receives JPush SDK callbacks; most of them only log. onNotifyMessageArrived reads the
 * notification's JSON extras and switches on their type field. Depending on the type, it posts
 * EventBus refresh events, shows a points toast, or, for the two live types, builds a custom
 * notification once an image has loaded asynchronously. onNotifyMessageOpened uses the same type
 * field to start the matching screen when the user taps a notification.
 */
package com.rendadex.zero.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rendadex.zero.MainActivity;
import com.rendadex.zero.R;
import com.rendadex.zero.business.live.LiveDetailActivity;
import com.rendadex.zero.business.msg.SystemMsgActivity;
import com.rendadex.zero.business.my.comment.CommentListActivity;
import com.rendadex.zero.entity.LiveNoticeBean;
import com.rendadex.zero.entity.MessageEvent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

import app.util.GlideImageLoader;
import app.util.PointsToast;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // Every alias result except error code 6002 is logged, including successful ones.
        if (jPushMessage.getErrorCode() != 6002) {
            Log.e("PushMessageReceiver", jPushMessage.toString());
        }
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e("PushMessageReceiver", "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e("PushMessageReceiver", "[onConnected] " + b);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e("PushMessageReceiver", "[onMessage] " + customMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮");

        Bundle bundle = intent.getExtras();
        // The action extra names the notification button that was tapped. Only three values are
        // recognised, and each one just logs.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // A missing extra ends handling early with a debug log.
        if (nActionExtra == null) {
            Log.d("PushMessageReceiver", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }


    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] " + notificationMessage);

        // A null message or empty extras means there is no custom payload, so nothing is done.
        if(notificationMessage!= null && !TextUtils.isEmpty(notificationMessage.notificationExtras)){

             // The extras must be a JSON object with a type field, e.g. {"type":"comment"}, which
             // takes the comment branch.
             JSONObject jsonObject = JSON.parseObject(notificationMessage.notificationExtras);

             String type = jsonObject.getString("type");

             // A missing or empty type stops here. An unknown type falls through the switch with
             // no effect.
             if(TextUtils.isEmpty(type)){
                 return;
             }

             switch (type){
                 // fans refreshes the my-page unread count, while comment and system both post the
                 // same news-unread event.
                 case "fans": //关注
                     EventBus.getDefault().post(new MessageEvent("com.get_my_unread"));
                     break;
                 case "comment": //评论
                     EventBus.getDefault().post(new MessageEvent("com.get_news_unread"));
                     break;
                 case "system": //系统通知
                     EventBus.getDefault().post(new MessageEvent("com.get_news_unread"));
                     break;
                 case "point": //积分
                     // fastjson getString returns null for an absent field, so missing message or
                     // point values reach PointsToast as null. The my-page info refresh is posted
                     // afterwards.
                     String pointMessage = jsonObject.getString("message");
                     String points = jsonObject.getString("point");
                     PointsToast.showPointsToast(points,pointMessage);
                     EventBus.getDefault().post(new MessageEvent("com.refresh_my_page_info"));
                     break;
                 case "live_start": //预告开播
                     // The message field holds a nested JSON string, parsed a second time into
                     // LiveNoticeBean for its image, title and id.
                     LiveNoticeBean liveNoticeBean = JSON.parseObject(jsonObject.getString("message"),LiveNoticeBean.class);
                     NotificationManager notificationManager1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                     // From Android O a notification needs a channel. Creating a channel whose id
                     // already exists does not add a second one, so repeating this on every push
                     // keeps a single channel.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                         String channelId = "live_start";
                         String channel = "预告开播提醒";
                         int importance = NotificationManager.IMPORTANCE_HIGH;
                         NotificationChannel notificationChannel = new NotificationChannel(channelId, channel, importance);
                         notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                         context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
                     }
                     // The notification is built only inside the bitmap callback, so nothing is
                     // shown until GlideImageLoader delivers the image.
                     GlideImageLoader.loadBitmapCallback(context, liveNoticeBean.image, new GlideImageLoader.BitmapCallback() {
                         @Override
                         public void onBitmapReady(Bitmap resource) {
                             Intent actionIntent = new Intent(context, MainActivity.class);
                             actionIntent.putExtra("isMyPage", true);
                             // NEW_TASK is needed because the PendingIntent fires outside any
                             // activity. CLEAR_TASK also discards the existing task, so
                             // MainActivity starts fresh with isMyPage set.
                             actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//设置启动模式
                             PendingIntent sp = PendingIntent.getActivity(context, 0, actionIntent, 0);
                             // One RemoteViews serves as both the collapsed and the expanded
                             // layout. Its image and text views are addressed by numeric view ids.
                             RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.zero_layout_notification_live);
                             remoteViews.setImageViewBitmap(2131298943,resource);
                             remoteViews.setTextViewText(2131298944,liveNoticeBean.title);
                             // This channel id must match the one created above, or on O and later
                             // the notification is not shown.
                             NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "live_start");
                             builder.setContentTitle("车橙子");
                             builder.setContentText(liveNoticeBean.title);
                             builder.setWhen(System.currentTimeMillis());
                             builder.setSmallIcon(2131624048);
                             builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2131624048));
                             builder.setContentIntent(sp);
                             builder.setAutoCancel(true);
                             builder.setCustomContentView(remoteViews);
                             builder.setCustomBigContentView(remoteViews);
                             Notification notification = builder.build();
                             // Notification id 1 is shared with the live_loading branch, so either
                             // kind replaces whichever live notification is currently showing.
                             notificationManager1.notify(1, notification);
                         }
                     });
                     break;
                 case "live_loading": //直播加载
                     LiveNoticeBean liveNoticeBean1 = JSON.parseObject(jsonObject.getString("message"),LiveNoticeBean.class);
                     NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                         String channelId = "live_loading";
                         String channel = "关注直播提醒";
                         int importance = NotificationManager.IMPORTANCE_HIGH;
                         NotificationChannel notificationChannel = new NotificationChannel(channelId, channel, importance);
                         notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                         context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
                     }

                     // Unlike live_start, this branch downloads the image with OkGo and crops it
                     // to a circle before building the notification.
                     OkGo.<Bitmap>get(liveNoticeBean1.image).execute(new BitmapCallback() {
                         @Override
                         public void onSuccess(Response<Bitmap> response) {

                             Bitmap bitmap = response.body();
                             bitmap = GlideImageLoader.toCircleBitmap(bitmap);
                             Intent actionIntent = new Intent(context, LiveDetailActivity.class);
                             // The live id goes in the id extra. FLAG_UPDATE_CURRENT replaces the
                             // extras of a matching pending intent with request code 0, so the
                             // newest id wins.
                             actionIntent.putExtra("id", liveNoticeBean1.id);
                             actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                             PendingIntent sp = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                             RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.zero_layout_notification_live_loading);
                             remoteViews.setImageViewBitmap(2131298941,bitmap);
                             remoteViews.setTextViewText(2131298942,liveNoticeBean1.title);
                             NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "live_loading");
                             builder.setContentTitle("车橙子");
                             builder.setContentText(liveNoticeBean1.title);
                             builder.setWhen(System.currentTimeMillis());
                             builder.setSmallIcon(2131624048);
                             builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2131624048));
                             builder.setContentIntent(sp);
                             builder.setAutoCancel(true);
                             builder.setCustomContentView(remoteViews);
                             builder.setCustomBigContentView(remoteViews);
                             Notification notification = builder.build();
                             notificationManager.notify(1, notification);
                         }
                     });
                     break;
             }

        }

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageOpened] " + notificationMessage);

        // Without extras nothing is opened.
        if (TextUtils.isEmpty(notificationMessage.notificationExtras)) {
            return;
        }

        JSONObject jsonObject = JSON.parseObject(notificationMessage.notificationExtras);

        String type = jsonObject.getString("type");

        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Only fans, comment and system start a screen. point and both live types open nothing
        // here.
        switch (type) {
            case "fans": //关注
                Intent fansIntent = new Intent(context, MainActivity.class);
                fansIntent.putExtra("isMyPage", true);
                // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                // brings an existing instance forward and removes the activities above it.
                fansIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置启动模式
                context.startActivity(fansIntent);
                break;
            case "comment": //评论
                Intent commentIntent = new Intent(context, CommentListActivity.class);
                commentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置启动模式
                context.startActivity(commentIntent);
                break;
            case "system": //系统消息
                Intent systemIntent = new Intent(context, SystemMsgActivity.class);
                systemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置启动模式
                context.startActivity(systemIntent);
                break;
        }


    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e("PushMessageReceiver", "[onRegister] " + s);
    }

}
