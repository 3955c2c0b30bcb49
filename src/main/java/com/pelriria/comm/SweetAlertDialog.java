/*
 * Builds a title-less dialog from the sweet_alert_dialog layout, with a tinted icon, a message and
 * one confirm button. The setters return this, so calls can be chained before show. Pressing
 * confirm dismisses the dialog and then calls the listener, if one is set. Because it implements
 * ILoadingListening, it can also serve as a loading indicator, where showLoading and hideLoading
 * are just show and dismiss.
 */
package com.pelriria.comm;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.dyxp.R;
import com.pelriria.interfaces.ILoadingListening;

/**
 * 提示对话框：图标、内容和确认按钮
 */
public class SweetAlertDialog extends Dialog implements ILoadingListening {
    /**
     * 图标颜色，按alertType：0普通、1错误、2成功、3警告
     */
    private static final int[] TYPE_COLORS = {0xFF757575, 0xFFD32F2F, 0xFF388E3C, 0xFFF57C00};

    private ImageView image;
    private TextView content;
    private Button confirm;
    private OnSweetClickListener confirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, 0);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.no_title);
        setContentView(R.layout.sweet_alert_dialog);
        image = (ImageView) findViewById(R.id.alert_image);
        // alertType indexes TYPE_COLORS directly, so only 0 to 3 are valid. Any other value throws
        // ArrayIndexOutOfBoundsException inside the constructor.
        image.setColorFilter(TYPE_COLORS[alertType]);
        content = (TextView) findViewById(R.id.alert_content);
        confirm = (Button) findViewById(R.id.alert_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed and may open another dialog or finish the activity. With no
                // listener set, the button only closes the dialog.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(SweetAlertDialog.this);
                }
            }
        });
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setImageVisibility(boolean visible) {
        image.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Sets back-key and outside-touch cancelling together, whereas setIsCancelLoading below only
     * changes the back key.
     */
    public void setcancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void showLoading() {
        show();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void setIsCancelLoading(boolean isCancelLoading) {
        setCancelable(isCancelLoading);
    }
}
