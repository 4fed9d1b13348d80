/*
 * Robolectric tests that walk the greetings screens using the app's own string arrays: the start
 * buttons, the category list and its banner, the message list with its separators, back navigation
 * with and without interstitials, and the pager's counter and buttons. A started screen is checked
 * through the Intent recorded by the shadow, without running that screen. The ad ids and the
 * interstitial switch are statics in AppConfig, so restoreAdIds puts them back after every test.
 */
package com.jaltenex.nwstoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.jaltenex.nwstoc.activity.BonusTask;
import com.jaltenex.nwstoc.activity.StartActivity;
import com.jaltenex.nwstoc.helper.AppConfig;
import com.jaltenex.nwstoc.quotes.GreetingsCategoryActivity;
import com.jaltenex.nwstoc.quotes.GreetingsMessageActivity;
import com.jaltenex.nwstoc.quotes.WishItem;
import com.jaltenex.nwstoc.quotes.WishPagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GreetingsTest {

  private final String defaultAdMobId = AppConfig.adMobInterstitialId;

  @After
  public void restoreAdIds() {
    AppConfig.adMobInterstitialId = defaultAdMobId;
    AppConfig.interstitialConfig.disabled = false;
  }

  private static String startedClass(android.app.Activity activity) {
    // getNextStartedActivity removes the Intent it returns, so each call sees the next activity
    // that was started.
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  private static GreetingsMessageActivity messages(String categoryKey) {
    // Gives the same extras CategoryAdapter sends; the name is the same for every key.
    Intent intent = new Intent().putExtra("categorykey", categoryKey).putExtra("categoryname", "Birthday");
    return Robolectric.buildActivity(GreetingsMessageActivity.class, intent).setup().get();
  }

  private static WishPagerActivity pager(Intent intent) {
    // Always opens category 0 and adds the key to the Intent it is given.
    return Robolectric.buildActivity(WishPagerActivity.class, intent.putExtra("categorykey", "0")).setup().get();
  }

  private static String text(android.app.Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void startOpensGreetingsAndBonusTasks() {
    StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
    start.findViewById(R.id.button_greetings).performClick();
    assertEquals(GreetingsCategoryActivity.class.getName(), startedClass(start));
    start.findViewById(R.id.button_bonus_tasks).performClick();
    assertEquals(BonusTask.class.getName(), startedClass(start));
  }

  @Test
  public void categoriesOpenTheirMessagesAndBackGoesToStart() {
    GreetingsCategoryActivity activity = Robolectric.buildActivity(GreetingsCategoryActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.listView_greetingcategory);
    // greeting_categories has three entries, and row 1 is "Good Morning", so its key is "1".
    assertEquals(3, list.getAdapter().getItemCount());
    // loadBannerAd adds the AdView as the first child of lly_adbtm.
    assertTrue(((LinearLayout) activity.findViewById(R.id.lly_adbtm)).getChildAt(0) instanceof AdView);

    // findViewHolderForAdapterPosition finds the row only because setup has laid out the list.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(GreetingsMessageActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("1", intent.getStringExtra("categorykey"));
    assertEquals("Good Morning", intent.getStringExtra("categoryname"));

    // Back must start StartActivity, finish this screen and set the fade transition.
    activity.onBackPressed();
    assertEquals(StartActivity.class.getName(), startedClass(activity));
    assertTrue(activity.isFinishing());
    assertEquals(R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
  }

  @Test
  public void messagesHaveSeparatorsAndOpenThePagerAtTheirIndex() {
    GreetingsMessageActivity activity = messages("0");
    RecyclerView list = activity.findViewById(R.id.recycler_view_wishes_messages);
    RecyclerView.Adapter<?> adapter = list.getAdapter();
    // Category 0 has 12 messages, as the pager's "1/12" shows; adding separators at rows 0, 6 and
    // 12 gives 15 rows, and row 7 is a message.
    assertEquals(15, adapter.getItemCount());
    int separator = adapter.getItemViewType(0);
    assertEquals(separator, adapter.getItemViewType(6));
    assertEquals(separator, adapter.getItemViewType(12));
    assertTrue(adapter.getItemViewType(7) != separator);

    // Item 2 of the list is the second message, index 1 of the category array.
    list.findViewHolderForAdapterPosition(2).itemView.performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(WishPagerActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("0", intent.getStringExtra("categorykey"));
    assertEquals(1, intent.getIntExtra("selectedposition", -1));
  }

  @Test
  public void separatorsComeFirstAndAfterEveryFifthMessage() {
    GreetingsMessageActivity activity = messages("2");
    ArrayList<WishItem> items = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      items.add(new WishItem());
    }
    ArrayList<WishItem> result = activity.insertSeparators(items);
    // Ten messages end with a separator after the tenth.
    assertEquals(13, result.size());
    assertTrue(result.get(0).isSeparator() && result.get(6).isSeparator() && result.get(12).isSeparator());
    // An empty list still gets its leading separator.
    assertEquals(1, activity.insertSeparators(new ArrayList<>()).size());
  }

  @Test
  public void backFromMessagesFinishesAfterTheAdMobAd() {
    GreetingsMessageActivity activity = messages("1");
    activity.onBackPressed();
    // Back first shows the AdMob interstitial, so the screen finishes only after the main looper
    // has run the posted work.
    assertFalse(activity.isFinishing());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void backFromMessagesWithoutInterstitialsFinishesAtOnce() {
    AppConfig.interstitialConfig.disabled = true;
    GreetingsMessageActivity activity = messages("1");
    activity.onBackPressed();
    // With interstitials disabled, back must finish the screen at once, with no looper run needed.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void backFromMessagesFallsBackToTheFacebookAd() {
    // A blank AdMob id makes back use the Facebook interstitial, which must still finish the
    // screen.
    AppConfig.adMobInterstitialId = "";
    GreetingsMessageActivity activity = messages("1");
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void pagerCountsAndHidesButtonsAtTheEnds() {
    WishPagerActivity activity = pager(new Intent());
    View previous = activity.findViewById(R.id.button_previous_wish);
    View next = activity.findViewById(R.id.button_next_wish);
    // The counter shows the index plus one over the message count, and the previous button is
    // hidden on the first page.
    assertEquals("1/12", text(activity, R.id.text_current_wish));
    assertEquals(View.INVISIBLE, previous.getVisibility());

    next.performClick();
    assertEquals("2/12", text(activity, R.id.text_current_wish));
    assertEquals(View.VISIBLE, previous.getVisibility());
    previous.performClick();
    assertEquals("1/12", text(activity, R.id.text_current_wish));
    assertEquals(View.INVISIBLE, previous.getVisibility());
  }

  @Test
  public void pagerOpensAtTheSelectedMessage() {
    WishPagerActivity activity = pager(new Intent().putExtra("selectedposition", 11));
    // Index 11 is the last of 12 messages, so the counter shows "12/12" and the next button is
    // hidden.
    assertEquals("12/12", text(activity, R.id.text_current_wish));
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_next_wish).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.button_previous_wish).getVisibility());
    String last = activity.getResources().getStringArray(R.array.category_0)[11];
    boolean shown = false;
    // The pager can hold several page fragments, so the check passes if any of them shows the last
    // message.
    for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
      shown |= last.equals(((TextView) page.requireView().findViewById(R.id.text_greeting)).getText().toString());
    }
    assertTrue(shown);
  }
}
