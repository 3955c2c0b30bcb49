/*
 * Decides how network calls show progress and messages. The constructor reads the tips type and
 * on/off flags from app resources and, when loading is enabled, creates a default progress dialog,
 * which setLoadingView may replace. showTips builds a new toast or alert view for each message and
 * shows it through the shared ILoadingListening interface.
 */
package com.pelriria.net;

import android.content.Context;

import com.pelriria.comm.CommProgressDialog;
import com.pelriria.comm.CommToast;
import com.pelriria.comm.SweetAlertDialog;
import com.pelriria.dyxp.R;
import com.pelriria.interfaces.ILoadingListening;

/**
 *  弹框|动画 配置类
 */
public class TipsViewConfig {

    private Context mContext;

    public boolean isShowLoading = true;
    public boolean isCommTips = true;
    public boolean isClientCommTips = true;
    public boolean isServiceCommTips = true;

    public String TIPS_TYPE_DIALOG = "dialog";
    public String TIPS_TYPE_TOAST = "toast";

    /**
     * Any resource value other than the exact toast string selects the dialog branch in showTips.
     */
    public String TIPS_TYPE = TIPS_TYPE_TOAST;

    public ILoadingListening loadingView = null;

    public TipsViewConfig(Context ctx) {
        this.mContext = ctx;

        TIPS_TYPE = mContext.getString(R.string.tips_type);
        isCommTips = mContext.getResources().getBoolean(R.bool.is_comm_tips);
        isShowLoading = mContext.getResources().getBoolean(R.bool.is_showloading);

        isClientCommTips = mContext.getResources().getBoolean(R.bool.is_client_comm_tips);
        isServiceCommTips = mContext.getResources().getBoolean(R.bool.is_service_comm_tips);

        // When loading is off, loadingView stays null unless setLoadingView supplies one.
        if(isShowLoading){
            loadingView = new CommProgressDialog(mContext);
        }
    }

    public void setLoadingView(ILoadingListening loadingView) {
        this.loadingView = loadingView;
    }

    public void showTips(int resID){
        showTips(mContext.getString(resID));
    }

    public void showTips(String message){
        // With common tips disabled, messages are dropped without any view.
        if(isCommTips){
            ILoadingListening tipsView;
            if(TIPS_TYPE.equals(TIPS_TYPE_TOAST)){
                tipsView = new CommToast(mContext,message);
            }else{
                tipsView = new SweetAlertDialog(mContext).setContentText(message).setImageVisibility
                        (true);
            }
            tipsView.showLoading();
        }
    }
}
