/*
 * Supplies one grid page of face keys. Each FaceItem becomes a square ImageView showing its
 * drawable, in list order.
 */
package cn.xiaoneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import cn.xiaoneng.model.FaceItem;
import cn.xiaoneng.util.DensityUtil;

/**
 * One page of the face panel: a key per face, then the delete key.
 */
public class FaceAdapter extends BaseAdapter
{
    private final Context context;
    private final List<FaceItem> faces;

    public FaceAdapter(Context context, List<FaceItem> faces)
    {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public int getCount()
    {
        return faces.size();
    }

    @Override
    public Object getItem(int position)
    {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled cell is reused as is; only a new cell is created and sized.
        ImageView view = (ImageView) convertView;
        if (view == null)
        {
            view = new ImageView(context);
            // 30dp is converted to pixels so keys keep the same physical size across screen
            // densities.
            int size = DensityUtil.dpToPx(context, 30);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        view.setImageResource(faces.get(position).getDrawableId());
        return view;
    }
}
