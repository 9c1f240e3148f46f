/*
 * Opens the parameter page for an answer card and checks the two requests it sends, both keyed by
 * the card id. It also checks that the car-source list shows the returned car. The bean is built
 * in memory and passed as an intent extra. The rule's server answers the two requests in the order
 * they are made.
 */
package com.rendadex.zero.business.ixlelix.qa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.IxlelixQABean;
import com.rendadex.zero.entity.IxlelixQACardBean;
import com.rendadex.zero.entity.IxlelixQARecBean;
import com.rendadex.zero.test.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An answer card's parameter page shows the model's comment and the car sources on sale for it. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCarParamDetailJobTest {
    /**
     * Besides being a rule, it queues bodies with `answer`, hands back recorded requests with
     * `take` and polls a condition with `await`.
     */
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void paramPageShowsTheCarSources() throws Exception {
        IxlelixQARecBean rec = new IxlelixQARecBean();
        rec.setWord("油耗");
        rec.setDesc("6.2L");
        IxlelixQACardBean card = new IxlelixQACardBean();
        // The card id becomes the `zjId` in both request paths.
        card.setId("z1");
        card.setModelName("2021款 325Li");
        card.getReclist().add(rec);
        IxlelixQABean bean = new IxlelixQABean();
        bean.getCards().add(card);
        // The first queued body answers the comment request and the second answers the car-source
        // request, so the order of requests matters.
        server.answer("{\"success\":true,\"code\":\"0\",\"data\":{\"comment\":\"省油好开\"}}")
                .answer("{\"success\":true,\"code\":\"0\",\"data\":[{\"type\":2,\"seriesName\":\"3系\",\"modelName\":\"325Li\",\"tag\":\"在售\",\"platformPrice\":30}]}");
        Intent intent = new Intent().setClassName("com.rendadex.zero", RecommendCarParamDetailActivity.class.getName()).putExtra("bean", bean);
        RecommendCarParamDetailActivity screen = Robolectric.buildActivity(RecommendCarParamDetailActivity.class, intent).setup().get();
        assertEquals("/api/car/v1/model/comment?zjId=z1", server.take().getPath());
        assertEquals("/api/store/v1/store/carSource/listByZjId/z1", server.take().getPath());
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Lays the list out on each poll until two rows are attached. The car source is checked at
        // position 1.
        ServerRule.await(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 3000); return list.getChildCount() == 2; });
        // The row title joins the series name and the model name with a space.
        assertEquals("3系 325Li", ((TextView) list.getChildAt(1).findViewById(R.id.car_content_title)).getText().toString());
    }
}
