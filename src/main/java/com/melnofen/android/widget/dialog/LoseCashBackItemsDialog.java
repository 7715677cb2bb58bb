/*
 * Centered dialog that lists lose-cashback entries in a RecyclerView, with one action button and a
 * close icon. The list height is computed from the item count before the adapter is set. The
 * button navigates based only on the first entry and then dismisses the dialog. On that click the
 * context is cast to Activity for the sports target and to AppCompatActivity for the casino
 * target, so it must be an AppCompatActivity to cover both.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;

import com.melnofen.android.api.bean.LoseCashBackItemEntry;
import com.melnofen.android.match.utils.NavMenuUtils;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.adapter.RcvLcbAdapter;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class LoseCashBackItemsDialog extends Dialog {

    public LoseCashBackItemsDialog(@NonNull final Context context, final ArrayList<LoseCashBackItemEntry> items) {
        super(context);

        //弹窗根布局
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_collect_recharge_reward, null);
        setContentView(dialogView);
        //关闭按钮
        ImageView closeIv = dialogView.findViewById(R.id.iv_lcb_close);
        //按钮框框
        LinearLayout btnLl = dialogView.findViewById(R.id.ll_lcb_btn_frame);
        //按钮recyclerView
        RecyclerView recyclerView = dialogView.findViewById(R.id.rcv_lcb_muti_items);

        //设置列表高度
        int height = CommonUtils.dpToPx(context, 48.0F) * items.size() + CommonUtils.dpToPx(context, 48.0F) * (items.size() - 1);
        // The height above counts 48 dp for each row plus a 48 dp gap between rows, converted to
        // pixels. For 3 items that is 3×48 + 2×48 = 240 dp. Writing it into the existing layout
        // params fixes the list at that size.
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = height;
        recyclerView.setLayoutParams(params);

        RcvLcbAdapter rcvLcbAdapter = new RcvLcbAdapter(context, items, null);
        //设置适配器后更新数据
        recyclerView.setAdapter(rcvLcbAdapter);
        rcvLcbAdapter.notifyDataSetChanged();

        //关闭按钮事件
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //按钮点击事件
        btnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //目前逻辑:只考虑一条记录
                if (items.size() > 0) {
                    // Target 0 opens the sports bonus page whether or not the user is logged in.
                    // Any other target opens casino bonus only when logged in, and otherwise opens
                    // nothing. The dialog closes either way.
                    if (items.get(0).target == 0) {  // 体育
                        LinkNavigator.openWebPage((Activity) context, "sportBonus");
                    } else if (UserSession.isLoggedIn()) {
                        NavMenuUtils.INSTANCE.openCasinoBonus((AppCompatActivity) context);
                    }
                }

                // This runs after any navigation has started, and outside the size check, so the
                // dialog also closes when items is empty.
                dismiss();
            }
        });

        // Full width, wrap-content height and a transparent background let the inflated layout
        // draw its own frame, centered on screen.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

}
