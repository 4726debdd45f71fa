/*
 * Shows and edits the profile held as a serialized map under the "user" preference. The map is
 * loaded once in onCreate into the user field, and every edit (nickname, status text or avatar
 * path) changes that field and writes the whole map back. onResume reads the "check" preference
 * and uses its first entry to set a game icon, a label and a blurred banner. Picking an avatar
 * first checks the storage permission and then goes through BitmapUtil; the chosen file arrives in
 * onActivityResult. Logging out and deleting the account both clear the "isLogin" flag and return
 * result 102, and deleting also empties "user".
 */
package com.garreren.csgozs.xm.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.PreferenceUtils;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;
import com.garreren.csgozs.utils.FastBlur;
import com.garreren.csgozs.utils.StringUtils;
import com.garreren.csgozs.xm.LoveGame;

import java.io.File;
import java.util.List;
import java.util.Map;

public class InforDetail extends AppCompatActivity {
    LinearLayout llnick,ll_game,ll_chage;
    TextView tnick, updates,datae,add_tv;
    EditText et_ss;
    /**
     * The banner image is shrunk by this factor before it is blurred. For example, 1000x500
     * becomes 200x100, using integer division.
     */
    private int scaleRatio = 5;
    /**
     * Blur radius passed to FastBlur for the shrunken banner.
     */
    private int blurRadius = 10;
    /**
     * Holds the in-memory copy of the stored account. Edits made in different dialogs add up here,
     * because each save writes the whole map back.
     */
    Map<String,Object> user;
    public static final int IMAGE_PICKER =100;
    /**
     * Request code that onRequestPermissionsResult matches before it opens the picker.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * All three permissions are asked for together, although only the write permission is checked
     * before and after the prompt.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA" };
    ImageView head_img,head_top,game_img,reg_back;
    private File headFile;
    /**
     * Created with this activity when the field is initialised; its tempFile is read back in
     * onActivityResult.
     */
    private BitmapUtil bitmapUtil = new BitmapUtil(this);
    RelativeLayout tcdl,zxzh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_detail);
        Util.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        head_top=findViewById(R.id.head_top);
        head_img=findViewById(R.id.head_img);
        ll_chage=findViewById(R.id.ll_chage);
        llnick=findViewById(R.id.llnick);
        ll_game=findViewById(R.id.ll_game);
        game_img=findViewById(R.id.game_img);
        tnick=findViewById(R.id.tnick);
        et_ss=findViewById(R.id.et_ss);
        updates=findViewById(R.id.updates);
        add_tv=findViewById(R.id.add_tv);
        reg_back=findViewById(R.id.reg_back);
        tcdl=findViewById(R.id.tcdl);
        zxzh=findViewById(R.id.zxzh);
        datae=findViewById(R.id.datae);
        reg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The stored map must contain name, email and txt, because toString is called on each of
        // these values.
        user= StringUtils.StringToMap(PreferenceUtils.getString(this,"user"));
        //显示用户信息
        tnick.setText(user.get("name").toString());
        datae.setText(user.get("email").toString());
        et_ss.setText(user.get("txt").toString());
        Glide.with(this).load((String) user.get("img")).into(head_img);

        llnick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        ll_chage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyStoragePermissions();
            }
        });

        updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only rejects zero length, so text made only of spaces is
                // saved.
                if (!TextUtils.isEmpty(et_ss.getText().toString())){
                    user.put("txt",et_ss.getText().toString());
                    String userJson=StringUtils.MapToString(user);
                    PreferenceUtils.putString(InforDetail.this,"user",userJson);
                    Toast.makeText(InforDetail.this,"说说已更新！",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(InforDetail.this,"请输入文字哟~",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ll_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // When the user comes back from this screen, onResume runs again, reads "check" once
              // more and redraws the game badge.
              Intent intent=new Intent(InforDetail.this,LoveGame.class);
              startActivity(intent);
            }
        });

        tcdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 means log out, and type 1 means delete the account.
                showZxDialog(0);
            }
        });
        zxzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showZxDialog(1);
            }
        });
    }


    /**
     * Builds one confirmation dialog for both account actions; type picks the title, the
     * description and what the confirm button does. Back and outside taps are turned off, so only
     * confirm or cancel can close it.
     */
    public void showZxDialog(int type){
        //加载布局文件
        final Dialog dialog = new Dialog(this, R.style.GrouppublishDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.zx_dialog, null);
        TextView t_ok=view.findViewById(R.id.t_ok);
        TextView zx_t=view.findViewById(R.id.zx_t);
        TextView zx_desc=view.findViewById(R.id.zx_desc);
        TextView t_canle=view.findViewById(R.id.t_canle);
        if (type==0){
            zx_t.setText("退出登录");
            zx_desc.setText("确定要退出当前账号吗？");
        }else {
            zx_t.setText("注销当前账号？");
            zx_desc.setText("注销账号后，将清除所有的用户信息，不再提供登录功能！");
        }

        t_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is read inside the anonymous listener, so it must not be reassigned
                // anywhere in this method.
                if (type==0){
                    //退出登录
                    PreferenceUtils.putBoolean(InforDetail.this,"isLogin",false);
                    dialog.dismiss();
                    // Result code 102 tells the activity that opened this screen that the user is
                    // no longer logged in.
                    setResult(102);
                    finish();
                }else {
                    //注销账户
                    PreferenceUtils.putBoolean(InforDetail.this,"isLogin",false);
                    // With "user" empty, PhoneLoginActivity answers a later login attempt with its
                    // "not registered" toast, because it checks TextUtils.isEmpty on this value.
                    PreferenceUtils.putString(InforDetail.this,"user","");
                    dialog.dismiss();
                    setResult(102);
                    finish();
                }


            }
        });
        t_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
//        把布局文件设置给dialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //把dialog的内容部分设置对齐方式
        window.setGravity(Gravity.CENTER);
        //显示dialog
        dialog.show();
    }


    /**
     * Asks for a new nickname and accepts 1 to 7 characters. For example, "玩家" (2 characters) is
     * saved, but 8 characters or an empty field only shows a toast and leaves the dialog open.
     * Unlike showZxDialog, this dialog stays cancelable.
     */
    public void showDialog(){
        //加载布局文件
        final Dialog dialog = new Dialog(this, R.style.GrouppublishDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.edit_dialog, null);
        final EditText et_up=view.findViewById(R.id.et_up);
        TextView updaten=view.findViewById(R.id.updaten);

        updaten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_up.getText().toString())&&et_up.getText().toString().length()<8){
                    tnick.setText(et_up.getText().toString());
                    user.put("name",et_up.getText().toString());
                    String userJson=StringUtils.MapToString(user);
                    PreferenceUtils.putString(InforDetail.this,"user",userJson);
                    dialog.dismiss();
                }else {
                    Toast.makeText(InforDetail.this,"你输入的昵称不合规！",Toast.LENGTH_SHORT).show();
                }
            }
        });

//        把布局文件设置给dialog
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //把dialog的内容部分设置对齐方式
        window.setGravity(Gravity.CENTER);
        //显示dialog
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again whenever the user returns, so the badge follows
        // the latest choice. "check" holds a serialized list; only its first element is compared,
        // and the list must not be empty.
        String value=PreferenceUtils.getString(this,"check");
        if (!TextUtils.isEmpty(value)){
            List list=StringUtils.StringToList(value);
            // Each of the three game names chooses an icon, a label and a banner image. A first
            // element that matches none of them leaves the badge as it already was.
            if (list.get(0).toString().equals("英雄联盟")){
                game_img.setBackgroundResource(R.drawable.lol);
                add_tv.setText("LOL");
                //设置模糊
                Bitmap scaledBitmap;
                Bitmap blurredBitmap;
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.mlol);
                // Shrinking first makes the blur cheaper and coarser. For example, a 1080x600
                // banner becomes 216x120 before doBlur runs with radius 10.
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleRatio, bitmap.getHeight() / scaleRatio, false);
                blurredBitmap = FastBlur.doBlur(scaledBitmap, blurRadius, true);
                head_top.setImageBitmap(blurredBitmap);

            }else if (list.get(0).toString().equals("DOTA2")){
                game_img.setBackgroundResource(R.drawable.dota);
                add_tv.setText("DOTA2");
                Bitmap scaledBitmap;
                Bitmap blurredBitmap;
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.mdota);
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleRatio, bitmap.getHeight() / scaleRatio, false);
                blurredBitmap = FastBlur.doBlur(scaledBitmap, blurRadius, true);
                head_top.setImageBitmap(blurredBitmap);

            }else if (list.get(0).toString().equals("CS:GO")) {
                game_img.setBackgroundResource(R.drawable.csgon);
                add_tv.setText("CS:GO");
                //设置模糊
                Bitmap scaledBitmap;
                Bitmap blurredBitmap;
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.mcsgo);
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleRatio, bitmap.getHeight() / scaleRatio, false);
                blurredBitmap = FastBlur.doBlur(scaledBitmap, blurRadius, true);
                head_top.setImageBitmap(blurredBitmap);
            }
        }else {
            // With no game chosen, the label is cleared and the default icon is shown, but the
            // banner keeps whatever it showed before.
            add_tv.setText("");
            game_img.setBackgroundResource(R.drawable.megame);
        }
    }


    /**
     * If the write permission is already granted, the picker opens straight away. If not, the
     * system prompt is shown and the flow continues in onRequestPermissionsResult. Any exception
     * is only printed.
     */
    public void verifyStoragePermissions() {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                bitmapUtil.selectPicFromLocal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once storage is granted at the prompt, the picker the tap asked for opens.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && ActivityCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            bitmapUtil.selectPicFromLocal();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Each case also requires BitmapUtil's tempFile
        // to have been set.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //拍照
                case 1006:
                    try {
                        if (bitmapUtil.tempFile != null) {
                            bitmapUtil.cropImageByCamera();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //相册选择的图片
                case 1007:
                    try {
                        if (bitmapUtil.tempFile != null) {
                            //获取裁剪后的图片，并显示出来
                            headFile = bitmapUtil.tempFile;
                            // Only the file path is stored, so the avatar depends on that file
                            // staying in place; Glide loads it from this path the next time
                            // onCreate runs.
                            String imagePath = headFile.getPath();
                            Bitmap bitmap = BitmapFactory.decodeFile(headFile.getPath());
                            head_img.setImageBitmap(bitmap);
                            user.put("img",imagePath);
                            String userJson=StringUtils.MapToString(user);
                            PreferenceUtils.putString(this,"user",userJson);
                            Toast.makeText(this,"头像已更新！",Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
