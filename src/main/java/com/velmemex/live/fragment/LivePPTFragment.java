/*
 * Shows the slides URL in a WebView, or an empty tip when there is none. The URL may arrive before
 * the view exists. In that case setPdfUrl only stores it, and initData's showPdf displays it. Once
 * the view exists, setPdfUrl calls showPdf only when the URL has changed.
 */
package com.velmemex.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.velmemex.live.BR;
import com.velmemex.live.R;
import com.velmemex.live.databinding.LivePptLayoutBinding;
import com.velmemex.live.viewmodel.LivePPTViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * The live's PPT tab: the slides page, or a tip while there is none.
 */
public class LivePPTFragment extends BaseFragment<LivePptLayoutBinding, LivePPTViewModel> {
    private String pdfUrl;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.live_ppt_layout;
    }

    @Override
    public int initVariableId() {
        return BR.livePPTModel;
    }

    @Override
    public void initData() {
        super.initData();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        binding.livePptWeb.setWebViewClient(new WebViewClient());
        binding.livePptWeb.getSettings().setJavaScriptEnabled(true);
        showPdf();
    }

    /**
     * The same URL again (each status answer gives it) leaves the page as it is.
     */
    public void setPdfUrl(String pdfUrl) {
        boolean changed = !TextUtils.equals(this.pdfUrl, pdfUrl);
        this.pdfUrl = pdfUrl;
        if (binding != null && changed)
            showPdf();
    }

    private void showPdf() {
        // Null and "" both count as empty. For example, a URL changing from a page to null hides
        // the web view and shows the tip without loading anything.
        boolean empty = TextUtils.isEmpty(pdfUrl);
        binding.livePptEmptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.livePptWeb.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty)
            binding.livePptWeb.loadUrl(pdfUrl);
    }
}
