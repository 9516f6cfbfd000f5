/*
 * Supplies grid cells, each a freshly inflated layout_grid_item whose GridItemView gets the
 * current scrolled flag and its Datas entry. setDatas must run before the grid asks for a count.
 * The recycled view passed in is not reused, and getItem and getItemId return fixed values.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hy.up91.android.edu.service.model.Datas;
import com.hy.up91.android.edu.view.customview.GridItemView;
import com.nd.up91.p137.R;

import java.util.List;

public class GridItemAdapter extends BaseAdapter {

    private Context context;

    private List<Datas> datas;

    /**
     * Read only when a cell is built, so a change affects only cells built afterwards.
     */
    private boolean mScrolled = false;

    public GridItemAdapter(Context context) {
        this.context = context;
    }

    public void setScrolled(boolean mScrolled) {
        this.mScrolled = mScrolled;
    }

    public void setDatas(List<Datas> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_grid_item, viewGroup, false);
        v.setClickable(false);
        GridItemView item = (GridItemView) v.findViewById(R.id.giv_item);
        item.setmScrolled(mScrolled);
        item.setData(datas.get(i));
        return v;
    }
}
