/*
 * Collects a line of feedback and checks only that it holds something besides whitespace. On a
 * valid submit it shows a thank-you toast and closes; the text is not stored or passed on. The
 * back arrow closes the screen without checking anything.
 */
package com.garreren.csgozs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Feedback screen: a text box and a submit button. Empty text is refused; otherwise the user is
 * thanked and the screen closes (nothing is sent anywhere).
 */
public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        ImageView imageView=findViewById(R.id.back_d);
        // Declared final because the submit listener below reads it.
        final EditText fb_et=findViewById(R.id.fb_et);
        TextView fb_submit=findViewById(R.id.fb_submit);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim() makes whitespace-only input count as empty: "   " becomes "", so the
                // toast asks for content and the screen stays open.
                if (TextUtils.isEmpty(fb_et.getText().toString().trim())){
                    Toast.makeText(FeedBackActivity.this,"请输入反馈内容",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(FeedBackActivity.this,"提交成功，感谢你的反馈！",Toast.LENGTH_SHORT).show();
                    // Closing only on the valid branch lets the user fix empty input without
                    // retyping anything.
                    finish();
                }
            }
        });
    }
}
