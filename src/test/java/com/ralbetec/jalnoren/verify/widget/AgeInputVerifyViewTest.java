package com.ralbetec.jalnoren.verify.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralbetec.jalnoren.verify.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The parental gate's age sum: a typed birth year passes from the limit age (16) up to 200 years, never for a child or a year still to come. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgeInputVerifyViewTest {
    private static final int[] KEYS = {R.id.layout_number_zero, R.id.layout_number_one, R.id.layout_number_two,
            R.id.layout_number_three, R.id.layout_number_four, R.id.layout_number_five, R.id.layout_number_six,
            R.id.layout_number_seven, R.id.layout_number_eight, R.id.layout_number_nine};

    private final List<Integer> states = new ArrayList<>();

    /** The state the gate reports for a typed year (1 passed, 2 refused). */
    private int answer(Activity activity, int year) {
        states.clear();
        AgeInputVerifyView gate = new AgeInputVerifyView(activity, 16, true, states::add);
        for (char digit : String.valueOf(year).toCharArray()) {
            // Taps on one key within 500 ms count once.
            ShadowSystemClock.advanceBy(Duration.ofMillis(600));
            gate.findViewById(KEYS[digit - '0']).performClick();
        }
        assertEquals(1, states.size());
        return states.get(0);
    }

    @Test
    public void onlyAGrownUpsYearPasses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(1, answer(activity, year - 16));
        assertEquals(2, answer(activity, year - 15));
        assertEquals(1, answer(activity, year - 200));
        assertEquals(2, answer(activity, year - 201));
        assertEquals(2, answer(activity, year + 1));
    }
}
