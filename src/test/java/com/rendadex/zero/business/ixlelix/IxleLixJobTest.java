/*
 * Exercises the 芊姬 hub against a mock server whose answers depend on the path: eight earlier
 * questions from history, a car card for a card question, a short answer for loveCar, and "h.png"
 * for anything else. A text question must add two rows, the question and the card, and must send
 * the question and the stored coordinates as query parameters; tapping the card's button then
 * opens the recommended factory car. Two helpers lay out the whole window at its own size and
 * check that a view falls inside it, which lets the test check after each step that the input row
 * and the tabs stay visible. The voice tab is then asked nine times while its list grows two rows
 * per question.
 */
package com.rendadex.zero.business.ixlelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.list.IxleLixVoiceFragment;
import app.qa.adapter.IxlelixQaAdapter;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.market.FactoryCarDetailActivity;
import com.rendadex.zero.test.Finger;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ask 芊姬 by text; the question and the answer card from the server show in the chat; a finger on the card's
 *  立即下单 opens the factory car it recommends; the 语音 tab's question row stays on screen as it is asked. */
@RunWith(RobolectricTestRunner.class)
public class IxleLixJobTest {
    /**
     * Supplies the mock server whose dispatcher is set in the test.
     */
    @Rule public ServerRule server = new ServerRule();
    /**
     * Keeps the card request, so that its query can be checked after the answer shows.
     */
    private RecordedRequest asked;

    /** A layout pass of the window at its own size, as the next frame makes it. */
    private static void layOut(View window) {
        // Exact specs at the window's current width and height, so the layout size stays as it
        // was.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        // Places the window at the origin, so positions inside it are window coordinates.
        window.layout(0, 0, window.getWidth(), window.getHeight());
    }

    /** The view has a height and lies within the window. */
    private static void assertOnScreen(View v, View window) {
        // The y coordinate, at index 1, is measured from the window's top.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Fails when the view has no height or its bottom is below the window; the message shows
        // "y+height".
        assertTrue(at[1] + "+" + v.getHeight(), v.getHeight() > 0 && at[1] + v.getHeight() <= window.getHeight());
    }

    @Test
    public void askByTextShowsAnswerCard() throws Exception {
        // Token and the lat/lng strings must be stored before the screen starts, since the card
        // query reads them.
        ZeroAppliction.getInstance().mSp.setToken("tk1");
        ZeroAppliction.getInstance().mSp.setString("lat", "39.9");
        ZeroAppliction.getInstance().mSp.setString("lng", "116.4");
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // Any path other than history, loveCar or card gets the string "h.png".
                String data = r.getPath().contains("/history") ? "[" + String.join(",", Collections.nCopies(8,   // 8 earlier questions: a screenful
                        "{\"myself\":true,\"answer\":\"上次的问题\"}")) + "]" : "\"h.png\"";
                if (r.getPath().contains("/dialog/loveCar")) data = "{\"answer\":\"好的\"}";
                // The card answer names one car model and gives f1 as its factory id in sources.
                if (r.getPath().contains("/dialog/card")) {
                    asked = r;
                    data = "{\"type\":\"CARD_TYPE_CAR_MODEL\",\"cards\":[{\"title\":\"奥迪\",\"modelName\":\"A4L 40 TFSI\","
                            + "\"reclist\":[{\"word\":\"指导价\",\"desc\":\"32.18万\"}]}],\"sources\":{\"hostFactoryIdList\":[\"f1\"]}}";
                }
                // Every answer shares the success envelope with code "200".
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        IxleLixActivity screen = Robolectric.buildActivity(IxleLixActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // The eight history questions fill the list before anything is asked.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(8, list.getAdapter().getItemCount());

        View window = screen.getWindow().getDecorView(); // the hub opens with its tabs: the conversation and the question row have room
        layOut(window);
        assertTrue(screen.findViewById(R.id.sideLayout).isShown());
        // Checked before typing, so the starting layout already leaves room for the list and the
        // input.
        assertOnScreen(list, window);
        EditText input = screen.findViewById(R.id.contentEt);
        assertOnScreen(input, window);
        Finger.tap(input);
        assertTrue(input.hasFocus());
        input.setText("推荐一台30万的车");
        // The send action on the keyboard submits the question, with no separate button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // One question adds two rows, the question and the answer card: 8 + 2 = 10.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
        // The card request carries deviceSn first, then question, lat and lng.
        assertTrue(asked.getPath(), asked.getPath().startsWith("/api/client/v3/home/dialog/card?deviceSn="));
        assertEquals("推荐一台30万的车", asked.getRequestUrl().queryParameter("question"));
        assertEquals("39.9", asked.getRequestUrl().queryParameter("lat"));
        assertEquals("116.4", asked.getRequestUrl().queryParameter("lng"));

        list.measure(0, 0);
        // An 8000 px tall layout binds every row, so the holders at 8 and 9 can be read.
        list.layout(0, 0, 1080, 8000);
        // Row 8 is the new question and row 9 is its card.
        IxlelixQaAdapter.QuestionHolder question = (IxlelixQaAdapter.QuestionHolder) list.findViewHolderForAdapterPosition(8);
        assertEquals("推荐一台30万的车", question.getMsgView().getText().toString());
        IxlelixQaAdapter.RecommendCarHolder card = (IxlelixQaAdapter.RecommendCarHolder) list.findViewHolderForAdapterPosition(9);
        assertEquals("奥迪", card.getBrandName().getText().toString());
        assertEquals("A4L 40 TFSI", card.getNameTv().getText().toString());
        assertEquals("32.18万", card.getPrice().getText().toString());

        // The card's button text is 立即下单.
        assertEquals("立即下单", card.getPayButton().getText().toString());
        list.requestLayout();   // back to the window's size, then scrolled to the button
        list.scrollToPosition(9);
        // After the scroll to row 9, the window layout runs again at its own size.
        layOut(window);
        assertOnScreen(input, window);
        // Read again because the layout pass can rebind the row to a new holder.
        card = (IxlelixQaAdapter.RecommendCarHolder) list.findViewHolderForAdapterPosition(9);
        int[] button = new int[2], shown = new int[2];
        card.getPayButton().getLocationInWindow(button);
        list.getLocationInWindow(shown);
        // Scrolls by the button's bottom minus the list's bottom, both in window coordinates; for
        // example, a button at 2500 with height 100 in a list at 200 with height 1500 scrolls 2600
        // − 1700 = 900.
        list.scrollBy(0, button[1] + card.getPayButton().getHeight() - shown[1] - list.getHeight());
        Finger.tap(card.getPayButton());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FactoryCarDetailActivity.class.getName(), next.getComponent().getClassName());
        // The product id comes from hostFactoryIdList in the card answer, and isCard marks that
        // the car was opened from a card.
        assertEquals("f1", next.getStringExtra("productId"));
        assertTrue(next.getBooleanExtra("isCard", false));

        Finger.tap(screen.findViewById(R.id.moreLayout)); // 更多 under a screenful of conversation: its tabs stay on screen
        layOut(window);
        assertOnScreen(screen.findViewById(R.id.msgLayout), window);

        Finger.tap(screen.findViewById(R.id.carLayout)); // 语音: its question row stays on screen after each of 9 answers
        View voice = null;
        // The voice tab's view is found through its fragment, which has its own list and input
        // with the same ids.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof IxleLixVoiceFragment) voice = f.getView();
        RecyclerView voiceList = voice.findViewById(R.id.mRecyclerView);
        EditText voiceInput = voice.findViewById(R.id.contentEt);
        // Nine questions are asked, so the list grows well past a screenful while the input is
        // checked each time.
        for (int i = 1; i <= 9; i++) {
            layOut(window);
            assertOnScreen(voiceInput, window);
            Finger.tap(voiceInput);
            voiceInput.setText("问题" + i);
            voiceInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // Each voice question adds two rows: after question 1 there are 2 rows, and after
            // question 9 there are 18.
            int count = 2 * i;
            ServerRule.await(() -> voiceList.getAdapter().getItemCount() == count);
            assertEquals(count, voiceList.getAdapter().getItemCount());
        }
        // A final layout pass checks that the input is still on screen after the last answer.
        layOut(window);
        assertOnScreen(voiceInput, window);
    }
}
