/*
 * Controls a title bar area made of a base_title_container and a default bar with a back button
 * and title text. When given a custom bar view, it hides the default bar and puts the custom view
 * into the container. Otherwise it wires the default back button to finish the activity and shows
 * the activity title, left blank when that title equals app_name. Setters return the manager so
 * calls can be chained. The setters for default-bar views do nothing when a custom bar was passed
 * to a constructor, because those views are then never looked up.
 */
package com.pelriria.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelriria.dyxp.R;

/**
 * 自定义标题栏处理统一外出管理
 */
public class TitleBarManager {
    private Activity activity;
    private View defaultTitleBar = null;

    private View customTitleBar = null;

    private RelativeLayout titleBarContainer;

    /**
     * default_title_bar 部分
     */
    private View defaultBackView;
    private TextView defaultTitleText;

    /**
     * Finds its views in the activity's current content view, so the layout must already be set.
     */
    public TitleBarManager(Activity act, View cv) {
        this.activity = act;
        this.customTitleBar = cv;
        titleBarContainer = (RelativeLayout) activity.findViewById(R.id.base_title_container);
        defaultTitleBar = activity.findViewById(R.id.base_default_title_bar);
        initTitleBar();
    }

    /**
     * Looks its views up in rootView instead of the activity. With no custom bar it also hides the
     * whole container instead of showing the default bar.
     */
    public TitleBarManager(Activity act, View cv, View rootView) {
        this.activity = act;
        this.customTitleBar = cv;
        titleBarContainer = (RelativeLayout) rootView.findViewById(R.id.base_title_container);
        defaultTitleBar = rootView.findViewById(R.id.base_default_title_bar);
        initTitleBar();
        if (null == customTitleBar) {
            noTitleBar();
        }
    }

    private void initTitleBar() {
        if (null == customTitleBar) {
            initDefaultTitleBar();
            CharSequence title = activity.getTitle();
            // A null title becomes empty, and a title equal to app_name is also blanked, so the
            // bar does not repeat the app name.
            if (title == null) {
                title = "";
            } else {
                if (title.equals(activity.getString(R.string.app_name))) {
                    title = "";
                }
            }
            setTitleText(title.toString());
        } else {
            setCustomTitleBar(customTitleBar);
        }
    }

    /**
     * 自定义标题栏样式
     *
     * @param resID
     * @return
     */
    public TitleBarManager setCustomTitleBar(int resID) {
        // The custom bar is inflated with no parent, then added with MATCH_PARENT params by the
        // overload below.
        View customTitleBar = LayoutInflater.from(activity).inflate(resID, null);
        return setCustomTitleBar(customTitleBar);
    }

    /**
     * 自定义标题栏样式
     *
     * @param cv
     * @return
     */
    public TitleBarManager setCustomTitleBar(View cv) {
        this.customTitleBar = cv;
        defaultTitleBar.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a non-null view the container is emptied first, so repeated calls replace the
        // previous bar instead of stacking bars.
        if (null != customTitleBar) {
            titleBarContainer.removeAllViews();
        }
        titleBarContainer.addView(customTitleBar, lp);
        return this;
    }

    /**
     * =======================本类使用的View=============================
     */

    private void initDefaultTitleBar() {
        defaultBackView = defaultTitleBar.findViewById(R.id.default_title_bar_img_back);
        defaultBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default back button only finishes the activity, until
                // setDefaultBackViewOnClick replaces this listener.
                activity.finish();
            }
        });
        defaultTitleText = (TextView) defaultTitleBar.findViewById(R.id.default_title_bar_tv_title);
    }

    public TitleBarManager setTitleText(int resId) {
        return setTitleText(activity.getString(resId));
    }

    public TitleBarManager setTitleText(String titleText) {
        if (defaultTitleText != null) {
            defaultTitleText.setText(titleText);
        }
        return this;
    }

    public TitleBarManager setTitleTextColor(int resID) {
        if (defaultTitleText != null) {
            // resID must be a color resource; it is resolved against the activity's resources.
            defaultTitleText.setTextColor(activity.getResources().getColor(resID));
        }
        return this;
    }

    /**
     * 修改titleBarContainer的背景
     *
     * @param resID
     * @return
     */
    public TitleBarManager setTitleBarContainerBG(int resID) {
        if (titleBarContainer != null) {
            titleBarContainer.setBackgroundResource(resID);
        }
        return this;
    }

    /**
     * 隐藏返回按钮
     *
     * @return
     */
    public TitleBarManager hideTitleBackView() {
        if (defaultBackView != null) {
            defaultBackView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 改变DefaultBackView的样式
     *
     * @param resID
     * @return
     */
    public TitleBarManager setDefaultBackViewImgRes(int resID) {
        // Assumes the default back view is an ImageView, because of the cast below.
        if (defaultBackView != null) {
            ((ImageView) defaultBackView).setImageResource(resID);
        }
        return this;
    }

    /**
     * 改变DefaultBackView的事件
     *
     * @param listener
     * @return
     */
    public TitleBarManager setDefaultBackViewOnClick(View.OnClickListener listener) {
        if (defaultBackView != null) {
            defaultBackView.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 隐藏titleBar
     * 方便之后切换 titlebar显示
     *
     * @return
     */
    public TitleBarManager noTitleBar() {
        // Hides the whole container, whether it holds the custom bar or the default one;
        // showTitleBar makes it visible again.
        if (titleBarContainer != null) {
            titleBarContainer.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 显示titleBar
     *
     * @return
     */
    public TitleBarManager showTitleBar() {
        // Visibility is changed only when the container is not already visible.
        if (titleBarContainer != null && titleBarContainer.getVisibility() != View.VISIBLE) {
            titleBarContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
