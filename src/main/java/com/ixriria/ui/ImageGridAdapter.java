package com.ixriria.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixriria.R;

/**
 * 缩略图列表适配器，每行加载两张图片
 * 
 *
 */
class ImageGridAdapter extends BaseAdapter {
	
    private final Context context;
    private int itemHeight = 0;
    private int numColumns = 0;
    private int cachedColumns = -1;
    private AbsListView.LayoutParams layoutParams;
    
    final ImageGridFragment fragment;

    public ImageGridAdapter(ImageGridFragment fragment, Context context) {
        super();
    	this.fragment = fragment;
        this.context = context;
        layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
    }

    public int getNumColumns() {
        return numColumns;
    }

    /**
     * Sets the item height. Useful for when we know the column width so the
     * height can be set to match.
     */
    public void setItemHeight(int height) {
        // Setting the same height again skips the image-size reset and notifyDataSetChanged.
        if (height == itemHeight) {
            return;
        }
        itemHeight = height;
        layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                itemHeight);
        fragment.imageLoader.setImageSize(itemHeight);
        notifyDataSetChanged();
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    @Override
    public int getCount() {
    	// The row count is fixed at 14. At two images per row, getView requests image indexes 0 to
    	// 27.
    	return 14;
    }

    @Override
    public Object getItem(int position) {
        // The first numColumns positions have no url and view type 1. Later positions are
        // shifted back, so with 3 columns position 5 maps to url index 2.
        return position < numColumns ? null : fragment.imageLoader.getAdapter().getUrl(
                position - numColumns);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index of the row's first image, as getView loads it.
        return position * 2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
    	return (position < numColumns) ? 1 : 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
    	if(convertView==null){
    		// Inflation is done only for new rows. Reused rows still reload both images below.
    		convertView = LayoutInflater.from(context).inflate(R.layout.listitem_pic, null);
    	}
    	
    	ImageView iv1 = (ImageView) convertView.findViewById(R.id.mdimage1);
    	ImageView iv2 = (ImageView) convertView.findViewById(R.id.mdimage2);
    	// Row n loads images 2n and 2n+1, so row 3 loads 6 and 7.
    	fragment.imageLoader.loadImage(position*2, iv1);
    	fragment.imageLoader.loadImage(position*2+1, iv2);
        return convertView;
    }

}
