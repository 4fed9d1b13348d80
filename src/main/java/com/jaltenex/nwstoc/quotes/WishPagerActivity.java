/*
 * Pages through the messages of one category, one WishFragment per page, with previous and next
 * buttons and a 1-based counter such as "3/12". onCreate loads the string array named "category_"
 * plus the "categorykey" extra and builds MessagePagerAdapter over it. It then registers this
 * activity as the page listener and jumps to the "selectedposition" extra if one is given.
 * onPageSelected keeps the buttons and the counter in step with the current page. onClick only
 * moves the pager by one page and leaves the rest of the screen to that callback. The banner is
 * loaded when ads are enabled; otherwise its container is hidden.
 */
package com.jaltenex.nwstoc.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;
import com.jaltenex.nwstoc.R;
import com.jaltenex.nwstoc.helper.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WishPagerActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
  /**
   * The same list object is handed to MessagePagerAdapter.
   */
  private ArrayList<String> messages;
  /**
   * -1 means no start page was given, so the pager stays on page 0.
   */
  private int selectedPosition;
  private ViewPager pager;
  private Button previousButton;
  private Button nextButton;
  private TextView currentWishText;
  /**
   * Incremented once in each onPageSelected call.
   */
  private int pageChangeCount;
  private PagerAdapter pagerAdapter;
  private HashMap viewCache;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_greetings_pager);
    this.pager = this.findViewById(R.id.pager);
    this.previousButton = this.findViewById(R.id.button_previous_wish);
    this.nextButton = this.findViewById(R.id.button_next_wish);
    TextView tv_name =
       findViewById(R.id.tv_name);

    this.currentWishText = this.findViewById(R.id.text_current_wish);
    Button button = this.previousButton;
    if (button == null) {
      Intrinsics.throwNpe();
    }

    button.setOnClickListener(this);
    button = this.nextButton;
    if (button == null) {
      Intrinsics.throwNpe();
    }

    button.setOnClickListener(this);
    Intent intent = this.getIntent();
    StringBuilder nameBuilder = (new StringBuilder()).append("category_");
    nameBuilder.append(intent.getStringExtra("categorykey"));
    // For example, a key k gives the name "category_k"; a missing extra gives "category_null".
    String arrayName = nameBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(arrayName, "sb.toString()");
    this.selectedPosition = intent.getIntExtra("selectedposition", -1);
    // An unknown name gives identifier 0, and getStringArray then throws
    // Resources.NotFoundException.
    String[] str = this.getResources().getStringArray(this.getResources().getIdentifier(arrayName, "array", "com.jaltenex.nwstoc"));

    Object[] array = Arrays.copyOf(str,str.length);
    List asList = Arrays.asList(array);
    messages = new ArrayList<>(asList);
    Button previousButton = this.previousButton;
    if (previousButton == null) {
      Intrinsics.throwNpe();
    }

    // The pager starts on page 0, so previous is hidden up front, and next too when page 0 is also the
    // last. After that, onPageSelected() keeps both buttons in step with the current page.
    previousButton.setVisibility(View.INVISIBLE);
    if (messages.size() <= 1) {
      this.nextButton.setVisibility(View.INVISIBLE);
    }
    TextView wishText = this.currentWishText;
    StringBuilder counterText = new StringBuilder();
    // The counter starts as "1/<count>", for example "1/12". onPageSelected() rewrites it on each page change.
    counterText.append("1/");
    ArrayList messageList = this.messages;
    if (messageList == null) {
      Intrinsics.throwNpe();
    }

    // With an empty array the counter reads "1/0".
    counterText.append(messageList.size());
    wishText.setText(counterText.toString());
    // The adapter gets this.messages itself; the activity argument is only null-checked.
    pagerAdapter = this.new MessagePagerAdapter(this.getSupportFragmentManager(), this.messages, this);
    ViewPager messagePager = this.pager;
    if (messagePager == null) {
      Intrinsics.throwNpe();
    }

    messagePager.setAdapter(this.pagerAdapter);
    messagePager = this.pager;
    if (messagePager == null) {
      Intrinsics.throwNpe();
    }

    // The listener is added after setAdapter and before the jump below, so a jump to a nonzero
    // page fires onPageSelected, which updates the buttons and the counter. A jump to page 0 fires
    // nothing, but the setup above already matches page 0.
    messagePager.addOnPageChangeListener(this);
    int position = this.selectedPosition;
    if (position != -1) {
      ViewPager selectedPager = this.pager;
      if (selectedPager == null) {
        Intrinsics.throwNpe();
      }

      // ViewPager clamps out-of-range items, so a position at or beyond the count lands on the
      // last page.
      selectedPager.setCurrentItem(position);
    }

    if (AppConfig.isAdEnabled(this)) {
      AppConfig.showBanner = false;
      LinearLayout lly_adbtm = (LinearLayout) this.findViewCached(R.id.lly_adbtm);
      Intrinsics.checkNotNullExpressionValue(lly_adbtm, "lly_adbtm");
      AppConfig.loadBannerAd(this, lly_adbtm, this.createAdSize());
    } else {
      ((LinearLayout) this.findViewCached(R.id.lly_adbtm)).setVisibility(View.GONE);
    }
  }

  // Adaptive banner size for the width of the ad container, or the screen width before layout.
  private AdSize createAdSize() {
    WindowManager windowManager = this.getWindowManager();
    Intrinsics.checkNotNullExpressionValue(windowManager, "windowManager");
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float density = outMetrics.density;
    LinearLayout adContainer = (LinearLayout) this.findViewCached(R.id.lly_adbtm);
    Intrinsics.checkNotNullExpressionValue(adContainer, "lly_adbtm");
    float containerWidth = (float) adContainer.getWidth();
    // Before layout the container width is 0, so the screen width is used; for example, 720 px at
    // density 2.0 gives an ad width of 360 dp.
    float widthPixels = containerWidth == 0.0F ? (float) outMetrics.widthPixels : containerWidth;
    int adWidth = (int) (widthPixels / density);
    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta…nnerAdSize(this, adWidth)");
    return adSize;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // No items are added, so returning true shows an empty options menu.
    Intrinsics.checkNotNullParameter(menu, "menu");
    return true;
  }


  @Override
  public void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    int targetItem;
    ViewPager targetPager;
    ViewPager currentPager;
    if (view.getId() == R.id.button_previous_wish) {
      currentPager = this.pager;
      if (currentPager == null) {
        Intrinsics.throwNpe();
      }

      // On page 0 a press of previous does nothing.
      if (currentPager.getCurrentItem() <= 0) {
        return;
      }

      targetPager = this.pager;
      if (targetPager == null) {
        Intrinsics.throwNpe();
      }

      currentPager = this.pager;
      if (currentPager == null) {
        Intrinsics.throwNpe();
      }

      targetItem = currentPager.getCurrentItem() - 1;
    } else {
      if (view.getId() != R.id.button_next_wish) {
        return;
      }

      currentPager = this.pager;
      if (currentPager == null) {
        Intrinsics.throwNpe();
      }

      int currentItem = currentPager.getCurrentItem();
      ArrayList messageList = this.messages;
      if (messageList == null) {
        Intrinsics.throwNpe();
      }

      // On the last page, index size minus 1, a press of next does nothing; with 12 messages that
      // is page 11.
      if (currentItem >= messageList.size() - 1) {
        return;
      }

      targetPager = this.pager;
      if (targetPager == null) {
        Intrinsics.throwNpe();
      }

      currentPager = this.pager;
      if (currentPager == null) {
        Intrinsics.throwNpe();
      }

      targetItem = currentPager.getCurrentItem() + 1;
    }

    targetPager.setCurrentItem(targetItem);
  }


  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    ViewPager currentPager = this.pager;
    if (currentPager == null) {
      Intrinsics.throwNpe();
    }

    // Previous is hidden on page 0 and shown on any later page.
    if (currentPager.getCurrentItem() == 0) {
      Button button = this.previousButton;
      if (button == null) {
        Intrinsics.throwNpe();
      }

      button.setVisibility(View.INVISIBLE);
    }

    currentPager = this.pager;
    if (currentPager == null) {
      Intrinsics.throwNpe();
    }

    if (currentPager.getCurrentItem() > 0) {
      Button button = this.previousButton;
      if (button == null) {
        Intrinsics.throwNpe();
      }

      button.setVisibility(View.VISIBLE);
    }

    currentPager = this.pager;
    if (currentPager == null) {
      Intrinsics.throwNpe();
    }

    int currentItem = currentPager.getCurrentItem();
    ArrayList messageList = this.messages;
    if (messageList == null) {
      Intrinsics.throwNpe();
    }

    // Next is shown below the last page and hidden on it.
    if (currentItem < messageList.size() - 1) {
      Button button = this.nextButton;
      if (button == null) {
        Intrinsics.throwNpe();
      }

      button.setVisibility(View.VISIBLE);
    }

    currentPager = this.pager;
    if (currentPager == null) {
      Intrinsics.throwNpe();
    }

    currentItem = currentPager.getCurrentItem();
    messageList = this.messages;
    if (messageList == null) {
      Intrinsics.throwNpe();
    }

    if (currentItem == messageList.size() - 1) {
      Button button = this.nextButton;
      if (button == null) {
        Intrinsics.throwNpe();
      }

      button.setVisibility(View.INVISIBLE);
    }

    TextView wishText = this.currentWishText;
    StringBuilder counterText = new StringBuilder();
    ViewPager positionPager = this.pager;
    if (positionPager == null) {
      Intrinsics.throwNpe();
    }

    // The page index is 0-based and the counter 1-based, so page 11 of 12 messages shows "12/12".
    counterText = counterText.append(positionPager.getCurrentItem() + 1).append("/");
    ArrayList allMessages = this.messages;
    if (allMessages == null) {
      Intrinsics.throwNpe();
    }

    counterText = counterText.append(allMessages.size());
    if (wishText == null) {
      Intrinsics.throwNpe();
    }

    wishText.setText(counterText.toString());
    ++this.pageChangeCount;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }


  /**
   * getCount() returns the message count. getItem(position) builds a new WishFragment whose arguments hold the
   * message under "greetingText" and its index under "position".
   */
  private final class MessagePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The same list object as the activity's messages field.
     */
    private final ArrayList<String> messages;

    @Override
    public int getCount() {
      return this.messages.size();
    }

    @Override
    public Fragment getItem(int position) {
      // A new fragment is built on every call; the state pager adapter may destroy off-screen
      // fragments and later call this again for them.
      WishFragment fragment = new WishFragment();
      Bundle bundle = new Bundle();
      bundle.putString("greetingText", this.messages.get(position));
      bundle.putInt("position", position);
      fragment.setArguments(bundle);
      return fragment;
    }

    public MessagePagerAdapter(FragmentManager fm, ArrayList<String> messages, WishPagerActivity activity) {
      // The activity argument is checked for null but not stored.
      super(fm);
      Intrinsics.checkNotNullParameter(messages, "messages");
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.messages = messages;
    }
  }

  /**
   * Stores the findViewById result even when it is null; a stored null reads as a miss, so that id
   * is looked up again next time.
   */
  public View findViewCached(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View) viewCache.get(Integer.valueOf(id));
    if (view == null) {
      View found = findViewById(id);
      viewCache.put(Integer.valueOf(id), found);
      view = found;
    }

    return view;
  }
}
