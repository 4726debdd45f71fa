package com.garreren.csgozs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garreren.csgozs.Smajsi.SharedPreUtils;
import com.garreren.csgozs.Smajsi.YSDialog;
import com.garreren.csgozs.xm.login.PhoneLoginActivity;

/**
 * Start screen, without a view of its own. On the first run it asks for consent to the user
 * agreement and privacy policy; once agreed, it goes straight on to the home screen when signed
 * in, or to phone login otherwise.
 */
public class StartSelectFragement extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!SharedPreUtils.getBoolean(getActivity(), "isFirst", false)) {
            YSDialog.getInstance().showDialog(getActivity());
        } else if (SharedPreUtils.getBoolean(getActivity(), "isLogin", false)) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
            getActivity().finish();
        }
    }
}
