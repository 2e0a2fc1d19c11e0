/*
 * Base list adapter that wraps a list which may be null and answers count, item, ID and emptiness
 * queries without failing on null. Subclasses build the cell views, and inflateLayout inflates a
 * layout from the stored Context.
 */
package cn.callevex.playmate.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class EmojiBaseAdapter<T> extends BaseListAdapter {

    private Context context = null;
    private List<T> items = null;

    public EmojiBaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }


    public View inflateLayout(int layoutResId) {
        return LayoutInflater.from(this.context).inflate(layoutResId, null);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null instead of throwing when the list is null or the index lies outside 0 to
        // size-1.
        return items  != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return items == null ? true : items.isEmpty();
    }
}
