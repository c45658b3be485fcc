/*
 * Feeds a RecyclerView with cards from a JSONArray, each showing a picture, a name and a price.
 * createHolder inflates gallery_recommended_item and looks up its three views. bindHolder sets the
 * placeholder image, starts an ImageLoader2 load for the object's pic, and writes the name and
 * price. It attaches a RecommendedClickListener only if a listener is already set.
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

public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.ViewHolder> {

	public static class ViewHolder extends RecyclerView.ViewHolder{
	    //标题
	    private TextView name;
	    //价格
	    private TextView price;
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
     * Package-visible for RecommendedClickListener; null until setOnItemClickListener is called.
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


	public void setData(JSONArray data){
		this.data = data;
	}

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

	public RecommendedAdapter(Context context){
        inflater = LayoutInflater.from(context);
        // Obtains the shared ImageLoader2 with the same arguments, three and LIFO, as the gallery
        // adapter.
        imageLoader = ImageLoader2.getInstance(3, ImageLoader2.QueueType.LIFO);
	}

    @Override
    public int getItemCount() {
        // A null array counts as zero cards.
        return this.data == null ? 0 : this.data.length();
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder;
        View view;
        view = inflater.inflate(R.layout.gallery_recommended_item, viewGroup,false);
        viewHolder = new ViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.id_image);
        viewHolder.name = (TextView) view.findViewById(R.id.id_name);
        viewHolder.price = (TextView) view.findViewById(R.id.id_price);
        return viewHolder;
    }


    public void bindHolder(ViewHolder viewHolder, int i){
        // optString gives an empty string for a missing key, so a missing price shows just "/㎡",
        // while price "12000" shows "12000/㎡".
        JSONObject object = data.optJSONObject(i);
        String pic = "http://pics.fanglemei.net/" + object.optString("pic") + "?imageView2/1/w/300/h/220";
        String name = object.optString("name");
        String price = object.optString("price");

        // The placeholder is set before the load starts, so a recycled card does not keep its
        // previous picture.
        viewHolder.image.setImageResource(R.drawable.zhanwei);
        imageLoader.loadImage(pic, viewHolder.image, true);
        viewHolder.name.setText(name);
        viewHolder.price.setText(price + "/㎡");
        if (listener != null){
            viewHolder.itemView.setOnClickListener(new RecommendedClickListener(this, viewHolder, i));
        }
    }


}
