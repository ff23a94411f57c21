/*
 * Supplies a RecyclerView with one TextView per string in the list and makes each tapped item
 * scroll that same RecyclerView horizontally until the item's centre meets the list's centre. Item
 * views are built in code, not inflated. The list and the RecyclerView are kept as given, so the
 * caller's later changes to either are what the adapter sees.
 */
package alralor.com.alralor.splash.driverRequest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.TextVH> {

    private Context context;
    private List<String> dataList;
    private RecyclerView recyclerView;

    public PickerAdapter(Context context, List<String> dataList, RecyclerView recyclerView) {
        this.context = context;
        this.dataList = dataList;
        this.recyclerView = recyclerView;
    }

    @Override
    public TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Padding is a fixed 40 px on each side, text is 24sp and centred, the width wraps the
        // text and the height fills the row.
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setPadding(40, 0, 40, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(24);
        return new TextVH(textView);
    }

    @Override
    public void onBindViewHolder(final TextVH holder, int position) {
        holder.pickerText.setText(dataList.get(position));
        // A fresh listener is set on every bind, so a recycled view never keeps an earlier item's
        // handler; it reads the view's position at click time.
        holder.pickerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // brings the tapped item to the centre of the picker
                int center = recyclerView.getWidth() / 2;
                // Example: a 1000 px list has centre 500, and an item spanning 600 to 800 has
                // centre 700, so the list scrolls 200 px right and the item lands centred; a
                // negative difference scrolls left.
                int itemCenter = (v.getLeft() + v.getRight()) / 2;
                recyclerView.smoothScrollBy(itemCenter - center, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class TextVH extends RecyclerView.ViewHolder {
        TextView pickerText;

        TextVH(View itemView) {
            super(itemView);
            pickerText = (TextView) itemView;
        }
    }
}
