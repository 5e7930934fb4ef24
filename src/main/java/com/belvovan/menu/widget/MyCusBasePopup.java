/*
 * Shows a two-button confirm popup built on BasePopupWindow using the popup_custom layout. Cancel
 * only closes the popup. Confirm closes it and then notifies the optional PopupCall passed to the
 * constructor.
 */
package com.belvovan.menu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvovan.menu.R;

import razerdp.basepopup.BasePopupWindow;

public class MyCusBasePopup extends BasePopupWindow {
    TextView tvPopupTitle;
    TextView tvPopupContent;
    /**
     * May be null; confirm then only dismisses.
     */
    private PopupCall mPopupCall;

    public MyCusBasePopup(Context context, String title, PopupCall mPopupCall) {
        super(context);
        setContentView(onCreateContentView());
        tvPopupTitle=findViewById(R.id.tv_popup_title);
        tvPopupContent=findViewById(R.id.tv_popup_content);
        tvPopupTitle.setText(TextUtils.isEmpty(title)?"":title);
        this.mPopupCall=mPopupCall;
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Dismiss is requested before the callback, so sureCall runs after the popup has
               // been told to close.
               dismiss();
               if(mPopupCall!=null){
                   mPopupCall.sureCall();
               }
            }
        });
    }



    public View onCreateContentView() {
        return createPopupById(R.layout.popup_custom);
    }

    /**
     * Only the confirm button triggers this; cancel reports nothing.
     */
    public interface PopupCall{
        void sureCall();
    }


}
