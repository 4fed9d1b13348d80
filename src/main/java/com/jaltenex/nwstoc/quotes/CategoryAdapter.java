/*
 * Binds the category names to item_category rows; a tap starts GreetingsMessageActivity with the
 * row's position as a string key and the row's name.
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
 * Lists the category names. A tap opens the category's messages: its key is the category's index
 * in greeting_categories, so its messages are the string-array category_&lt;index&gt;.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
  private final Context context;
  private final ArrayList<String> categories;

  public CategoryAdapter(Context context, ArrayList<String> categories) {
    this.context = context;
    // The list is kept by reference, not copied, so later changes to it show only after the
    // adapter is notified.
    this.categories = categories;
  }

  @Override
  public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
  }

  @Override
  public void onBindViewHolder(CategoryHolder holder, int position) {
    holder.name.setText(categories.get(position));
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }

  final class CategoryHolder extends RecyclerView.ViewHolder {
    final TextView name;

    CategoryHolder(View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.category_name);
      itemView.setOnClickListener(view -> {
        // The position is read when the row is tapped, not when it is bound, so it is the row's
        // current place; the second row sends the key "1", which GreetingsTest pairs with "Good
        // Morning".
        int position = getAdapterPosition();
        Intent intent = new Intent(context, GreetingsMessageActivity.class);
        intent.putExtra("categorykey", String.valueOf(position));
        intent.putExtra("categoryname", categories.get(position));
        context.startActivity(intent);
      });
    }
  }
}
