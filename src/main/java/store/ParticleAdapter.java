/*
 * A list adapter of particle wallpapers that is also the item click listener. A click builds a
 * kind-1 MultiTask for the tapped item and runs it.
 */
package store;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

import app.task.MultiTask;

/** The particle wallpapers; a tap applies the one tapped (MultiTask kind 1). */
public class ParticleAdapter extends ArrayAdapter<ParticleItem> implements AdapterView.OnItemClickListener {
    public final Context context;

    public ParticleAdapter(Context context, List<ParticleItem> items) {
        // simple_list_item_1 shows each item's toString, which is its name.
        super(context, android.R.layout.simple_list_item_1, items);
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // run() is called directly, so the task runs on the thread that delivers the click.
        new MultiTask(1, getItem(position), this).run();
    }
}
