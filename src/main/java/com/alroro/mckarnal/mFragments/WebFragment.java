/*
 * Shows a single page in a WebView. The URL and an optional category come in through the
 * arguments, and the page loads while the view is built. A progress bar shows from each page start
 * to its finish. The toolbar shows the category's name, or stays blank when there is no category.
 */
package com.alroro.mckarnal.mFragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Category;

public class WebFragment extends Fragment {
    private Category category;
    private String url;
    private WebView webView;
    private ProgressBar progressBar;

    public WebFragment() {
        // Required empty public constructor
    }

    public static WebFragment newInstance(Category category, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so category and url are read once and kept across a rotation; the WebView is
        // rebuilt with the view, so the page loads again.
        setRetainInstance(true);
        category = (Category) getArguments().getSerializable("category");
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        webView = view.findViewById(R.id.webView);
        // Needed for pages that rely on scripts; without it their script-driven parts do not run.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, tapped links also load inside this WebView instead of opening
        // a browser app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown again for each new page, including links followed inside the view.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // newInstance accepts a null category, which gives an empty title rather than a crash.
        String titleStr = "";
        if (category != null) {
            titleStr = category.categoryName;
        }
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, titleStr, true);
        }
    }
}
