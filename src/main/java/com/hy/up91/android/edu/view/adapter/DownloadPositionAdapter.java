/*
 * Lists the device's cache directories as download locations the user can pick in a RecyclerView.
 * The constructor builds one DownloadPosition for each directory that StorageUtils.getCacheDirs
 * returns. Each bound row shows the total and free space of its path. Each row also gets a
 * DownloadPositionClickListener that holds this adapter and the row index. That listener reads the
 * package-private positions, context and listener fields, so those fields are state shared by the
 * two classes.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.download.DownloadPosition;
import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.up91.app.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadPositionAdapter extends RecyclerView.Adapter {

    /**
     * Called by DownloadPositionClickListener once the download path has been switched and the
     * chosen position cached, so the host can refresh.
     */
    public interface OnCachePathChangeListener {
        void onCachePathChanged();
    }

    public static class DownloadPositionViewHolder extends RecyclerView.ViewHolder {

        private TextView positionNameView;
        private TextView cacheSizeView;
        private RelativeLayout rootLayout;
        private View dividerView;

        public DownloadPositionViewHolder(View itemView) {
            super( itemView );
            positionNameView = (TextView) itemView.findViewById( R.id.tv_cache_position );
            cacheSizeView = (TextView) itemView.findViewById( R.id.tv_cache_size );
            rootLayout = (RelativeLayout) itemView.findViewById( R.id.ll_download_position_root );
            dividerView = itemView.findViewById( R.id.v_position_line );
        }
    }

    /**
     * Package-private so DownloadPositionClickListener can read the entry at its bound index;
     * filled in the constructor and not changed elsewhere in this class.
     */
    List<DownloadPosition> positions = new ArrayList<>();
    Context context;
    OnCachePathChangeListener listener;

    public DownloadPositionAdapter(Context context, OnCachePathChangeListener listener) {
        this.context = context;
        this.listener = listener;

        List<String> tempPositions = new ArrayList<>();
        tempPositions.addAll( StorageUtils.getCacheDirs( context ) );

        // When there are no cache directories, positions stays empty and getItemCount returns 0.
        if (tempPositions.size() > 0) {
            for (int i = 0; i < tempPositions.size(); i++) {
                DownloadPosition position = new DownloadPosition();
                // Index 0 gets the inner-storage label and each later index gets the SD-card label
                // with the index appended, so three directories give the inner label, label + "1"
                // and label + "2".
                position.setName( i == 0 ? context.getString( R.string.inner_sd ) : context.getString( R.string.sd_card ) + i );
                position.setPath( tempPositions.get( i ) );
                positions.add( position );
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadPositionViewHolder(LayoutInflater.from( context ).inflate( R.layout
                .item_download_position_info, parent, false ));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DownloadPositionViewHolder actualHolder = (DownloadPositionViewHolder) holder;
        actualHolder.positionNameView.setText( positions.get( position ).getName() + ":  " );
        // Total and free space are computed from the path on every bind, so rebinding a row
        // refreshes the figures.
        actualHolder.cacheSizeView.setText( context.getString( R.string.total_data_free_data, StorageUtils.formatTotalSpace( positions
                .get( position ).getPath() ), StorageUtils.formatAvailableSpace( positions.get( position ).getPath() ) ) );

        // The divider is hidden only under the last row; the else branch is needed because a
        // recycled holder may still carry GONE from an earlier bind.
        if (position == getItemCount() - 1) {
            actualHolder.dividerView.setVisibility( View.GONE );
        } else {
            actualHolder.dividerView.setVisibility( View.VISIBLE );
        }
        // A new listener is made on each bind and captures the bound index, which the click
        // handler uses to look up positions.
        actualHolder.rootLayout.setOnClickListener( new DownloadPositionClickListener(this, position));
    }
    
    @Override
    public int getItemCount() {
        return positions.size();
    }
}
