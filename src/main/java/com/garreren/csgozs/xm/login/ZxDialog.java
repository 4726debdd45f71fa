/*
 * Builds and shows a modal dialog asking the user to pick favourite games. The two buttons are the
 * only way to close it. OK starts LoveGame from the given activity and dismisses the dialog;
 * cancel only dismisses it.
 */
package com.garreren.csgozs.xm.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garreren.csgozs.R;
import com.garreren.csgozs.xm.LoveGame;

/**
 * Dialog shown on the home screen's first run, asking the user to pick a favourite game: OK opens
 * LoveGame, cancel just closes it.
 */
public class ZxDialog {
    /**
     * Set anew on every showDialog call; the click listeners read it to dismiss the dialog they
     * belong to.
     */
    private Dialog dialog;

    /**
     * Returns a new object on each call rather than a shared one, so each showDialog call gets its
     * own dialog.
     */
    public static ZxDialog getInstance() {
        return new ZxDialog();
    }

    public void showDialog(final Activity context) {
        // Assigned before the listeners are set, and they read the field when clicked, so
        // dismiss() acts on this dialog.
        dialog = new Dialog(context, R.style.GrouppublishDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.zx_dialog, null);
        TextView t_ok = view.findViewById(R.id.t_ok);
        TextView zx_t = view.findViewById(R.id.zx_t);
        TextView zx_desc = view.findViewById(R.id.zx_desc);
        TextView t_canle = view.findViewById(R.id.t_canle);
        zx_t.setText("选择喜欢的游戏");
        zx_desc.setText("选择你喜欢的游戏，为你展示相关的内容");

        t_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting LoveGame before dismissing keeps the dialog open until the new screen
                // has been requested.
                context.startActivity(new Intent(context, LoveGame.class));
                dialog.dismiss();
            }
        });
        t_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Both settings block outside taps and the back key, so the user must answer with OK or
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
}
