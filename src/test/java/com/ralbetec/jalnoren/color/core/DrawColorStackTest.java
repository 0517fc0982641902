/*
 * Drives DrawColorStack directly with bucket-fill records built from a colour, an area and a fill
 * id. Each stack is first initialised with an empty canvas record and the two areas. Records are
 * then added by fill or push, undone by pop and redone by forward.
 */
package com.ralbetec.jalnoren.color.core;

import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean;
import com.ralbetec.jalnoren.color.core.bean.PickTexture;
import com.ralbetec.jalnoren.color.core.v2.records.BasePaintRecord;
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The paint screen's undo stack: one fill's records undo and redo together, the same paint twice on an area is one step, and new paint drops what was undone. */
public class DrawColorStackTest {
    /**
     * Areas are identified by colour values; two areas and two paint colours are enough for both
     * cases.
     */
    private static final int AREA_A = 0xFF0000FF, AREA_B = 0xFF00FF00, RED = 0xFFFF0000, BLUE = 0xFF0000AA;

    private static BucketPaintRecord fill(int colour, int area, long fillId) {
        return BucketPaintRecord.Companion.of(new PickTexture.Color(colour), area, fillId);
    }

    private static DrawColorStack stack() {
        DrawColorStack stack = new DrawColorStack();
        stack.init(new CanvasRecordBean(), Arrays.asList(AREA_A, AREA_B), Collections.emptySet());
        return stack;
    }

    @Test public void oneFillUndoesAndRedoesAsOneStep() {
        DrawColorStack stack = stack();
        BucketPaintRecord a1 = fill(RED, AREA_A, 5), a2 = fill(RED, AREA_A, 5), b = fill(BLUE, AREA_B, 7);
        // fill adds both records of fill 5 as a single step.
        stack.fill(Arrays.asList(a1, a2));
        assertTrue(stack.push(b));
        assertEquals(Collections.singletonList(b), stack.pop());
        // Undoing a step with several records returns them in reverse order, while forward below
        // returns them in their original order.
        assertEquals(Arrays.asList(a2, a1), stack.pop());
        assertEquals(0, stack.getSize());
        // Popping an empty stack gives an empty list rather than failing.
        assertTrue(stack.pop().isEmpty());
        List<BasePaintRecord> redone = stack.forward();
        assertEquals(Arrays.asList(a1, a2), redone);
        assertEquals(Collections.singletonList(b), stack.forward());
        assertTrue(stack.forward().isEmpty());
        assertEquals(Arrays.asList(a1, a2, b), stack.getDrawStack());
    }

    @Test public void samePaintTwiceIsOneStepAndNewPaintDropsTheUndone() {
        DrawColorStack stack = stack();
        assertTrue(stack.push(fill(RED, AREA_A, 1)));
        // The same colour on the same area is refused (false) even with a new fill id, so the size
        // stays 1.
        assertFalse(stack.push(fill(RED, AREA_A, 2)));
        assertEquals(1, stack.getSize());
        assertTrue(stack.push(fill(BLUE, AREA_A, 3)));
        stack.pop();
        assertTrue(stack.push(fill(BLUE, AREA_B, 4)));
        // The push after the pop cleared the redo list, so forward has nothing to return.
        assertTrue(stack.forward().isEmpty());
        assertEquals(2, stack.getSize());
        // Two steps remain, red on A and blue on B, so the stack reports a change.
        assertTrue(stack.isChanged());
    }
}
