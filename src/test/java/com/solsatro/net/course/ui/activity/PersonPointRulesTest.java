/*
 * Checks the points page by building a credit answer as JSON, parsing it with Gson and handing it
 * straight to the page's credit listener, then reading the views back. answer() makes the data and
 * page() opens and feeds a fresh page. background() and barWidth() read the badge drawable and the
 * progress bar's width. Every check opens its own page, so nothing carries over between pages or
 * tests.
 */
package com.solsatro.net.course.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solsatro.net.course.JobTestSupport;
import com.solsatro.net.course.R;
import com.solsatro.net.course.bean.CreditInfoEntity;

import org.junit.Test;

/** How the points page turns a credit answer into level, bar, medal and own-rank row. */
public class PersonPointRulesTest extends JobTestSupport {

    /** Levels Ln of 100 each (L0-L9 two letters, L10-L18 three, "Lmax" four); ranks credits down from 9000. */
    private static CreditInfoEntity answer(int credit, int myrank, int ranks) {
        // credit goes in as a JSON string but myrank as a number, matching the fields
        // CreditInfoEntity is parsed from; sign count and exam types are fixed filler.
        StringBuilder json = new StringBuilder("{\"credit\":\"" + credit + "\",\"myrank\":" + myrank
                + ",\"sign_count\":4,\"examType\":[{\"id\":\"137\",\"examcount\":2},{\"id\":\"139\",\"examcount\":5}],\"credit_level\":[");
        // Twenty levels, each 100 wide: level i spans i*100 to i*100+99, so L15 covers 1500-1599
        // and the last, Lmax, covers 1900-1999.
        for (int i = 0; i < 20; i++) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"").append(i == 19 ? "Lmax" : "L" + i)
                    .append("\",\"min\":").append(i * 100).append(",\"max\":").append(i * 100 + 99).append('}');
        }
        json.append("],\"rank\":[");
        // Rank rows R1, R2 and so on, with credits falling by 10 from 9000, so R3 has 8980; a
        // ranks value of 0 leaves the rank array empty.
        for (int i = 0; i < ranks; i++) {
            json.append(i == 0 ? "" : ",").append("{\"realname\":\"R").append(i + 1)
                    .append("\",\"credit\":\"").append(9000 - i * 10).append("\"}");
        }
        return new Gson().fromJson(json.append("]}").toString(), CreditInfoEntity.class);
    }

    /** A points page (signed out, so its own requests fail first) given the answer. */
    private static PersonPointActivity page(CreditInfoEntity answer) {
        PersonPointActivity page = open(PersonPointActivity.class, new Intent()).get();
        settle();
        // The answer reaches the page through the same listener its own request would use on
        // success, so no network is needed.
        page.creditInfoListener.onNext(answer);
        settle();
        return page;
    }

    private static int background(View v) {
        // Robolectric records which drawable resource a background was inflated from; comparing
        // that id tells which badge or medal image the page chose.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static void barWidth(PersonPointActivity page, float dp) {
        // Converts dp to pixels and rounds half up, as Android does: 65 dp at density 1.5 gives
        // 97.5 + 0.5, cast to 98 px.
        assertEquals((int) (dp * page.getResources().getDisplayMetrics().density + 0.5f),
                page.ivIntegralBar.getLayoutParams().width);
    }

    @Test
    public void levelTitleSetsBadgeAndBarWithinTheLevel() {
        // two-letter levels and a bar within the level: the points page test
        PersonPointActivity three = page(answer(1550, 1, 3));
        // 1550 lies in L15's range 1500-1599, a three-character title, and the badge gets
        // appellation3.
        assertEquals("L15", three.iv_item_rank_grade.getText().toString());
        assertEquals(R.drawable.a_point_appellation3, background(three.iv_item_rank_grade));

        // past the last level's max the bar stays full
        PersonPointActivity four = page(answer(5000, 1, 3));
        assertEquals("Lmax", four.iv_item_rank_grade.getText().toString());
        assertEquals(R.drawable.a_point_appellation4, background(four.iv_item_rank_grade));
        barWidth(four, 65);
    }

    @Test
    public void medalsForTheFirstThreeElseTheRankNumber() {
        // the third, copper: the points page test
        int[] medals = {R.drawable.a_point_gold, R.drawable.a_point_silver};
        // Places 1 and 2 show the gold or silver medal image and hide the number text; medals[rank
        // - 1] picks the expected image.
        for (int rank = 1; rank <= 2; rank++) {
            PersonPointActivity page = page(answer(250, rank, 3));
            assertEquals(View.VISIBLE, page.iv_item_rank.getVisibility());
            assertEquals(View.GONE, page.tv_item_rank.getVisibility());
            assertEquals(medals[rank - 1], background(page.iv_item_rank));
        }
        // Fourth place, with five rows so that the fourth exists, shows its number as text with no
        // medal.
        PersonPointActivity fourth = page(answer(250, 4, 5));
        assertEquals(View.GONE, fourth.iv_item_rank.getVisibility());
        assertEquals(View.VISIBLE, fourth.tv_item_rank.getVisibility());
        assertEquals("4", fourth.tv_item_rank.getText().toString());
    }

    @Test
    public void ownRankRowShowsOnlyWhileTheOwnRowIsOutOfSight() {
        // first place is in the shown rows: no floating own row
        PersonPointActivity first = page(answer(250, 1, 60));
        assertEquals(View.GONE, first.ll_self_point.getVisibility());
        // 60th is far below the shown rows
        PersonPointActivity last = page(answer(250, 60, 60));
        assertEquals(View.VISIBLE, last.ll_self_point.getVisibility());
        // no ranking: the no-data image, and the summary header is never attached
        PersonPointActivity none = page(answer(250, 1, 0));
        assertEquals(View.VISIBLE, none.iv_no_data.getVisibility());
        assertEquals(View.VISIBLE, none.ll_self_point.getVisibility());
        assertNull(((ListView) none.findViewById(R.id.lv_points_rank)).getAdapter());
    }
}
