/*
 * Inflates fragment_wish and shows the "greetingText" string from its arguments; requireArguments
 * throws IllegalStateException when the fragment was created without a bundle.
 */
package com.jaltenex.nwstoc.quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltenex.nwstoc.R;

/**
 * One page of the wish pager: shows its "greetingText" argument.
 */
public final class WishFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wish, container, false);
    ((TextView) view.findViewById(R.id.text_greeting)).setText(requireArguments().getString("greetingText"));
    return view;
  }
}
