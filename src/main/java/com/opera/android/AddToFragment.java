package com.opera.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.mini.R;

import unnamed.BrowserActivity;

/**
 * The "add to" popup of the current page, shown above the omnibar: the page's icon and title, and
 * where to add the page (Speed Dial, bookmarks, saved pages). A choice closes the popup.
 */
public class AddToFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_TITLE = "title";
    private static final String ARG_ICON = "icon";

    public static AddToFragment newInstance(String title, Bitmap icon) {
        AddToFragment fragment = new AddToFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putParcelable(ARG_ICON, icon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_to_fragment, container, false);
        Bitmap icon = getArguments().getParcelable(ARG_ICON);
        if (icon != null) {
            ((ImageView) view.findViewById(R.id.add_to_icon)).setImageBitmap(icon);
        }
        ((TextView) view.findViewById(R.id.add_to_title)).setText(getArguments().getString(ARG_TITLE));
        view.findViewById(R.id.add_to_speed_dial).setOnClickListener(this);
        view.findViewById(R.id.add_to_bookmarks).setOnClickListener(this);
        view.findViewById(R.id.add_to_saved_pages).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        BrowserActivity activity = (BrowserActivity) getActivity();
        String title = getArguments().getString(ARG_TITLE);
        int id = view.getId();
        // The popup is closed first, since it pops this fragment off the back stack.
        activity.hideActiveDialog();
        if (id == R.id.add_to_speed_dial) {
            activity.showSearchToast(title);
        } else if (id == R.id.add_to_bookmarks) {
            BrowserActivity.addBookmark(activity, title, null);
        } else if (id == R.id.add_to_saved_pages) {
            BrowserActivity.savePage(activity, title);
        }
    }
}
