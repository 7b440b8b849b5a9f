/*
 * Shows a list of bookmarks, each row with a title, a formatted save time and a delete button.
 * getView reuses row views through a ViewHolder kept in the row's tag, and it records the row's
 * position in that holder. The same holder is also tagged on the delete button, so onClick can
 * tell which bookmark was tapped. A delete removes the database row when its id is positive, drops
 * the item from the shared list and redraws the list.
 */
package com.symetor.mominkahathyar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.mominkahathyar.databases.DBAccess;
import com.symetor.mominkahathyar.utils.CommonObjects;
import com.symetor.mominkahathyar.utils.MyLog;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookMarkListAdapter extends ArrayAdapter<BookMark> implements View.OnClickListener {
    Context mContext;
    Activity mActivity;
    /**
     * This is the same list handed to the superclass, so removing an item from it changes what the
     * adapter shows.
     */
    List<BookMark> list;//origin list

    public BookMarkListAdapter(Context context, Activity activity, List<BookMark> objects) {
        super(context, 0, objects);

        this.mContext = context;
        this.mActivity = activity;
        this.list = objects;
    }

    /**
     * Holder for the list items.
     */
    static class ViewHolder {
        /**
         * Reset on every getView call, so a recycled holder always points at the position it last
         * displayed.
         */
        public int position;
        protected TextView title, time;
        protected ImageView btn_delete;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(
                    R.layout.item_bookmark, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.time);
            viewHolder.btn_delete = (ImageView) convertView
                    .findViewById(R.id.btn_delete);
            convertView.setTag(viewHolder);

            // Tagging the child views with the holder lets a click listener on them reach the row
            // position without walking up the view tree.
            viewHolder.time.setTag(viewHolder);
            viewHolder.btn_delete.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // A title that testEmpty rejects is shown as blank text rather than left over from a
        // recycled row.
        if (!CommonObjects.testEmpty(list.get(position).getTitle())) {
            viewHolder.title.setText(list.get(position).getTitle());
        } else {
            viewHolder.title.setText("");
        }

        // Only a positive time is formatted; zero or a negative value leaves the field blank.
        if (list.get(position).getDate_time() > 0) {
            viewHolder.time.setText(convertTime(list.get(position).getDate_time()));
        } else {
            viewHolder.time.setText("");
        }

        // Every delete button shares this adapter as its listener, and the position in the tagged
        // holder tells the taps apart.
        viewHolder.btn_delete.setOnClickListener(this);
        viewHolder.position = position;
        return convertView;
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        MyLog.e("positeHolder", viewHolder.position + "");

        if (view.getId() == R.id.btn_delete) {

            DBAccess db = new DBAccess(mContext);
            db.open();
            if (list != null && list.get(viewHolder.position).get_id() > 0)
            {
                db.deleteBookmark(list.get(viewHolder.position).get_id());
                MyLog.e("positeHolder", viewHolder.position + "");
            }
            // The item leaves the list even when its id is not positive and no database row was
            // deleted.
            list.remove(viewHolder.position);


            db.close();
            // Redrawing makes getView run again, which writes fresh positions into the holders
            // after the removal shifts later items down by one.
            notifyDataSetChanged();
        }

    }

    /**
     * method for converting time into string
     */
    public String convertTime(long time) {
        // Treats the value as epoch milliseconds and formats it in the default time zone, building
        // a new SimpleDateFormat on each call.
        Date date = new Date(time);
        Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
