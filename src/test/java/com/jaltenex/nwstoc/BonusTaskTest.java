/*
 * Robolectric tests for the bonus-task list. Before each test, a BonusTaskServer starts on a free
 * port over the sample data, AppConfig.serverUrl is pointed at it, and a signed-in user is written
 * to the preferences; BonusTask is built only after that. Since the fetch ends asynchronously, the
 * tests wait until the progress dialog is gone, alternating real sleeps with runs of the main
 * looper. They then check the rows, the screen each tap starts, back navigation, a list cut short
 * by a bad entry, and the failure and offline paths.
 */
package com.jaltenex.nwstoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenex.nwstoc.activity.BonusTask;
import com.jaltenex.nwstoc.activity.NotificationAct;
import com.jaltenex.nwstoc.helper.AppConfig;
import com.sun.net.httpserver.HttpServer;

import bonusserver.BonusTaskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BonusTaskTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Captured when the test instance is created, before startServer changes the static, so
   * stopServer can put it back; JUnit creates a new instance for each test.
   */
  private final String defaultServerUrl = AppConfig.serverUrl;
  private HttpServer server;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the system pick a free port, whose number is read back for serverUrl; the
    // relative data path is resolved against the working directory.
    server = BonusTaskServer.start(0, Paths.get("stubs/bonusserver/data"));
    AppConfig.serverUrl = "http://localhost:" + server.getAddress().getPort();
    signIn("user1001");
  }

  @After
  public void stopServer() {
    server.stop(0);
    AppConfig.serverUrl = defaultServerUrl;
    // AppConfig's statics outlive the test, so blocked is cleared here to keep the next test from
    // starting blocked.
    AppConfig.blocked = false;
  }

  private static void signIn(String uid) {
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(AppConfig.PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString("uid", uid).putInt("userNumber", 1001).putString("alterKey", "k-" + uid).commit();
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Up to 400 rounds of 25 ms, about 10 s, after which it returns without failing and leaves the
    // caller's assertion to report the timeout; running the main looper each round delivers
    // results posted back from other threads.
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static boolean hudShowing() {
    // When no dialog has been shown, getLatestDialog returns null, which counts as not showing.
    Dialog hud = ShadowDialog.getLatestDialog();
    return hud != null && hud.isShowing();
  }

  private static BonusTask openAndWait() throws InterruptedException {
    BonusTask activity = Robolectric.buildActivity(BonusTask.class).setup().get();
    // A closed dialog is taken to mean the fetch has ended; if no dialog ever appears, the wait
    // ends at once.
    waitFor(() -> !hudShowing());
    return activity;
  }

  private static View row(BonusTask activity, int position) {
    GridView grid = activity.getGridView();
    // The row is built from the adapter with no view to reuse, so it is freshly bound even before
    // the grid lays it out.
    return grid.getAdapter().getView(position, null, grid);
  }

  private static String clickRow(BonusTask activity, int position) throws InterruptedException {
    row(activity, position).findViewById(R.id.card).performClick();
    // A one-element array lets the lambda keep the Intent it found, because a lambda can only
    // capture effectively final locals.
    Intent[] started = new Intent[1];
    waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
    // Null means that nothing was started within the wait.
    return started[0] == null ? null : started[0].getComponent().getClassName();
  }

  @Test
  public void fetchShowsTheUsersTasksByState() throws Exception {
    BonusTask activity = openAndWait();
    assertFalse(hudShowing());
    assertEquals(5, activity.getGridView().getAdapter().getCount());
    // Each entry gives a row, the drawable expected for its icon and the colour expected for its
    // title, covering the done, pending and rejected rows.
    int[][] expected = {{0, R.drawable.done, R.color.done}, {1, R.drawable.pending, R.color.pending},
        {4, R.drawable.reject, R.color.reject}};
    for (int[] e : expected) {
      View row = row(activity, e[0]);
      ImageView icon = row.findViewById(R.id.iv_news);
      TextView title = row.findViewById(R.id.title);
      // getCreatedFromResId gives the resource the drawable was loaded from, so the icon is
      // matched by its id.
      assertEquals(e[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
      assertEquals(activity.getResources().getColor(e[2]), title.getCurrentTextColor());
    }
    assertEquals("Read the news", ((TextView) row(activity, 0).findViewById(R.id.title)).getText().toString());
  }

  @Test
  public void tappedTaskOpensItsScreenOrAsksForOrder() throws Exception {
    BonusTask activity = openAndWait();
    // The tap copies the task into AppConfig before the screen starts, so the task name can be
    // checked right afterwards.
    assertEquals("com.jaltenex.nwstoc.activity.NetworkActivity3", clickRow(activity, 3));
    assertEquals("Read the blog", AppConfig.getTaskName());
    // Impression tasks open after the Facebook or the AdMob interstitial.
    assertEquals("com.jaltenex.nwstoc.activity.NetworkActivity1", clickRow(activity, 1));
    assertEquals("FB", AppConfig.getAdsType());
    assertEquals("com.jaltenex.nwstoc.activity.NetworkActivity2", clickRow(activity, 2));
    assertEquals("ADMob", AppConfig.getAdsType());
    // Row 0 is checked without waitFor, so the refusal toast must appear during the click itself.
    row(activity, 0).findViewById(R.id.card).performClick();
    assertEquals("Please perform one by one task", ShadowToast.getTextOfLatestToast());
    // Earlier clickRow calls took their Intents off the queue, so null here means row 0 started
    // nothing.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void taskScreenShowsTheTappedTask() throws Exception {
    BonusTask activity = openAndWait();
    String screen = clickRow(activity, 3);
    @SuppressWarnings("unchecked")
    Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) Class.forName(screen);
    // Built after the tap, so it reads AppConfig as the tap left it; "45 seconds" comes from the
    // task's seconds string through the task_seconds format.
    android.app.Activity task = Robolectric.buildActivity(type).setup().get();
    assertEquals("Read the blog", ((TextView) task.findViewById(R.id.task_name)).getText().toString());
    assertEquals("https://example.com/blog", ((TextView) task.findViewById(R.id.task_url)).getText().toString());
    assertEquals("45 seconds", ((TextView) task.findViewById(R.id.task_seconds)).getText().toString());
  }

  @Test
  public void backAndBackButtonOpenNotifications() throws Exception {
    BonusTask activity = openAndWait();
    // The system back key and the on-screen button are both expected to start NotificationAct and
    // finish BonusTask.
    activity.onBackPressed();
    assertEquals(NotificationAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());

    BonusTask other = openAndWait();
    other.findViewById(R.id.button_back).performClick();
    assertEquals(NotificationAct.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    // A second empty poll shows that the button started only one activity.
    assertNull(shadowOf(other).getNextStartedActivity());
    assertTrue(other.isFinishing());
  }

  @Test
  public void aBadItemEndsTheList() throws Exception {
    Path data = folder.newFolder().toPath();
    // Three copies of one valid task, with the middle one lacking isPerform; a grid of one row
    // means that parsing stops at that entry and drops the valid third one as well.
    String task = "{\"adsTask\":\"Visit\",\"levelNo\":\"1\",\"seconds\":\"5\",\"taskOn\":\"d\",\"taskName\":\"T\","
        + "\"url\":\"u\",\"isDone\":\"false\",\"adType\":\"none\",\"taskString\":\"s\",\"isPerform\":\"1\"}";
    Files.writeString(data.resolve("user1001.json"), "{\"appSize\":\"1\",\"taskList\":[" + task + ","
        + task.replace(",\"isPerform\":\"1\"", "") + "," + task + "]}");
    // The server fixes its data folder when it starts, so a second server is started and serverUrl
    // moves to its port.
    server.stop(0);
    server = BonusTaskServer.start(0, data);
    AppConfig.serverUrl = "http://localhost:" + server.getAddress().getPort();
    assertEquals(1, openAndWait().getGridView().getAdapter().getCount());
  }

  @Test
  public void failedFetchLeavesTheGridEmptyAndHidesTheHud() throws Exception {
    // "nobody" has no file, so the server answers 404; the grid then has no adapter at all, rather
    // than an empty one.
    signIn("nobody");
    BonusTask unknown = openAndWait();
    assertFalse(hudShowing());
    assertNull(unknown.getGridView().getAdapter());

    signIn("user1001");
    // With the server stopped, the connection itself fails, and the grid must still be left
    // without an adapter and the dialog closed.
    server.stop(0);
    BonusTask stopped = openAndWait();
    assertFalse(hudShowing());
    assertNull(stopped.getGridView().getAdapter());
  }

  @Test
  public void offlineOrBlockedSendsNothing() {
    // No dialog is taken to mean that no request went out.
    AppConfig.blocked = true;
    Robolectric.buildActivity(BonusTask.class).setup();
    assertNull(ShadowDialog.getLatestDialog());

    AppConfig.blocked = false;
    ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    // A null active network makes isNetworkAvailable return false.
    shadowOf(manager).setActiveNetworkInfo(null);
    Robolectric.buildActivity(BonusTask.class).setup();
    assertNull(ShadowDialog.getLatestDialog());
  }
}
