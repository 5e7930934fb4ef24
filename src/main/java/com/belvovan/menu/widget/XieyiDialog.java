/*
 * Shows an agreement consent dialog whose fixed text has two bracketed titles colored and made
 * clickable. The constructor only stores the callback and context. onCreate then sets the layout,
 * sizes the window to two thirds of the screen width and calls initView to bind the views and
 * build the styled text. The yes and no buttons close the dialog and report through ClockResult.
 * Tapping a title keeps the dialog open and reports 1 or 2.
 */
package com.belvovan.menu.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvovan.menu.R;

public class XieyiDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives every outcome; it may be null, and each call site checks before use.
     */
    private ClockResult clockResult;
    /**
     * Kept for the WindowManager lookup in onCreate.
     */
    private Context context;
    private TextView xieyi_text;
    private TextView tv_xieyi_no;
    private TextView tv_xieyi_yes;
    public XieyiDialog(Context context, ClockResult clockResult) {
        super(context, R.style.MyBottomDialogStyle);
        this.clockResult = clockResult;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xieyi_dialog);
        // Back cancels the dialog but an outside touch does not; a back cancel calls no
        // ClockResult method.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();  //为获取屏幕宽
        int width=display.getWidth();
        // Integer math multiplies first: a width of 1080 gives 720, and 1000 gives 666.
        p.width=width*2/3;
        getWindow().setAttributes(p); //设置生效
        // Must follow setContentView so that findViewById can see the inflated views.
        initView();
    }

    private void initView() {
        xieyi_text =findViewById(R.id.xieyi_text);
        tv_xieyi_no =findViewById(R.id.tv_xieyi_no);
        tv_xieyi_yes =findViewById(R.id.tv_xieyi_yes);
        tv_xieyi_no.setOnClickListener(this);
        tv_xieyi_yes.setOnClickListener(this);
        // If either title were missing from text01, indexOf would give -1 and setSpan would throw;
        // the catch then leaves xieyi_text as the layout set it.
        try {
            String text01="请你务必审慎阅读，充分理解\"服务协议“\"和“隐私政策\"各条款,包括但不限于:为了向你地理位置、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置“中查看，变更、删除个人信息并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。";
            String textOne="《服务协议》";
            // indexOf returns the first match; the earlier quoted mention lacks the 《》 brackets,
            // so only the later bracketed title matches.
            int indexOne=text01.indexOf(textOne);
            String textTwo="《隐私政策》";
            int indexTwo=text01.indexOf(textTwo);
            SpannableStringBuilder spannableStringBuilder =new SpannableStringBuilder(text01);
            ForegroundColorSpan foregroundColorSpan;
            foregroundColorSpan = new ForegroundColorSpan( ContextCompat.getColor(getContext(),R.color.color_4378ff) );
            spannableStringBuilder.setSpan(foregroundColorSpan,indexOne,indexOne+textOne.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);  //SPAN_EXCLUSIVE_EXCLUSIVE spans cannot be inclusive
            // A new span object is needed for the second range, since setting the same object
            // again would move it instead of adding a second span.
            foregroundColorSpan = new ForegroundColorSpan( ContextCompat.getColor(getContext(),R.color.color_4378ff) );
            spannableStringBuilder.setSpan(foregroundColorSpan,indexTwo,indexTwo+textTwo.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without this movement method the ClickableSpans would receive no taps.
            xieyi_text.setMovementMethod(LinkMovementMethod.getInstance());
            spannableStringBuilder.setSpan(new TextClick(),indexOne,indexOne+textOne.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new TextClick2(),indexTwo,indexTwo+textTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            xieyi_text.setText(spannableStringBuilder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xieyi_no:
                dismiss();
                if (clockResult != null) {
                    clockResult.onNo();
                }
                break;

            case R.id.tv_xieyi_yes:
                // Both buttons dismiss before calling back.
                dismiss();
                if (clockResult != null) {
                    clockResult.onYes();
                }
                break;

            default:
                break;
        }
    }
    /**
     * 查看协议点击事件
     */
    private class TextClick extends ClickableSpan {
        /**
         * Overriding with an empty body drops ClickableSpan's default link color and underline, so
         * the ForegroundColorSpan color shows.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            if (clockResult != null) {
                // Type 1 marks the service agreement title; TextClick2 sends 2 for the privacy
                // policy title.
                clockResult.onLookxieyi(1);
            }
        }
    }
    private class TextClick2 extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View widget) {
            if (clockResult != null) {
                clockResult.onLookxieyi(2);
            }
        }
    }
    /**
     * onYes and onNo come after dismissal; onLookxieyi receives 1 or 2 while the dialog stays
     * open.
     */
    public interface ClockResult {
        void onYes();
        void onNo();
        void onLookxieyi(int type);

    }
}
