/*
 * Opens WeboInfoActivity for the tapped timeline row, passing the item as a Serializable extra
 * under "weoboInfo".
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ellavel.entity.WeboItemInfo;

class WeiboItemClickListener implements AdapterView.OnItemClickListener {
    final MainWeiBoActivity mainActivity;

    WeiboItemClickListener(MainWeiBoActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's adapter for this position, and a null item opens nothing.
        // WeboItemInfo must be Serializable for putSerializable to accept it.
        WeboItemInfo item = (WeboItemInfo) parent.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent(mainActivity.activity, WeboInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("weoboInfo", item);
            intent.putExtras(bundle);
            mainActivity.activity.startActivity(intent);
        }

    }

}
