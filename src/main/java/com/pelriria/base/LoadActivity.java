/*
 * Abstract activity that wraps each content layout in a loading frame. The frame holds the content
 * area, a failure area with a retry control, and a progress layout, and Loading, LoadSuccess and
 * LoadFailed switch between them. setContentView inflates the frame, inserts the content, runs
 * init and builds the TitleBarManager, so setLayoutTheme and any custom title bar must be set
 * before it is called. If there is no network at setup or on retry, the failure area and a toast
 * are shown; if there is, a retry calls the subclass's reLoad.
 */
package com.pelriria.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelriria.comm.CommToast;
import com.pelriria.customview.LoadLinearLayout;
import com.pelriria.dyxp.R;
import com.pelriria.utils.Tools;

public abstract class  LoadActivity extends BaseActivity {
    private Context context;
    private LayoutInflater inflater;
    private Animation operatingAnim;

    private LinearLayout containerView; // 内容区域布局
    private LoadLinearLayout loadView; // 加载失败时的区域
    private LinearLayout again_load_layout; // 点击重新加载的区域
    private LinearLayout progress_load_layout; // 加载进度条动画
    private Button again_load_button; // 重新加载按钮
    private ImageView progress; // 动画控件

    public static final String LAYOUT_THEME_DEFAULT = "layout_theme_defaule"; // 默认布局
    public static final String LAYOUT_THEME_FULL_CONTENT = "layout_theme_full_content"; // 全屏布局
    /**
     * Chooses the frame that setContentView inflates; the default selects R.layout.acticity_load.
     */
    private String LAYOUT_THEME = LAYOUT_THEME_DEFAULT; // 布局

    /**
     * Set by the two-argument setContentView and handed to TitleBarManager; null means the default
     * title bar is used.
     */
    private View customTitleBar = null;
    private TitleBarManager titleBarManager; // title 控制
    /**
     * Becomes true on the first LoadSuccess and is never reset; after that, LoadFailed no longer
     * hides the content.
     */
    private boolean isInitialize = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 自定义标题栏
     *
     * @param layoutResID   内容
     * @param titleBarResID 标题
     */
    public void setContentView(int layoutResID, int titleBarResID) {
        // Inflated with no parent, so the title layout's root layout params are not applied until
        // TitleBarManager adds the view.
        View titleView = inflater.inflate(titleBarResID, null);
        setContentView(layoutResID, titleView);
    }

    /**
     * 自定义标题栏
     *
     * @param layoutResID 内容
     * @param titleView   标题
     */
    public void setContentView(int layoutResID, View titleView) {
        customTitleBar = titleView;
        setContentView(layoutResID);
    }

    /**
     * 设置布局样式
     *
     * @param theme
     */
    public void setLayoutTheme(String theme) {
        LAYOUT_THEME = theme;
    }

    /**
     * 设置内容布局，并套入加载布局
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        int load_theme_layout = R.layout.acticity_load;
        // Any theme string other than LAYOUT_THEME_FULL_CONTENT keeps the default frame.
        if (LAYOUT_THEME.equals(LAYOUT_THEME_FULL_CONTENT)) {
            load_theme_layout = R.layout.acticity_load_full_content; // 全屏
        }
        super.setContentView(load_theme_layout);

        // The content is inflated with no parent and then added to load_container with
        // MATCH_PARENT params on both axes.
        View content = inflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView = (LinearLayout) findViewById(R.id.load_container);
        containerView.addView(content, lp);

        loadView = (LoadLinearLayout) findViewById(R.id.load_load_layout);
        // init needs the frame views, and TitleBarManager looks up its title container in the same
        // frame, so both must come after super.setContentView.
        init();
        titleBarManager = new TitleBarManager(this, customTitleBar);
    }

    public TitleBarManager getTitleBarManager() {
        return titleBarManager;
    }

    /**
     * 初始化加载布局中的点击事件
     */
    public void init() {

        again_load_layout = (LinearLayout) findViewById(R.id.again_load_layout);
        progress_load_layout = (LinearLayout) findViewById(R.id.progress_load_layout);
        progress = (ImageView) findViewById(R.id.progress);

        // Passing false only checks connectivity here. With no network the failure area and toast
        // appear; otherwise nothing changes, and the subclass decides when to call Loading.
        checkNet(false);

        /**
         * 重新加载
         */
        again_load_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View cs) {
                // A retry calls reLoad only if the network is back; otherwise the failure state
                // and toast are shown again.
                checkNet(true);
            }
        });
    }

    /**
     * 加载成功
     */
    public void LoadSuccess() {
        isInitialize = true;
        containerView.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.GONE);
        progress_load_layout.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     */
    public void LoadFailed() {
        if (!isInitialize){
            containerView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            progress_load_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 加载中
     */
    public void Loading() {
        // Shows only the progress layout and hides both the content and the failure area.
        containerView.setVisibility(View.GONE);
        loadView.setVisibility(View.GONE);
        progress_load_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏整个布局
     */
    public void hide() {
        // Hiding the frame counts as a success, so it also sets isInitialize.
        LoadSuccess();
    }

    private void checkNet(boolean flag) {
        if (Tools.hasNetwork(context)) {
            if (flag) {
                reLoad();
            }
        } else {
            LoadFailed();
            new CommToast(context, getString(R.string.no_network)).showLoading();
        }
    }

    /**
     * Called on retry when the network is available; subclasses restart their request here.
     */
    public abstract void reLoad();
}
