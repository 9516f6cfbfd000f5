/*
 * Drives a RecyclerView of wrong-question knowledge points in which row 0 is a summary header and
 * every later row is an expandable tree node. The first list element carries the header data: its
 * spread entries fill three count boxes, and those counts are cached in fields that the header
 * click handler checks before it opens an exercise for that category. Tree rows share the same
 * flat list: expandNode inserts children right after their parent and collapseNode removes them
 * recursively, and each change is followed by matching range notifications. Item-row listeners
 * must be set before holders are created, because createHolder hands them to each new item view
 * only once.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hy.up91.android.edu.view.listener.ErrowItemListener;
import com.hy.up91.android.edu.view.widget.ErrowKnowledgePointItemView;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.Spread;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

import java.util.ArrayList;
import java.util.List;

public class ErrowKnowledgeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Used by applyTypeface to load the header's number font from the app assets.
     */
    AssetManager assets;

    /**
     * 错题知识点数据
     */
    private List<ErrowQuestionKnowledge> knowledgeList;
    /**
     * Row 0 always gets the header type and every other row gets the item type; see
     * getItemViewType.
     */
    private final int viewTypeHeader = 0;
    private final int viewTypeItem = 1;
    private ErrowKnowledgePointItemView.ItemExpandStateListener expandStateListener;
    private ErrowItemListener rightButtonListener;  //右边按钮的点击监听
    /**
     * These counts are cached from the header's spread entries by bindSpread, and onClick and
     * bindEmptyArea read them. They stay 0 until the header has been bound with a non-zero total.
     */
    private int noMasterCount;
    private int stayIntensifyCount;
    private int hasMasterCount;

    public ErrowKnowledgeAdapter(Context context){
        this.context = context;
        assets = context.getAssets();
    }

    public final void setExpandStateListener(ErrowKnowledgePointItemView.ItemExpandStateListener listener) {
        expandStateListener = listener;
    }

    /***
     * 设置数据源
     * @param knowledgeList
     */
    public void setKnowledges(List<ErrowQuestionKnowledge> knowledgeList){
        // When a non-empty list other than the argument is already held, its contents are replaced
        // in place so that list object stays the one referenced; otherwise the argument itself is
        // adopted without a copy.
        if (this.knowledgeList != null && this.knowledgeList.size() > 0 && this.knowledgeList != knowledgeList){
            this.knowledgeList.clear();
            this.knowledgeList.addAll(knowledgeList);
        }else {
            // Neither branch notifies the RecyclerView, so new data only appears after a refresh
            // is triggered.
            this.knowledgeList = knowledgeList;
        }
    }

    /***
     * 判断data是不是空
     */
    public boolean hasData(){
        return knowledgeList != null && knowledgeList.size() > 0;
    }


    public AreaViewHolder createHolder(ViewGroup parent, int viewType) {
        AreaViewHolder holder;
        // Item views get the listeners held at this moment, so a listener set later reaches only
        // views created afterwards.
        if (viewType == viewTypeItem){
            ErrowKnowledgePointItemView view = new ErrowKnowledgePointItemView(context);
            view.setItemExpandStateListener(expandStateListener);
            view.setItemRightButtonClickListener(rightButtonListener);
            holder = new AreaViewHolder(view);
        }else {
            // Any other view type inflates the header layout, and AreaViewHolder then looks up its
            // count boxes and title.
            holder = new AreaViewHolder(LayoutInflater.from(context).inflate(R.layout.include_all_errow_area,
                    parent, false));
        }

        return holder;
    }


    //绑定数据源
    private void bindSpread(ErrowQuestionKnowledge knowledge,AreaViewHolder holder){

        // Entries are matched by type, not by position: type 1 fills the noMaster view and count,
        // 2 the stayIntensify pair and 3 the hasMaster pair. A type missing from the spread leaves
        // its box and cached count unchanged.
        for (Spread item : knowledge.getSpread()) {
            if (item.getType() == 1){
                holder.noMasterCountView.setText(item.getCount() + "");
                noMasterCount = item.getCount();
            }
            if (item.getType()  == 2){
                holder.stayIntensifyCountView.setText(item.getCount() + "");
                stayIntensifyCount = item.getCount();
            }
            if (item.getType()  == 3){
                holder.hasMasterCountView.setText(item.getCount() + "");
                hasMasterCount = item.getCount();
            }
        }

    }

    public void bindItem(AreaViewHolder itemHolder,int position ) {

        ErrowQuestionKnowledge knowledge = knowledgeList.get(position);

        // Position 0 is bound from the first list element, so that element has to be the summary
        // entry rather than a tree node.
        if (position == 0){
            bindClickListeners(itemHolder);
            applyTypeface(itemHolder);

            // With a zero total the spread is not read; the boxes show the cached counts instead
            // and the area title is hidden.
            if (knowledgeList.get(0).getTotalCount() == 0){
                bindEmptyArea(itemHolder);
            }else {
                itemHolder.errowAreaView.setVisibility(View.VISIBLE);
                bindSpread(knowledgeList.get(position), itemHolder);
            }
        }else {

            // Level-1 rows keep the background type they already have, while deeper rows get it
            // recomputed from their next neighbour on every bind.
            if (knowledge.getLevel() !=1) {
                updateBackgroupType(knowledge, position);
            }
            boolean now = false;
            // Only the row directly below the header passes true to the item view.
            if (position == 1){
                now = true;
            }
            itemHolder.customView.bind(knowledge,now);
        }


    }

    public void applyTypeface(AreaViewHolder itemHolder){
        // A new Typeface is created from the asset on every header bind.
        Typeface tf = Typeface.createFromAsset(assets,"time.otf");
        itemHolder.noMasterCountView.setTypeface(tf);
        itemHolder.stayIntensifyCountView.setTypeface(tf);
        itemHolder.hasMasterCountView.setTypeface(tf);
    }

    /***
     *
     * 更新知识点背景
     */
    private void updateBackgroupType(ErrowQuestionKnowledge knowledge, int position){
        // Example: in a list of 6 rows, the row at position 5 is last and gets type 3. A row at
        // position 3 gets type 2 when row 4 shares its parentId or topParentId, otherwise type 3.
        if (position + 1 == knowledgeList.size()){
            knowledge.setBackgroupType(3);
        }else {
            if (knowledgeList.get(position + 1).getParentId() == knowledge.getParentId() ||
                    knowledge.getTopParentId() ==  knowledgeList.get(position + 1).getTopParentId()){
                knowledge.setBackgroupType(2);
            }else {
                knowledge.setBackgroupType(3);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires setKnowledges to have been called with a non-null list. The count includes the
        // header row.
        return knowledgeList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AreaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    // 折叠时移除的子节点数
    int expandedCount = 0;

    /**
     * Expand node.
     *
     * @param node     the expand node
     * @param nodes     the children nodes
     */
    public void expandNode(ErrowQuestionKnowledge node, List<ErrowQuestionKnowledge> nodes) {

        // The node must already be in the list (found by equals), and its children go directly
        // after it. Example: a node at index 3 with 2 children places them at 4 and 5 and reports
        // 2 rows inserted at 4.
        int index = knowledgeList.indexOf(node);
        node.setIsExpanded(true);
        knowledgeList.addAll(index + 1, nodes);

        //通知父控件  添加了
        notifyItemRangeInserted(index + 1, nodes.size());
        //把父节点也给更新了
        notifyItemChanged(knowledgeList.indexOf(node));
    }

    /**
     * Collapse node.
     *  ErrowQuestionKnowledge  node 用于刷新父节点的Position用的
     * @param node the node will be collapsing
     */
    public void collapseNode(ErrowQuestionKnowledge node) {
        // Expanded descendants are collapsed first so their rows leave the list before this node's
        // direct children are removed. expandedCount is then the number of rows this call removed.
        List<ErrowQuestionKnowledge> children = node.getChildren();
        for (ErrowQuestionKnowledge child : children) {
            if (child.isExpandAble() && child.isExpanded()) {  // to collapse the child recursively.
                collapseNode(child);
            }
        }
        // Example: a node at index 2 has 3 visible children, one of them expanded with 2 children
        // of its own. The recursive call first removes and reports those 2 rows, then this call
        // removes 3 rows and reports 3 removed starting at index 3.
        int sizeBeforeRemove = knowledgeList.size();
        // removeAll matches by equals, so every list element equal to a child is removed wherever
        // it sits.
        knowledgeList.removeAll(children);
        expandedCount = sizeBeforeRemove - knowledgeList.size();
        node.setIsExpanded(false);


        //通知父控件  应删除了
        notifyItemRangeRemoved(knowledgeList.indexOf(node) + 1, expandedCount);
        //把父节点也给更新了
        notifyItemChanged(knowledgeList.indexOf(node));
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? viewTypeHeader : viewTypeItem;
    }

    /**
     * Collects node's level peers from the rows after it and attaches them to node; rows before
     * node are never considered. Level 1 keeps rows with the same parentId. Level 2 also keeps
     * every level-1 row. Level 3 keeps rows with the same parentId, any level-1 row, or a level-2
     * row with the same topParentId, since && binds tighter than ||. Any other level collects
     * nothing.
     */
    public ErrowQuestionKnowledge loadNodeLevelData(ErrowQuestionKnowledge node){
        int indexOfNode = knowledgeList.indexOf(node);
        int start = indexOfNode + 1;
        int end = knowledgeList.size();
        //截取指定条数
        List<ErrowQuestionKnowledge> nodes = knowledgeList.subList(start, end);
        //获取node节点父节点中包含的子节点并且是同一级的
        List<ErrowQuestionKnowledge> data = new ArrayList<ErrowQuestionKnowledge>();
        int level = node.getLevel();
        for (ErrowQuestionKnowledge knowledge : nodes){
            if (level == 1){
                if (knowledge.getParentId() == node.getParentId()){
                    data.add(knowledge);
                }
            }else if (level == 2){
                if (knowledge.getParentId() == node.getParentId() ||
                        knowledge.getLevel() == 1){
                    data.add(knowledge);
                }
            }else if (level == 3){
                if (knowledge.getParentId() == node.getParentId() ||
                        knowledge.getLevel() == 1 || knowledge.getLevel() == 2 &&
                        knowledge.getTopParentId() == node.getTopParentId()){
                    data.add(knowledge);
                }
            }
        }
        // An empty result leaves any node-level data set earlier untouched; the node is returned
        // either way.
        if (data.size() > 0){
            node.setNodeLevelData(data);
        }
        return node;
    }

    //根据catalogId 获取knowledgeList中的对应元素
    public ErrowQuestionKnowledge findByCatalogId(int catalogId) {
        // A linear scan that returns the first row with a matching id, or null when none matches.
        for (ErrowQuestionKnowledge knowledge : knowledgeList) {
            if (knowledge.getCatalogId() == catalogId) {
                return knowledge;
            }
        }
        return null;
    }

    public void updateNode(ErrowQuestionKnowledge node) {
        // A node not in the list (by equals) is ignored and triggers no refresh.
        if (knowledgeList.contains(node)) {
            ErrowQuestionKnowledge nodeInAdapter = knowledgeList.get(knowledgeList.indexOf(node));
            // The adapter's own instance is updated in place, so the object held for that row
            // keeps its identity.
            nodeInAdapter.updateData(node);

            if (nodeInAdapter.isExpandAble()) {
                List<ErrowQuestionKnowledge> lstNodes = node.getChildren();
                // A collapsed node simply takes the new children list. An expanded node has its
                // children on screen, so each child goes back through this method, and each child
                // found in the list triggers its own full refresh.
                if (nodeInAdapter.isExpanded() == false) {
                    nodeInAdapter.setChildren(lstNodes);
                } else {
                    for (ErrowQuestionKnowledge knowledge : lstNodes) {
                        updateNode(knowledge);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Bind click listeners.
     *
     * @param itemHolder the viewHolder
     */
    private void bindClickListeners(AreaViewHolder itemHolder) {
        // Only the header's three boxes are wired to this adapter, so onClick sees only their
        // three ids.
        itemHolder.noMasterLayout.setOnClickListener(this);
        itemHolder.stayIntensifyLayout.setOnClickListener(this);
        itemHolder.hasMasterLayout.setOnClickListener(this);
    }

    // 总数为0时显示已记录的数量并隐藏区域标题
    private void bindEmptyArea(AreaViewHolder itemHolder) {
        // These are the counts cached by an earlier bindSpread, or 0 if the header never had a
        // non-zero total.
        itemHolder.noMasterCountView.setText(String.valueOf(noMasterCount));
        itemHolder.stayIntensifyCountView.setText(String.valueOf(stayIntensifyCount));
        itemHolder.hasMasterCountView.setText(String.valueOf(hasMasterCount));
        itemHolder.errowAreaView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A new node with catalogId -1 carries only the chosen type (1, 2 or 3) into the
        // error-question exercise.
        ErrowQuestionKnowledge node = new ErrowQuestionKnowledge();
        node.setCatalogId(-1);

        switch (v.getId()) {

            case R.id.ll_no_master:     //未掌握
                // A cached count of 0 or less shows a message and opens nothing; the same check
                // guards the other two cases.
                if (noMasterCount <= 0) {
                    Toast.makeText(context, context.getText(R.string.no_no_master), Toast.LENGTH_SHORT).show();
                    return;
                }
                node.setType(1);
                break;
            case R.id.ll_stay_intensify://还需巩固
                if (stayIntensifyCount <= 0) {
                    Toast.makeText(context, context.getText(R.string.no_stay_intensify), Toast.LENGTH_SHORT).show();
                    return;
                }
                node.setType(2);
                break;
            case R.id.ll_has_master:    //已掌握
                if (hasMasterCount <= 0) {
                    Toast.makeText(context, context.getText(R.string.no_has_master), Toast.LENGTH_SHORT).show();
                    return;
                }
                node.setType(3);
                break;
        }
        ExerciseNavigator.startErrorQuestionExercise(context, node);
    }


    public void setRightButtonClickListener(ErrowItemListener rightButtonListener){
        this.rightButtonListener = rightButtonListener;
    }

    public List<ErrowQuestionKnowledge> getKnowledges() {
        // Returns the adapter's live list, not a copy, so any change to it needs a matching notify
        // call.
        return knowledgeList;
    }

    /**
     * Serves both view types: for an item view only customView is set, for the header only the
     * layout and text fields are set, and the rest stay null.
     */
    public static class AreaViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout noMasterLayout;
        public LinearLayout stayIntensifyLayout;
        public LinearLayout hasMasterLayout;
        public TextView noMasterCountView;
        public TextView stayIntensifyCountView;
        public TextView hasMasterCountView;
        public TextView errowAreaView;

        ErrowKnowledgePointItemView customView;


        public AreaViewHolder(View itemView) {
            super(itemView);
            //判断自定义View类型
            if (itemView instanceof ErrowKnowledgePointItemView){
                customView = (ErrowKnowledgePointItemView)itemView;
            }else {
                noMasterLayout = (LinearLayout) itemView.findViewById(R.id.ll_no_master);
                stayIntensifyLayout = (LinearLayout) itemView.findViewById(R.id.ll_stay_intensify);
                hasMasterLayout = (LinearLayout) itemView.findViewById(R.id.ll_has_master);

                stayIntensifyCountView = (TextView) itemView.findViewById(R.id.tv_stay_intensify_count);
                noMasterCountView = (TextView) itemView.findViewById(R.id.tv_no_master_count);
                hasMasterCountView = (TextView) itemView.findViewById(R.id.tv_has_master_count);

                errowAreaView = (TextView)itemView.findViewById(R.id.tv_errow_area);
            }
        }
    }

    public void decreaseCounts(int reduceNoMasterCount, int reduceStayIntensify, int reduceHasMasterCount) {
        if (knowledgeList!= null && knowledgeList.size() > 0){

            // Reads entries 0, 1 and 2 of the header's spread by position rather than by type,
            // treating them as the noMaster, stayIntensify and hasMaster counts. The first element
            // must therefore hold at least three entries.
            int originNoMaster =  knowledgeList.get(0).getSpread().get(0).getCount();
            int originStayIntensify = knowledgeList.get(0).getSpread().get(1).getCount();
            int originHasMaster =  knowledgeList.get(0).getSpread().get(2).getCount();

            // The full refresh after these writes rebinds the header. When its total is non-zero,
            // bindSpread copies the reduced values into the cached counts that onClick checks.
            knowledgeList.get(0).getSpread().get(0).setCount(originNoMaster - reduceNoMasterCount);
            knowledgeList.get(0).getSpread().get(1).setCount(originStayIntensify - reduceStayIntensify);
            knowledgeList.get(0).getSpread().get(2).setCount(originHasMaster - reduceHasMasterCount);
            //数据源改变了adapter 重新加载界面
            notifyDataSetChanged();
        }
    }

}
