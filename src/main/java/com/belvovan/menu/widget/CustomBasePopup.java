/*
 * Shows a one-button tip popup built on BasePopupWindow using the popup_custom_tip layout. The
 * constructor inflates the layout, looks up the title and content views, and wires the confirm
 * view so it closes the popup. The two setters update text after construction and skip the update
 * when the view lookup found nothing.
 */
package com.belvovan.menu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvovan.menu.R;

import razerdp.basepopup.BasePopupWindow;

public class CustomBasePopup extends BasePopupWindow {
    TextView tvPopupTitle;
    TextView tvPopupContent;

    /**
     * Views are looked up right after the content view is set. tv_popup_title must exist in
     * popup_custom_tip because its text is set without a null check.
     */
    public CustomBasePopup(Context context, String title) {
        super(context);
        setContentView(onCreateContentView());
        tvPopupTitle=findViewById(R.id.tv_popup_title);
        tvPopupContent=findViewById(R.id.tv_popup_content);
        // A null or empty title is shown as an empty string.
        tvPopupTitle.setText(TextUtils.isEmpty(title)?"":title);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setTitleText(String title){
        if(tvPopupTitle!=null){
            tvPopupTitle.setText(title);
        }
    }

    public void setContentText(String content){
        if(tvPopupContent!=null){
            // Visibility is forced to VISIBLE on every call and nothing here hides it again, so
            // even an empty string leaves the view shown.
            tvPopupContent.setVisibility(View.VISIBLE);
            tvPopupContent.setText(content);
        }
    }



    /**
     * Called by the constructor; the layout must contain tv_sure, because its listener is set
     * without a null check.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_custom_tip);
    }
}
