/*
 * Adapter for one page of the emoji grid that shows each Emoji's drawable in an ImageView. Views
 * are recycled through a ViewHolder kept in the view's tag, so inflation and findViewById run only
 * for newly created cells.
 */
package cn.callevex.playmate.widget.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callevex.playmate.R;

import java.util.List;

public class EmojiGridAdapter extends EmojiBaseAdapter<Emoji> {
	
	Context context;

    public EmojiGridAdapter(Context context, List<Emoji> items) {
    	super(context, items);
    	this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Emoji emoji = getItem(position);
        
        ViewHolder viewHolder = null;
    	if (convertView == null) {
    		viewHolder = new ViewHolder();
    		convertView = inflateLayout(R.layout.item_emoji);
    		viewHolder.icon = ((ImageView)convertView.findViewById(R.id.emoji_iv));
    		convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (ViewHolder) convertView.getTag();
    	}  
    	// The delete key loses its background. Other cells keep their background and carry their
    	// Emoji in the icon's tag.
    	if (emoji.getResId() == R.drawable.emoji_delete_selector) {
    		convertView.setBackgroundDrawable(null);
    		viewHolder.icon.setImageResource(emoji.getResId());
    	} else {
    		viewHolder.icon.setTag(emoji);
    		viewHolder.icon.setImageResource(emoji.getResId());
    	}

        return convertView;
    }
    
    /**
     * Caches the icon lookup so a recycled cell needs no new findViewById.
     */
    class ViewHolder {
        public ImageView icon;
    }

	
}
