/*
 * Copies the agreement checkbox state into PhoneRegisterFragment.agreed on every change, and
 * onClick reads that flag before it allows a registration to be submitted.
 */
package com.lansavik.login.ui;

import android.widget.CompoundButton;

class PhoneAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PhoneRegisterFragment fragment;

    PhoneAgreeCheckListener(PhoneRegisterFragment activation) {
        fragment = activation;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            fragment.agreed = true;
        }else{
            fragment.agreed = false;
        }
    }
}
