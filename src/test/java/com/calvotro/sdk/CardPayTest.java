/*
 * Tests the card payment screen IAPCslyActivity, which PayHandler.pay opens from Game1, and the
 * FlowRadioGroup that lays out its face values. The order URL comes from the csly.order.url system
 * property. It is set either to a local GameServer, whose orders queue receives each posted body,
 * or to an unreachable port. The callback given to pay stores its code in way: the tests expect 0
 * for a sent order, 1 for a failed post and 2 for leaving.
 */
package com.calvotro.sdk;

import static com.calvotro.game.GameTestSupport.startGame;
import static com.calvotro.game.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.calvotro.game.Game1;
import com.calvotro.server.GameServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardPayTest {
	private static final String NO_SERVER = "http://127.0.0.1:9/game_order/sendShenzhoufu";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final AtomicInteger way = new AtomicInteger(-1);

	@After
	public void pointAtNoServer() {
		// Each test leaves the property on the unreachable URL, so later tests do not post to a
		// stopped server.
		System.setProperty("csly.order.url", NO_SERVER);
	}

	private IAPCslyActivity openPayment() {
		Game1 game = startGame();
		PayHandler.getInstance().pay(new PayInfo(), game, (code, msg) -> way.set(code));
		// Robolectric records started activities instead of launching them, so the payment screen
		// is built from the intent that pay started.
		return Robolectric.buildActivity(IAPCslyActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/**
	 * Face-value buttons use the amount as their view id, so checking 50 picks the 50 value.
	 */
	private void confirm(IAPCslyActivity pay) {
		((RadioGroup) pay.findViewById(IAPCslyActivity.radioGroup_cardType)).check(IAPCslyActivity.type_radio1);
		((RadioGroup) pay.findViewById(IAPCslyActivity.flowRadioGroup_value)).check(50);
		((EditText) pay.findViewById(IAPCslyActivity.editText_cardNumber)).setText("1234567890");
		((EditText) pay.findViewById(IAPCslyActivity.editText_pw)).setText("0987654321");
		pay.findViewById(IAPCslyActivity.button_confirm).performClick();
	}

	@Test
	public void cardOrderIsPostedToTheOrderServerAndReportedSent() throws Exception {
		GameServer server = new GameServer(folder.getRoot());
		try {
			System.setProperty("csly.order.url", server.url("/game_order/sendShenzhoufu"));
			IAPCslyActivity pay = openPayment();
			((RadioGroup) pay.findViewById(IAPCslyActivity.radioGroup_cardType)).check(IAPCslyActivity.type_radio1);
			RadioGroup values = pay.findViewById(IAPCslyActivity.flowRadioGroup_value);
			List<Integer> shown = new ArrayList<>();
			for (int i = 0; i < values.getChildCount(); i++)
				shown.add(values.getChildAt(i).getId());
			assertEquals(Arrays.asList(20, 30, 50, 100, 300, 500), shown);

			confirm(pay);
			// The posted body is PayInfo's form encoding: type_radio1 gives cardType 1, followed
			// by price 50 and the two card strings.
			assertEquals("cardType=1&payPrice=50&cardSN=1234567890&cardPW=0987654321", server.orders.poll(5, TimeUnit.SECONDS));
			// The result code comes back after the post, so the main looper is run until it reads
			// 0.
			waitFor(() -> way.get() == 0);
		} finally {
			server.stop();
		}
	}

	@Test
	public void noServerFailsAndLeavingCancels() throws Exception {
		System.setProperty("csly.order.url", NO_SERVER);
		IAPCslyActivity pay = openPayment();
		confirm(pay);
		waitFor(() -> way.get() == 1);

		way.set(-1);
		pay.findViewById(IAPCslyActivity.button_cancel).performClick();
		assertEquals(2, way.get());
		assertTrue(pay.isFinishing());

		way.set(-1);
		openPayment().onBackPressed();
		assertEquals(2, way.get());
	}

	@Test
	public void valueButtonsWrapIntoRowsAtTheGroupsWidth() {
		FlowRadioGroup group = new FlowRadioGroup(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 3; i++)
			group.addView(new View(RuntimeEnvironment.getApplication()), 100, 40);
		// At most 250 wide fits two 100-wide children; the third would end at 300, so it starts a
		// second row at top 40, and the group measures 200 by 80.
		group.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());

		assertEquals(200, group.getMeasuredWidth());
		assertEquals(80, group.getMeasuredHeight());
		assertEquals(100, group.getChildAt(1).getLeft());
		assertEquals(0, group.getChildAt(2).getLeft());
		assertEquals(40, group.getChildAt(2).getTop());
	}
}
