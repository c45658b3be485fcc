/*
 * Adapts a list of LookHouseListBean.ListBean house entries to house_list_item rows in a
 * RecyclerView. createHolder inflates each row and registers this adapter as the row's click
 * listener. bindHolder fills the name, price, address, up to three tags and an image loaded
 * through a shared ImageLoader2, and it stores the house's pid as the row's tag. onClick reads
 * that tag back and passes it to the OnItemClickListener set by the caller.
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
import com.zenlatra.flm.bean.LookHouseListBean;
import com.zenlatra.flm.net.ImageLoader2;

import java.util.List;

public class LookHouseAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    // 调用方的上下文环境
    private Context context;

    // 指定绑定的RecyclerView
    private RecyclerView recyclerView;

    // 房源列表
    private List<LookHouseListBean.ListBean> houseList;
    private ImageLoader2 imageLoader;

    // 为使用自定义监听器
    private OnItemClickListener itemClickListener = null;

    // 保存上下文，并实例化图片加载器
    public LookHouseAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // The loader instance comes from ImageLoader2.getInstance with a count of 3 and a FIFO
        // queue type.
        imageLoader = ImageLoader2.getInstance(3, ImageLoader2.QueueType.FIFO);
    }

    public List<LookHouseListBean.ListBean> getHouseList() {
        return houseList;
    }

    /**
     * The list must be set before the RecyclerView asks for items, because getItemCount calls size
     * on it directly.
     */
    public void setHouseList(List<LookHouseListBean.ListBean> houseList) {
        this.houseList = houseList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public HouseViewHolder createHolder(ViewGroup parent, int viewType) {
        // 加载house_list_item.xml
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_list_item, parent, false);

        HouseViewHolder holder = new HouseViewHolder(view);
        // One listener object serves every row, and it tells rows apart by the pid stored in each
        // row's tag during binding.
        view.setOnClickListener(this);
        return holder;
    }

    // 绑定每条item的数据
    public void bindHolder(HouseViewHolder holder, int position) {
        // 房源楼盘名
        holder.nameView.setText(houseList.get(position).getName());
        // 房源价格(注：价格为0时显示"暂无报价")
        int price = houseList.get(position).getPrice();
        // For example, a price of 8500 shows "8500元/㎡", and a price of 0 shows the no-quote text.
        if (price != 0)
            holder.priceView.setText(price + "元/㎡");
        else
            holder.priceView.setText("暂无报价");
        // 房源地址
        holder.addressView.setText(houseList.get(position).getAddress());
        // 房源标签
        List<String> listTag = houseList.get(position).getTags();
        // A null or empty tag list hides the three tag views. With more than three tags, only the
        // first three are shown.
        if (listTag != null && listTag.size() != 0) {
            if (listTag.size() == 1) {
                holder.tagFirst.setText(listTag.get(0));
                holder.tagFirst.setVisibility(View.VISIBLE);
                holder.tagSecond.setVisibility(View.GONE);
                holder.tagThird.setVisibility(View.GONE);
            } else if (listTag.size() == 2) {
                holder.tagFirst.setText(listTag.get(0));
                holder.tagSecond.setText(listTag.get(1));
                holder.tagFirst.setVisibility(View.VISIBLE);
                holder.tagSecond.setVisibility(View.VISIBLE);
                holder.tagThird.setVisibility(View.GONE);
            } else if (listTag.size() >= 3) {
                holder.tagFirst.setText(listTag.get(0));
                holder.tagSecond.setText(listTag.get(1));
                holder.tagThird.setText(listTag.get(2));
                holder.tagFirst.setVisibility(View.VISIBLE);
                holder.tagSecond.setVisibility(View.VISIBLE);
                holder.tagThird.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tagFirst.setVisibility(View.GONE);
            holder.tagSecond.setVisibility(View.GONE);
            holder.tagThird.setVisibility(View.GONE);
        }

        // 房源图片
        String picStr = houseList.get(position).getPic() + "?imageView2/1/w/600/h/468";
        // The view is tagged with the same URL given to the loader. The placeholder is set first,
        // so a recycled row does not keep the previous house's picture while the new one loads.
        holder.picView.setTag(picStr);
        holder.picView.setImageResource(R.mipmap.empty_photo);
        imageLoader.loadImage(picStr, holder.picView, true);
        // 房源编号
        holder.itemView.setTag(houseList.get(position).getPid());

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HouseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setHouseList has not been called yet.
        return houseList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is registered.
        if (itemClickListener != null) {
            // 将房源编号(item的tag)作为参数传出去
            itemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    // 设定监听器用于接收RecyclerView中的选项被选中事件
    public interface OnItemClickListener {
        public abstract void onItemClick(View view, String pid);
    }

    // 适配器核心，viewHolder
    public static class HouseViewHolder extends RecyclerView.ViewHolder {

        public ImageView picView;
        public TextView nameView;
        public TextView priceView;
        public TextView addressView;
        public TextView tagFirst;
        public TextView tagSecond;
        public TextView tagThird;

        // 每条item中响应的控件实例化
        public HouseViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.house_pic);
            nameView = (TextView) itemView.findViewById(R.id.house_name);
            priceView = (TextView) itemView.findViewById(R.id.house_price);
            addressView = (TextView) itemView.findViewById(R.id.house_address);
            tagFirst = (TextView) itemView.findViewById(R.id.text_first);
            tagSecond = (TextView) itemView.findViewById(R.id.text_second);
            tagThird = (TextView) itemView.findViewById(R.id.text_third);
        }
    }
}
