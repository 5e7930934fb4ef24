/*
 * Robolectric tests for XieyiDialog, which is built with a ClockResult callback that may be null.
 * Each show creates a fresh dialog, and the shared recorder logs each callback along with whether
 * the dialog was still showing at that moment. The recorded list therefore proves both the order
 * of calls and that the buttons dismiss before calling back. Helpers idle the main looper after
 * each action so queued dismissals have run.
 */
package com.belvovan.menu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belvovan.menu.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XieyiDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each test gets its own instance, so the list starts empty.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Replaced on every show, so the recorder always reads the most recently shown dialog.
     */
    private XieyiDialog dialog;

    private void show(XieyiDialog.ClockResult result) {
        dialog = new XieyiDialog(activity, result);
        dialog.show();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private final XieyiDialog.ClockResult recorder = new XieyiDialog.ClockResult() {
        @Override public void onYes() { calls.add("yes showing=" + dialog.isShowing()); }
        @Override public void onNo() { calls.add("no showing=" + dialog.isShowing()); }
        @Override public void onLookxieyi(int type) { calls.add("look " + type); }
    };

    @Test
    public void consentDialogShowsLinksAndAnswers() {
        show(recorder);
        assertTrue(dialog.isShowing());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Integer math: for example, a 320-pixel-wide display gives 320 * 2 / 3 = 213.
        assertEquals(width * 2 / 3, dialog.getWindow().getAttributes().width);

        TextView text = dialog.findViewById(R.id.xieyi_text);
        Spanned spanned = (Spanned) text.getText();
        for (String link : new String[] {"《服务协议》", "《隐私政策》"}) {
            // Finds the first occurrence of each link text. Spans over that range must carry the
            // expected color, and clicking them must report type 1, then type 2, in array order.
            int at = spanned.toString().indexOf(link);
            int end = at + link.length();
            assertEquals(0xff4378ff, spanned.getSpans(at, end, ForegroundColorSpan.class)[0].getForegroundColor());
            // Calling onClick directly skips touch dispatch; the text view is passed as the
            // clicked widget.
            spanned.getSpans(at, end, ClickableSpan.class)[0].onClick(text);
        }
        assertEquals(List.of("look 1", "look 2"), calls);
        calls.clear();

        click(R.id.tv_xieyi_yes);
        // The yes click dismissed the first dialog, so a new one is shown to test the no button.
        show(recorder);
        click(R.id.tv_xieyi_no);
        assertEquals(List.of("yes showing=false", "no showing=false"), calls);
    }

    @Test
    public void withoutCallbackButtonsOnlyDismiss() {
        show(null);
        click(R.id.tv_xieyi_yes);
        assertFalse(dialog.isShowing());
        show(null);
        click(R.id.tv_xieyi_no);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void outsideTouchKeepsItAndBackKeyCancelsWithoutCallback() {
        show(recorder);
        // An ACTION_OUTSIDE event at negative coordinates stands for a tap beyond the window; the
        // dialog must stay open.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -100, -100, 0));
        idle();
        assertTrue(dialog.isShowing());

        // The key needs a down and then an up event to count as a full back press. The press must
        // cancel the dialog without calling onNo, so calls stays empty.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());
    }
}
