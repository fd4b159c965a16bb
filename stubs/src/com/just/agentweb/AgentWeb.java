// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A web page in a view group: AgentWeb.with(activity).setAgentWebParent(parent, lp)
 * .useDefaultIndicator().createAgentWeb().ready().go(url) adds an android.webkit.WebView
 * (JavaScript and DOM storage on, links opening in it) to the parent, with a thin progress bar
 * along its top while a page loads, and loads the url.
 */
public class AgentWeb {
    private final Activity mActivity;
    private final ViewGroup mParent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final boolean mIndicator;
    private WebView mWebView;

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.activity;
        mParent = builder.parent;
        mLayoutParams = builder.layoutParams;
        mIndicator = builder.indicator;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Makes the WebView (and indicator) and adds it to the parent. */
    @SuppressLint("SetJavaScriptEnabled")
    AgentWeb ready() {
        if (mWebView != null) {
            return this;
        }
        FrameLayout frame = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        frame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final ProgressBar progress;
        if (mIndicator) {
            progress = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    mActivity.getResources().getDisplayMetrics());
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            progress.setVisibility(View.GONE);
        } else {
            progress = null;
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progress != null) {
                    progress.setProgress(0);
                    progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        if (mLayoutParams != null) {
            mParent.addView(frame, mLayoutParams);
        } else {
            mParent.addView(frame);
        }
        return this;
    }

    AgentWeb go(String url) {
        ready();
        mWebView.loadUrl(url);
        return this;
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            return new IndicatorBuilder(new CommonBuilder(activity, v, lp));
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder common;

        IndicatorBuilder(CommonBuilder common) {
            this.common = common;
        }

        public CommonBuilder useDefaultIndicator() {
            common.indicator = true;
            return common;
        }
    }

    public static final class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        boolean indicator;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
