/*
 * Dispatches clicks on the special-items screen by view id. It opens the gallery picker, starts a
 * contact-photo refresh in the background, or opens EditCellAct with a fixed cellType for the
 * search and light buttons. Unknown ids are ignored.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lx.launcher8pro2.R;

final class AddSpecialItemClickListener implements View.OnClickListener {
    final AddSpecialAct activity;
    
    AddSpecialItemClickListener(AddSpecialAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gallery_mn:
                Intent intent = new Intent(activity, GalleryPickAct.class);
                activity.startActivity(intent);
                break;
            case R.id.btn_contact_refresh:
                Toast.makeText(activity, activity.getString(R.string.refreshing), 300).show();
                // The handler is created here, on the click's thread, so ContactRefreshThread's
                // result message is delivered back to this thread for the toast.
                ContactRefreshHandler handler = new ContactRefreshHandler(this);
                new ContactRefreshThread(this, handler).start();
                break;
            case R.id.btn_search_ss:
                Intent searchIntent = new Intent(activity, EditCellAct.class);
                // Each button passes its own cellType value, and EditCellAct reads that extra.
                searchIntent.putExtra("cellType", 0x38080);
                activity.startActivity(searchIntent);
                break;
            case R.id.btn_light_ml:
                Intent lightIntent = new Intent(activity, EditCellAct.class);
                lightIntent.putExtra("cellType", 0x38020);
                activity.startActivity(lightIntent);
                break;
            default:
                break;
        }
    }
}
