/*
 * Robolectric tests drive two BasePopupWindow subclasses inside a live activity, checking title
 * and content text and that the content view stays hidden until content is set. They also check
 * that the sure and cancel buttons dismiss the popup, and that the confirm popup's callback runs
 * only on sure. Each helper acts and then idles the main looper, so queued show or dismiss work
 * finishes before the asserts.
 */
package com.belvovan.menu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvovan.menu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import razerdp.basepopup.BasePopupWindow;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    /**
     * setup() takes the activity through create, start and resume, so popups have a window to
     * attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void show(BasePopupWindow popup) {
        popup.showPopupWindow();
        // Showing is queued on the main looper; without idling, isShowing could still be false
        // here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
    }

    private static void click(BasePopupWindow popup, int id) {
        popup.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(BasePopupWindow popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void tipPopupShowsTitleAndContentAndSureDismisses() {
        // A null title must give empty text in the title view rather than throw.
        assertEquals("", text(new CustomBasePopup(activity, null), R.id.tv_popup_title));

        CustomBasePopup popup = new CustomBasePopup(activity, "提示");
        assertEquals("提示", text(popup, R.id.tv_popup_title));
        assertEquals(View.GONE, popup.findViewById(R.id.tv_popup_content).getVisibility());
        popup.setTitleText("标题");
        popup.setContentText("内容");
        assertEquals("标题", text(popup, R.id.tv_popup_title));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_popup_content).getVisibility());
        assertEquals("内容", text(popup, R.id.tv_popup_content));

        show(popup);
        click(popup, R.id.tv_sure);
        assertFalse(popup.isShowing());
    }

    @Test
    public void confirmPopupCallsBackOnlyOnSure() {
        // A one-element array lets the lambda count calls, since captured locals must be
        // effectively final.
        int[] sureCalls = new int[1];
        MyCusBasePopup popup = new MyCusBasePopup(activity, "确认", () -> sureCalls[0]++);
        assertEquals("确认", text(popup, R.id.tv_popup_title));

        show(popup);
        click(popup, R.id.tv_cancel);
        assertFalse(popup.isShowing());
        assertEquals(0, sureCalls[0]);

        show(popup);
        click(popup, R.id.tv_sure);
        assertFalse(popup.isShowing());
        assertEquals(1, sureCalls[0]);

        // A null callback must not throw when sure is pressed, and the popup still dismisses.
        MyCusBasePopup withoutCall = new MyCusBasePopup(activity, "", null);
        show(withoutCall);
        click(withoutCall, R.id.tv_sure);
        assertFalse(withoutCall.isShowing());
    }
}
