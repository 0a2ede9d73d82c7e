/*
 * Builds a scrolling page that shows one news item's title and body. The item travels in the
 * fragment arguments as ContentValues, written by args and rebuilt in onCreateView. Because of
 * this, the framework can recreate the page from its arguments alone.
 */
package com.cmcm.onews.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/** Shows the live blog: the item's title and body. */
public class NewsLiveBlogFragment extends Fragment {

    public static NewsLiveBlogFragment newInstance(ONewsScenario scenario, NewsItem item, int from) {
        NewsLiveBlogFragment fragment = new NewsLiveBlogFragment();
        fragment.setArguments(args(scenario, item, from));
        return fragment;
    }

    /**
     * The comment fragment builds its arguments here too. The item is stored as a ContentValues
     * copy because ContentValues is Parcelable and NewsItem is not.
     */
    static Bundle args(ONewsScenario scenario, NewsItem item, int from) {
        Bundle args = new Bundle();
        args.putParcelable(":scenario", scenario);
        args.putParcelable(":news", item.toContentValues());
        args.putInt(":from", from);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast is needed because getParcelable returns a Parcelable; the scenario and origin
        // stored beside the item are not read here.
        NewsItem news = NewsItem.fromContentValues((ContentValues) getArguments().getParcelable(":news"));
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(24, 24, 24, 24);
        TextView title = new TextView(getActivity());
        // Text sizes are in scaled pixels: 22 for the title and 16 for the body.
        title.setTextSize(22);
        title.setText(news.getTitle());
        TextView body = new TextView(getActivity());
        body.setTextSize(16);
        body.setText(news.getBody());
        page.addView(title);
        page.addView(body);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(page);
        return scroll;
    }
}
