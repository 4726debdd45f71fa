/*
 * Resets the password of the single account kept as a serialized map under the "user" preference.
 * The submit button checks the phone number, then that both password fields match, then that the
 * password has at least 6 characters, and shows a toast for the first rule that fails. When all
 * pass it writes a user map back under "user" and closes the screen. Reusing the stored map keeps
 * the profile only when the entered phone equals the stored phone; any other phone replaces the
 * stored account with a fresh default profile.
 */
package com.garreren.csgozs.xm.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garreren.csgozs.PreferenceUtils;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;
import com.garreren.csgozs.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetActivity extends Activity implements View.OnClickListener {
    ImageView reg_back;
    EditText reg_num,reg_code,reg_pd,n_pd;
    TextView reg_send,reg_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_forget);
        reg_back=findViewById(R.id.reg_back);
        reg_num=findViewById(R.id.reg_num);
        reg_code=findViewById(R.id.reg_code);
        reg_pd=findViewById(R.id.reg_pd);
        n_pd=findViewById(R.id.n_pd);
        reg_send=findViewById(R.id.reg_send);
        reg_bt=findViewById(R.id.reg_bt);

        reg_back.setOnClickListener(this);
        reg_send.setOnClickListener(this);
        reg_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; reg_back simply closes the screen without saving anything.
        switch (view.getId()){
            case R.id.reg_back:
                finish();
                break;
            case R.id.reg_send:
                break;
            case R.id.reg_bt:
                // Only one toast is shown per tap, because each later check sits in the else
                // branch of the one before it.
                if (!PhoneCheck.isTelPhoneNumber(reg_num.getText().toString())){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else {
                    if (!reg_pd.getText().toString().equals(n_pd.getText().toString())){
                        Toast.makeText(this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
                    }else if (reg_pd.getText().toString().length()<6){
                        // The login takes no password under 6 characters.
                        Toast.makeText(this,"密码不能少于6位",Toast.LENGTH_SHORT).show();
                    }else {
                        // Default profile for a phone that does not match the stored account;
                        // these are the same fields InforDetail reads back, so none of them may be
                        // left out.
                        Map map=new HashMap();
                        map.put("phone",reg_num.getText().toString());
                        map.put("pd",reg_pd.getText().toString());
                        //用户信息
                        map.put("name","游戏新手");
                        map.put("email","@");
                        map.put("sex","男");
                        map.put("txt","享受游戏电竞的魅力!");
                        map.put("img","");
                        // A new password for the stored account keeps its profile.
                        Map old=StringUtils.StringToMap(PreferenceUtils.getString(this,"user"));
                        // The new map replaces the old one whenever the phones differ or nothing
                        // readable is stored. For example, with "13800000000" stored and
                        // "13900000000" entered, the stored nickname, avatar and text are lost.
                        if (old!=null&&reg_num.getText().toString().equals(old.get("phone"))){
                            old.put("pd",reg_pd.getText().toString());
                            map=old;
                        }
                        // One preference key holds the whole account, so this write overwrites
                        // whatever account was there before.
                        PreferenceUtils.putString(this,"user", StringUtils.MapToString(map));
                        finish();
                    }

                }
                break;
        }

    }

}
