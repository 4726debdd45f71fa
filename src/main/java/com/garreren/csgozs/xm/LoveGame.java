/*
 * Lets the user pick one game out of three and stores the choice in preferences under the "check"
 * key as a string list. onCreate restores the stored entries into three flags and gives each icon
 * the selected or unselected background. The icons work as a single-choice group: a tap either
 * clears the tapped choice, or selects it and clears the other two, so at most one flag is true.
 * The confirm button saves the list built from the flags and closes the screen. When nothing is
 * selected, it shows a toast and the screen stays open.
 */
package com.garreren.csgozs.xm;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garreren.csgozs.PreferenceUtils;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;
import com.garreren.csgozs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoveGame extends Activity {
    ImageView back_d, check1, check2, check3;
    /**
     * Selection flags for the three icons. The confirm handler turns them into game names, added
     * in the order 1, 2, 3.
     */
    boolean isCheck1=false;
    boolean isCheck2=false;
    boolean isCheck3=false;
    TextView okbt;
    List<String>checkD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        back_d = (ImageView) findViewById(R.id.back_d);
        check1 = (ImageView) findViewById(R.id.check1);
        check2 = (ImageView) findViewById(R.id.check2);
        check3 = (ImageView) findViewById(R.id.check3);
        okbt = (TextView) findViewById(R.id.okbt);
        checkD=new ArrayList<>();
        // A missing or empty stored value skips the restore, leaving all flags false and the
        // layout's own backgrounds in place.
        String check= PreferenceUtils.getString(LoveGame.this, "check");
        if(!TextUtils.isEmpty(check)){
            List<Object> list = StringUtils.StringToList(check);
            // Every pass sets all three flags from the current entry alone, so after the loop only
            // the last stored entry counts. For example, a stored list of 英雄联盟 then DOTA2 ends
            // with isCheck2 true, isCheck1 false, and only check2 drawn as selected.
            for (int i=0;i<list.size();i++){
                String s=list.get(i).toString();
                // These preloaded names do not affect saving, because the confirm handler clears
                // checkD and rebuilds it from the flags.
                checkD.add(s);
                if(s.equals("英雄联盟")){
                    isCheck1=true;
                    check1.setBackgroundResource(R.drawable.ugadd);
                    check2.setBackgroundResource(R.drawable.gaddd);
                    check3.setBackgroundResource(R.drawable.gaddd);

                }else{
                    isCheck1=false;
                }

                if(s.equals("DOTA2")){
                    isCheck2=true;
                    check2.setBackgroundResource(R.drawable.ugadd);
                    check1.setBackgroundResource(R.drawable.gaddd);
                    check3.setBackgroundResource(R.drawable.gaddd);

                }else{
                    isCheck2=false;
                }

                if(s.equals("CS:GO")){
                    isCheck3=true;
                    check3.setBackgroundResource(R.drawable.ugadd);
                    check1.setBackgroundResource(R.drawable.gaddd);
                    check2.setBackgroundResource(R.drawable.gaddd);

                }else{
                    isCheck3=false;
                }
            }


        }
        back_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        check1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected icon only unselects it. Tapping an unselected one selects
                // it and clears the other two flags and backgrounds, which keeps at most one
                // selection.
                if(isCheck1){
                    isCheck1=false;
                    check1.setBackgroundResource(R.drawable.gaddd);
                }else{
                    isCheck1=true;
                    check1.setBackgroundResource(R.drawable.ugadd);
                    check2.setBackgroundResource(R.drawable.gaddd);
                    check3.setBackgroundResource(R.drawable.gaddd);

                    isCheck2=false;
                    isCheck3=false;
                }


            }
        });
        check2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same toggle as the first icon, applied to the second game.
                if(isCheck2){
                    isCheck2=false;
                    check2.setBackgroundResource(R.drawable.gaddd);
                }else{
                    isCheck2=true;
                    check2.setBackgroundResource(R.drawable.ugadd);
                    check1.setBackgroundResource(R.drawable.gaddd);
                    check3.setBackgroundResource(R.drawable.gaddd);
                    isCheck1=false;
                    isCheck3=false;
                }

            }
        });
        check3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same toggle as the first icon, applied to the third game.
                if(isCheck3){
                    isCheck3=false;
                    check3.setBackgroundResource(R.drawable.gaddd);

                }else{
                    isCheck3=true;
                    check3.setBackgroundResource(R.drawable.ugadd);
                    check1.setBackgroundResource(R.drawable.gaddd);
                    check2.setBackgroundResource(R.drawable.gaddd);
                    isCheck1=false;
                    isCheck2=false;
                }

            }
        });
        okbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt from scratch on each press, so entries from the restore never reach the
                // saved value. Because the choice is single, the list holds at most one name.
                checkD.clear();
                if(isCheck1){
                    checkD.add("英雄联盟");
                }
                if(isCheck2){
                    checkD.add("DOTA2");
                }
                if(isCheck3){
                    checkD.add("CS:GO");
                }
                // Saving and closing happen only when something is selected. An empty list keeps
                // the screen open with a prompt and leaves the stored value unchanged.
                if(checkD.size()>0){
                    String s2 = StringUtils.ListToString(checkD);
                    PreferenceUtils.putString(LoveGame.this,"check",s2);
                    finish();
                }else{
                    Toast.makeText(LoveGame.this,"请选择一个！",Toast.LENGTH_SHORT).show();
                }



            }
        });


    }
}
