/*
 * Shows a mixed list of WishItems in two view types: separator items get an item_separator row
 * that is never bound, and the other items get an item_wish row that shows the message. A tap on a
 * message starts WishPagerActivity with the category key and name given to the constructor and
 * with the item's stored position, so the pager index leaves out separators.
 */
package com.jaltenex.nwstoc.quotes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenex.nwstoc.R;

import java.util.ArrayList;

/**
 * Message rows and separator rows. A tap on a message opens the pager on that message.
 */
public final class WishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final int TYPE_MESSAGE = 0;
  private static final int TYPE_SEPARATOR = 1;

  private final Context context;
  private final ArrayList<WishItem> items;
  private final String categoryKey;
  private final String categoryName;

  public WishAdapter(Context context, ArrayList<WishItem> items, String categoryKey, String categoryName) {
    this.context = context;
    this.items = items;
    this.categoryKey = categoryKey;
    this.categoryName = categoryName;
  }

  @Override
  public int getItemViewType(int position) {
    // The view type comes from the item, and RecyclerView only reuses a holder for an item of the
    // same type, so a separator holder is never bound to a message.
    return items.get(position).isSeparator() ? TYPE_SEPARATOR : TYPE_MESSAGE;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    if (viewType == TYPE_SEPARATOR) {
      // ViewHolder is abstract, so an empty anonymous subclass stands for a separator row; it has
      // no fields to fill.
      return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_separator, parent, false)) {
      };
    }
    return new MessageHolder(inflater.inflate(R.layout.item_wish, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Separator holders are skipped here because they have nothing to bind.
    if (holder instanceof MessageHolder) {
      ((MessageHolder) holder).message.setText(items.get(position).getMessage());
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  final class MessageHolder extends RecyclerView.ViewHolder {
    final TextView message;

    MessageHolder(View itemView) {
      super(itemView);
      message = itemView.findViewById(R.id.wish_text);
      itemView.setOnClickListener(view -> {
        Intent intent = new Intent(context, WishPagerActivity.class);
        intent.putExtra("categorykey", categoryKey);
        intent.putExtra("categoryname", categoryName);
        // This sends the item's index in the raw array, not its adapter position: in
        // GreetingsTest, list row 2 is the second message after the leading separator and sends 1.
        intent.putExtra("selectedposition", items.get(getAdapterPosition()).getPosition());
        context.startActivity(intent);
      });
    }
  }
}
