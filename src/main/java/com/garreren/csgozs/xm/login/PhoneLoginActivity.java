/*
 * Login screen that checks the entered phone and password against the single account stored under
 * the "user" preference. Registering and logging in are allowed only after the agreement checkbox
 * has been ticked; "forgot password" is always allowed. The agreement text has two clickable
 * ranges that open YSActivity with TYPE "1" or "2". A successful login sets the "isLogin" flag,
 * opens HomeActivity and closes this screen.
 */
package com.garreren.csgozs.xm.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garreren.csgozs.HomeActivity;
import com.garreren.csgozs.PreferenceUtils;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Smajsi.YSActivity;
import com.garreren.csgozs.Util;
import com.garreren.csgozs.utils.StringUtils;

import java.util.Map;

public class PhoneLoginActivity extends Activity implements View.OnClickListener {
    ImageView reg_back,i_check;
    EditText reg_num,reg_pd;
    TextView phone_reg,phone_login,phone_forget,c_tv;
    /**
     * Starts unticked every time the activity is created; the i_check listener flips it and swaps
     * the checkbox image.
     */
    boolean isAgree=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_login_phone);
        reg_back=findViewById(R.id.reg_back);
        reg_num=findViewById(R.id.reg_num);
        reg_pd=findViewById(R.id.reg_pd);
        phone_reg=findViewById(R.id.phone_reg);
        phone_login=findViewById(R.id.phone_login);
        phone_forget=findViewById(R.id.phone_forget);
        i_check=findViewById(R.id.i_check);
        c_tv=findViewById(R.id.c_tv);

        reg_back.setOnClickListener(this);
        phone_reg.setOnClickListener(this);
        phone_login.setOnClickListener(this);
        phone_forget.setOnClickListener(this);
        // The span offsets depend on this exact text: indices 6 to 11 are 《隐私政策》 and 13 to 18 are
        // 《用户协议》, and each end offset is exclusive (12 and 19). Changing the text means recounting
        // all four ranges.
        SpannableString spannableString=new SpannableString("已阅读并同意《隐私政策》和《用户协议》");
        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(foregroundColorSpan,6,12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan b=new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(b,13,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PhoneLoginActivity.this, YSActivity.class);
                intent.putExtra("TYPE","1");
                startActivity(intent);
            }
        },6,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PhoneLoginActivity.this,YSActivity.class);
                intent.putExtra("TYPE","2");
                startActivity(intent);
            }
        },13,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        c_tv.setText(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        c_tv.setMovementMethod(LinkMovementMethod.getInstance());

        i_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAgree){
                    isAgree=false;
                    i_check.setBackgroundResource(R.drawable.ucheck);

                }else {
                    isAgree=true;
                    i_check.setBackgroundResource(R.drawable.check);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reg_back:
                finish();
                break;
            case R.id.phone_reg:
                if (!isAgree){
                    Toast.makeText(this,"请同意下方的协议",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent(PhoneLoginActivity.this,RegActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.phone_login:
                String data=PreferenceUtils.getString(this,"user");
                if (!isAgree){
                    Toast.makeText(this,"请同意下方的协议",Toast.LENGTH_SHORT).show();
                }else {
                    //判断手机号和密码
                    if (TextUtils.isEmpty(reg_pd.getText().toString())||TextUtils.isEmpty(reg_num.getText().toString())||reg_pd.getText().toString().length()<6){
                        Toast.makeText(this,"手机号或密码不符合规范，请重新登录",Toast.LENGTH_SHORT).show();
                    }else if (!PhoneCheck.isTelPhoneNumber(reg_num.getText().toString())) {
                        Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(data)) {
                        Toast.makeText(this,"手机号还没有注册",Toast.LENGTH_SHORT).show();
                    }else {
                        // The stored map must contain phone and pd, because toString is called on
                        // both values.
                        Map listmap=StringUtils.StringToMap(data);
                        String p=listmap.get("phone").toString();
                        String mm=listmap.get("pd").toString();
                        // Both values must equal the stored ones exactly. Only one account is
                        // stored, so any other phone is rejected even if it was registered
                        // earlier.
                        if (!reg_pd.getText().toString().equals(mm)||!reg_num.getText().toString().equals(p)){
                            Toast.makeText(this,"账号或密码错误，请重新登录",Toast.LENGTH_SHORT).show();
                        }else {
                            // InforDetail clears this flag again on logout or account deletion.
                            PreferenceUtils.putBoolean(this,"isLogin",true);
                            Intent intent=new Intent(PhoneLoginActivity.this,HomeActivity.class);
                            startActivity(intent);
                            // finish removes the login screen, so pressing back from HomeActivity
                            // does not return here.
                            finish();
                        }
                    }
                }

                break;
            case R.id.phone_forget:
                // The password reset screen opens without the agreement check that registering and
                // logging in require.
                Intent intent=new Intent(PhoneLoginActivity.this,ForgetActivity.class);
                startActivity(intent);
                break;
        }
    }

}
