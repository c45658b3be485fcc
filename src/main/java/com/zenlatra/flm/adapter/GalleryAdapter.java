/*
 * Feeds a RecyclerView with house cards read from a JSONArray of objects. onCreateViewHolder
 * delegates to createHolder, which inflates activity_index_gallery_item and looks up the five
 * child views. onBindViewHolder delegates to bindHolder, which reads the name, total price, room
 * counts, area and picture of the object at the position. Images load through a shared
 * ImageLoader2 obtained with three and LIFO. A click listener is attached only if
 * setOnItemClickListener was called before the card is bound.
 */
package com.zenlatra.flm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.net.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

	public static class ViewHolder extends RecyclerView.ViewHolder{
	    //标题
	    private TextView name;
	    //价格
	    private TextView price;
		private TextView content;
		private TextView area;
	    //图片
	    private ImageView image;

	    public ViewHolder(View view){
	        super(view);
	    }
	}
	
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Package-visible so GalleryClickListener can call it; it stays null until
     * setOnItemClickListener is called.
     */
    OnItemClickListener listener;

	private LayoutInflater inflater;

    private final ImageLoader2 imageLoader;

	private JSONArray data;

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		bindHolder(viewHolder,i);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createHolder(viewGroup,i);
	}

	public GalleryAdapter(Context context){
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader2.getInstance(3, ImageLoader2.QueueType.LIFO);
	}

	/**
	 * Stores the array without notifying the RecyclerView, so the caller must trigger a refresh
	 * itself.
	 */
	public void setData(JSONArray data){
		this.data = data;
	}

    @Override
    public int getItemCount() {
        // A null array counts as zero cards, so the adapter can be attached before any data
        // arrives.
        return this.data == null ? 0 : this.data.length();
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder;
        View view;
        view = inflater.inflate(R.layout.activity_index_gallery_item, viewGroup,false);
        viewHolder = new ViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.id_image);
        viewHolder.name = (TextView) view.findViewById(R.id.id_name);
        viewHolder.price = (TextView) view.findViewById(R.id.id_price);
		viewHolder.content = (TextView) view.findViewById(R.id.id_content);
		viewHolder.area = (TextView) view.findViewById(R.id.id_area);
        return viewHolder;
    }


    public void bindHolder(ViewHolder viewHolder, int i){
    	// optString yields an empty string for a missing key, so the fields never come back null.
    	// For example, room 3, hall 2, kitchen 1 and wc 2 produce "3室2厅1厨2卫".
    	JSONObject object = data.optJSONObject(i);
    	String pic = object.optString("pic");
    	String name = object.optString("name");
		String room = object.optString("room");
		String hall = object.optString("hall");
		String kitchen = object.optString("kitchen");
		String wc = object.optString("wc");
    	String totalPrice = object.optString("total_price");
		String area = object.optString("area");

    	// The placeholder is set before the load starts, so a recycled card does not keep showing
    	// its previous picture.
    	viewHolder.image.setImageResource(R.drawable.zhanwei);
        viewHolder.name.setText(name);
        viewHolder.price.setText(totalPrice + "万");
        viewHolder.content.setText(room + "室" + hall + "厅" + kitchen + "厨" + wc + "卫");
        viewHolder.area.setText(area + "㎡");
        String url = "http://pics.fanglemei.net/" + pic + "?imageView2/1/w/300/h/220";
        imageLoader.loadImage(url, viewHolder.image, true);

        // A listener set after this card was bound takes effect only for cards bound later.
        if (listener != null){
            viewHolder.itemView.setOnClickListener(new GalleryClickListener(this, viewHolder, i));
        }

    }
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}

}
