/*
 * Fills the plus-panel grid from PlusItems and routes taps by the item's icon id. A row's tag
 * holds its item, so onClick recovers it from the tapped view.
 */
package cn.xiaoneng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.xiaoneng.activity.ShowAlbumActivity;
import cn.xiaoneng.activity.ShowCameraActivity;
import cn.xiaoneng.activity.ValuationActivity;
import cn.xiaoneng.model.PlusItem;
import com.chat.sdk.R;

/**
 * The plus panel's slots: a tap on an item opens its screen (album, camera, rating); a rated
 * session's rating item only tells that it is rated.
 */
public class PlusAdapter extends BaseAdapter implements View.OnClickListener
{
    private final Context context;
    private final List<PlusItem> items;

    public PlusAdapter(Context context, List<PlusItem> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.xn_plus_item, parent, false);
        }
        PlusItem item = items.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.xn_plus_icon);
        // iconId 0 marks an empty slot: it sets no image and, below, gets no tap listener.
        if (item.iconId != 0)
        {
            icon.setImageResource(item.iconId);
        }
        // State 1 dims the icon to 40% opacity; any other state shows it fully.
        icon.setAlpha(item.state == 1 ? 0.4f : 1f);
        ((TextView) view.findViewById(R.id.xn_plus_name)).setText(item.name);
        view.setTag(item);
        // Setting null also clears a listener left on a recycled row.
        view.setOnClickListener(item.iconId == 0 ? null : this);
        return view;
    }

    @Override
    public void onClick(View v)
    {
        PlusItem item = (PlusItem) v.getTag();
        Class<?> screen;
        // Album and camera are checked first, so state 1 only blocks the remaining item, which
        // opens ValuationActivity.
        if (item.iconId == R.drawable.xn_plus_album)
            screen = ShowAlbumActivity.class;
        else if (item.iconId == R.drawable.xn_plus_camera)
            screen = ShowCameraActivity.class;
        else if (item.state == 1)
        {
            Toast.makeText(context, context.getString(R.string.xn_valuationtip_hasposted), Toast.LENGTH_SHORT).show();
            return;
        }
        else
            screen = ValuationActivity.class;
        context.startActivity(new Intent(context, screen));
    }
}
