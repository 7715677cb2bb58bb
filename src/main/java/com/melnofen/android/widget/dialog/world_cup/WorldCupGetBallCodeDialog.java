/*
 * Shows the lucky codes granted for an accepted bet, along with a message whose wording depends on
 * how many codes there are. The constructor does all the setup. It inflates the layout, sizes the
 * RecyclerView to at most three rows and hands the list to WorldCupGetBallCodeAdapter. It then
 * sets the message, wires the close icon and the button frame, and makes the window full-width,
 * centred and transparent-backed. The list must be non-null, since its size is read directly.
 */
package com.melnofen.android.widget.dialog.world_cup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;
import com.melnofen.android.api.bean.WorldCupGetBallCodeEntry;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.List;

public class WorldCupGetBallCodeDialog extends Dialog {

    public RecyclerView recyclerView;
    public final TextView contentText;

    public WorldCupGetBallCodeDialog(@NonNull Context context, List<WorldCupGetBallCodeEntry> list) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_word_cup_get_ball_code,null);
        setContentView(view);

        recyclerView = view.findViewById(R.id.rcv_word_cup_get_ball_code);
        ImageView ivClose = view.findViewById(R.id.iv_lcb_close);
        LinearLayout layout = view.findViewById(R.id.ll_lcb_btn_frame);
        contentText = view.findViewById(R.id.tv_lcb_dialog_content);

        // Rows are taken as 90dp when there are up to three codes and 100dp when there are more.
        // The view only ever shows up to three rows, and any further rows scroll. For example, 2
        // codes give 2 × 90dp = 180dp, 5 codes give 3 × 100dp = 300dp, and an empty list gives 0.
        int itemSize = list.size() <= 3 ? 90 : 100 ;
        int height = AppUtils.dpToPx(context,itemSize) * (list.size() <= 3 ? list.size() : 3);

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = height;
        recyclerView.setLayoutParams(params);
        WorldCupGetBallCodeAdapter adapter = new WorldCupGetBallCodeAdapter(context,list,null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // An empty list keeps the layout's default text. One code uses the singular string. More
        // codes fill the count into the plural string's format, so 4 codes put 4 into it.
        if (list.size() > 0) {
            if (list.size() == 1) {
                contentText.setText(context.getResources().getString(R.string.bet_accepted_you_get_a_lucky_code));
            } else {
                String strContent = String.format(context.getResources().getString(R.string.bet_accepted_you_get_more_one_lucky_codes),list.size());
                contentText.setText(strContent);
            }
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires that the dialog was built with an Activity as its context. The
                // dialog opens the "luck_draw" page and then closes.
                LinkNavigator.openWebPage((Activity) context,"luck_draw");
                dismiss();
            }
        });

        // The window settings are applied after setContentView. The transparent background leaves
        // only the inflated layout's own background visible.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


}
