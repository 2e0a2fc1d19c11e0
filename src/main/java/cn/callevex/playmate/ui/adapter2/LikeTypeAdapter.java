/*
 * Shows a list of labels from ImageInfo items that the user can switch on and off. Each item's
 * enabled flag is the source at bind time. bindItem copies that flag into the static selectionMap,
 * keyed by position, and into selectedItems. A tap reads the map, flips the flag, the map entry,
 * the list and the box's selected state directly, without a rebind. The items list is not copied,
 * so changes to enabled are written into the caller's objects.
 */
package cn.callevex.playmate.ui.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LikeTypeAdapter extends RecyclerView.Adapter{

    List<ImageInfo> items = null;
    private Context context;
    ArrayList<ImageInfo> selectedItems = new ArrayList<>();

    /**
     * Static, so all instances share it and it outlives any one adapter; keys are adapter
     * positions, not item identities.
     */
    static HashMap<Integer,Boolean> selectionMap = new HashMap<>();

    /**
     * Each holder's pre-draw listener overwrites this, so it holds the box height last measured by
     * whichever row drew most recently.
     */
    int itemHeight;


    public LikeTypeAdapter(Context context, List<ImageInfo> items) {
        this.items = items;
        this.context = context;
    }

    public static HashMap<Integer, Boolean> getSelectionMap() {
        return selectionMap;
    }

    public static void setSelectionMap(HashMap<Integer, Boolean> selectionMap) {
        LikeTypeAdapter.selectionMap = selectionMap;
    }

    class LikeTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public RelativeLayout box;

        public LikeTypeViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.pm_liketype_tv);
            box = (RelativeLayout) itemView.findViewById(R.id.pm_liketype_rl);

            // The listener stays registered and fires before every draw; returning true lets the
            // frame go ahead.
            itemView.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            itemHeight = box.getMeasuredHeight();
                            return true;
                        }
                    });

        }
    }

    public LikeTypeViewHolder inflateViewHolder(ViewGroup parent,int pt) {
        View view = View.inflate(context,R.layout.item_liketype_view,null);
        final LikeTypeViewHolder vh = new LikeTypeViewHolder(view);
        return vh;
    }

    public void bindItem(final LikeTypeViewHolder holder, final int pos) {
        final ImageInfo item = items.get(pos);

        // Enabled items are added to selectedItems once, and the contains check stops duplicates
        // when a row is rebound; disabled items are not removed here.
        if (items.get(pos).enabled) {
            holder.box.setSelected(true);
            selectionMap.put(pos,true);
            // Setting the map to itself leaves the static field unchanged; the put above has
            // already updated the shared map.
            setSelectionMap(selectionMap);
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            selectionMap.put(pos,false);
            setSelectionMap(selectionMap);
            holder.box.setSelected(false);
        }

        holder.label.setText(item.name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing the Boolean relies on bindItem having put an entry for this position
                // before the listener was set.
                if (getSelectionMap().get(pos)) {
                    items.get(pos).enabled = false;
                    holder.box.setSelected(false);
                    selectionMap.put(pos,false);
                    setSelectionMap(selectionMap);
                    selectedItems.remove(item);
                } else {
                    items.get(pos).enabled = true;
                    holder.box.setSelected(true);
                    selectionMap.put(pos,true);
                    setSelectionMap(selectionMap);
                    // No contains check is needed here, because this branch only runs when the map
                    // marks the position as not selected.
                    selectedItems.add(item);
                }

            }
        });

    }



    /**
     * Returns 0 until some row has passed a pre-draw.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    public ArrayList<ImageInfo> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LikeTypeViewHolder)holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
}
