/*
 * Builds a modal consent dialog over the calling Activity, with links to the user agreement and
 * the privacy policy. Each link opens YSActivity with its TYPE extra. Accepting starts X5 web core
 * setup and stores "isFirst" as true through SharedPreUtils. It then replaces the caller with the
 * home screen or with phone login, depending on the stored "isLogin" flag. Declining closes the
 * caller. Because outside taps and the back key cannot close the dialog, one of those two buttons
 * is the only way out.
 */
package com.garreren.csgozs.Smajsi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garreren.csgozs.HomeActivity;
import com.garreren.csgozs.R;
import com.garreren.csgozs.xm.login.PhoneLoginActivity;
import com.tencent.smtt.sdk.QbSdk;

public class YSDialog {
    /**
     * Held as a field so the button listeners, created before the dialog is shown, can dismiss
     * this same instance.
     */
    private Dialog dialog;

    /**
     * Returns a fresh object on each call, so every showDialog call builds and owns its own
     * Dialog.
     */
    public static YSDialog getInstance() {
        return new YSDialog();
    }

    public void showDialog(final Activity context) {
        dialog = new Dialog(context, R.style.GrouppublishDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.mjys_dialog, null);

        TextView yh = view.findViewById(R.id.yh);
        TextView ys = view.findViewById(R.id.ys);
        TextView t_ok = view.findViewById(R.id.t_ok);
        TextView t_canle = view.findViewById(R.id.t_canle);

        yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,YSActivity.class);
                // "2" is not "1", so YSActivity shows the user agreement.
                intent.putExtra("TYPE","2");
                context.startActivity(intent);
            }
        });

        ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,YSActivity.class);
                // "1" is the one value YSActivity treats as the privacy policy.
                intent.putExtra("TYPE","1");
                context.startActivity(intent);
            }
        });


        t_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both callbacks are empty, so the navigation below does not wait for the X5 core
                // to finish initialising.
                QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {

                    }

                    @Override
                    public void onViewInitFinished(boolean b) {

                    }
                });
                SharedPreUtils.setBoolean(context, "isFirst", true);
                dialog.dismiss();
                // The default is false, so a device with no stored login flag is sent to phone
                // login.
                if (SharedPreUtils.getBoolean(context,"isLogin",false)) {
                    Intent intent=new Intent(context, HomeActivity.class);
                    context.startActivity(intent);
                    // Finishing the caller after starting the next screen takes it off the back
                    // stack, so back does not return to the consent screen.
                    context.finish();
                }else{
                    Intent intent=new Intent(context, PhoneLoginActivity.class);
                    context.startActivity(intent);
                    context.finish();
                }
            }
        });
        t_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Declining also finishes the host activity, not just the dialog.
                context.finish();
            }
        });

        // Together with setCancelable(false), this blocks dismissal by outside taps and the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();


    }
}
