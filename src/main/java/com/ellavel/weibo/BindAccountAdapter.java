/*
 * Feeds a list with one row built from the "sina" entry of the account map that AppDbHelper loads:
 * an icon, the stored username, a title and a button whose image follows the stored mark. The
 * constructor first settles the user id from preferences, asking ApiClient to fetch it when empty,
 * then builds the rows. reload() rereads the store and refreshes the list. Each button click goes
 * to a BindClickListener that receives this adapter.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.dao.ApiClient;
import com.utils.AppDbHelper;
import com.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindAccountAdapter extends BaseAdapter {
    static String RENREN_BIND_URL = "http://news-app.example/wb/renren/bind_v2.php?pid=YOUR_PID&cid=3";
    static String SINA_BIND_URL = "http://news-app.example/wb/bind_v2.php?pid=YOUR_PID&cid=3";
    /**
     * Static, so the handler passed to the latest constructor replaces the one given to any
     * earlier instance.
     */
    public static Handler handler;
    Activity activity;
    private Map accounts = new HashMap();
    AppDbHelper accountStore;
    ShareViewHolder holder = null;
    Handler bindingHandler = new BindingHandler(this);
    private List items;
    private LayoutInflater inflater;
    public Map extras = new HashMap();
    String userName = "";
    String userId;

    public BindAccountAdapter(Activity activity, Handler handler) {
        this.inflater = LayoutInflater.from(activity);
        this.accountStore = AppDbHelper.getInstance();
        this.activity = activity;
        BindAccountAdapter.handler = handler;
        this.accounts = this.accountStore.loadWeiboMap();
        this.userId = PreferenceStore.getStringPref("set_user");
        
        // An empty stored id triggers one fetch. An exception there is only printed and the
        // preference is read again, so userId can still be empty afterwards.
        if ("".equals(this.userId)) {
            try {
				ApiClient.fetchUid("YOUR_PID", activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
            this.userId = PreferenceStore.getStringPref("set_user");
        }
        buildItems();
    }

    /**
     * Rebuilds items as a one-element list. accounts.get("sina") must return a map, or account.get
     * throws NullPointerException. Its mark and username values go in as they are, under "mark"
     * and "nic".
     */
    private List buildItems() {
        this.items = new ArrayList();
        Map account = (Map) this.accounts.get("sina");
        Map<String, Object> item = new HashMap();
        item.put("title", "新浪微博");
        item.put("img", Integer.valueOf(R.drawable.sina));
        item.put("mark", account.get("mark"));
        item.put("nic", account.get("username"));
        this.items.add(item);
        return this.items;
    }

    public String getMark(String title) {
        return this.accountStore.getWebInfo(title).mark;
    }

    /**
     * The map is reread and items rebuilt before notifyDataSetChanged, so the redraw sees the
     * fresh rows.
     */
    public void reload() {
        this.accounts = this.accountStore.loadWeiboMap();
        buildItems();
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Always null and 0 here; getView reads rows from items directly instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        
        // A row is inflated only when no recycled view is given. Its holder goes into the view's
        // tag, so later calls skip the findViewById lookups.
        if (convertView == null) {
        	holder = new ShareViewHolder(this);

            convertView = this.inflater.inflate(R.layout.st_weiboguanli_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.st_weibo_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.st_weibo_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.st_weibo_title2);
            holder.sourceIcon = (ImageView) convertView.findViewById(R.id.st_weibo_xuanze);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }

        holder.sourceIcon.setTag(Integer.valueOf(position));
        holder.avatar.setBackgroundResource(((Integer) ((Map) this.items.get(position)).get("img")).intValue());
        // toString throws if the stored username is null.
        holder.contentView.setText(((Map) this.items.get(position)).get("nic").toString());
        holder.nameView.setText(((Map) this.items.get(position)).get("title").toString());
        
        // The mark is compared as text: "true" shows wb_qxbangding_btn and "false" shows
        // wb_bangding_btn. Any other value leaves the recycled view's previous image, and a null
        // mark throws NullPointerException.
        if (((Map) this.items.get(position)).get("mark").equals("true")) {
        	holder.sourceIcon.setImageResource(R.drawable.wb_qxbangding_btn);
        } else if (((Map) this.items.get(position)).get("mark").equals("false")) {
        	holder.sourceIcon.setImageResource(R.drawable.wb_bangding_btn);
        }
        
        holder.sourceIcon.setOnClickListener(new BindClickListener(this));
        return convertView;
    }
}
