/*
 * Adapter over the flat catalog rows that StudyContentFragment builds. Adapter positions can
 * differ from indices in items, because an optional policy header takes position 0 and a
 * placeholder row takes the last position; getItemAt and getItemCount translate between the two.
 * Layouts and holders come from the ICourseStudyPolicy. Bound resource rows are keyed by type and
 * id to their holder and download task id, so refreshTask can rebind a single row when a download
 * event names a task; clearCaches empties all three maps.
 */
package com.nd.hy.android.platform.course.view.content;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.common.CatalogListItem;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.ListItemViewHolder;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.widget.PinnedHeaderRecyclerView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 课程目录列表适配器.
 */
class StudyListAdapter extends RecyclerView.Adapter
		implements PinnedHeaderRecyclerView.PinnedHeaderAdapter {

	/**
	 * ChapterClickListener changes this list in place when chapters collapse or expand. It is null
	 * until setItems is called.
	 */
	List<CatalogListItem<?>>      items;
	PlatformResource                  selectedResource;
	/**
	 * taskIdToKey and keyToTaskId map task ids and resource keys both ways, and holders keeps the
	 * last holder bound for each key.
	 */
	Map<Long, String>                 taskIdToKey = new ConcurrentHashMap<>();
	Map<String, Long>                 keyToTaskId = new ConcurrentHashMap<>();
	Map<String, ListItemViewHolder> holders    = new ConcurrentHashMap<>();

	/**
	 * When true, adds one trailing row; indexOfResource sets it.
	 */
	boolean hasPlaceholder = false;
	boolean pinnedHeaders  = false;

	final ICourseStudyPolicy policy;

	public StudyListAdapter(List<CatalogListItem<?>> items, ICourseStudyPolicy policy) {
		this.items = items;
		this.policy = policy;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ListItemViewHolder) holder, position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		releaseHolder((ListItemViewHolder) holder);
	}

	public void setItems(List<CatalogListItem<?>> items) {
		this.items = items;
	}

	public List<CatalogListItem<?>> getItems() {
		return items;
	}

	/**
	 * Scans items in order. On a match it stores the resource as selected, enables the placeholder
	 * and returns the match's index; on a miss it disables the placeholder and returns -1. The
	 * result is an index into items, not an adapter position, so a list header shifts it by one.
	 */
	public int indexOfResource(String resourceId) {

		for (int i = 0; i < items.size(); i++) {
			CatalogListItem item = items.get(i);

			Object obj = item.getData();
			if (obj instanceof PlatformResource) {
				PlatformResource r = (PlatformResource) obj;
				if (r.getResourceId().equals(resourceId)) {
					selectedResource = r;
					hasPlaceholder = true;
					return i;
				}
			}
		}

		hasPlaceholder = false;
		return -1;
	}

	public void setPinnedHeaders(boolean pinnedHeaders) {
		this.pinnedHeaders = pinnedHeaders;
	}

	/**
	 * Returns the resource after the given one in list order, counting resources parked in
	 * collapsed chapters, or null when the given one is last or absent. Example: with rows r1,
	 * then collapsed chapter C holding r2 and r3, the next of r1 is r2. The next of r3 is the
	 * following resource row, if any.
	 */
	public PlatformResource findNextResource(PlatformResource resource) {

		boolean isFoundCurrent = false;
		for (int i = 0; i < items.size(); i++) {

			CatalogListItem item = items.get(i);

			if (isCollapsibleChapter(item)
					&& !item.isExpanded()) {
				for (Object child : item.getChildren()) {
					CatalogListItem childItem = (CatalogListItem) child;
					if (isFoundCurrent
							&& childItem.getData() instanceof PlatformResource)
						return (PlatformResource) childItem.getData();

					if ((childItem.getData() instanceof PlatformResource)
							&& ((PlatformResource) childItem.getData()).getResourceId()
							                                               .equals(resource.getResourceId()))
						isFoundCurrent = true;
				}
			} else if (item.getType() == ItemType.RESOURCE) {
				if (isFoundCurrent
						&& item.getData() instanceof PlatformResource)
					return (PlatformResource) item.getData();

				if ((item.getData() instanceof PlatformResource)
						&& ((PlatformResource) item.getData()).getResourceId()
						                                               .equals(resource.getResourceId()))
					isFoundCurrent = true;
			}
		}
		return null;
	}

	public PlatformResource getSelectedResource() {
		return selectedResource;
	}

	public ListItemViewHolder createHolder(ViewGroup parent, int type) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// The view type int is turned back into an ItemType so the policy can choose both the
		// layout and the holder.
		ItemType itemType = ItemType.valueOfIndex(type);
		View itemView = inflater.inflate(policy.getItemLayoutId(itemType),
		                                 parent,
		                                 false);
		return policy.getViewHolderFromType(itemView, itemType);
	}

	/**
	 * Chapter rows get a click listener only when pinned headers are on. Resource rows get their
	 * selected state and are registered for download refreshes. Header and placeholder positions
	 * have no item and are bound with null.
	 */
	public void bindHolder(ListItemViewHolder holder, int position) {
		CatalogListItem listItem = getItemAt(position);
		if (listItem != null) {
			holder.bind(position, listItem);
			if (isCollapsibleChapter(listItem))
				holder.itemView.setOnClickListener(new ChapterClickListener(this, listItem));

			Object object = listItem.getData();
			if (object != null && object instanceof PlatformResource) {
				PlatformResource resource = (PlatformResource) object;
				if (selectedResource != null)
					holder.itemView.setSelected(resource.getResourceId()
					                              .equals(selectedResource.getResourceId()));

				registerHolder(resource, holder);
			}
		} else {
			Log.w("StudyListAdapter", "position = " + position + ", but catalogListItem is null");
			holder.bind(position, null);
		}
	}

	private boolean isCollapsibleChapter(CatalogListItem listItem) {
		return pinnedHeaders && listItem.getType() == ItemType.CHAPTER;
	}

	/**
	 * Maps an adapter position to a row, giving null for the placeholder and for a header at 0.
	 * Example: with a header, three items and the placeholder on, the count is 5, position 4 is
	 * the placeholder and position 1 reads items[0].
	 */
	public CatalogListItem getItemAt(int position) {
		CatalogListItem listItem = null;
		if (getItems() != null
				&& !(hasPlaceholder
				&& position == getItemCount() - 1)) {
			if (policy.hasListHeader()) {
				if (position != 0)
					listItem = getItems().get(position - 1);
			} else {
				listItem = getItems().get(position);
			}
		}

		return listItem;
	}

	@Override
	public int getItemCount() {
		// Counts the rows plus one for a policy header and one for the placeholder; a null list
		// counts 0 with neither extra.
		int i;
		if (items == null)
			i = 0;
		else {
			i = items.size();

			if (policy.hasListHeader())
				i++;

			if (hasPlaceholder)
				i++;
		}
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		// The header takes position 0, the placeholder takes the last position, and every other
		// position uses its row's type index.
		return policy.hasListHeader() && position == 0 ? ItemType.HEADER.getIndex()
		                                       : (hasPlaceholder
		                                       && position == getItemCount() - 1
		                                       ? ItemType.PLACEHOLDER.getIndex() : getItemAt(
				                                       position)
				                                       .getType()
				                                       .getIndex());
	}

	/**
	 * A recycled resource row loses its task-id-to-key mapping, so refreshTask stops touching that
	 * holder; the key's cached task id is kept for the next bind.
	 */
	public void releaseHolder(ListItemViewHolder holder) {
		super.onViewRecycled(holder);
		CatalogListItem item = holder.getListItem();
		if (item != null && item.getData() instanceof PlatformResource)
			unregisterResource((PlatformResource) item.getData());
	}

	/**
	 * Keys look like TYPE_resourceId. A missing type or id gives null, which keeps that resource
	 * out of the maps.
	 */
	private String buildKey(PlatformResource resource) {
		if (resource.getType() != null
				&& resource.getResourceId() != null)
			return String.format("%s_%s", resource.getType().name(), resource.getResourceId());
		else
			return null;
	}

	/**
	 * Records the holder under the key and reuses a cached task id when there is one. Otherwise it
	 * asks DownloadHelper once and caches the task id, or -1 when no task exists, so later binds
	 * skip the lookup.
	 */
	public void registerHolder(PlatformResource resource, ListItemViewHolder holder) {
		if (resource == null)
			return;

		String key = buildKey(resource);
		if (key == null)
			return;
		holders.put(key, holder);

		if (keyToTaskId.containsKey(key))
			taskIdToKey.put(keyToTaskId.get(key), key);
		else {
			DownloadTask task = DownloadHelper.findTask(resource.getType(),
			                                            resource.getResourceId());
			if (task != null) {
				keyToTaskId.put(key, task.getTaskId());
				taskIdToKey.put(task.getTaskId(), key);
			} else
				keyToTaskId.put(buildKey(resource), -1L);
		}
	}


	public void unregisterResource(PlatformResource resource) {
		if (resource == null)
			return;

		String key = buildKey(resource);
		if (key != null && keyToTaskId.containsKey(key))
			taskIdToKey.remove(keyToTaskId.get(key));
	}

	/**
	 * Rebinds with the CatalogListItem stored as the view's tag at the holder's current adapter
	 * position. An unknown task id or a tag of another type does nothing.
	 */
	public void refreshTask(long taskId) {
		if (!taskIdToKey.containsKey(taskId))
			return;

		ListItemViewHolder holder = holders.get(taskIdToKey.get(taskId));
		if (holder != null) {
			int position = holder.getAdapterPosition();
			if (holder.itemView.getTag() != null && holder.itemView.getTag() instanceof CatalogListItem) {
				holder.bind(position, (CatalogListItem) holder.itemView.getTag());
			}
		}
	}

	public void clearCaches() {
		keyToTaskId.clear();
		taskIdToKey.clear();
		holders.clear();
	}

	@Override
	public boolean isPinned(int position) {
		return position == ItemType.CHAPTER.getIndex();
	}

	/**
	 * getPinnedKey returns the row at the position, or null for the header and placeholder
	 * positions.
	 */
	@Override
	public Object getPinnedKey(int position) {
		return getItemAt(position);
	}

}
