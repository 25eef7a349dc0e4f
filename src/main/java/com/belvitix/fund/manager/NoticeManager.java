/*
 * Opens the notice detail screen with a type extra of 2 and a RowsEntity extra. The entity is
 * either found by ID in a given list or built from a fund notice's title, content and date.
 */
package com.belvitix.fund.manager;

import android.app.Activity;
import android.content.Intent;

import com.belvitix.fund.activity.me.message.PYMyMsgNoticeDetailActivity;
import com.belvitix.fund.model.NoticeDetailModel;

import java.util.List;

public class NoticeManager {
    public static List<NoticeDetailModel.RowsEntity> mListNoticeDetail;

    public static boolean jumpNoticeDetialView(Activity activity, List<NoticeDetailModel.RowsEntity> listNoticeDetail, int ID) {
        if (listNoticeDetail != null && listNoticeDetail.size() > 0) {
            // The list is saved in the public static field before the search, so it stays stored
            // even when no ID matches.
            mListNoticeDetail = listNoticeDetail;
            for (int index = 0; index < listNoticeDetail.size(); index++) {
                NoticeDetailModel.RowsEntity entity = listNoticeDetail.get(index);
                // The search is linear and opens the first entry whose ID matches. Later entries
                // with the same ID are ignored.
                if (entity.ID == ID) {
                    Intent intent = new Intent(activity, PYMyMsgNoticeDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("entity", entity);
                    activity.startActivity(intent);
                    return true;
                }
            }
        }
        // Returns false for a null list, an empty list, or no match, and then no activity is
        // started.
        return false;
    }

    public static void jumpFundNoticeDetailView(Activity activity, String title, String content, String PUBDATE4) {
        // Only TITLE, CONTENT and PUBDATE4 are set, so the entity's other fields keep their
        // defaults, including ID.
        NoticeDetailModel.RowsEntity entity = new NoticeDetailModel.RowsEntity();
        entity.TITLE = title;
        entity.CONTENT = content;
        entity.PUBDATE4 = PUBDATE4;
        Intent intent = new Intent(activity, PYMyMsgNoticeDetailActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("entity", entity);
        activity.startActivity(intent);
    }


}
